/*
 * Picks the launch path from a boolean read through Shap under KEY_IS_FIRST_RUN_APP. When it is
 * true, the activity goes straight to Splash01Activity and finishes. Otherwise it shows a
 * three-page image pager and writes true under the same key, so a later read of that key takes the
 * first path. Only the pager's last page shows a start button, which opens MainActivity and
 * finishes this activity.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.evvedex.o2o.R;
import com.evvedex.o2o.shap.Shap;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {

    ViewPager viewPager;
    MyAdapter adapter;
    public boolean firstRunApp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstRunApp = Shap.getBoolean(Shap.KEY_IS_FIRST_RUN_APP);
        if (firstRunApp){
            Intent intent = new Intent(this, Splash01Activity.class);
            startActivity(intent);
            finish();
        }else {
            setContentView(R.layout.splash_activity);
            viewPager = (ViewPager) findViewById(R.id.vp);
            adapter = new MyAdapter(this);
            viewPager.setAdapter(adapter);
            // The flag is written as soon as the pager is shown, not when the start button is
            // pressed.
            Shap.putBoolean(Shap.KEY_IS_FIRST_RUN_APP, true);
        }
    }

    private class MyAdapter extends PagerAdapter {
        /**
         * One page per drawable; getCount and the last-page check both come from this length.
         */
        private int[] images = {
                R.drawable.start_view01,
                R.drawable.start_view02,
                R.drawable.start_view03
        };
        Context context;
        LayoutInflater inflater;
        private List<View> view;

        public MyAdapter(Context context) {
            this.context = context;
            this.view = new ArrayList<View>();
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the same inflated page root that it added to the container,
            // so identity with the key object picks out the page.
            return view == object;
        }



        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = inflater.inflate(R.layout.splash_activity_vp_item, null);
            ImageView imageView = (ImageView) v.findViewById(R.id.iv_bg);
            Button bt_start = (Button) v.findViewById(R.id.bt_start);
            bt_start.setVisibility(View.GONE);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundResource(images[position]);
            view.add(imageView);
            // With three images, only position 2 (images.length - 1) gets a visible start button;
            // the other pages keep it GONE.
            if (position == images.length - 1) {
                bt_start.setVisibility(View.VISIBLE);
                bt_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MainActivity.class);
                        context.startActivity(intent);
                        // Resolves to SplashActivity.finish, because MyAdapter is an inner class
                        // of it.
                        finish();
                    }
                });
            }
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // remove the page root that instantiateItem added to the container
            container.removeView((View) object);
        }
    }
}
