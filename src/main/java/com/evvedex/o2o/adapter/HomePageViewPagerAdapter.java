/*
 * Builds the home page's ad carousel pages on demand from the ad list. instantiateItem inflates a
 * page, starts a Glide load into its ImageView with a placeholder, attaches the click that
 * launches the web view, records the ImageView in item_views and adds the page to the container.
 * destroyItem undoes the container add and the item_views entry. The constructor's context must be
 * a MainActivity, because it is cast and later used to start activities. The page view itself
 * serves as the key ViewPager tracks, which is what isViewFromObject compares.
 */
package com.evvedex.o2o.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.activity.HomePageAdWebViewActivity;
import com.evvedex.o2o.activity.MainActivity;
import com.evvedex.o2o.bean.HomePageAdvertisement;
import com.evvedex.o2o.constant.Global;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of home page ads. Each page loads its picture from Global.evvedexURL plus the ad's picture
 * path, and a tap opens the ad's address in HomePageAdWebViewActivity.
 */
public class HomePageViewPagerAdapter extends PagerAdapter {
	LayoutInflater inflater;
	List<HomePageAdvertisement> advertisements;
	public HomePageViewPagerAdapter(Context context,
			List<HomePageAdvertisement> advertisements) {
		inflater = LayoutInflater.from(context);
		this.advertisements = advertisements;
		// The cast throws ClassCastException if the adapter is built from any other kind of
		// context.
		activity = (MainActivity) context;
		item_views = new ArrayList<ImageView>();
	}

	public void setData(List<HomePageAdvertisement> advertisements) {
		this.advertisements = advertisements;
	}

	@Override
	public int getCount() {
		// A null list yields zero pages rather than a NullPointerException.
		return advertisements == null ? 0 : advertisements.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity check works because instantiateItem returns the inflated page as its key
		// object.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// The lookup finds the same ImageView that instantiateItem added, so this removes exactly
		// that page's entry from item_views.
		item_views.remove(((View) object).findViewById(R.id.header_imageview));
	}

	MainActivity activity;
	List<ImageView> item_views;

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Inflated with no parent; the page joins the container only at the explicit addView
		// below.
		View view = inflater.inflate(R.layout.homepage_viewpager_item, null);
		ImageView imageView = (ImageView) view
				.findViewById(R.id.header_imageview);
		// The picture URL is plain concatenation of the base address and the ad's path, with no
		// separator inserted, so the path must carry its own leading slash if one is needed.
		Glide.with(activity.getApplicationContext()).load(Global.evvedexURL+advertisements.get(position).getPicturePath())
		.placeholder(R.drawable.homepage_ad_placeholder)
		.into(imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,HomePageAdWebViewActivity.class);
				// The list is read when the tap happens, not when the page is built, so after
				// setData the tap uses whatever ad now sits at this position.
				intent.putExtra("ad_url", advertisements.get(position).getPictureAdress());
				activity.startActivity(intent);
			}
		});
		item_views.add(imageView);
		container.addView(view);
		return view;
	}

}
