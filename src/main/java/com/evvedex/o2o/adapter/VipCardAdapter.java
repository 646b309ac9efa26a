/*
 * Lists the member cards with name, type, validity in days, price and icon, and gives each row a
 * buy button. Buying runs PayStandIn.pay for the card, and only when that returns true sends its
 * memberId to Global.shop_savePayMember. Neither outcome changes the list; the BuyVipEvent posted
 * on success is left to its subscribers.
 */
package com.evvedex.o2o.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.LyRess;
import com.evvedex.o2o.bean.VipCard;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.eventbus_bean.BuyVipEvent;
import com.evvedex.o2o.pay.PayStandIn;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.welvidor.net.util.BaseClient;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The member cards on sale. Buying one pays for it first, then Global.shop_savePayMember records
 * the membership and BuyVipEvent is posted.
 */
public class VipCardAdapter extends BaseAdapter {
    /**
     * Used for inflation and as the Glide context; cards stays null, so the list is empty, until
     * setData.
     */
    Activity activity;
    LayoutInflater inflater;
    List<VipCard> cards;

    public VipCardAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Call notifyDataSetChanged afterwards.
     */
    public void setData(List<VipCard> cards) {
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vipcard_listview_item, null);
        }
        // final so the click listener built below captures this row's card.
        final VipCard card = cards.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(card.getMemberName());
        ((TextView) convertView.findViewById(R.id.tv_type)).setText(card.getMemberType());
        ((TextView) convertView.findViewById(R.id.tv_expiry)).setText("有效期" + card.getExpiryDate() + "天");
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + card.getPrice());
        ImageView iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        // The placeholder shows until the icon loads, and Glide cancels an earlier load into the
        // same recycled view.
        Glide.with(activity).load(Global.evvedexURL + card.getIcon()).placeholder(R.drawable.placeholder_square_80).into(iv_icon);
        // The listener is replaced on each bind, so a recycled row's button buys the card now
        // shown in it.
        convertView.findViewById(R.id.bt_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy(card);
            }
        });
        return convertView;
    }

    /**
     * Nothing reaches the backend unless the pay step returns true; a false result only shows a
     * message.
     */
    private void buy(VipCard card) {
        if (!PayStandIn.pay("会员卡 " + card.getMemberName())) {
            T.show("支付未完成，未开通会员");
            return;
        }
        // The id becomes a string by concatenation, e.g. memberId 5 becomes "5".
        String[][] params = {{"memberId", "" + card.getMemberId()}};
        BaseClient.get(Global.shop_savePayMember, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String response) {
                LyRess ress = new Gson().fromJson(response, LyRess.class);
                // Only res_type "success" posts BuyVipEvent; any other reply shows its message.
                if ("success".equals(ress.getRes_type())) {
                    EventBus.getDefault().post(new BuyVipEvent());
                    T.show("购买成功");
                } else {
                    T.show(ress.getLyrss_msg());
                }
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                T.show("请检查网络连接");
            }
        });
    }
}
