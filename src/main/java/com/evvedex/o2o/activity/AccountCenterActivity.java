/*
 * Shows the signed-in user's profile from a User passed in the launching Intent, and opens a
 * separate screen or dialog for each editable field. EventBus events posted elsewhere keep the
 * labels and the shared user object up to date. Changing the head image runs as a chain: the
 * chooser dialog hands the pick to YCLTools, onActivityResult forwards the result to it, and a
 * HeadImgFileEvent starts the upload and then the profile update. onCreate binds views and
 * registers for events before init fills them, and onDestroy undoes both.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.LyRess;
import com.evvedex.o2o.bean.User;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.dialog.LoadingDialog;
import com.evvedex.o2o.dialog.UpLoadHeadImageDialog;
import com.evvedex.o2o.eventbus_bean.AddAddressSuccessEvent;
import com.evvedex.o2o.eventbus_bean.AddressCountEvent;
import com.evvedex.o2o.eventbus_bean.BindEmailEvent;
import com.evvedex.o2o.eventbus_bean.BindPhoneEvent;
import com.evvedex.o2o.eventbus_bean.HeadImgFileEvent;
import com.evvedex.o2o.eventbus_bean.UserEvent;
import com.evvedex.o2o.eventbus_bean.UserFullNameEvent;
import com.evvedex.o2o.shap.ShapUser;
import com.evvedex.o2o.util.CommonUtils;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.welvidor.lzcu_news.transform.CircleTransform;
import com.welvidor.net.util.BaseClient;
import com.welvidor_uploadheadimg.util.YCLTools;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐户中心 账户中心
 */
