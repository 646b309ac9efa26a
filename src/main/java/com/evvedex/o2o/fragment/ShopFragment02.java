/*
 * Lists comments on one shop under a header with the shop's overall score and a radio filter for
 * all, satisfied or unsatisfied comments, with pull-to-refresh and load-more paging. The shop
 * comes from the host activity's intent in onAttach and is needed by both requests. Loading is
 * lazy: onCreateView binds the views, marks the fragment prepared and calls lazyLoad, which runs
 * init once per view and only while the fragment counts as visible. init builds the header and
 * adapter, then fires the comment request and the score request, which finish independently.
 * Filter changes, refresh, load more and the reload button only set page and CURRENT_MODE before
 * calling getCommentInfo.
 */
package com.evvedex.o2o.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.evvedex.o2o.adapter.ShopCommentAdapter;
import com.evvedex.o2o.bean.CommentList;
import com.evvedex.o2o.bean.Shop;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.eventbus_bean.CountComment;
import com.evvedex.o2o.util.T;
import com.evvedex.o2o.widget.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.welvidor.net.util.BaseClient;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopFragment02 extends LazyFragment implements XListView.IXListViewListener {

    /**
     * Set once a view exists; lazyLoad calls init only after that, since init uses the bound
     * views.
     */
    private boolean isPrepared;
    /**
     * Cleared by lazyLoad after init has run.
     */
    private boolean isFirst = true;
    LayoutInflater inflater;
    ShopCommentAdapter adapter;
    @Bind(R.id.lv_comment)
    XListView lv_comment;
    Shop shop;
    /**
     * 1-based; refresh, reload and filter changes set it back to 1, load more adds one.
     */
    int page = 1;
    int rows = 15;
    RadioGroup radio_group;
    public int CURRENT_MODE = 0;// 0 : 店铺评论 1 ：满意 2 ：不满意
    /**
     * Filter value sent to the server, derived from CURRENT_MODE in getCommentInfo: mode 0 sends
     * an empty string, 1 sends "1", 2 sends "0".
     */
    String manyiFlog = "";
    List<CommentList> commentLists;
    @Bind(R.id.progress_wheel)
    ProgressWheel progress_wheel;
    @Bind(R.id.ll_no_network)
    LinearLayout ll_no_network;
    @Bind(R.id.ll_no_info)
    LinearLayout ll_no_info;
    TextView tv_score;//商家总评分
    RatingBar rt_server_score;//评论星级
    CountComment countComment;//某个店铺的评分数据

    /**
     * Restarts from page 1 with the current filter, showing the progress wheel until a reply
     * arrives.
     */
    @OnClick(R.id.bt_re_load)
    void bt_re_load() {
        page = 1;
        setMainUiWidgetVisible(progress_wheel);
        getCommentInfo(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_activity_fragment02, null, false);
        ButterKnife.bind(this, view);
        // Must be set before lazyLoad, or init would never run for a fragment that is already
        // visible. A new view needs its header, adapter and first load again.
        isPrepared = true;
        isFirst = true;
        lazyLoad();
        return view;
    }


    private void init() {
        inflater = getActivity().getLayoutInflater();
        inflater = LayoutInflater.from(getActivity());
        // The header is inflated without a parent and added to the list, so the score, stars and
        // filter buttons scroll with the comments.
        View headView = inflater.inflate(R.layout.shopactivity_comment_listview_headview, null);
        tv_score = (TextView) headView.findViewById(R.id.tv_score);
        rt_server_score = (RatingBar) headView.findViewById(R.id.rt_server_score);
        radio_group = (RadioGroup) headView.findViewById(R.id.radio_group);
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any filter change starts again at page 1 and replaces the list; an unknown id
                // only resets page.
                page = 1;
                switch (checkedId) {
                    case R.id.rb1:
                        //店铺评论
                        CURRENT_MODE = 0;
                        getCommentInfo(false);
                        break;
                    case R.id.rb2:
                        //满意
                        CURRENT_MODE = 1;
                        getCommentInfo(false);
                        break;
                    case R.id.rb3:
                        //不满意
                        CURRENT_MODE = 2;
                        getCommentInfo(false);
                        break;
                    default:
                        break;
                }
            }
        });
        lv_comment.addHeaderView(headView);

        adapter = new ShopCommentAdapter(getActivity(), commentLists);
        // Load more stays off until a reply carries more than four comments.
        lv_comment.setPullLoadEnable(false);
        lv_comment.setAdapter(adapter);
        lv_comment.setXListViewListener(this);

        //开始进行获取评论信息
        getCommentInfo(false);
        getCommentScore();
    }

    private void getCommentInfo(final boolean isLoadMore) {
        // Exactly one branch matches for modes 0 to 2; any other mode keeps the previous
        // manyiFlog.
        if (CURRENT_MODE == 0) {
            manyiFlog = "";
        }
        if (CURRENT_MODE == 1) {
            manyiFlog = "1";
        }
        if (CURRENT_MODE == 2) {
            manyiFlog = "0";
        }
        T.log("shop.getShopId():" + shop.getShopId() + "");
        String[][] params = {{"shopId", shop.getShopId() + ""}, {"page", page + ""}, {"rows", rows + ""}, {"manyiFlog", manyiFlog}};
        BaseClient.get(Global.selectCommForStore, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String response) {
                // A reply that lands after the view was unbound has nothing left to fill.
                if (lv_comment == null) return;
                T.log(response);
                Gson gson = new Gson();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    JSONArray array = null;
                    array = jsonObject.getJSONArray("commList");
                    int response_page = jsonObject.getJSONObject("page").getInt("currentPage");
                    // Only a reply for the page asked for touches the list. Example: load more
                    // raises page to 2; if the server answers currentPage 1, this block is skipped
                    // and the check below reports no more data.
                    if (page == response_page) {
                        setMainUiWidgetVisible(lv_comment);
                        Type t = new TypeToken<List<CommentList>>() {
                        }.getType();
                        // An empty page clears the shared list (null before the first results) and
                        // stops both loading indicators.
                        if (array.length() == 0) {
                            //如果当前的评论列表为空
                            if (commentLists != null) {
                                commentLists.clear();
                            }
                            adapter.setData(commentLists);
                            adapter.notifyDataSetChanged();
                            lv_comment.stopLoadMore();
                            lv_comment.stopRefresh();
                        } else {//网络加载数据成功
                            // Example: a page of 5 comments enables load more; nothing here turns
                            // it off again.
                            if (array.length() > 4) {//允许加载更多
                                lv_comment.setPullLoadEnable(true);
                            }
                            if (isLoadMore) {
                                // Load more appends the new page to the adapter; commentLists
                                // afterwards holds only that page.
                                commentLists = gson.fromJson(array.toString(), t);
                                adapter.addData(commentLists);
                                adapter.notifyDataSetChanged();
                                lv_comment.stopLoadMore();
                            } else {
                                // A first page or refresh replaces the data and scrolls back to
                                // the top.
                                commentLists = gson.fromJson(array.toString(), t);
                                adapter.setData(commentLists);
                                adapter.notifyDataSetChanged();
                                if (lv_comment != null) {
                                    lv_comment.setSelection(0);
                                }
                                lv_comment.stopRefresh();
                            }
                        }
                    }
                    // A currentPage of 0 empties the adapter with null and still shows the list.
                    if (response_page == 0) {
                        commentLists = null;
                        adapter.setData(commentLists);
                        adapter.notifyDataSetChanged();
                        setMainUiWidgetVisible(lv_comment);
                    }
                    // Example: page 2 asked, currentPage 1 returned: 2 - 1 > 0, so the
                    // no-more-data message appears and loading stops; page stays at 2.
                    if (page - response_page > 0 && response_page != 0) {
                        T.show("没有更多数据了");
                        lv_comment.stopLoadMore();
                    }

                } catch (JSONException e) {
                    // A malformed reply is only logged; a pending refresh or load more is not
                    // stopped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                if (lv_comment == null) return;
                // The no-network panel replaces the list; its reload button calls bt_re_load.
                setMainUiWidgetVisible(ll_no_network);
            }
        });
    }

    /**
     * 获取该店铺的评分信息
     */
    private void getCommentScore() {
        String[][] params = {{"shopId", shop.getShopId() + ""}};
        BaseClient.get(Global.countCommForStore, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                // The reply body is the CountComment object itself; getZpf feeds both the
                // formatted score text and the star rating.
                countComment = gson.fromJson(response, CountComment.class);
                tv_score.setText(dealFloat(countComment.getZpf()));
                rt_server_score.setRating(countComment.getZpf());

            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {

            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must carry a Serializable Shop under the key shop in its intent
        // extras; both requests read its id.
        shop = (Shop) activity.getIntent().getExtras().getSerializable("shop");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which the reply handlers check to drop late replies; isPrepared
        // stays true for the next view.
        ButterKnife.unbind(this);
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh goes back to page 1 and replaces the list.
        page = 1;
        getCommentInfo(false);
    }

    @Override
    public void onLoadMore() {
        // page moves ahead before the reply; the reply handler compares it with currentPage to
        // spot the end.
        page++;
        getCommentInfo(true);
    }

    /**
     * Hides all four state views and shows only v, so exactly one is visible; v must not be null.
     */
    private void setMainUiWidgetVisible(View v) {
        if (ll_no_network != null) {
            ll_no_network.setVisibility(View.GONE);
        }
        if (progress_wheel != null) {
            progress_wheel.setVisibility(View.GONE);
        }
        if (lv_comment != null) {
            lv_comment.setVisibility(View.GONE);
        }
        if (ll_no_info != null) {
            ll_no_info.setVisibility(View.GONE);
        }
        v.setVisibility(View.VISIBLE);
    }

    @Override
    protected void lazyLoad() {
        // Runs init at most once per view, and only when the view exists and the fragment is
        // visible.
        // Earlier calls do nothing.
        if (isPrepared && isVisible) {
            if (isFirst) {
                init();
            }
            isFirst = false;
        }
    }


    /**
     * 评分保留一位小数
     */
    private String dealFloat(float f) {
        // At least one integer digit is kept: 3.67 becomes 3.7 and 5 becomes 5.0.
        DecimalFormat fnum = new DecimalFormat("##0.0");
        return fnum.format(f);
    }
}
