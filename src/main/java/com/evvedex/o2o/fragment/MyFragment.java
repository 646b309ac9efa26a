/*
 * Runs the account page: a header with name, masked phone and avatar, three counters, and entry
 * rows that open other screens. The value stored under ShapUser.KEY_USER_NAME, tested with
 * T.isNullorEmpty, decides login state, both for the icon row and for which entry rows go to
 * LoginActivity first. When logged in, getUserInfo fetches the user as JSON, keeps it in the user
 * field, writes its values back to ShapUser and fills the views. progress_wheel shows while the
 * request is pending, and ll_no_network shows on failure. EventBus events posted by other screens
 * then patch user and the views in place, from onCreateView until onDestroyView.
 */
package com.evvedex.o2o.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.activity.AccountCenterActivity;
import com.evvedex.o2o.activity.FeedBackActivity;
import com.evvedex.o2o.activity.LoginActivity;
import com.evvedex.o2o.activity.MyCollectionActivity;
import com.evvedex.o2o.activity.MyFoodAblumActivity;
import com.evvedex.o2o.activity.MyIntegralActivity;
import com.evvedex.o2o.activity.MyInviteActivity;
import com.evvedex.o2o.activity.MyMemberCardActivity;
import com.evvedex.o2o.activity.MyReMainderActivity;
import com.evvedex.o2o.activity.MyRedPaperActivity;
import com.evvedex.o2o.activity.MyRingActivity;
import com.evvedex.o2o.activity.MyServerCenterActivity;
import com.evvedex.o2o.activity.SettingActivity;
import com.evvedex.o2o.bean.LogOutEvent;
import com.evvedex.o2o.bean.User;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.eventbus_bean.AddAddressSuccessEvent;
import com.evvedex.o2o.eventbus_bean.AddressCountEvent;
import com.evvedex.o2o.eventbus_bean.BindEmailEvent;
import com.evvedex.o2o.eventbus_bean.BindPhoneEvent;
import com.evvedex.o2o.eventbus_bean.BuyIntegralGoodsEvent;
import com.evvedex.o2o.eventbus_bean.BuyVipEvent;
import com.evvedex.o2o.eventbus_bean.ReChargeMoneyEvent;
import com.evvedex.o2o.eventbus_bean.UserEvent;
import com.evvedex.o2o.eventbus_bean.UserFullNameEvent;
import com.evvedex.o2o.shap.ShapUser;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.welvidor.lzcu_news.transform.CircleTransform;
import com.welvidor.net.util.BaseClient;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyFragment extends Fragment {


    /**
     * Shows the user's full name once data arrives, and the login prompt text from resources
     * otherwise.
     */
    @Bind(R.id.tv_login_or_register)
    TextView tv_login_or_register;

    @Bind(R.id.tv_login_explain)
    TextView tv_login_explain;

    @Bind(R.id.iv_headimg)
    ImageView iv_headimg;


    @Bind(R.id.progress_wheel)
    ProgressWheel progress_wheel;

    @Bind(R.id.scroll_view)
    ScrollView scroll_view;

    @Bind(R.id.no_login_iv1)
    ImageView no_login_iv1; // 未登录前,对应的3个图标
    @Bind(R.id.no_login_iv2)
    ImageView no_login_iv2;
    @Bind(R.id.no_login_iv3)
    ImageView no_login_iv3;


    @Bind(R.id.logined_ll01)
    LinearLayout logined_ll01; // 已登录后,对应的三个LinearLayout
    @Bind(R.id.logined_ll02)
    LinearLayout logined_ll02;
    @Bind(R.id.logined_ll03)
    LinearLayout logined_ll03;


    @Bind(R.id.tv_current_remainder)
    TextView tv_current_remainder;

    @Bind(R.id.tv_current_redpaper)
    TextView tv_current_redpaper;

    @Bind(R.id.tv_current_integral)
    TextView tv_current_integral;

    @Bind(R.id.ll_no_network)
    LinearLayout ll_no_network;

    /**
     * Made visible when getUserInfo finds an unexpired date under KEY_USER_QQ, or on BuyVipEvent.
     * Only the logout handler hides it again.
     */
    @Bind(R.id.iv_vip)
    ImageView iv_vip;


    /**
     * Null until getUserInfo succeeds or a UserEvent arrives. Outside getUserInfo,
     * rl_login_or_register is the only reader that checks it for null, so every other reader here
     * assumes one of those two has already happened.
     */
    User user = null;

    /**
     * 点击余额跳转到我的余额
     */
    @OnClick(R.id.ll_my_remainder)
    void ll_my_remainder() {
        // Each gated handler tests the stored name rather than user. Login state therefore follows
        // ShapUser even before getUserInfo has filled user.
        String username = ShapUser.getString(ShapUser.KEY_USER_NAME);
        if (T.isNullorEmpty(username)) { // 说明没有登录
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent_remainder = new Intent(getActivity(), MyReMainderActivity.class);
            // Passes the same T2 string shown in tv_current_remainder, including any change made
            // by ReChargeMoneyEvent.
            intent_remainder.putExtra("t2", user.getT2());
            startActivity(intent_remainder);
        }
    }

    /**
     * 点击积分跳转到我的积分
     */
    @OnClick(R.id.ll_my_integral)
    void ll_my_integral() {
        String username = ShapUser.getString(ShapUser.KEY_USER_NAME);
        if (T.isNullorEmpty(username)) { // 说明没有登录
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent_integral = new Intent(getActivity(), MyIntegralActivity.class);
            startActivity(intent_integral);
        }
    }


    /**
     * 点击折扣跳转到我的红包(通用券)
     */
    @OnClick(R.id.ll_my_discount)
    void ll_my_discount() {
        String username = ShapUser.getString(ShapUser.KEY_USER_NAME);
        if (T.isNullorEmpty(username)) { // 说明没有登录
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent_discount = new Intent(getActivity(), MyRedPaperActivity.class);
            startActivity(intent_discount);
        }
    }

    /**
     * 登录注册操作
     */
    @OnClick(R.id.rl_login_or_register)
    void rl_login_or_register() {
        String username = ShapUser.getString(ShapUser.KEY_USER_NAME);
        if (T.isNullorEmpty(username)) { // 说明没有登录
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {// 已经登录
            // While logged in but before user is loaded (request pending or failed), this tap does
            // nothing.
            if (user != null) {
                Intent intent = new Intent(getActivity(), AccountCenterActivity.class);
                Bundle bundle = new Bundle();
                // User travels in the Bundle as Serializable, so AccountCenterActivity receives a
                // serialized copy, not this field.
                bundle.putSerializable("user", user);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * 点击我的收藏
     */
    @OnClick(R.id.ll_my_collection)
    void ll_my_collection() {
        String username = ShapUser.getString(ShapUser.KEY_USER_NAME);
        if (T.isNullorEmpty(username)) { // 说明没有登录
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent_collection = new Intent(getActivity(), MyCollectionActivity.class);
            startActivity(intent_collection);
        }
    }

    /**
     * 点击享客相册
     */
    @OnClick(R.id.ll_food_album)
    void ll_food_album() {
        String username = ShapUser.getString(ShapUser.KEY_USER_NAME);
        if (T.isNullorEmpty(username)) { // 说明没有登录
            Intent intent_food_album = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent_food_album);
        } else {
            Intent intent_food_album = new Intent(getActivity(), MyFoodAblumActivity.class);
            startActivity(intent_food_album);
        }

    }

    /**
     * 点击会员卡
     */
    @OnClick(R.id.ll_member_card)
    void ll_member_card() {
        String username = ShapUser.getString(ShapUser.KEY_USER_NAME);
        if (T.isNullorEmpty(username)) { // 说明没有登录
            Intent intent_member_card = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent_member_card);
        } else {
            Intent intent_member_card = new Intent(getActivity(), MyMemberCardActivity.class);
            startActivity(intent_member_card);
        }
    }

    /**
     * 点击我的邀请
     */
    @OnClick(R.id.ll_my_invite)
    void ll_my_invite() {
        String username = ShapUser.getString(ShapUser.KEY_USER_NAME);
        if (T.isNullorEmpty(username)) { // 说明没有登录
            Intent intent_invite = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent_invite);
        } else {
            Intent intent_invite = new Intent(getActivity(), MyInviteActivity.class);
            startActivity(intent_invite);
        }

    }

    /**
     * 点击服务中心
     */
    @OnClick(R.id.ll_server_center)
    void ll_server_center() {
        // The service center, feedback, settings and ring entries open without any login check.
        Intent intent_server_center = new Intent(getActivity(), MyServerCenterActivity.class);
        startActivity(intent_server_center);
    }

    /**
     * 点击意见反馈
     */
    @OnClick(R.id.ll_opinion_back)
    void ll_opinion_back() {
        Intent intent_feedback = new Intent(getActivity(), FeedBackActivity.class);
        startActivity(intent_feedback);
    }


    @OnClick(R.id.iv_setting)
    void iv_setting() {
        Intent intent_setting = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent_setting);
    }


    /**
     * 点击响
     */
    @OnClick(R.id.iv_ring)
    void iv_ring() {
        Intent intent_ring = new Intent(getActivity(), MyRingActivity.class);
        startActivity(intent_ring);
    }


    /**
     * 点击了重新加载
     */
    @OnClick(R.id.bt_re_load)
    void bt_re_load() {
        // Hides both the error panel and the content and shows the spinner. One of getUserInfo's
        // callbacks later shows one of the two again.
        ll_no_network.setVisibility(View.GONE);
        scroll_view.setVisibility(View.GONE);
        progress_wheel.setVisibility(View.VISIBLE);
        getUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container; the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.my_fragment, null, false);
        // Must run before init, which touches scroll_view and the icon views.
        ButterKnife.bind(this, view);
        // Registered for the life of the view, paired with unregister in onDestroyView, so events
        // posted while no view exists never reach these handlers.
        EventBus.getDefault().register(this);
        init();
        return view;
    }


    /**
     * When not logged in, the views keep the visibility the layout gives them. When logged in, the
     * logged-in icons switch on at once, and the spinner replaces the content until a getUserInfo
     * callback runs.
     */
    private void init() {

        String username = ShapUser.getString(ShapUser.KEY_USER_NAME);
        if (!T.isNullorEmpty(username)) { // 已经登录
            scroll_view.setVisibility(View.GONE);
            progress_wheel.setVisibility(View.VISIBLE);
            getUserInfo();
            setIconLogined();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. getUserInfo's callbacks test scroll_view for that null
        // before they touch any view.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    // 收到用户信息事件,更新界面
    public void onEventMainThread(UserEvent event) {
          // The posted object replaces user outright, so later events patch this object instead.
          user = event.getUser();
         tv_login_or_register.setText(user.getFullName());
         tv_login_explain.setText(T.encryptPhone(user.getPhone()));
        // The avatar URL is Global.evvedexURL followed by the stored path, and a failed load shows
        // account_my_headimg. With no path, iv_headimg is left untouched.
        if (!T.isNullorEmpty(user.getHeadImg())){
            Glide.with(getActivity())
                    .load(Global.evvedexURL + user.getHeadImg())
                    .transform(new CircleTransform(getActivity()))
                    .error(R.drawable.account_my_headimg)
                    .into(iv_headimg);
        }
        tv_current_redpaper.setText(""+user.getRedpNum());
        // A null T2 or T4 is displayed as "0", while user keeps the null.
        tv_current_remainder.setText(user.getT2()==null?"0":user.getT2());
        tv_current_integral.setText(user.getT4()==null?"0":user.getT4());
        dealTextSize(tv_current_redpaper);
        dealTextSize(tv_current_remainder);
        dealTextSize(tv_current_integral);

        setIconLogined();
    }

    /**
     * 用户充值成功
     */
    public void onEventMainThread(ReChargeMoneyEvent event) {
        // Adds the recharged amount to the shown balance locally instead of refetching. A null or
        // empty current value counts as 0, as it is shown. Each part is rounded half-up to one
        // decimal before adding: 10.26 and 5.04 become 10.3 and 5.0, shown as "15.3".
        String former_str = user.getT2();
        float former_money = T.isNullorEmpty(former_str) ? 0 : Float.parseFloat(former_str);

        BigDecimal b = new BigDecimal(former_money);
        BigDecimal b2 = new BigDecimal(event.getMoney()); // 获取充值的金额
        float f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        float f2 = b2.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        // f1 + f2 is a float sum, so the text takes Java's float form, such as "15.3" or "20.0".
        tv_current_remainder.setText(""+ (f1 + f2));
        dealTextSize(tv_current_remainder);
        // Stores the sum back into user, so the next recharge and ll_my_remainder start from it.
        user.setT2(""+ (f1 + f2));
    }

    // 退出登录界面
    public void onEventMainThread(LogOutEvent event) {
        // Only the message "logout" resets the header and panels. The icon row switches to the
        // not-logged-in set for any LogOutEvent.
        if ("logout".equals(event.getMessage())) {
            iv_headimg.setImageResource(R.drawable.my_headimg);
            tv_login_or_register.setText(getResources().getString(R.string.my_login_or_register));
            tv_login_explain.setText(getResources().getString(R.string.my_login_or_register_explain));
            scroll_view.setVisibility(View.VISIBLE);
            progress_wheel.setVisibility(View.GONE);
            ll_no_network.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
        }
        setIconNotLogined();
    }

    /**
     * 收到修改姓名的事件
     */
    public void onEventMainThread(UserFullNameEvent event) {
        tv_login_or_register.setText(event.getFullName());
        // Keeps user in step, so a later AccountCenterActivity launch carries the new name.
        user.setFullName(event.getFullName());
    }


    /**
     *  收到添加地址成功消息
     */
    public void onEventMainThread(AddAddressSuccessEvent event){
        // Changes only user's count; no view on this screen displays it.
        if (event.getMessage().equals("success")){ // 只要添加成功,地址数目+1
          int old_num = user.getRelatpNum();
          int new_num = old_num+1;
          user.setRelatpNum(new_num);
        }
    }

    /** The address list's loaded count replaces the one kept here (edits and deletes also post "success"). */
    public void onEventMainThread(AddressCountEvent event) {
        user.setRelatpNum(event.getCounts());
    }
    /**
     *  用积分兑换东西成功,那么用户的积分会发生变化
     */
    public void onEventMainThread(BuyIntegralGoodsEvent event){
        String t4_str = event.getMessage();
      // Parses both the current T4 and the event message as floats and stores the difference as
      // float text. For example, "120" minus "20" gives "100.0".
      user.setT4(""+(Float.parseFloat(user.getT4())-Float.parseFloat(t4_str)));
      tv_current_integral.setText(user.getT4());
    }

    /**
     * 收到购买Vip成功的消息
     */
    public void onEventMainThread(BuyVipEvent event){
        // Shows the badge at once, then refetches. getUserInfo only ever sets iv_vip visible and
        // never hides it.
        iv_vip.setVisibility(View.VISIBLE);
        getUserInfo();
    }

    /**
     *  收到绑定邮箱
     */
    public void onEventMainThread(BindEmailEvent event){
        String email = event.getEmail();
        // Updates only user; no view here shows the email.
        user.setIsEmailAuth(0);
        user.setEmail(email);
    }


    /**
     * 收到绑定手机的消息,更新界面
     */
    public void onEventMainThread(BindPhoneEvent event) {
        String phone = event.getPhone();
        // The new phone is written to both the user name and the phone fields of user, but
        // ShapUser keeps its old values until the next fetch.
        user.setUserName(phone);
        user.setPhone(phone);
        tv_login_explain.setText(T.encryptPhone(user.getPhone()));
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }


    private void getUserInfo() {
        // An empty array, so the request carries no parameters of its own.
        String[][] params = {};
        BaseClient.get(Global.GET_USER_INFO, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String str) {
                // A reply that lands after the view was unbound has nothing left to show.
                if (scroll_view == null) return;
                T.log("getUserInfo:" + str);
                Gson gson = new Gson();
                // Gson builds a new User from the reply. A JSON null body yields null, which skips
                // every update below and leaves the spinner showing.
                user = gson.fromJson(str, User.class);
                if (user != null) {
                    // Mirrors the fetched fields into ShapUser. The login checks in this class,
                    // and any other reader of these keys, then see current values.
                    ShapUser.putString(ShapUser.KEY_USER_ID, "" + user.getUserId());
                    ShapUser.putString(ShapUser.KEY_USER_NO, user.getUserNo());
                    ShapUser.putString(ShapUser.KEY_USER_NAME, user.getUserName());
                    ShapUser.putString(ShapUser.KEY_USER_FULL_NAME, user.getFullName());
                    ShapUser.putString(ShapUser.KEY_USER_HEAD_IMG_URL, user.getHeadImg());
                    ShapUser.putString(ShapUser.KEY_USER_EMAIL, user.getEmail());
                    ShapUser.putString(ShapUser.KEY_USER_STATE, user.getState() + "");
                    ShapUser.putString(ShapUser.KEY_USER_PHONE, user.getPhone());
                    ShapUser.putString(ShapUser.KEY_USER_IS_PHONE_AUTH, "" + user.getIsPhoneAuth());
                    ShapUser.putString(ShapUser.KEY_USER_IS_EMAIL_AUTH, "" + user.getIsEmailAuth());
                    ShapUser.putString(ShapUser.KEY_RP_NUM, "" + user.getRedpNum());
                    ShapUser.putString(ShapUser.KEY_T2,  user.getT2());
                    ShapUser.putString(ShapUser.KEY_T4,  user.getT4());
                    ShapUser.putString(ShapUser.KEY_RELATPNUM,""+user.getRelatpNum());
                    // getQQ is stored as text, and isFreeForSendPrice below reads it back as a
                    // date, so this write must come first. A null getQQ becomes the text "null",
                    // which ends in false there either way.
                    ShapUser.putString(ShapUser.KEY_USER_QQ,""+user.getQQ());

                    tv_login_or_register.setText(user.getFullName());
                    tv_login_explain.setText(T.encryptPhone(user.getPhone()));
                    tv_current_redpaper.setText(""+user.getRedpNum());
                    // Shows "0" when T2 or T4 is null or empty.
                    tv_current_remainder.setText(user.getT2()!=null&&!TextUtils.isEmpty(user.getT2())?user.getT2():"0");
                    tv_current_integral.setText(user.getT4()!=null&&!TextUtils.isEmpty(user.getT4())?user.getT4():"0");

                    dealTextSize(tv_current_redpaper);
                    dealTextSize(tv_current_remainder);
                    dealTextSize(tv_current_integral);


                    if (!T.isNullorEmpty(user.getHeadImg())){
                        Glide.with(getActivity())
                                .load(Global.evvedexURL + user.getHeadImg())
                                .transform(new CircleTransform(getActivity()))
                                .into(iv_headimg);
                    }

                    // The content appears only for a non-null user. On failure, the no-network
                    // panel takes its place.
                    scroll_view.setVisibility(View.VISIBLE);
                    progress_wheel.setVisibility(View.GONE);

                    if(isFreeForSendPrice()){
                        iv_vip.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, String str, Throwable error) {
                if (scroll_view == null) return;
                // bt_re_load on this panel repeats the same request.
                ll_no_network.setVisibility(View.VISIBLE);
                scroll_view.setVisibility(View.GONE);
                progress_wheel.setVisibility(View.GONE);
                T.log(str);
                T.show("获取个人信息失败,请重试");
            }
        });
    }


    /**
     * 已经登录的下图标
     */
    private void setIconLogined() {
        // Swaps the two icon sets as a whole; setIconNotLogined is the exact inverse.
        no_login_iv1.setVisibility(View.GONE);
        no_login_iv2.setVisibility(View.GONE);
        no_login_iv3.setVisibility(View.GONE);

        logined_ll01.setVisibility(View.VISIBLE);
        logined_ll02.setVisibility(View.VISIBLE);
        logined_ll03.setVisibility(View.VISIBLE);
    }

    /**
     * 未登录的下图标
     */
    private void setIconNotLogined() {
        no_login_iv1.setVisibility(View.VISIBLE);
        no_login_iv2.setVisibility(View.VISIBLE);
        no_login_iv3.setVisibility(View.VISIBLE);

        logined_ll01.setVisibility(View.GONE);
        logined_ll02.setVisibility(View.GONE);
        logined_ll03.setVisibility(View.GONE);
    }

    /**
     * 红包,余额,积分的文字超过6位时缩小字号
     */

    private void dealTextSize(TextView tv) {
        // Counts characters, decimal point included: "1234.56" (7) drops to 13sp, while "999.99"
        // (6) keeps the layout's size. Nothing restores the size, so a shrunk view stays small for
        // later, shorter text.
        if (tv.getText().toString().length()>6){
            tv.setTextSize(13.f);
        }
    }




    /**
     * 判断会员是否还在有效期
     */
    private boolean isFreeForSendPrice(){
        boolean isValid = false;
        T.log("会员信息:"+ShapUser.getString(ShapUser.KEY_USER_QQ)); // 这里存的是会员有效期
        // The value read back here is the one getUserInfo wrote from getQQ.
        String expireTime = ShapUser.getString(ShapUser.KEY_USER_QQ);

        if (T.isNullorEmpty(expireTime))
            return  false;

        Date date = new Date(); // 获取当前时间
        // Parses with this pattern in the device's default time zone. Text that cannot be parsed
        // throws ParseException, which is logged, and isValid stays false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date expireDate = sdf.parse(expireTime);
            // before is strict, so the exact expiry instant already counts as expired.
            if (date.before(expireDate)){
                isValid = true;
                T.log("是会员");
            }else
            {
                T.log("不是会员");
            }
        } catch (ParseException e) {
            e.printStackTrace();
            T.log("服务器返回的会员过期时间格式有问题");
        }
        return  isValid;
    }

}
