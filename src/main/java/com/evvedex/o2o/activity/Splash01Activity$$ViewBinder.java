/*
 * Generated ButterKnife binder for Splash01Activity: bind finds the required splash_root view in
 * source and casts it into the target's field, and unbind sets that field back to null.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class Splash01Activity$$ViewBinder<T extends Splash01Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.splash_root, "field 'splash_root'");
    target.splash_root = finder.castView(view, R.id.splash_root, "field 'splash_root'");
  }

  @Override public void unbind(T target) {
    target.splash_root = null;
  }
}
