/*
 * Animates a quantity label and a minus icon between the position of a plus button and their own
 * places in the layout. appearJian shows both views and slides them from the plus button's x back
 * to translationX 0, turning them a full turn counter-clockwise and fading them in. disappearJian
 * does the reverse and hides the views when it ends. Both methods read current window positions at
 * call time and run two 500 ms animator sets in parallel. They block clicks on the minus icon
 * until its sets end.
 */
package com.evvedex.o2o.animation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class JianAnimationUtil {
	/**
	 * Length in milliseconds of every animator set in both methods; it is public and static, so a
	 * new value applies to all later calls.
	 */
	public static int time_duration = 500;

	/**
	 * Each view starts offset by (jia x minus its own x) and slides back to translationX 0. For
	 * example, with jia at x=600 and the text at x=500, the text starts 100 px to the right and
	 * moves left. Its own x leaves out the translation an earlier disappearJian left on it.
	 */
	public static void appearJian(final ImageView jia, final ImageView jian,
			final TextView tv_item_buy_number) {
		// Both views are shown before the animators start; their alpha animators begin at 0, so on
		// the first frame they turn transparent and then fade in.
		tv_item_buy_number.setVisibility(View.VISIBLE);
		jian.setVisibility(View.VISIBLE);

		int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
		jia.getLocationInWindow(start_location);// 这是获取购买按钮的在屏幕的X、Y坐标（这也是动画开始的坐标）

		int[] end_location01 = new int[2];// 这是用来存储动画结束位置的X、Y坐标
		tv_item_buy_number.getLocationInWindow(end_location01);// 减号数量结束坐标

		int[] end_location02 = new int[2];// 存储动画结束位置的X、Y坐标
		jian.getLocationInWindow(end_location02);// 减号图标结束坐标

		AnimatorSet set01 = new AnimatorSet();
		// A turn from 0 to -360 degrees spins the label once counter-clockwise and leaves it at
		// its original angle, so repeated calls don't build up rotation.
		set01.playTogether(
				ObjectAnimator.ofFloat(tv_item_buy_number, "rotation", 0.0F ,- 360.0F),
				ObjectAnimator.ofFloat(tv_item_buy_number, "translationX",
						start_location[0] - end_location01[0] + tv_item_buy_number.getTranslationX(), 0.0F),
				ObjectAnimator.ofFloat(tv_item_buy_number, "alpha", 0.0F, 1.0F));
		set01.setDuration(time_duration);
		// The label's set also disables the minus icon, so both sets block it. Each set re-enables
		// it when it ends, and with equal durations the icon stays unclickable for the whole
		// slide.
		set01.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
				tv_item_buy_number.setVisibility(View.VISIBLE);
				jian.setClickable(false);
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				jian.setClickable(true);
			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});
		set01.start();

		AnimatorSet set02 = new AnimatorSet();
		// Same motion for the minus icon, measured from its own window x in end_location02, so
		// each view travels only its own distance from the plus button.
		set02.playTogether(
				ObjectAnimator.ofFloat(jian, "rotation", 0.0F, -360.0F),
				ObjectAnimator.ofFloat(jian, "translationX", start_location[0]
						- end_location02[0] + jian.getTranslationX(), 0.0F),
				ObjectAnimator.ofFloat(jian, "alpha", 0.0F, 1.0F));
		set02.setDuration(time_duration);
		set02.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
				jian.setVisibility(View.VISIBLE);
				jian.setClickable(false);
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				jian.setClickable(true);
			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});

		set02.start();

	}

	/**
	 * Moves the label and minus icon from where they sit onto the plus button's x, spinning them
	 * clockwise and fading them out. With the text at x=500 and jia at x=600, translationX runs
	 * from 0 to 100. The translation is not reset when the set ends, so the hidden views stay
	 * shifted until the next appearJian starts from there.
	 */
	public static void disappearJian(final ImageView jia, final ImageView jian,
			final TextView tv_item_buy_number) {
		int[] start_location01 = new int[2];// 一个整型数组，用来存储数量文本的在屏幕的X、Y坐标
		tv_item_buy_number.getLocationInWindow(start_location01);// 获取数量文本的X、Y坐标（这也是动画开始的坐标）

		int[] start_location02 = new int[2];// 一个整型数组，用来存储减号图标的在屏幕的X、Y坐标
		jian.getLocationInWindow(start_location02);// 获取减号图标的X、Y坐标（这也是动画开始的坐标）

		int[] end_location = new int[2];// 这是用来存储动画结束位置的X、Y坐标
		jia.getLocationInWindow(end_location);// 获取加号按钮的X、Y坐标（这也是动画结束的坐标）

		AnimatorSet set01 = new AnimatorSet();
		set01.playTogether(
				ObjectAnimator.ofFloat(tv_item_buy_number, "rotation", 0.0F, 360.0F),
				ObjectAnimator.ofFloat(tv_item_buy_number, "translationX", 0.0F,
						end_location[0] - start_location01[0]),
				ObjectAnimator.ofFloat(tv_item_buy_number, "alpha", 1.0F, 0.0F));
		set01.setDuration(time_duration);
		set01.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
				// Clicks on the minus icon are blocked from the moment the fade-out begins.
				jian.setClickable(false);
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				// INVISIBLE rather than GONE keeps the label's space in the layout, so
				// neighbouring views don't shift when it disappears.
				tv_item_buy_number.setVisibility(View.INVISIBLE);
				jian.setClickable(true);
			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});
		set01.start();

		AnimatorSet set02 = new AnimatorSet();
		set02.playTogether(
				ObjectAnimator.ofFloat(jian, "rotation", 0.0F, 360.0F),
				ObjectAnimator.ofFloat(jian, "translationX", 0.0F, end_location[0]
						- start_location02[0]),
				ObjectAnimator.ofFloat(jian, "alpha", 1.0F, 0.0F));
		set02.setDuration(time_duration);
		set02.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
				jian.setClickable(false);
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				// The icon is hidden only after its own fade ends, then made clickable again for
				// when appearJian shows it.
				jian.setVisibility(View.INVISIBLE);
				jian.setClickable(true);
			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});

		set02.start();
		// 完成减少的动画

	}

}
