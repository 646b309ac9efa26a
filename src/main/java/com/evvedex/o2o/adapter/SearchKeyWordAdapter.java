/*
 * Binds a list of SearchKeyWord entries to rows, each showing only the entry's keyword. The list
 * is held by reference, so callers change it or replace it with setData, then call
 * notifyDataSetChanged.
 */
package com.evvedex.o2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.SearchKeyWord;

import java.util.List;

/**
 * The search history, one keyword a row.
 */
public class SearchKeyWordAdapter extends BaseAdapter {
    LayoutInflater inflater;
    /**
     * May be null, which getCount reports as zero rows, so no position is requested from it.
     */
    List<SearchKeyWord> keywords;

    public SearchKeyWordAdapter(Context context, List<SearchKeyWord> keywords) {
        inflater = LayoutInflater.from(context);
        this.keywords = keywords;
    }

    /**
     * Null empties the list. Call notifyDataSetChanged afterwards.
     */
    public void setData(List<SearchKeyWord> keywords) {
        this.keywords = keywords;
    }

    @Override
    public int getCount() {
        return keywords == null ? 0 : keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is offered; a recycled row just gets its text
            // replaced.
            convertView = inflater.inflate(R.layout.searchkeyword_listview_item, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_keyword)).setText(keywords.get(position).getKeyWord());
        return convertView;
    }
}
