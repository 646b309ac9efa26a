package com.evvedex.o2o.activity;

import com.evvedex.o2o.constant.Global;

/**
 * 我的邀请: the registration page that an invited friend signs up on.
 */
public class MyInviteActivity extends HomePageAdWebViewActivity {

    @Override
    protected String url() {
        return Global.member_app_register;
    }

    @Override
    protected String title() {
        return "我的邀请";
    }
}
