/*
 * Shows a full-screen, swipeable series of pictures, starting at the index passed as
 * EXTRA_IMAGE_INDEX. The pictures arrive either as a "photoBeanList" of MyFoodAblumBean or as a
 * "urls" list of strings; the strings are wrapped into beans and win if both are given.
 * ImagePagerAdapter builds an ImageDetailFragment for each page from the bean's picture path and
 * comment. The current page is saved in onSaveInstanceState and, on recreation, replaces the index
 * from the intent.
 */
package com.evvedex.o2o.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.MyFoodAblumBean;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.fragment.ImageDetailFragment;
import com.evvedex.o2o.util.T;
import com.evvedex.o2o.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends FragmentActivity {

	/**
	 * Intent key under which callers pass the starting page index; it defaults to 0 when absent.
	 */
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	private static final String STATE_POSITION = "pagerPosition";

	private HackyViewPager mPager;
	private int pagerPosition;
	
	List<MyFoodAblumBean> photoBeanList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);

		pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		T.log("接收穿进来的position是:"+pagerPosition);
		
		photoBeanList = (List<MyFoodAblumBean>) getIntent().getExtras().getSerializable("photoBeanList");
		// Comment pictures come as "urls", relative paths without captions.
		List<String> urls = (List<String>) getIntent().getExtras().getSerializable("urls");
		// A non-null urls list replaces any photoBeanList that was passed, and its beans carry
		// only a picture path with no comment content.
		if (urls != null) {
			photoBeanList = new ArrayList<MyFoodAblumBean>();
			for (String url : urls) {
				MyFoodAblumBean bean = new MyFoodAblumBean();
				bean.setPictureUrl(url);
				photoBeanList.add(bean);
			}
		}
		// One of the two extras must be present, because the list's size is read here
		// unconditionally.
		T.log("穿进来的photoBeanList大小:"+photoBeanList.size());
		
		mPager = (HackyViewPager) findViewById(R.id.pager);
		ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), photoBeanList);
		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
			}
		});
		// After recreation, the saved page wins over the index from the intent, so the user stays
		// on the picture they were viewing.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}
		T.log("此刻的position:"+pagerPosition);
		mPager.setCurrentItem(pagerPosition);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the page that is showing now, not the starting index, so that onCreate can restore
		// it.
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
	}

	/**
	 * As a FragmentStatePagerAdapter, it can destroy the fragments of off-screen pages and create
	 * them again through getItem when the user swipes back.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public List<MyFoodAblumBean> photoBeanList;

		public ImagePagerAdapter(FragmentManager fm, List<MyFoodAblumBean> photoBeanList) {
			super(fm);
			this.photoBeanList = photoBeanList;
		}

		@Override
		public int getCount() {
			// A null list gives zero pages instead of failing.
			return photoBeanList == null ? 0 : photoBeanList.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Picture URLs are relative paths, so Global.evvedexURL is prefixed. The comment content
			// is passed along with each one.
			String url = Global.evvedexURL+photoBeanList.get(position).getPictureUrl();
			String commentContent = photoBeanList.get(position).getCommentContent();
			return ImageDetailFragment.newInstance(url,commentContent);
		}

	}
}
