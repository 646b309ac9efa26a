/*
 * Swaps two fragments in one container according to whether the search field has text, and
 * forwards each non-empty text as an AddressEvent on the EventBus. createFragments and postKeyword
 * are the hooks a subclass overrides to supply other fragments and extra events. currentTabIndex
 * records the visible fragment and starts at 0 to match the fragment added in onCreate.
 */
package com.evvedex.o2o.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.evvedex.o2o.R;
import com.evvedex.o2o.eventbus_bean.AddressEvent;
import com.evvedex.o2o.fragment.ChooseRecAddressFragment01;
import com.evvedex.o2o.fragment.ChooseRecAddressFragment02;

import de.greenrobot.event.EventBus;

/**
 * Picks a receiving address. Fragment 0 (map and nearby places) shows while the search text is
 * empty, fragment 1 (suggestions for the text) otherwise. The fragments set the result and finish.
 */
public class ChooseReceiveAddressActivity extends FragmentActivity {

    /**
     * Index 0 is added in onCreate; index 1 is added on the first switch and afterwards only
     * hidden or shown, so its state is kept.
     */
    Fragment[] fragments;
    int currentTabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_search);
        fragments = createFragments();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragments[0]).commit();
        EditText et_address = (EditText) findViewById(R.id.et_address);
        et_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field switches back to fragment 0 and posts nothing.
                showOrHide(s.length() > 0 ? 1 : 0);
                if (s.length() > 0) {
                    // The suggestion fragment registers for events in onCreateView, so its view
                    // must exist before the keyword is posted.
                    getSupportFragmentManager().executePendingTransactions();
                    postKeyword(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    protected Fragment[] createFragments() {
        return new Fragment[]{new ChooseRecAddressFragment01(), new ChooseRecAddressFragment02()};
    }

    protected void postKeyword(String keyword) {
        EventBus.getDefault().post(new AddressEvent(keyword));
    }

    private void showOrHide(int index) {
        // A second typed character leaves the index at 1, so there is no transaction per
        // keystroke.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            // A fragment can be added only once, so adding it again would throw.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fl_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        currentTabIndex = index;
    }

    public void back(View view) {
        finish();
    }
}
