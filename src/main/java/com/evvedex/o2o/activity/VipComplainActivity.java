/*
 * Reuses the parent's web-view screen, with Global.html_member as the page and 会员说明 as the title.
 */
package com.evvedex.o2o.activity;

import com.evvedex.o2o.constant.Global;

/**
 * The membership page.
 */
public class VipComplainActivity extends HomePageAdWebViewActivity {

    @Override
    protected String url() {
        return Global.html_member;
    }

    @Override
    protected String title() {
        return "会员说明";
    }
}