public class AccountCenterActivity extends Activity {
    @Bind(R.id.iv_headimg)
    ImageView iv_headimg;
    @Bind(R.id.tv_login_pwd)
    TextView tv_login_pwd;
    @Bind(R.id.tv_email)
    TextView tv_email;
    @Bind(R.id.tv_phone_num)
    TextView tv_phone_num;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.tv_username)
    TextView tv_username;
    /**
     * This is the single User instance that the event handlers change. After an upload it is also
     * posted inside a UserEvent, so other subscribers receive this same object.
     */
    User user;//用户基本信息
    /**
     * Created in init and reused for both the upload step and the profile update step.
     */
    LoadingDialog dialog;
    /**
     * Holds the relative path of the last upload so the UI-thread reload can read it after the
     * update reply.
     */
    String headImgUrl = null;
    /**
     * 上传头像对话框
     */
    @OnClick(R.id.rl_headimg)
    void rl_headimg() {
        // A new dialog is built for each click. The chosen position is passed unchanged to
        // YCLTools with this activity as host, so the pick result comes back through
        // onActivityResult.
        UpLoadHeadImageDialog upDialog = new UpLoadHeadImageDialog(this);
        upDialog.show();
        upDialog.setOnChooseListener(new UpLoadHeadImageDialog.OnChooseListener() {
            @Override
            public void OnChoose(int position) {
                YCLTools.getInstance().startChoose(AccountCenterActivity.this, position);
            }
        });
    }

    /**
     * 修改用户名
     */
    @OnClick(R.id.rl_username)
    void rl_username() {
        Intent intent = new Intent(this, ChangeUserNameActivity.class);
        startActivity(intent);
    }

    /**
     * 收货地址
     */
    @OnClick(R.id.rl_address)
    void rl_address() {
        Intent intent = new Intent(this, ReceivingAddressActivity.class);
        startActivity(intent);
    }

    /**
     * 绑定手机
     */
    @OnClick(R.id.rl_phone)
    void rl_phone() {
        // An isEmailAuth of 1 is shown as "未绑定" in init, and BindEmailEvent sets it to 0. So phone
        // binding is refused until an email is bound.
        if(user.getIsEmailAuth() ==1){
            T.show("请先去绑定邮箱");
        }else{
            Intent intent = new Intent(this, BindPhoneActivity.class);
            startActivity(intent);
        }
    }
    /**
     * 绑定邮箱
     */
    @OnClick(R.id.rl_email)
    void rl_email() {
        Intent intent = new Intent(this, BindEmailActivity.class);
        startActivity(intent);
    }

    /**
     * 修改登录密码
     */
    @OnClick(R.id.rl_login_pwd)
    void rl_login_pwd() {
        Intent intent = new Intent(this, ChangePassWordActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_center);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The evvedex folder is created only when it is missing. Without external storage, only a
        // toast appears and setup goes on.
        if (CommonUtils.isExitsSdcard()) {
            File file = new File(Environment.getExternalStorageDirectory() + "/evvedex");
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            T.show("未检测到SD卡");
        }

        init();
    }

    private void init() {
        dialog = new LoadingDialog(this);
        // Requires extras holding a Serializable User under "user". Without extras, getExtras
        // returns null and this line throws.
        user = (User) this.getIntent().getExtras().getSerializable("user");


        // headImg is a path relative to Global.evvedexURL. When it is empty, the layout's image is
        // kept. A failed load shows account_my_headimg.
        if (!T.isNullorEmpty(user.getHeadImg())) {
            Glide.with(this).load(Global.evvedexURL + user.getHeadImg())
                    .transform(new CircleTransform(this))
                    .error(R.drawable.account_my_headimg).into(iv_headimg);
        }
        tv_username.setText(user.getFullName());
        tv_phone_num.setText(T.encryptPhone(user.getPhone()));
        // The address count gets the 个 suffix, for example 3 becomes "3个".
        tv_address.setText(user.getRelatpNum() + "个");
        if(user.getIsEmailAuth()==1){
            tv_email.setText("未绑定");
        }else{
            tv_email.setText(user.getEmail());
        }
    }

    /**
     * 上传选中的头像文件并更新用户资料
     *
     * @param event
     */
    public void onEventMainThread(HeadImgFileEvent event) {
        File file = event.getFile();
        dialog.show();
        dialog.setTips("正在上传");
        // Uploads in two requests: the file goes to upload_img, and the "url" from its JSON reply
        // is then sent as headImg to UPDATE_USER_INFO. The dialog text moves from "正在上传" through
        // "已上传N%" to "正在更新".
        BaseClient.uploadFile(Global.upload_img, file, new BaseClient.UpLoadFileHandler() {
            @Override
            public void onSuccess(String str) {
                T.log("上传头像str1:" + str);
                String headimge = null;
                try {
                    headimge = new JSONObject(str).getString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(200, str, e); // a reply without the url fails the upload
                    return;
                }
                //修改分享中的头像
                ShapUser.putString(ShapUser.KEY_USER_HEAD_IMG_URL, headimge);
                user.setHeadImg(headimge);
                EventBus.getDefault().post(new UserEvent(user));
                headImgUrl = headimge;
                T.log("上传头像:" + headimge);
                String[][] params = new String[][]{
                        {"headImg", headimge}
                };
                dialog.setTips("正在更新");
                BaseClient.get(Global.UPDATE_USER_INFO, params, new BaseClient.StringHandler() {
                    @Override
                    public void onSuccess(String str) {
                        T.log("上传头像str2:" + str);
                        dialog.dismiss();
                        Gson gson = new Gson();
                        // Only a res_type of "success" counts as success. Any other value shows
                        // the server's lyrss_msg.
                        LyRess ress = gson.fromJson(str, LyRess.class);
                        if ("success".equals(ress.getRes_type())) {
                            T.show("更新头像成功");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (iv_headimg == null) return; // the screen was closed before the reply
                                    Glide.with(AccountCenterActivity.this).load(Global.evvedexURL + headImgUrl)
                                            .transform(new CircleTransform(AccountCenterActivity.this))
                                            .error(R.drawable.account_my_headimg).into(iv_headimg);
                                }
                            });
                        } else {
                            T.show(ress.getLyrss_msg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String str, Throwable e) {
                        T.show("更新头像失败");
                        T.log("上传头像失败:" + str);
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                // Multiplying by 100L keeps the product in long range. For example, 30,000,000
                // bytes times 100 would overflow an int. 512,000 of 2,048,000 gives 25. A
                // totalSize of 0 throws ArithmeticException.
                int progress = (int) (bytesWritten * 100L / totalSize);
                dialog.setTips("已上传" + progress + "%");
            }

            @Override
            public void onFailure(int statusCode, String str, Throwable e) {
                // Also reached from onSuccess, with status 200, when the reply has no "url".
                dialog.dismiss();
                T.log(str);
                T.show("上传头像失败");
            }
        });
    }

    public void onEventMainThread(UserFullNameEvent event) {
        // Updates only the label; user's full name is left as it was.
        tv_username.setText(event.getFullName());
    }

    public void onEventMainThread(AddressCountEvent event) {
        int counts = event.getCounts();
        // The posted count replaces the stored one rather than adding to it.
        user.setRelatpNum(counts);
        tv_address.setText(counts + "个");
    }

    public void onEventMainThread(BindEmailEvent event){
        String email = event.getEmail();
        // Setting 0 marks the email as bound, so rl_phone will now open BindPhoneActivity.
        user.setIsEmailAuth(0);
        user.setEmail(email);
        tv_email.setText(email);
    }


    public void onEventMainThread(BindPhoneEvent event) {
        String phone = event.getPhone();
        // The new phone number also becomes the user name.
        user.setUserName(phone);
        user.setPhone(phone);
        tv_phone_num.setText(phone);
    }

    public void onEventMainThread(AddAddressSuccessEvent event) {
        // Only the message "success" adds one address, for example 2 becomes "3个". A null message
        // throws here.
        if (event.getMessage().equals("success")) {
            int old_num = user.getRelatpNum();
            int new_num = old_num + 1;
            user.setRelatpNum(new_num);
            tv_address.setText(new_num + "个");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields. A pending image reload then finds iv_headimg null and
        // stops. Unregistering stops further events from touching this screen.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes the screen. The View parameter fits the onClick handler signature.
     */
    public void back(View v) {
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to YCLTools whatever its requestCode, and YCLTools decides which
        // ones belong to the image pick.
        YCLTools.getInstance().upLoadImage(requestCode, resultCode, data);
    }
}
