/*
 * Connects a SelectAddressAdapter.ViewHolder to one address row. bind finds five TextViews and the
 * iv_editor ImageView by id and casts each into the matching holder field. unbind nulls all six
 * fields, so the holder no longer refers to the row's views.
 */
package com.evvedex.o2o.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class SelectAddressAdapter$ViewHolder$$ViewBinder<T extends SelectAddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_address_tag, "field 'tv_address_tag'");
    target.tv_address_tag = finder.castView(view, R.id.tv_address_tag, "field 'tv_address_tag'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    // iv_editor is cast to the ImageView type of the holder's field, so the layout view with this
    // id must be an ImageView.
    view = finder.findRequiredView(source, R.id.iv_editor, "field 'iv_editor'");
    target.iv_editor = finder.castView(view, R.id.iv_editor, "field 'iv_editor'");
  }

  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_address_tag = null;
    target.tv_address = null;
    target.tv_sex = null;
    target.iv_editor = null;
  }
}
