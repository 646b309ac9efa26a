/*
 * Connects AddNewAddressActivity to its inflated layout. bind looks up nine views by id and stores
 * them in the activity's fields, then attaches click listeners to three more views that call the
 * activity's handler methods. unbind clears the nine fields again, but the click listeners stay on
 * their views. bind must run after the layout is set, because every lookup is required and fails
 * when an id is absent.
 */
package com.evvedex.o2o.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class AddNewAddressActivity$$ViewBinder<T extends AddNewAddressActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is fetched from source with findRequiredView, which throws with the quoted
     * description when the id is missing. castView then converts it to the field's declared type.
     * The single local view variable is reused for every lookup.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
        target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
        view = finder.findRequiredView(source, R.id.cb_man, "field 'cb_man'");
        target.cb_man = finder.castView(view, R.id.cb_man, "field 'cb_man'");
        view = finder.findRequiredView(source, R.id.cb_woman, "field 'cb_woman'");
        target.cb_woman = finder.castView(view, R.id.cb_woman, "field 'cb_woman'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
        target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
        view = finder.findRequiredView(source, R.id.et_my_phone_num, "field 'et_my_phone_num'");
        target.et_my_phone_num = finder.castView(view, R.id.et_my_phone_num, "field 'et_my_phone_num'");
        view = finder.findRequiredView(source, R.id.et_alternative_phone, "field 'et_alternative_phone'");
        target.et_alternative_phone = finder.castView(view, R.id.et_alternative_phone, "field 'et_alternative_phone'");
        view = finder.findRequiredView(source, R.id.ll_alternative, "field 'll_alternative'");
        target.ll_alternative = finder.castView(view, R.id.ll_alternative, "field 'll_alternative'");
        view = finder.findRequiredView(source, R.id.et_detail_address, "field 'et_detail_address'");
        target.et_detail_address = finder.castView(view, R.id.et_detail_address, "field 'et_detail_address'");
        view = finder.findRequiredView(source, R.id.tv_address_tag, "field 'tv_address_tag'");
        target.tv_address_tag = finder.castView(view, R.id.tv_address_tag, "field 'tv_address_tag'");
        // The three clickable views are looked up but not stored. DebouncingOnClickListener drops
        // extra clicks that arrive in the same instant, so a rapid double tap runs the activity
        // method once.
        view = finder.findRequiredView(source, R.id.iv_display_alternative, "method 'iv_display_alternative'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                      android.view.View p0
                    ) {
                        // castParam casts the clicked view to ImageView so the activity can hide
                        // the very icon that was tapped. The extra arguments name the listener and
                        // handler for its error message when the type is wrong.
                        target.iv_display_alternative(finder.<ImageView>castParam(p0, "doClick", 0, "iv_display_alternative", 0));
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_more, "method 'iv_more'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                      android.view.View p0
                    ) {
                        target.iv_more();
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_rec_address, "method 'll_rec_address'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                      android.view.View p0
                    ) {
                        target.ll_rec_address();
                    }
                });
    }

    /**
     * Only the nine stored fields are reset to null. Any activity code that runs after this sees
     * null for each of them.
     */
    @Override public void unbind(T target) {
        target.et_name = null;
        target.cb_man = null;
        target.cb_woman = null;
        target.tv_address = null;
        target.et_my_phone_num = null;
        target.et_alternative_phone = null;
        target.ll_alternative = null;
        target.et_detail_address = null;
        target.tv_address_tag = null;
    }
}
