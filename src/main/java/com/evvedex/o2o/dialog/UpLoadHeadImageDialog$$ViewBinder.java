/*
 * Connects UpLoadHeadImageDialog's take-picture and choose-from-gallery rows to their handlers
 * when the dialog calls ButterKnife.bind(this). Each lookup throws if its id is absent, and each
 * listener ignores rapid repeat taps.
 */
package com.evvedex.o2o.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;

public class UpLoadHeadImageDialog$$ViewBinder<T extends UpLoadHeadImageDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_take_picture, "method 'tv_take_picture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_take_picture();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose_gallery, "method 'tv_choose_gallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_choose_gallery();
      }
    });
  }

  /**
   * Nothing to reset, because bind assigns no fields.
   */
  @Override public void unbind(T target) {
  }
}
