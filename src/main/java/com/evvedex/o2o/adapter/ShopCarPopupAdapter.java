/*
 * Lists the goods stored for one shop in a popup list, reading them from the OperateGoodsDataBase
 * singleton by shop id. Each row shows the goods name, the count and a subtotal of price times
 * count. The iv_jia and iv_jian icons pass the view, the position and the goods item to
 * ShopCarJiaJianClickListener, and this adapter changes no data itself. After the stored data
 * changes, refreshAdapter re-reads this shop's rows, and notifyDataSetChanged must follow to
 * redraw.
 */
package com.evvedex.o2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.o2o.R;
import com.evvedex.o2o.database.GoodsDataBaseInterface;
import com.evvedex.o2o.database.OperateGoodsDataBase;
import com.evvedex.o2o.greendao.ShopGoods;

import java.math.BigDecimal;
import java.util.List;

public class ShopCarPopupAdapter extends BaseAdapter {

    GoodsDataBaseInterface goodsInterface = null;

    LayoutInflater inflater;
    List<ShopGoods> shopGoodses;
    ShopCarJiaJianClickListener listener;
    int shopId;

    public ShopCarPopupAdapter(Context context,int shopId) {
        this.shopId = shopId;
        this.inflater = LayoutInflater.from(context);
        goodsInterface = OperateGoodsDataBase.getInstance();
        // The rows are read once here and stay as they are until refreshAdapter is called.
        shopGoodses = goodsInterface.selectGoodsByShopId(shopId);
    }
    public interface ShopCarJiaJianClickListener {
        void OnJiaClick(View v, int p, ShopGoods goods);

        void OnJianClick(View v, int p, ShopGoods goods);
    }

    public void setOnJiaJianClickListener(ShopCarJiaJianClickListener l) {
        this.listener = l;
    }

    //当针对某个shopId的goods数据发生变化时，刷新adapter
    public void refreshAdapter() {
       // Re-reads this shop's rows. notifyDataSetChanged must still be called to redraw.
       this.shopGoodses = goodsInterface.selectGoodsByShopId(shopId);
    }

    @Override
    public int getCount() {
        // There is no null guard, so selectGoodsByShopId must return a list; an empty one gives
        // zero rows.
        return shopGoodses.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ShopGoods shopGoods = shopGoodses.get(position);
        ShopCarViewHolder vh;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.shopcar_popupwindow_listview_item,null);
            vh = new ShopCarViewHolder(convertView);
            convertView.setTag(vh);
        } else{
            vh = (ShopCarViewHolder) convertView.getTag();
        }

        vh.tv_name.setText(shopGoods.getGoodsName());
        //计算每件商品小计
        BigDecimal b1 = new BigDecimal(Float.toString(shopGoods.getPrice()));
        // Both floats pass through Float.toString before BigDecimal, so the product uses their
        // short decimal text and not their binary expansions. For example, price 1.1 and count 3
        // become 1.1 × 3.0 = 3.3 exactly.
        BigDecimal b2 = new BigDecimal(Float.toString(shopGoods.getNumbers()));
        // floatValue rounds the exact product back to a float, and string concatenation then
        // prints it, as in 3.3.
        float subtotal = b1.multiply(b2).floatValue();
        vh.tv_price.setText(""+subtotal);
        vh.tv_item_buy_number.setText(""+shopGoods.getNumbers());

        // Each icon carries the row's holder in its tag, so a click handler that receives the icon
        // view can reach the row's other views through getTag.
        vh.iv_jia.setTag(vh);
        vh.iv_jian.setTag(vh);

        // New listeners are attached on every bind and capture the current position and goods
        // item, so recycled rows report the right item. The listener must be set through
        // setOnJiaJianClickListener before any tap, because it is called without a null check.
        vh.iv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnJiaClick(v,position,shopGoods);
            }
        });

        vh.iv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnJianClick(v,position,shopGoods);
            }
        });

        return convertView;
    }



    /**
     * This holder and its fields are public, unlike the other holders, so code outside this
     * package can use the holder taken from an icon's tag.
     */
    public static class ShopCarViewHolder{
        @Bind(R.id.tv_name)
        public TextView tv_name;
        @Bind(R.id.tv_price)
        public TextView tv_price;
        @Bind(R.id.iv_jia)
        public ImageView iv_jia;
        @Bind(R.id.iv_jian)
        public ImageView iv_jian;
        @Bind(R.id.tv_item_buy_number)
        public TextView tv_item_buy_number;

        public ShopCarViewHolder(View v){
            ButterKnife.bind(this,v);
        }
    }

}
