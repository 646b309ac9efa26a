/*
 * Finds the feedback text field by id and stores it in FeedBackActivity's et_feed_back on bind,
 * then clears that field on unbind.
 */
package com.evvedex.o2o.activity;

import android.view.View;

import com.evvedex.o2o.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_feed_back, "field 'et_feed_back'");
    target.et_feed_back = finder.castView(view, R.id.et_feed_back, "field 'et_feed_back'");
  }

  @Override public void unbind(T target) {
    target.et_feed_back = null;
  }
}
