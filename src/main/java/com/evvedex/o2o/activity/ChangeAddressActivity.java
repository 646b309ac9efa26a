/*
 * Lets the user edit or delete one saved address. onCreate binds the views, and init fills the
 * form from the Address and isRemainOne extras of the launching intent. Choosing a region starts
 * ChooseReceiveAddressActivity, and onActivityResult writes the returned title and detail back
 * into the form. add_address validates the fields and sends the whole record. iv_delete asks for
 * confirmation and then sends a delete request. On a success response, either path posts an
 * AddAddressSuccessEvent through EventBus and finishes. The address field supplies the record id
 * to both requests.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.Address;
import com.evvedex.o2o.bean.LyRess;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.dialog.ChooseAddressTagDialog;
import com.evvedex.o2o.dialog.DeleteAddressDialog;
import com.evvedex.o2o.dialog.LoadingDialog;
import com.evvedex.o2o.eventbus_bean.AddAddressSuccessEvent;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.michael.easydialog.EasyDialog;
import com.welvidor.net.util.BaseClient;

import de.greenrobot.event.EventBus;

public class ChangeAddressActivity extends Activity {
    @Bind(R.id.et_name) EditText et_name;
    @Bind(R.id.cb_man) CheckBox cb_man;
    @Bind(R.id.cb_woman) CheckBox cb_woman;
    @Bind(R.id.tv_address) TextView tv_address;
    @Bind(R.id.et_my_phone_num) EditText et_my_phone_num;
    @Bind(R.id.et_alternative_phone) EditText et_alternative_phone;
    @Bind(R.id.ll_alternative)LinearLayout ll_alternative;
    @Bind(R.id.et_detail_address)EditText et_detail_address;
    @Bind(R.id.tv_address_tag)TextView tv_address_tag;
    private DeleteAddressDialog deleteDialog;
    /**
     * Reveals the alternative phone row and hides the tapped icon; nothing on this screen hides
     * the row again.
     */
    @OnClick(R.id.iv_display_alternative)void iv_display_alternative(ImageView iv) {
        ll_alternative.setVisibility(View.VISIBLE);
        iv.setVisibility(View.GONE);
    }
    /**
     * Each position gets the same text and background that init applies. 0 gives a blank label on
     * transparent, 1 gives home on red, 2 gives company on blue, and 3 gives school on
     * login_bt_unpress. Any other position leaves the label unchanged.
     */
    @OnClick(R.id.iv_more)void iv_more() {
        ChooseAddressTagDialog dialog = new ChooseAddressTagDialog(this);
        dialog.show();
        dialog.setOnChooseListener(new ChooseAddressTagDialog.OnChooseListener() {
            @Override
            public void OnChoose(int position) {
                switch (position) {
                    case 0:
                        tv_address_tag.setText("");
                        tv_address_tag.setBackgroundColor(getResources().getColor(R.color.transparent));
                        break;
                    case 1:
                        tv_address_tag.setText(getResources().getString(R.string.address_tag_home));
                        tv_address_tag.setBackgroundColor(Color.RED);
                        break;
                    case 2:
                        tv_address_tag.setText(getResources().getString(R.string.address_tag_company));
                        tv_address_tag.setBackgroundColor(Color.BLUE);
                        break;
                    case 3:
                        tv_address_tag.setText(getResources().getString(R.string.address_tag_school));
                        tv_address_tag.setBackgroundColor(getResources().getColor(R.color.login_bt_unpress));
                        break;
                }
            }
        });
    }
    /**
     * The picked region comes back to onActivityResult under the GET_RECEIVE_ADDRESS request code.
     */
    @OnClick(R.id.ll_rec_address)void ll_rec_address() {
        Intent intent = new Intent(this, ChooseReceiveAddressActivity.class);
        startActivityForResult(intent,GET_RECEIVE_ADDRESS);
    }
    @OnClick(R.id.iv_delete)void iv_delete() {
        deleteDialog = new DeleteAddressDialog(this);
        deleteDialog.show();
        // Position 1 confirms the deletion; 2, or any other value, does nothing and leaves the
        // screen as it was.
        deleteDialog.setOnChooseListener(new DeleteAddressDialog.OnChooseListener() {
            @Override
            public void OnChoose(int position) {
                switch (position) {
                    case 1:
                        loadingDilaog = new LoadingDialog(ChangeAddressActivity.this);
                        loadingDilaog.show();
                        loadingDilaog.setTips("正在删除");
                        // The delete request carries only the record id, taken from the Address
                        // loaded in init.
                        String[][] params = {
                                {"ids", address.getRelatPeopleId() + ""},
                        };
                        BaseClient.get(Global.delete_address, params,new BaseClient.StringHandler(){
                            @Override
                            public void onSuccess(String response) {
                                loadingDilaog.dismiss();
                                LyRess ress = new Gson().fromJson(response, LyRess.class);
                                // Any res_type other than success, including a missing one, keeps
                                // the screen open and passes the server message to T.show.
                                if (!"success".equals(ress.getRes_type())) {
                                    T.show(ress.getLyrss_msg());
                                    return;
                                }
                                // When the caller flagged this as the last remaining address, an
                                // extra isRemainOne event goes out before the plain success event,
                                // so subscribers receive both.
                                if(isRemainOne){
                                    EventBus.getDefault().post(new AddAddressSuccessEvent("isRemainOne"));
                                }
                                EventBus.getDefault().post(new AddAddressSuccessEvent("success"));
                                finish();
                            }
                            @Override
                            public void onFailure(int statusCode, String response, Throwable error) {
                                // On a transport failure the loading dialog is closed and the
                                // screen stays open, so the user can try again.
                                loadingDilaog.dismiss();
                                T.show("请检查网络连接");
                            }
                        });
                        break;
                    case 2:
                        break;
                }
            }
        });
    }
    /**
     * Request code that ties the ChooseReceiveAddressActivity result to its branch in
     * onActivityResult.
     */
    public static final int GET_RECEIVE_ADDRESS = 1216;
    /**
     * Record being edited. It is set once in init and read for its relatPeopleId by both the
     * update request and the delete request.
     */
    private Address address;
    LoadingDialog loadingDilaog;
    /**
     * Read from the launching intent, and false when that extra is absent.
     */
    boolean isRemainOne = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_address);
        // bind must follow setContentView because it looks the views up in the inflated layout.
        // init then relies on the bound fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        // The intent extras must hold a Serializable Address under the key address, and init reads
        // it straight into the form with no fallback.
        address = (Address) getIntent().getExtras().getSerializable("address");
        isRemainOne = getIntent().getExtras().getBoolean("isRemainOne",false);
        et_name.setText(address.getRelPeName());
        // These setChecked calls run before the listeners below are attached, so they do not
        // trigger the mutual-exclusion logic. Any sex value other than 先生, including null, checks
        // the woman box.
        if ("先生".equals(address.getRelPeSex())) {
            cb_man.setChecked(true);
        } else {
            cb_woman.setChecked(true);
        }
        et_my_phone_num.setText(address.getRelPePhone());
        // The alternative row is opened only when a second number exists; otherwise it keeps the
        // visibility the layout gives it.
        if (!T.isNullorEmpty(address.getRelPeTel())) {
            ll_alternative.setVisibility(View.VISIBLE);
            et_alternative_phone.setText(address.getRelPeTel());
        }
        tv_address.setText(address.getRelPeAddr());
        // Switches to the normal text colour, as onActivityResult does after a pick. add_address
        // treats the address_type placeholder text as "no region chosen".
        tv_address.setTextColor(getResources().getColor(R.color.myfragment_main_text));
        et_detail_address.setText(address.getRelPeArea());
        String addressTag = address.getRelPeNote();
        // For example, a note equal to the address_tag_company string gives 2, so the label shows
        // that string on blue. An unmatched note gives 0, which means a blank, transparent label.
        int position = getAddressTag(addressTag);
        switch (position) {
            case 0:
                tv_address_tag.setText("");
                tv_address_tag.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 1:
                tv_address_tag.setText(getResources().getString(R.string.address_tag_home));
                tv_address_tag.setBackgroundColor(Color.RED);
                break;
            case 2:
                tv_address_tag.setText(getResources().getString(R.string.address_tag_company));
                tv_address_tag.setBackgroundColor(Color.BLUE);
                break;
            case 3:
                tv_address_tag.setText(getResources().getString(R.string.address_tag_school));
                tv_address_tag.setBackgroundColor(getResources().getColor(R.color.login_bt_unpress));
                break;
        }
        // The two listeners make the boxes act as a radio pair: checking one unchecks the other,
        // and unchecking one rechecks the other. Each setChecked fires the other listener once,
        // which finds the pair already consistent and stops. So after any tap exactly one box is
        // checked.
        cb_man.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //点击状态为开  
                    if (cb_woman.isChecked()) {
                        cb_woman.setChecked(false);
                    }
                } else {
                    //点击状态为关  
                    if (!cb_woman.isChecked()) {
                        cb_woman.setChecked(true);
                    }
                }
            }

        });
        cb_woman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //点击状态为开  
                    if (cb_man.isChecked()) {
                        cb_man.setChecked(false);
                    }
                } else {
                    //点击状态为关  
                    if (!cb_man.isChecked()) {
                        cb_man.setChecked(true);
                    }
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the view references taken in onCreate.
        ButterKnife.unbind(this);
    }

    public void back(View v) {
        finish();
    }

    /**
     * The checks run in order and stop at the first failure: empty name, empty phone, region still
     * showing the address_type placeholder, empty detail, then the phone format through
     * T.isMobileNO. Only when all of them pass is the record sent.
     */
    public void add_address(View v) {
        if ("".equals(et_name.getText().toString())) {
            T.show("请输入姓名");
        } else if ("".equals(et_my_phone_num.getText().toString())) {
            T.show("请输入联系电话");
        } else if (getResources().getString(R.string.address_type).equals(tv_address.getText().toString())) {
            T.show("请选择地址");
        } else if ("".equals(et_detail_address.getText().toString())) {
            T.show("请填写详细地址");
        } else {
            if (T.isMobileNO(et_my_phone_num.getText().toString())) {
                String sex;
                // The woman value 女士 is chosen just by cb_man being unchecked; the listeners in
                // init keep one box checked.
                if (cb_man.isChecked()) {
                    sex = "先生";
                } else {
                    sex = "女士";
                }
                String tag = tv_address_tag.getText().toString();
                // An empty tag is sent as 无 rather than left blank.
                if (T.isNullorEmpty(tag)) {
                    tag = "无";
                }
                // The existing relatPeopleId goes with every editable field to Global.add_address,
                // and isDefault is always sent as 1.
                final String[][] params = {
                        {"relatPeople.relatPeopleId", address.getRelatPeopleId() + ""},
                        {"relatPeople.relPeName", et_name.getText().toString()},
                        {"relatPeople.relPeSex", sex},
                        {"relatPeople.relPePhone", et_my_phone_num.getText().toString()},
                        {"relatPeople.relPeTel", et_alternative_phone.getText().toString()},
                        {"relatPeople.relPeArea", et_detail_address.getText().toString()},
                        {"relatPeople.relPeAddr", tv_address.getText().toString()},
                        {"relatPeople.note", tag},
                        {"relatPeople.isDefault", "1"},
                };
                loadingDilaog = new LoadingDialog(this);
                loadingDilaog.show();
                BaseClient.get(Global.add_address, params, new BaseClient.StringHandler() {
                    @Override
                    public void onSuccess(String response) {
                        loadingDilaog.dismiss();
                        Gson gson = new Gson();
                        LyRess ress = gson.fromJson(response, LyRess.class);
                        // On success, subscribers are notified with a success event and the screen
                        // closes. Otherwise the screen stays open with the server's message.
                        if ("success".equals(ress.getRes_type())) {
                            T.show("修改收货地址成功");
                            EventBus.getDefault().post(new AddAddressSuccessEvent("success"));
                            finish();
                        } else {
                            T.show(ress.getLyrss_msg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String response, Throwable error) {
                        loadingDilaog.dismiss();
                        // Both the response and the error are passed to T.log before the generic
                        // network message.
                        T.log(response);
                        T.log(error.toString());
                        T.show("请检查网络连接");
                    }
                });
            } else {
                T.show("请输入正确的联系电话");
            }

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick changes nothing; only RESULT_OK with GET_RECEIVE_ADDRESS is
        // handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GET_RECEIVE_ADDRESS:
                    String title = data.getStringExtra("title");
                    // This local shadows the address field. It holds the detail string returned by
                    // the picker, not the Address record.
                    String address = data.getStringExtra("address");
                    // Each extra is applied only when present, so a result that carries just one
                    // of them updates just that field.
                    if (title != null) {
                        tv_address.setText(title);
                        tv_address.setTextColor(getResources().getColor(R.color.myfragment_main_text));
                    }
                    if (address != null) {
                        et_detail_address.setText(address);
                        // Puts the cursor at the end of the returned text and opens the keyboard,
                        // so the user can keep typing the detail.
                        et_detail_address.setSelection(address.length());
                        et_detail_address.requestFocus();
                        et_detail_address.setFocusable(true);
                        T.openKeybord(et_detail_address, ChangeAddressActivity.this);
                        // Shows a tip bubble anchored to the detail field. It slides in and closes
                        // on a touch outside it.
                        new EasyDialog(this)
                                .setLayoutResourceId(R.layout.layout_tip_image_text)
                                .setGravity(1)
                                .setBackgroundColor(getResources().getColor(R.color.background_color_black))
                                .setLocationByAttachedView(et_detail_address)
                                .setAnimationTranslationShow(0, 350, 400f, 0f)
                                .setTouchOutsideDismiss(true)
                                .setMatchParent(false)
                                .setMarginLeftAndRight(24, 24)
                                .setOutsideColor(getResources().getColor(R.color.transparent))
                                .show();
                    }
                    break;
            }
        }
    }
    /**
     * 地址标签
     */
    private int  getAddressTag(String tag) {
        // Compares the tag with the four tag strings in order. Null or any other text falls back
        // to 0, the same result as the explicit none tag.
        int result = 0;
        if (getResources().getString(R.string.address_tag_none).equals(tag)) {
            result = 0;
        } else if (getResources().getString(R.string.address_tag_home).equals(tag)) {
            result = 1;
        } else if (getResources().getString(R.string.address_tag_company).equals(tag)) {
            result = 2;
        } else if (getResources().getString(R.string.address_tag_school).equals(tag)) {
            result = 3;
        }
        return result;
    }
}
