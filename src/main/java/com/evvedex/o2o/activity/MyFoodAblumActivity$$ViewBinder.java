/*
 * Binds MyFoodAblumActivity's grid: bind finds the required recyclerview view and stores it in
 * mRecyclerView, and unbind sets it back to null. The activity's callbacks test that field to
 * ignore late replies.
 */
package com.evvedex.o2o.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class MyFoodAblumActivity$$ViewBinder<T extends com.evvedex.o2o.activity.MyFoodAblumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
