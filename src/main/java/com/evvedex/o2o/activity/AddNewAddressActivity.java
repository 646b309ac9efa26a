/*
 * Form screen for adding a delivery address. The user types a name, picks one of two mutually
 * exclusive sex boxes, enters a phone and an optional alternative phone, picks an address on
 * ChooseReceiveAddressActivity and may choose a tag. The address pick goes through
 * startActivityForResult, and onActivityResult fills the address and detail fields from the
 * returned extras. add_address checks the fields in a fixed order and builds eight request
 * parameters. On a success reply it posts AddAddressSuccessEvent and closes the screen.
 * ButterKnife fills the view fields in onCreate and clears them in onDestroy.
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
import com.evvedex.o2o.bean.LyRess;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.dialog.ChooseAddressTagDialog;
import com.evvedex.o2o.dialog.LoadingDialog;
import com.evvedex.o2o.eventbus_bean.AddAddressSuccessEvent;
import com.evvedex.o2o.shap.Shap;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.michael.easydialog.EasyDialog;
import com.welvidor.net.util.BaseClient;

import de.greenrobot.event.EventBus;

public class AddNewAddressActivity extends Activity {


    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.cb_man)
    CheckBox cb_man;
    @Bind(R.id.cb_woman)
    CheckBox cb_woman;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.et_my_phone_num)
    EditText et_my_phone_num;
    @Bind(R.id.et_alternative_phone)
    EditText et_alternative_phone;
    @Bind(R.id.ll_alternative)
    LinearLayout ll_alternative;
    @Bind(R.id.et_detail_address)
    EditText et_detail_address;
    @Bind(R.id.tv_address_tag)
    TextView tv_address_tag;


    /**
     * Request code for the address picker; onActivityResult handles only results that carry it.
     */
    public static final int GET_RECEIVE_ADDRESS = 1216;


    /**
     * Reveals the alternative-phone row and hides the tapped icon, so once hidden the icon cannot
     * be tapped again.
     */
    @OnClick(R.id.iv_display_alternative)
    void iv_display_alternative(ImageView iv) {
        ll_alternative.setVisibility(View.VISIBLE);
        iv.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_more)
    void iv_more() {
        // The listener is set after show(); the tag changes only when the dialog reports a choice.
        ChooseAddressTagDialog dialog = new ChooseAddressTagDialog(this);
        dialog.show();
        dialog.setOnChooseListener(new ChooseAddressTagDialog.OnChooseListener() {
            @Override
            public void OnChoose(int postion) {
                // Position 0 clears the tag, so add_address later sends its fallback tag.
                // Positions 1 to 3 set home, company or school text with red, blue or a resource
                // color. Any other position leaves the tag as it was.
                switch (postion) {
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

    @OnClick(R.id.ll_rec_address)
    void ll_rec_address() {
        // Opens the picker for a result, not with plain startActivity, so its title and address
        // extras come back to this screen.
        Intent intent = new Intent(this, ChooseReceiveAddressActivity.class);
        startActivityForResult(intent, GET_RECEIVE_ADDRESS);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks the views up in it, and init
        // needs the bound checkboxes, so these three calls keep this order.
        setContentView(R.layout.add_address);

        ButterKnife.bind(this);


        init();
    }

    private void init() {
        // The two listeners keep exactly one box checked. Example: unchecking cb_man while
        // cb_woman is off checks cb_woman. That fires cb_woman's listener with true, which finds
        // cb_man already off and stops, so the calls do not loop.
        cb_man.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                if (isCheck) {
                    if (cb_woman.isChecked()) {
                        cb_woman.setChecked(false);
                    }
                } else {
                    if (!cb_woman.isChecked()) {
                        cb_woman.setChecked(true);
                    }
                }
            }
        });
        cb_woman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                if (isCheck) {
                    if (cb_man.isChecked()) {
                        cb_man.setChecked(false);
                    }
                } else {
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
        ButterKnife.unbind(this);
    }

    public void back(View v) {
        finish();
    }


    /**
     * 供外部(View.onClick)调用的添加 收货地址的方法
     */
    public void add_address(View v) {
        // Checks run in this order, and only the first failure is reported: empty name, empty
        // phone, address still showing the R.string.address_type text, empty detail address, and
        // last the phone format via T.isMobileNO.
        if ("".equals(et_name.getText().toString())) {
            T.show("请输入姓名");
        } else if ("".equals(et_my_phone_num.getText().toString())) {
            T.show("请输入联系电话");
        } else if (getResources().getString(R.string.address_type).equals(tv_address.getText().toString())) {
            T.show("请选择地址");
        } else if ("".equals(et_detail_address.getText().toString())) {
            T.show("请填写详细地址");
        } else if (!T.isMobileNO(et_my_phone_num.getText().toString())) {
            T.show("请输入正确的联系电话");
        } else {

            String sex;
            // sex is derived from cb_man alone; whenever it is unchecked the second option, 女士, is
            // sent.
            if (cb_man.isChecked()) {
                sex = "先生";
            } else {
                sex = "女士";
            }
            String tag = tv_address_tag.getText().toString();
            if (T.isNullorEmpty(tag)) {
                tag = "无";
            }

            // The province, city and district stored through Shap are each followed by a space and
            // put before the detail text. Example: stored A, B, C and detail 12 give "A B C 12" as
            // relPeArea.
            String pin = Shap.getString(Shap.KEY_TENCENT_MAP_CURRENT_PROVINCE) + " " + Shap.getString(Shap.KEY_TENCENT_MAP_CURRENT_CITY) + " " + Shap.getString(Shap.KEY_TENCENT_MAP_CURRENT_DISTRICT) + " ";

            // Eight key-value rows, with the key in column 0 and the value in column 1. relPeAddr
            // gets the picked title from tv_address, and isDefault is always sent as 1.
            String[][] params = new String[8][2];
            params[0][0] = "relatPeople.relPeName";
            params[0][1] = et_name.getText().toString();
            params[1][0] = "relatPeople.relPeSex";
            params[1][1] = sex;
            params[2][0] = "relatPeople.relPePhone";
            params[2][1] = et_my_phone_num.getText().toString();
            params[3][0] = "relatPeople.relPeTel";
            params[3][1] = et_alternative_phone.getText().toString();
            params[4][0] = "relatPeople.relPeArea";
            params[4][1] = pin + et_detail_address.getText().toString();
            params[5][0] = "relatPeople.relPeAddr";
            params[5][1] = tv_address.getText().toString();
            params[6][0] = "relatPeople.note";
            params[6][1] = tag;
            params[7][0] = "relatPeople.isDefault";
            params[7][1] = "1";


            // A new dialog is made for each submission and kept in the field so both callbacks can
            // dismiss it.
            loadingDilaog = new LoadingDialog(this);
            loadingDilaog.show();
            BaseClient.get(Global.add_address, params, new BaseClient.StringHandler() {

                @Override
                public void onSuccess(String resData) {
                    loadingDilaog.dismiss();
                    Gson gson = new Gson();
                    // The reply is parsed as LyRess. Only a res_type of success closes the screen;
                    // anything else leaves the form filled and shows lyrss_msg so the user can
                    // submit again.
                    LyRess ress = gson.fromJson(resData, LyRess.class);
                    if ("success".equals(ress.getRes_type())) {
                        T.show("添加收货地址成功");
                        EventBus.getDefault().post(new AddAddressSuccessEvent("success"));
                        finish();
                    } else {
                        T.show(ress.getLyrss_msg());
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg, Throwable t) {
                    loadingDilaog.dismiss();
                    T.log(strMsg);
                    T.log(t.toString());
                    T.show("请检查网络连接");
                }

            });

        }


    }


    LoadingDialog loadingDilaog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Results are matched first on resultCode, then on requestCode, so a cancelled pick or
        // another request code changes nothing.
        switch (resultCode) {

            case RESULT_OK:
                switch (requestCode) {
                    case GET_RECEIVE_ADDRESS:
                        String title = data.getStringExtra("title");
                        String address = data.getStringExtra("address");
                        // A returned title replaces the placeholder text that add_address tests
                        // for, so the address check passes afterwards, and the text gets the
                        // myfragment_main_text color.
                        if (title != null) {
                            tv_address.setText(title);
                            tv_address.setTextColor(getResources().getColor(R.color.myfragment_main_text));
                        }
                        if (address != null) {
                            et_detail_address.setText(address);
                            // The cursor is moved to the end of the filled address so that what
                            // the user types next is appended to it.
                            et_detail_address.setSelection(address.length());

                            /*点击后显示提示信息让用户输入门牌号*/

                            et_detail_address.requestFocus();
                            et_detail_address.setFocusable(true);
                            T.openKeybord(et_detail_address, this);
                            // The tip popup is anchored to et_detail_address and closes on a touch
                            // outside it.
                            new EasyDialog(this)
                                    .setLayoutResourceId(R.layout.layout_tip_image_text)
                                    .setGravity(1)
                                    .setBackgroundColor(getResources().getColor(R.color.background_color_black))
                                    .setLocationByAttachedView(et_detail_address)
                                    .setAnimationTranslationShow(0, 350, 400, 0)
                                    .setTouchOutsideDismiss(true)
                                    .setMatchParent(false)
                                    .setMarginLeftAndRight(24, 24)
                                    .setOutsideColor(getResources().getColor(R.color.transparent))
                                    .show();


                        }
                        break;


                }
                break;


        }
    }


}
