/*
 * Lists saved addresses. Each row shows the contact's name, one or two phone numbers, the address
 * and area joined together, the sex text, and a coloured tag label. getAddressTag turns the stored
 * tag text into a case number by matching it against string resources, and that number picks the
 * label and background colour. Tapping a row's iv_editor icon sends that row's position to the
 * ChooseListener. setData only swaps the list, and the caller must follow it with
 * notifyDataSetChanged.
 */
package com.evvedex.o2o.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.Address;
import com.evvedex.o2o.util.T;

import java.util.List;

/**
 * Description: 选择收货地址适配器
 */
public class SelectAddressAdapter extends BaseAdapter {

    LayoutInflater inflater;
    List<Address> addresses;
    Context context;

    public SelectAddressAdapter(Context context , List<Address> list){
        this.inflater = LayoutInflater.from(context);
        this.addresses = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return addresses == null ? 0 : addresses.size();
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

        //初始化
        ViewHolder v;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.address_lv_item,null);
            v = new ViewHolder(convertView);
            convertView.setTag(v);
        } else {
            v = (ViewHolder)convertView.getTag();
        }

        //赋值
        v.tv_name.setText(addresses.get(position).getRelPeName());

        String phone1 = addresses.get(position).getRelPePhone();
        String phone2 = addresses.get(position).getRelPeTel();

        // When T.isNullorEmpty(phone2) is true, only phone1 is shown. Otherwise both numbers
        // appear, joined by a comma, as in 123,456.
        if(T.isNullorEmpty(phone2)){
            v.tv_phone.setText(phone1);
        } else {
            v.tv_phone.setText(phone1 + "," + phone2);
        }

        String address1 = addresses.get(position).getRelPeAddr();
        String address2 = addresses.get(position).getRelPeArea();
        // Address and area are joined with no separator, address first.
        v.tv_address.setText(address1+address2);

        String addressTag = addresses.get(position).getRelPeNote();
        // p is 0 for none or an unknown tag, 1 for home, 2 for company and 3 for school.
        int p = getAddressTag(addressTag);

        switch (p){
            // Case 0 clears the text and the background but does not change visibility, so a
            // recycled view keeps whatever visibility it already had.
            case 0:
                v.tv_address_tag.setText("");
                v.tv_address_tag.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                break;
            case 1:
                v.tv_address_tag.setVisibility(View.VISIBLE);
                v.tv_address_tag.setText(context.getResources().getString(R.string.address_tag_home));
                v.tv_address_tag.setBackgroundColor(Color.RED);
                break;
            case 2:
                v.tv_address_tag.setVisibility(View.VISIBLE);
                v.tv_address_tag.setText(context.getResources().getString(R.string.address_tag_company));
                v.tv_address_tag.setBackgroundColor(Color.BLUE);
                break;
            case 3:
                v.tv_address_tag.setVisibility(View.VISIBLE);
                v.tv_address_tag.setText(context.getResources().getString(R.string.address_tag_school));
                v.tv_address_tag.setBackgroundColor(context.getResources().getColor(R.color.login_bt_unpress));
                break;
        }

        //性别
        v.tv_sex.setText(addresses.get(position).getRelPeSex());

        // A new listener is attached on every bind and captures the final position, so a recycled
        // row reports its current position. listener is used without a null check, so
        // setOnChooseListener must be called before any icon is tapped.
        v.iv_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChoose(position);
            }
        });



        return convertView;
    }

    //刷新adapter
    public void setData(List<Address> list){
        this.addresses = list;
    }

    //将address_tag转换成int
    private int getAddressTag(String tag){
        // A tag that matches none of the four resources, including a null tag, falls back to 0,
        // the same as the explicit none tag.
        int result = 0;
        // Calling equals on the resource string, not on tag, means a null tag simply fails to
        // match instead of throwing.
        if(context.getResources().getString(R.string.address_tag_none).equals(tag)){
            result = 0;
        }else if(context.getResources().getString(R.string.address_tag_home).equals(tag)){
            result = 1;
        }else if(context.getResources().getString(R.string.address_tag_company).equals(tag)){
            result = 2;
        }else if(context.getResources().getString(R.string.address_tag_school).equals(tag)){
            result = 3;
        }
        return result;
    }

    //adapter内部接口
    public interface ChooseListener{
        /**
         * position is the adapter row whose iv_editor icon was tapped.
         */
        void onChoose(int position);
    }
    ChooseListener listener;
    public void setOnChooseListener(ChooseListener l){
        this.listener = l;
    }

    static class ViewHolder{
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_phone)
        TextView tv_phone;
        @Bind(R.id.tv_address_tag)
        TextView tv_address_tag;
        @Bind(R.id.tv_address)
        TextView tv_address;
        @Bind(R.id.tv_sex)
        TextView tv_sex;
        @Bind(R.id.iv_editor)
        ImageView iv_editor;


        public ViewHolder(View v){
            ButterKnife.bind(this,v);
        }
    }
}
