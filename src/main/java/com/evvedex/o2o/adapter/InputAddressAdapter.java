/*
 * Shows address suggestions and colours the first match of the typed keyword in each title. The
 * keyword is fixed at construction and there is no setter, so a new keyword needs a new adapter.
 * Rows are recycled, and each row is rebuilt from the Suggestion at its position.
 */
package com.evvedex.o2o.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.Suggestion;

import java.util.List;

/**
 * Address suggestions: the title, with the typed keyword coloured, over the address.
 */
public class InputAddressAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<Suggestion> suggestions;
    /**
     * Matched as an exact, case-sensitive substring of each title.
     */
    String keyword;

    public InputAddressAdapter(Context context, List<Suggestion> suggestions, String keyword) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.suggestions = suggestions;
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return suggestions == null ? 0 : suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.nearly_pois_lv_item, null);
        }
        Suggestion suggestion = suggestions.get(position);
        SpannableString style = new SpannableString(suggestion.getTitle());
        // indexOf finds only the first occurrence, e.g. keyword "ab" in title "xabab" gives start
        // 1, so characters 1 and 2 are coloured and the second "ab" is not.
        int start = suggestion.getTitle().indexOf(keyword);
        // A title without the keyword is shown uncoloured.
        if (start >= 0) {
            // The end index is exclusive, so start plus the keyword length covers exactly the
            // matched characters.
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bt_blue_unpress)),
                    start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(style);
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(suggestion.getAddress());
        return convertView;
    }
}
