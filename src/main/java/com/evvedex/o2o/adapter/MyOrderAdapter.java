/*
 * Shows the user's orders as ListView rows and starts the actions each order allows. getView
 * builds or reuses a row, styles it from the order status and fills it from the MyOrder at that
 * position. It also sets two click handlers: the row opens OrderDetailActivity, and the bt_go
 * button pays, confirms receipt or opens CommentOrderActivity, chosen by the button's text.
 * Confirming receipt goes through a dialog, and then sureToReceive sends a request and posts a
 * CancelOrderEvent on success. The hosting Context must be a MainActivity, which launches the
 * screens and owns the shared loading dialog.
 */
package com.evvedex.o2o.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.activity.ChoosePayWaysActivity;
import com.evvedex.o2o.activity.CommentOrderActivity;
import com.evvedex.o2o.activity.MainActivity;
import com.evvedex.o2o.activity.OrderDetailActivity;
import com.evvedex.o2o.bean.LyRess;
import com.evvedex.o2o.bean.MyOrder;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.dialog.LoadingDialog;
import com.evvedex.o2o.eventbus_bean.CancelOrderEvent;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.welvidor.net.util.BaseClient;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter {

    LayoutInflater inflater;
    List<MyOrder> myOrders;
    Context context;
    MainActivity activity;
    LoadingDialog loadingDialog;

    public MyOrderAdapter(Context context, List<MyOrder> myOrders) {
        inflater = LayoutInflater.from(context);
        this.myOrders = myOrders;
        this.context = context;
        // The constructor requires a MainActivity; any other Context fails this cast with a
        // ClassCastException.
        this.activity = (MainActivity) context;
        // One dialog serves the whole adapter: sureToReceive shows it, and each of its two
        // callbacks dismisses it.
        loadingDialog = new LoadingDialog(activity);
    }

    /**
     * Replaces the list reference without notifying the ListView, so the caller refreshes the view
     * itself.
     */
    public void setData(List<MyOrder> myOrders) {
        this.myOrders = myOrders;
    }

    /**
     * Appends in place, so the current list must be non-null and accept addAll; the list given to
     * the constructor or setData is the one that grows.
     */
    public void addData(List<MyOrder> myOrders) {
        this.myOrders.addAll(myOrders);
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows, so no row is requested from it.
        return myOrders == null ? 0 : myOrders.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup viewGroup) {
        final View view;
        final ViewHolder vh;
        // The order is read first so the click listeners below can capture this exact item.
        final MyOrder my = myOrders.get(position);

        // Rows are reused: a new row is inflated and its holder stored as the tag only when no old
        // row is offered; otherwise the holder from the earlier inflate is taken back from the
        // tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.myorder_listview_item01, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }


        // Each status branch sets ll_bottom's visibility, because a reused row may still show the
        // bar from another order. Only statuses 0, 4 and 5 show the button, and they also set its
        // text, which the click listener later reads to choose an action.
        int order_status = my.getOrderStatus();

        if (order_status == -1) {
            vh.tv_status_text.setTextColor(context.getResources().getColor(R.color.gray_text_80));
            vh.ll_bottom.setVisibility(View.GONE);
        }
        if (order_status == 0) {
            vh.tv_status_text.setTextColor(context.getResources().getColor(R.color.orange_goto_pay));
            vh.bt_go.setTextColor(context.getResources().getColor(R.color.orange_goto_pay));
            vh.bt_go.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.myorder_bt_01));
            vh.bt_go.setText(context.getResources().getString(R.string.order_goto_pay));
            vh.ll_bottom.setVisibility(View.VISIBLE);
        }
        if (order_status == 1) {
            vh.tv_status_text.setTextColor(context.getResources().getColor(R.color.gray_text_80));
            vh.ll_bottom.setVisibility(View.GONE);
        }
        if (order_status == 2) {
            vh.ll_bottom.setVisibility(View.GONE);
        }
        if (order_status == 3) {
            vh.tv_status_text.setTextColor(context.getResources().getColor(R.color.blue_normal));
            vh.ll_bottom.setVisibility(View.GONE);
        }
        if (order_status == 4) {
            vh.tv_status_text.setTextColor(context.getResources().getColor(R.color.blue_normal));
            vh.bt_go.setTextColor(context.getResources().getColor(R.color.blue_normal));
            vh.bt_go.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.myorder_bt_02));
            vh.bt_go.setText(context.getResources().getString(R.string.order_sure_to_receive));
            vh.ll_bottom.setVisibility(View.VISIBLE);
        }
        // The comment button shows only when isComm is exactly 0; any other value hides the bar.
        if (order_status == 5) {
            vh.tv_status_text.setTextColor(context.getResources().getColor(R.color.green_comment));
            vh.bt_go.setTextColor(context.getResources().getColor(R.color.green_comment));
            vh.bt_go.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.myorder_comment_bt));
            vh.bt_go.setText(context.getResources().getString(R.string.order_detail_goto_comment));
            //isComm 0是待评论，1是已评论
            if (my.getIsComm() == 0){
                vh.ll_bottom.setVisibility(View.VISIBLE);
            }else {
                vh.ll_bottom.setVisibility(View.GONE);
            }
        }


        vh.tv_status_text.setText(my.getOrderStatusText());
        // dealTime trims a trailing ".0", so "12:30:00.0" shows as "12:30:00".
        vh.tv_time.setText(dealTime(my.getOrderTime()));
        vh.tv_name.setText(my.getShopName());
        // Count and price are joined to the unit 份 and the symbol ￥ as plain text, with no number
        // formatting.
        vh.tv_num.setText(my.getGoodsNum() + "份");
        vh.tv_price.setText("￥" + my.getOderPrice());

        // The application context ties the image request to the app lifecycle rather than to this
        // activity. The URL is Global.evvedexURL followed by the shop's image path.
        Glide.with(activity.getApplicationContext()).
                load(Global.evvedexURL + my.getShopHeadImg())
                .placeholder(R.drawable.placeholder_square_80)
                .into(vh.iv_headimg);


        //////待支付,确认送达,去评论
        vh.bt_go.setOnClickListener(new View.OnClickListener() {
            // A new listener replaces the old one on every getView call, so position and my refer
            // to the order this row shows now.
            @Override
            public void onClick(View v) {
                Button b = (Button) v;

                T.log("执行到了点击事件");
                // The button's current text decides the action: it is compared with the three
                // string resources set in the status branches, so those strings must stay distinct
                // from each other.
                if (b.getText().toString().equals(context.getResources().getString(R.string.order_goto_pay))) {
                    T.log("去支付");
                    startGoToPay(position);
                }
                if (b.getText().toString().equals(context.getResources().getString(R.string.order_sure_to_receive))) {
                    T.log("确认送达");
                    // Receipt is confirmed only through the dialog's positive button; onAny also
                    // receives the negative choice, which does nothing.
                    new MaterialDialog.Builder(context)
                            .content(R.string.order_sure_to_receive_ask)
                            .positiveText(R.string.order_sure_to_receive_sure)
                            .negativeText(R.string.shopcar_is_clear_shopcar_cancel)
                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (which == DialogAction.POSITIVE) {
                                        sureToReceive(position);
                                    } else if (which == DialogAction.NEGATIVE) {
                                    }

                                }
                            }).show();
                }
                if (b.getText().toString().equals(context.getResources().getString(R.string.order_detail_goto_comment))) {
                    T.log("去评论");
                    // CommentOrderActivity and OrderDetailActivity both receive the whole MyOrder
                    // as a Serializable extra under the key "order".
                    Intent intent = new Intent(activity, CommentOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order", my);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }

            }
        });

        /////跳转订单详情
        vh.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere in ll_container opens the detail screen for this order.
                Intent intent = new Intent(activity, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("order", my);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });


        return view;
    }

    /**
     * Looks the order up again by position and passes its id and serial number to
     * ChoosePayWaysActivity as strings built by concatenation, under the keys orderId and orderSn.
     */
    protected void startGoToPay(int position) {
        MyOrder my = myOrders.get(position);
        T.log("支付的orderId是:"+my.getOrderId());
        Intent intent = new Intent(activity, ChoosePayWaysActivity.class);
        intent.putExtra("orderId", ""+my.getOrderId());
        intent.putExtra("orderSn", ""+my.getOrderSn());
        activity.startActivity(intent);
    }

    /**
     * Needs a non-null string of at least two characters, because substring over the last two
     * characters throws StringIndexOutOfBoundsException otherwise. Only an exact ".0" ending is
     * cut, so "12:30:00.5" comes back unchanged.
     */
    private String dealTime(String time) {
        String last_str = time.substring(time.length() - 2, time.length());
        if (".0".equals(last_str)) {
            String new_str = time.substring(0, time.length() - 2);
            return new_str;
        }
        return time;
    }

    static class ViewHolder {

        @Bind(R.id.tv_status_text)
        TextView tv_status_text;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.iv_headimg)
        ImageView iv_headimg;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_num)
        TextView tv_num;
        @Bind(R.id.tv_price)
        TextView tv_price;
        @Bind(R.id.bt_go)
        Button bt_go;
        @Bind(R.id.ll_bottom)
        LinearLayout ll_bottom;
        @Bind(R.id.ll_container)
        LinearLayout ll_container;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * 表示确认送达
     *
     * @param position
     */
    private void sureToReceive(int position) {
        // Sends the order id under orderIdList in a GET to Global.takeOrder, and shows
        // loadingDialog until either callback dismisses it.
        MyOrder my = myOrders.get(position);
        String[][] params = {{"orderIdList", my.getOrderId() + ""}};
        loadingDialog.show();

        BaseClient.get(Global.takeOrder, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String response) {

                loadingDialog.dismiss();
                Gson gson = new Gson();
                LyRess ress = gson.fromJson(response, LyRess.class);
                // Only a res_type of exactly "success" counts. In that case a CancelOrderEvent
                // carrying "success" is posted on the default EventBus for any subscriber to act
                // on; any other res_type shows the server's message instead.
                if ("success".equals(ress.getRes_type())) {
                    T.show("已确认送达");
                    EventBus.getDefault().post(new CancelOrderEvent("success"));

                } else {
                    T.show(ress.getLyrss_msg());
                }
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                // A failed request shows a fixed network-error message, whatever the status code.
                loadingDialog.dismiss();
                T.show("操作失败，请检查网络连接");
            }
        });
    }


}
