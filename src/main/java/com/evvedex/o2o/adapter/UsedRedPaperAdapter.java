/*
 * Lists red packets as cards. getView recycles a row through ViewHolder. Then, for favor
 * conditions 1 to 4, judgePreferScheme fills in the amount, colours, click action, texts and
 * validity range. Enabled packets report a tap to the OnChooseListener with the packet and its
 * position; disabled ones are greyed and answer a tap with a message. setData replaces the list
 * and addData appends to it, and both leave redrawing to the caller.
 */
package com.evvedex.o2o.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.UsedRedPaper;
import com.evvedex.o2o.util.T;

import java.util.List;

public class UsedRedPaperAdapter extends BaseAdapter {

    LayoutInflater inflater;
    List<UsedRedPaper> redPapers;
    Context context;

    public UsedRedPaperAdapter(Context context, List<UsedRedPaper> redPapers) {
        this.inflater = LayoutInflater.from(context);
        this.redPapers = redPapers;
        this.context = context;
    }

    public void setData(List<UsedRedPaper> redPapers) {
        this.redPapers = redPapers;
    }

    /**
     * With no list yet, the given list is taken over as is. Otherwise its items are appended in
     * place to the held list, which is the same object passed to the constructor or setData.
     */
    public void addData(List<UsedRedPaper> redPapers) {
        if (this.redPapers == null) {
            this.redPapers = redPapers;
        } else {
            this.redPapers.addAll(redPapers);
        }
    }

    @Override
    public int getCount() {
        return redPapers == null ? 0 : redPapers.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final UsedRedPaper redPaper = redPapers.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.myredpaper_listview_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only conditions 1 to 4 reach judgePreferScheme, and all four are handled alike. Any
        // other value returns the recycled view with the texts and colours of the packet it last
        // showed.
        int condition = redPaper.getFavorConditions();
        redPaper.getConditionsValue();
        int preferScheme = redPaper.getPreferScheme();
        String preferValue = redPaper.getPreferValue();

        switch (condition) {
            case 1:
                judgePreferScheme(preferScheme, preferValue, viewHolder, redPaper, position);
                break;
            case 2:
                judgePreferScheme(preferScheme, preferValue, viewHolder, redPaper, position);
                break;
            case 3:
                judgePreferScheme(preferScheme, preferValue, viewHolder, redPaper, position);
                break;
            case 4:
                judgePreferScheme(preferScheme, preferValue, viewHolder, redPaper, position);
                break;

        }
        return convertView;
    }

    /**
     * 优惠方案
     */
    private void judgePreferScheme(int preferScheme, String preferValue,
                                   ViewHolder viewHolder, final UsedRedPaper redPaper, final int position) {
        // Scheme 1 shows the single character 免 and removes the small text with GONE. Scheme 2
        // shows preferValue with the small text visible. Other schemes leave both views as they
        // were.
        switch (preferScheme) {
            case 1:// 免费送
                viewHolder.tv_little_money.setVisibility(View.GONE);
                viewHolder.tv_money.setVisibility(View.VISIBLE);
                viewHolder.tv_money.setText("免");
                break;
            case 2:// 金额优惠
                viewHolder.tv_little_money.setVisibility(View.VISIBLE);
                viewHolder.tv_money.setVisibility(View.VISIBLE);
                viewHolder.tv_money.setText(preferValue);
                break;
            default:
                break;
        }
        // Only isEnable 1 counts as usable; every other value, including 0, takes the grey branch.
        if (redPaper.getIsEnable() == 1) {//可用的
            viewHolder.iv_bg.setBackgroundResource(R.drawable.redpaper_card_bg);
            viewHolder.tv_money.setTextColor(context.getResources().getColor(R.color.myintegral_integral_bt_unpress_color));
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.myfragment_main_text));
            viewHolder.ll_container.setClickable(true);
            // A new listener is set on every bind, so the tap reports this row's packet and
            // position; setOnChooseListener must be called before the first tap.
            viewHolder.ll_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.OnChoose(redPaper, position);
                }
            });
        } else {//不可用
            viewHolder.iv_bg.setBackgroundResource(R.drawable.redpaper_histroycard_bg);
            viewHolder.tv_little_money.setTextColor(context.getResources().getColor(R.color.gray_text_80));
            viewHolder.tv_money.setTextColor(context.getResources().getColor(R.color.gray_text_80));
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.gray_text_80));
            viewHolder.ll_container.setClickable(true);
            viewHolder.ll_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap only passes the text to T.show and notifies no listener.
                    T.show("此红包不可用");
                }
            });
        }
        viewHolder.tv_name.setText(redPaper.getBatchName());
        viewHolder.tv_use_condition.setText(redPaper.getConditionsText());
        viewHolder.tv_prefer_scheme.setText(redPaper.getPreferText());
        // Both ends are shortened by dealTime and joined with 至 between them.
        viewHolder.tv_time.setText(dealTime(redPaper.getStartTime()) + "至" + dealTime(redPaper.getStopTime()));

    }

    /**
     * Holds the nine card views, filled by ButterKnife.bind in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.tv_little_money) TextView tv_little_money;//小字体
        @Bind(R.id.tv_money) TextView tv_money;
        @Bind(R.id.tv_name) TextView tv_name;//优惠券名称
        @Bind(R.id.tv_use_condition) TextView tv_use_condition;//使用条件
        @Bind(R.id.tv_prefer_scheme) TextView tv_prefer_scheme;//优惠方案
        @Bind(R.id.tv_time) TextView tv_time;//有效期
        @Bind(R.id.iv_already_use) ImageView iv_already_use;//已使用的图标
        @Bind(R.id.iv_bg) ImageView iv_bg;//背景
        @Bind(R.id.ll_container) LinearLayout ll_container;//整个控件

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * 日期处理
     */
    private String dealTime(String time) {
        // Input that T.isNullorEmpty accepts gives an empty string. Otherwise the first ten
        // characters are kept, so a 19-character timestamp becomes 10 characters, and a shorter
        // non-empty string throws StringIndexOutOfBoundsException.
        if (T.isNullorEmpty(time))
            return "";
        return time.substring(0, 10);
    }

    OnChooseListener listener;

    public interface OnChooseListener {
        /**
         * Receives the tapped enabled packet and its row position.
         */
        void OnChoose(UsedRedPaper redPaper, int position);
    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.listener = listener;
    }
}
