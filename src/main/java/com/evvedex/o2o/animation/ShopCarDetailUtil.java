/*
 * Slides a popup panel up from below a bottom bar and back down, fading a dimming layer in and out
 * at the same time. show makes both views visible when the set starts and moves the panel from an
 * offset equal to its own height plus the bar's height up to translationY 0. hidden runs the same
 * path in reverse and hides both views at the end. Both methods use one shared 300 ms duration.
 */
package com.evvedex.o2o.animation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvedex.o2o.util.T;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ShopCarDetailUtil {

	/**
	 * Duration in milliseconds for both show and hidden; changing it affects every later call.
	 */
	public static int time_duration = 300;

	public static void show(final LinearLayout ll_poppup,
			final RelativeLayout rl_bottom, final LinearLayout ll_black) {

		int[] ll_popup_location = new int[2];// 一个整型数组，用来存储弹出层的在屏幕的X、Y坐标
		ll_poppup.getLocationInWindow(ll_popup_location);// 获取弹出层的在屏幕的X、Y坐标

		int[] rl_bottom_location = new int[2];// 一个整型数组，用来存储X、Y坐标
		ll_poppup.getLocationInWindow(rl_bottom_location);// 获取弹出层的在屏幕的X、Y坐标

		AnimatorSet set = new AnimatorSet();
		T.log("ll_poppup.getHeight():" + ll_poppup.getHeight());
		T.log("rl_bottom.getHeight():" + rl_bottom.getHeight());
		// With a 400 px panel and a 100 px bar, the panel starts 500 px below its place and rises
		// to 0. If neither view has been laid out yet, both heights are 0 and the panel simply
		// appears.
		set.playTogether(ObjectAnimator.ofFloat(ll_poppup, "translationY",
				ll_poppup.getHeight() + rl_bottom.getHeight(), 0),
				ObjectAnimator.ofFloat(ll_black, "alpha", 0.0F, 1.0F));
		set.setDuration(time_duration);
		set.addListener(new AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {
				ll_poppup.setVisibility(View.VISIBLE);
				ll_black.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}

		});

		set.start();
	}

	public static void hidden(final LinearLayout ll_poppup,final RelativeLayout rl_bottom, final LinearLayout ll_black) {
		int[] ll_popup_location = new int[2];// 一个整型数组，用来存储弹出层的在屏幕的X、Y坐标
		ll_poppup.getLocationInWindow(ll_popup_location);// 获取弹出层的在屏幕的X、Y坐标

		int[] rl_bottom_location = new int[2];// 一个整型数组，用来存储X、Y坐标
		ll_poppup.getLocationInWindow(rl_bottom_location);// 获取弹出层的在屏幕的X、Y坐标

		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(ll_poppup, "translationY", 0,
				ll_poppup.getHeight() + rl_bottom.getHeight()),
				ObjectAnimator.ofFloat(ll_black, "alpha", 1.0F, 0.0F));
		set.setDuration(time_duration);
		set.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				// The panel becomes INVISIBLE and keeps both its layout space and its final
				// translationY, while the dim layer is GONE and takes no space.
				ll_poppup.setVisibility(View.INVISIBLE);
				ll_black.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
		set.start();
	}

}
