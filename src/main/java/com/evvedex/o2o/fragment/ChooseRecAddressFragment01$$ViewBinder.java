/*
 * Fills ChooseRecAddressFragment01's center marker, view pager and tab strip from the inflated
 * view when the fragment calls ButterKnife.bind(this, view). It also hooks the show-location
 * button to btn_show_location. castView throws if a found view does not match its field's type,
 * just as findRequiredView throws when an id is missing.
 */
package com.evvedex.o2o.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.o2o.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ChooseRecAddressFragment01$$ViewBinder<T extends ChooseRecAddressFragment01> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_center, "field 'iv_center'");
    target.iv_center = finder.castView(view, R.id.iv_center, "field 'iv_center'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.viewpagertab, "field 'viewPagerTab'");
    target.viewPagerTab = finder.castView(view, R.id.viewpagertab, "field 'viewPagerTab'");
    view = finder.findRequiredView(source, R.id.btn_show_location, "method 'btn_show_location'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_show_location();
      }
    });
  }

  /**
   * ButterKnife.unbind in onDestroyView calls this. Clearing the three fields stops them holding
   * on to the destroyed view hierarchy.
   */
  @Override public void unbind(T target) {
    target.iv_center = null;
    target.viewPager = null;
    target.viewPagerTab = null;
  }
}
