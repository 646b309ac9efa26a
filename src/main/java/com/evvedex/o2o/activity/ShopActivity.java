package com.evvedex.o2o.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.Shop;
import com.evvedex.o2o.fragment.ShopFragment01;
import com.evvedex.o2o.fragment.ShopFragment02;
import com.evvedex.o2o.fragment.ShopFragment03;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * The shop screen: goods and cart, reviews and shop info as pages. The pages read the "shop" extra
 * themselves; the pager adapter drives setUserVisibleHint, so the lazy pages load when shown.
 */
public class ShopActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity);
        Shop shop = (Shop) getIntent().getExtras().getSerializable("shop");
        // A shop built from an order carries only its id and prices, so the name may be null.
        ((TextView) findViewById(R.id.tv_title)).setText(shop.getShopName());
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pages keep their views: a goods reply that arrives after a swipe to the third page
        // still finds the cart views bound.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("商品", ShopFragment01.class)
                        .add("评价", ShopFragment02.class)
                        .add("商家", ShopFragment03.class).create()));
        ((SmartTabLayout) findViewById(R.id.viewpagertab)).setViewPager(viewPager);
    }

    public void back(View view) {
        finish();
    }
}
