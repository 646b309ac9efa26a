/*
 * Runs a goods search screen that switches between two fragments in one container as the user
 * types. The name field's focus, touch and text listeners set index and call showOrHide, which
 * hides the fragment at currentTabIndex and shows the one at index, adding it the first time it is
 * needed. Typing posts a StoreNameEvent with the current text on the default EventBus. A
 * SearchItemClickEvent coming back switches to the second fragment, fills in the name and stores
 * it in the static itemRedirect. The activity registers with EventBus in onCreate, then
 * unregisters and resets itemRedirect in onDestroy.
 */
package com.evvedex.o2o.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.evvedex.o2o.eventbus_bean.SearchItemClickEvent;
import com.evvedex.o2o.eventbus_bean.StoreNameEvent;
import com.evvedex.o2o.fragment.SearchGoods01Fragment;
import com.evvedex.o2o.fragment.SearchGoods02Fragment;
import com.evvedex.o2o.util.T;

import de.greenrobot.event.EventBus;

public class SearchGoodsActivity extends FragmentActivity {
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.iv_delete_et)
    ImageView iv_delete_et;
    @OnClick(R.id.iv_delete_et)
    void iv_delete_et(){
        et_name.setText("");
    }

    int index;//0:fragment01，1:fragment02
    /**
     * currentTabIndex is the fragment shown last. Both values index the fragments array, so only 0
     * and 1 are valid.
     */
    int currentTabIndex;
    SearchGoods01Fragment fragment01;
    SearchGoods02Fragment fragment02;
    Fragment[] fragments;

    /**
     * Static, so the value outlives this instance. It stays null until an item is clicked, is set
     * from the clicked search item, and is cleared in onDestroy.
     */
    public static String itemRedirect = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both start at 0 because init adds and shows fragment01 directly, without going through
        // showOrHide.
        index = 0;
        currentTabIndex = 0;
        setContentView(R.layout.search_goods);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);//注册该类进入EventBus监听，onEventMainThread是自动调用的
        init();
    }

    private void init() {
        fragment01 = new SearchGoods01Fragment();
        fragment02 = new SearchGoods02Fragment();
        // Array positions must match the values index takes: 0 for fragment01 and 1 for
        // fragment02.
        fragments = new Fragment[]{fragment01,fragment02};

        // Only fragment01 is added here; showOrHide adds fragment02 the first time index becomes
        // 1.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container,fragment01).show(fragment01).commit();
        et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus switches to the second fragment even before any text is typed.
                // Losing focus calls T.closeKeybord and leaves the fragments alone.
                if(hasFocus){
                    T.log("获得焦点");
                    index = 1;
                    showOrHide();
                }else{
                    T.closeKeybord(et_name,SearchGoodsActivity.this);
                }
            }
        });

        et_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                et_name.setFocusable(true);
                et_name.setFocusableInTouchMode(true);
                // Returning false lets the EditText still handle the touch itself, after
                // focusability has been turned back on.
                return false;
            }
        });
        et_name.addTextChangedListener(new TextWatcher(){

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count){

                T.log("onTextChanged");
                // Non-empty text shows fragment02 and the clear icon and posts the text. For
                // example, typing "a" and then deleting it sets index to 1 and then 0, ending on
                // fragment01 with the icon gone.
                if(s.length()>0){
                    index = 1;
                    showOrHide();
                    iv_delete_et.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new StoreNameEvent(s.toString()));
                }
                if(s.length() == 0){
                    index = 0;
                    iv_delete_et.setVisibility(View.GONE);
                    showOrHide();
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after){
                T.log("beforeTextChanged");

            }

            @Override
            public void afterTextChanged(Editable s){
                T.log("afterTextChanged");

            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);//解除该类的EventBus监听
        itemRedirect = null;
    }
    /**
     * EventBus calls this on the main thread for each SearchItemClickEvent. The setText below also
     * fires onTextChanged, so a non-empty name posts a StoreNameEvent with that name as well.
     */
    public void onEventMainThread(SearchItemClickEvent event){

        T.log("接收到了item点击事件name:"+ event.getName());
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        trx.hide(fragment01).show(fragment02).commit();//先隐藏fragment1,再显示fragment2
        et_name.setText(event.getName());
        itemRedirect = event.getName();
    }
    /**
     * When index already equals currentTabIndex, the fragments are not touched. Otherwise a single
     * transaction hides the old fragment, adds the new one if it is not yet added, and shows it.
     * Example: currentTabIndex 0 and index 1 hides fragment01, adds fragment02 on first use, shows
     * it, then records 1.
     */
    private void showOrHide() {
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager()
                    .beginTransaction();
            trx.hide(fragments[currentTabIndex]);

            if (!fragments[index].isAdded()) {
                trx.add(R.id.fl_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        currentTabIndex=index;
    }



    public void back(View view){
        finish();
    }
}
