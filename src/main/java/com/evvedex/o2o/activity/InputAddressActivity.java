package com.evvedex.o2o.activity;

import android.support.v4.app.Fragment;

import com.evvedex.o2o.eventbus_bean.CityNameEvent;
import com.evvedex.o2o.fragment.InputAddress01Fragment;
import com.evvedex.o2o.fragment.InputAddress02Fragment;

import de.greenrobot.event.EventBus;

/**
 * Sets the home page's location: locate again (fragment 0) or pick a suggestion for the typed
 * street in the "cityname" city (fragment 1). The fragments set the result and finish.
 */
public class InputAddressActivity extends ChooseReceiveAddressActivity {

    @Override
    protected Fragment[] createFragments() {
        return new Fragment[]{new InputAddress01Fragment(), new InputAddress02Fragment()};
    }

    @Override
    protected void postKeyword(String keyword) {
        // The suggestion fragment searches in this city.
        EventBus.getDefault().post(new CityNameEvent(getIntent().getStringExtra("cityname")));
        super.postKeyword(keyword);
    }
}
