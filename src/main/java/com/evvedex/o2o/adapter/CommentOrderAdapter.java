/*
 * Lists each goods item of an order with its name, a star rating, a comment box and a picture
 * grid, and gathers what the user enters into per-row maps keyed by row index. setData must run
 * before display, because it seeds a score of 5, an empty comment and an empty picture bean for
 * every row. Each rating or text change rebuilds a full CommitComment from both maps and passes
 * it, with the edited goods, to the DataCallBack, which must be set by then. Rows are inflated
 * fresh on every getView, so the maps and beans hold the state, not the views.
 */
package com.evvedex.o2o.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evvedex.o2o.R;
import com.evvedex.o2o.activity.CommentOrderActivity;
import com.evvedex.o2o.bean.CommentItem;
import com.evvedex.o2o.bean.CommentPicAdapterBean;
import com.evvedex.o2o.bean.CommitComment;
import com.evvedex.o2o.bean.GoodsInOrder;
import com.evvedex.o2o.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 评价订单
 */
public class CommentOrderAdapter extends BaseAdapter {
    Context context;
    CommentOrderActivity activity;
    LayoutInflater inflater;
    List<GoodsInOrder> goods;
    /**
     * Maps row index to star count; setData fills it with 5 for each row, and the rating listener
     * overwrites it.
     */
    HashMap<Integer, Integer> score_map;
    HashMap<Integer, String> comment_map;
    /**
     * Holds one bean per row, indexed by row; the bean's path list feeds that row's picture grid,
     * and the activity reaches the list through getCommentPicBean.
     */
    List<CommentPicAdapterBean> commentPicAdapterBeanList;

    public CommentOrderAdapter(Context context, List<GoodsInOrder> goods) {
        inflater = LayoutInflater.from(context);
        this.context=context;
        activity=(CommentOrderActivity)context;
        this.goods = goods;
        score_map = new HashMap<>();
        comment_map = new HashMap<>();
        commentPicAdapterBeanList = new ArrayList<>();
    }

    /**
     * Seeds indices 0 to size-1. The maps overwrite by key, but the bean list is appended to
     * rather than cleared.
     */
    public void setData(List<GoodsInOrder> goods) {
        this.goods = goods;
        for (int i = 0; i < goods.size(); i++) {
            score_map.put(i, 5);
            comment_map.put(i, "");
            CommentPicAdapterBean commentPicAdapterBean=new CommentPicAdapterBean();
            commentPicAdapterBean.setPosition(i);
            commentPicAdapterBean.setSelectPath(new ArrayList<String>());
            commentPicAdapterBeanList.add(commentPicAdapterBean);
        }
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    public List<CommentPicAdapterBean> getCommentPicBean() {
        return commentPicAdapterBeanList;
    }

    public void setCommentPicBeanList(List<CommentPicAdapterBean> commentPicAdapterBeanList) {
        this.commentPicAdapterBeanList = commentPicAdapterBeanList;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GoodsInOrder good = goods.get(position);
        // Depends on a bean existing at this index, which setData provides.
        CommentPicAdapterBean bean = commentPicAdapterBeanList.get(position);
        View v = inflater.inflate(R.layout.comment_order_listview_item, null);
        TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
        RatingBar rt_score = (RatingBar) v.findViewById(R.id.rt_score);
        EditText et_comment = (EditText) v.findViewById(R.id.et_comment);
        NoScrollGridView gv_pic = (NoScrollGridView) v.findViewById(R.id.gv_pic);

        // A new picture adapter is built on each redraw but shares the bean's path list, so
        // pictures chosen earlier reappear.
        AddCommentPicAdapter adapter = new AddCommentPicAdapter(activity, position);
        adapter.setData(bean.getSelectPath());
        gv_pic.setAdapter(adapter);

        // Returning false lets the EditText still handle the touch; the row index is recorded only
        // when the finger lifts.
        et_comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    touchedPosition = position;
                }
                return false;
            }
        });
        // Because each redraw builds a new EditText, focus is restored to the row touched last.
        // touchedPosition starts at 0, so the first row asks for focus before any touch.
        if (touchedPosition == position) {
            //让当前点击评论的goods 获取焦点
            et_comment.requestFocus();
        } else {
            et_comment.clearFocus();
        }
        tv_name.setText(good.getGoodsName());
        // Rating and text are set before their listeners are attached, so restoring saved values
        // does not fire a callback.
        rt_score.setRating(score_map.containsKey(position) ? score_map.get(position) : 5);
        et_comment.setText(comment_map.containsKey(position) ? comment_map.get(position) : "");
        rt_score.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is truncated, so 3.5 is stored as 3.
                score_map.put(position, (int) rating);
                wakeUpCallBack(good);
            }
        });
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                comment_map.put(position, s.toString());
                wakeUpCallBack(good);
            }
        });

        return v;
    }

    /**
     * Holds the row whose comment box was last released; getView reads it to decide which row gets
     * focus.
     */
    int touchedPosition;


    private void wakeUpCallBack(GoodsInOrder good) {
        CommitComment commit_comment = new CommitComment();
        List<CommentItem> commentItems = new ArrayList<>();
        // Walks both maps together, pairing the nth score entry with the nth comment entry.
        // setData gives both maps the same integer keys, and the listeners only overwrite keys
        // that already exist.
        Iterator it01 = score_map.entrySet().iterator();
        Iterator it02 = comment_map.entrySet().iterator();
        while (it01.hasNext()) {
            CommentItem commentItem = new CommentItem();
            Map.Entry entry01 = (Map.Entry) it01.next();
            Map.Entry entry02 = (Map.Entry) it02.next();
            int position = (int) entry01.getKey();
            int rating = (int) entry01.getValue();
            String comment_content = (String) entry02.getValue();
            commentItem.setItemPosition(position);
            commentItem.setT1(rating);
            commentItem.setCommentContent(comment_content);
            // The row key indexes back into goods for the order goods id, so the maps' keys must
            // stay within the current goods list.
            commentItem.setCommentMainId(goods.get(position).getOrderGoodsId());
            commentItems.add(commentItem);
        }
        commit_comment.setComm(commentItems);
        // setDataCallBack must have run before the first edit reaches this line.
        call.callBack(commit_comment, good);
    }

    DataCallBack call;

    public void setDataCallBack(DataCallBack c) {
        call = c;
    }

    /**
     * Receives the whole comment set on every change, together with the goods item that triggered
     * it.
     */
    public interface DataCallBack {
        void callBack(CommitComment commitComment, GoodsInOrder good);
    }

}
