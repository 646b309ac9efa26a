/*
 * Fills a ShopCommentAdapter.ViewHolder's six view fields from a comment row and clears them
 * again, as the ButterKnife binder for that holder. bind looks up each id in the source with
 * findRequiredView, then castView turns the found view into the field's declared type (RatingBar,
 * TextView, ImageView or NoScrollGridView), and unbind sets every field back to null.
 */
package com.evvedex.o2o.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;
import com.evvedex.o2o.widget.NoScrollGridView;

public class ShopCommentAdapter$ViewHolder$$ViewBinder<T extends ShopCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, so the layout given to the
    // holder must contain all six ids; the quoted field name appears in that failure message.
    view = finder.findRequiredView(source, R.id.rt_score, "field 'rt_score'");
    target.rt_score = finder.castView(view, R.id.rt_score, "field 'rt_score'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tv_comment'");
    target.tv_comment = finder.castView(view, R.id.tv_comment, "field 'tv_comment'");
    view = finder.findRequiredView(source, R.id.iv_headimg, "field 'iv_headimg'");
    target.iv_headimg = finder.castView(view, R.id.iv_headimg, "field 'iv_headimg'");
    view = finder.findRequiredView(source, R.id.gv_pic, "field 'gv_pic'");
    target.gv_pic = finder.castView(view, R.id.gv_pic, "field 'gv_pic'");
  }

  /**
   * Nulling the fields lets the holder stop referencing the row's views once they are no longer in
   * use.
   */
  @Override public void unbind(T target) {
    target.rt_score = null;
    target.tv_time = null;
    target.tv_username = null;
    target.tv_comment = null;
    target.iv_headimg = null;
    target.gv_pic = null;
  }
}
