/*
 * Reuses the parent's web-view screen, with Global.serve_list as the page and 服务中心 as the title.
 */
package com.evvedex.o2o.activity;

import com.evvedex.o2o.constant.Global;

/**
 * 服务中心: the user-centre page.
 */
public class MyServerCenterActivity extends HomePageAdWebViewActivity {

    @Override
    protected String url() {
        return Global.serve_list;
    }

    @Override
    protected String title() {
        return "服务中心";
    }
}
