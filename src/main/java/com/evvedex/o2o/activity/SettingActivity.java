/*
 * Runs a settings screen showing the cache size, the push and auto-update state, and a logout row
 * when a user name is stored. init fills each view from stored values: the size from
 * DataCleanManager, the toggle from Shap's KEY_IF_OPEN_JPUSH string, the update label from Shap's
 * KEY_SETTING_AUTO_UPDATE flag, and the logout row's visibility from ShapUser's user name. Row
 * clicks clear the cache, choose the update policy in a single-choice dialog, open AboutActivity,
 * or log out. onCreate fetches goodsInterface before init, and ll_logout depends on it.
 */
package com.evvedex.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.LogOutEvent;
import com.evvedex.o2o.database.GoodsDataBaseInterface;
import com.evvedex.o2o.database.OperateGoodsDataBase;
import com.evvedex.o2o.shap.Shap;
import com.evvedex.o2o.shap.ShapUser;
import com.evvedex.o2o.util.DataCleanManager;
import com.evvedex.o2o.util.T;
import com.zcw.togglebutton.ToggleButton;

import de.greenrobot.event.EventBus;

public class SettingActivity extends FragmentActivity {

    private static final int REQUEST_LIST_SINGLE = 11;

    @Bind(R.id.tv_cache)
    TextView tv_cache;
    @Bind(R.id.tv_auto_update)
    TextView tv_auto_update;
    @Bind(R.id.tg_push)
    ToggleButton tg_push;
    @Bind(R.id.ll_logout)
    LinearLayout ll_logout;

    //dao
    GoodsDataBaseInterface goodsInterface = null;

    @OnClick(R.id.ll_clear_cache)
    void ll_clear_cache(){
        DataCleanManager.clearAllCache(this);
        // The label is set to zero directly instead of being measured again after clearing.
        tv_cache.setText("0k");
    }
    @OnClick(R.id.ll_auto_update)
    void ll_auto_update(){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(getResources().getString(R.string.setting_auto_update_title))
                .items(R.array.setting_auto_update_title_array);
        // Item 0 of the array matches a stored true and item 1 a stored false, so the dialog opens
        // with the current choice ticked. Selecting an item writes the flag and the matching label
        // together.
        int checkedItem;
        if(Shap.getBoolean(Shap.KEY_SETTING_AUTO_UPDATE)){
            checkedItem = 0;
        }else{
            checkedItem = 1;
        }
        builder.itemsCallbackSingleChoice(checkedItem, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                if(which == 0){
                    Shap.putBoolean(Shap.KEY_SETTING_AUTO_UPDATE,true);
                    tv_auto_update.setText(getResources().getString(R.string.setting_auto_update_wifi));
                }else if(which == 1){
                    Shap.putBoolean(Shap.KEY_SETTING_AUTO_UPDATE,false);
                    tv_auto_update.setText(getResources().getString(R.string.setting_auto_update_never));
                }
                // Returning true accepts the selection.
                return true;
            }
        });
        builder.positiveText(getResources().getString(R.string.address_ok));
        builder.show();
    }
    @OnClick(R.id.ll_about)
    void ll_about(){
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }
    @OnClick(R.id.ll_logout)
    void ll_logout(){
        //退出登录
        goodsInterface.deleteAllGoods();//清空购物车数据
        ShapUser.clear();
        EventBus.getDefault().post(new LogOutEvent("logout"));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        ButterKnife.bind(this);
        goodsInterface = OperateGoodsDataBase.getInstance();
        init();
    }

    private void init() {
        try {
            // getTotalCacheSize can throw; if it does, the label keeps its layout text.
            String size = DataCleanManager.getTotalCacheSize(this);
            tv_cache.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The toggle starts on and the stored string then decides. "on" or an empty string keeps
        // it on, and any other value turns it off.
        tg_push.setToggleOn();
        String isOpen = Shap.getString(Shap.KEY_IF_OPEN_JPUSH);
        if(isOpen.equals("on")||isOpen.equals("")){
            tg_push.setToggleOn();
        }else{
            tg_push.setToggleOff();
        }
        tg_push.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Each change is saved to Shap and applied to JPush straight away: resumePush when
                // on, stopPush when off.
                if (on) {
                    //打开推送
                    Shap.putString(Shap.KEY_IF_OPEN_JPUSH, "on");
                    JPushInterface.resumePush(SettingActivity.this);
                } else {
                    //关闭推送
                    Shap.putString(Shap.KEY_IF_OPEN_JPUSH, "off");
                    JPushInterface.stopPush(SettingActivity.this);
                }
            }
        });



        //自动升级
        boolean is_auto_update = Shap.getBoolean(Shap.KEY_SETTING_AUTO_UPDATE);
        // The label follows the stored flag, using the same two strings the dialog in
        // ll_auto_update writes.
        if(is_auto_update){
            tv_auto_update.setText(getResources().getString(R.string.setting_auto_update_wifi));
        }else{
            tv_auto_update.setText(getResources().getString(R.string.setting_auto_update_never));
        }

        //退出登录按钮的显示
        String username = ShapUser.getString(ShapUser.KEY_USER_NAME);
        // The logout row shows only when a user name is stored, so ll_logout can be reached only
        // by someone who is signed in.
        if(T.isNullorEmpty(username)){
            ll_logout.setVisibility(View.GONE);
        }else{
            ll_logout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public void back(View view){
        finish();
    }

}
