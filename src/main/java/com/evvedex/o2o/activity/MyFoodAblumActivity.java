/*
 * Shows the user's own food photos in a three-column grid with pull-to-refresh and load-more,
 * fifteen photos per page. init builds the layout, the adapter and the loading listener, shows a
 * loading dialog and asks for page 1. The listener adjusts the shared page counter before each
 * getInfo call. getInfo's callback compares the returned page with page to decide whether to
 * replace the grid, append to it or end paging. Tapping a photo opens ImagePagerActivity at that
 * index.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.o2o.R;
import com.evvedex.o2o.adapter.GalleryDetailAdapter;
import com.evvedex.o2o.bean.MyFoodAblumBean;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.dialog.LoadingDialog;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welvidor.net.util.BaseClient;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFoodAblumActivity extends Activity {
    @Bind(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    List<MyFoodAblumBean> myfoodList;
    GalleryDetailAdapter adapter;
    LoadingDialog dialog;
    /**
     * page is the page asked for last. The refresh and load-more handlers change it before calling
     * getInfo, and onFailure steps it back after a failed load-more.
     */
    int page = 1;
    int rows = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_foodablum);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        dialog = new LoadingDialog(this);
        // 创建一个三列的网格布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        adapter = new GalleryDetailAdapter(this, myfoodList, new GalleryDetailAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MyFoodAblumActivity.this, ImagePagerActivity.class);
                Bundle bundle = new Bundle();
                // The whole adapter list goes to the pager, with position as the start index, so
                // the pager can swipe through every photo loaded so far. The cast needs the
                // adapter's list to be Serializable.
                bundle.putSerializable("photoBeanList", (Serializable) adapter.getData());
                bundle.putInt("image_index", position);
                intent.putExtras(bundle);
                MyFoodAblumActivity.this.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // Returning true marks the long press as handled; nothing else happens.
                return true;
            }
        });
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getInfo(false);
            }

            @Override
            public void onLoadMore() {
                page++;
                getInfo(true);
            }
        });

        mRecyclerView.setAdapter(adapter);
        // The dialog covers the first load and is dismissed by either callback.
        dialog.show();
        getInfo(false);
    }

    private void getInfo(final boolean isLoadMore) {
        String[][] params = {{"page", page + ""}, {"rows", rows + ""}};
        BaseClient.get(Global.module_listComPictureMine, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String response) {
                // onDestroy dismisses the dialog and its unbind nulls the grid, so a reply that
                // arrives after the screen closed is ignored.
                if (mRecyclerView == null) return;
                dialog.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray array = json.getJSONArray("rows");
                    // A reply whose page equals the one requested updates the grid. Any other page
                    // means that paging ran past the end, or, for a first load, that there is
                    // nothing to show.
                    if (page == json.getInt("page")) {
                        if (array.length() == 0) {
                            T.show("暂无数据");
                            mRecyclerView.loadMoreComplete();
                            mRecyclerView.refreshComplete();
                        } else {
                            Type t = new TypeToken<List<MyFoodAblumBean>>() {
                            }.getType();
                            // myfoodList holds only this reply's rows. On a load-more, addData
                            // appends them instead of replacing the grid.
                            myfoodList = new Gson().fromJson(array.toString(), t);
                            if (isLoadMore) {
                                adapter.addData(myfoodList);
                                mRecyclerView.loadMoreComplete();
                            } else {
                                adapter.setData(myfoodList);
                                mRecyclerView.refreshComplete();
                            }
                            adapter.notifyDataSetChanged();

                        }
                    } else {
                        // Example: after page 2 has loaded, a load-more asks for page 3. If the
                        // server answers with page 2, paging ends through noMoreLoading; on a
                        // refresh the grid's data is set to null instead.
                        if (isLoadMore) {
                            T.show("没有更多数据了");
                            mRecyclerView.noMoreLoading();
                        } else {
                            T.show("暂时没有数据");
                            adapter.setData(null);
                            adapter.notifyDataSetChanged();
                            mRecyclerView.refreshComplete();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                if (mRecyclerView == null) return;
                dialog.dismiss();
                // The page of a failed load-more is asked again next time.
                if (isLoadMore)
                    page--;
                // Both are called so that whichever of refresh or load-more started this request
                // gets stopped.
                mRecyclerView.loadMoreComplete();
                mRecyclerView.refreshComplete();
                T.show("获取美食相册信息失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here as well, because a request still pending when the screen
        // closes returns early and never reaches its own dismiss.
        dialog.dismiss();
        ButterKnife.unbind(this);
    }

    public void back(View v) {
        finish();
    }

}
