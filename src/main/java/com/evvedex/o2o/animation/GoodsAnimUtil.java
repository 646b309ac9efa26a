/*
 * Plays one flight per call on the activity's decor view. A temporary ImageView with the source
 * drawable is placed over the source icon, moves to the target's centre while shrinking to half
 * size over 500 ms, and is then removed. The end callback is a single static listener shared by
 * all calls, so a later set also applies to flights already running.
 */
package com.evvedex.o2o.animation;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Flies a copy of the + icon along a curve into the cart icon, then calls the listener set last.
 */
public class GoodsAnimUtil {

	private static OnEndAnimListener listener;

	public static void setAnim(Activity activity, ImageView from, ImageView to) {
		final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
		int[] start_location = new int[2];
		from.getLocationInWindow(start_location);
		int[] end_location = new int[2];
		to.getLocationInWindow(end_location);

		final ImageView ball = new ImageView(activity);
		ball.setImageDrawable(from.getDrawable());
		// The copy keeps the source's size and starts at its window position, since the decor
		// view's origin is the window origin.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(from.getWidth(), from.getHeight());
		params.leftMargin = start_location[0];
		params.topMargin = start_location[1];
		root.addView(ball, params);

		// X moves evenly while Y speeds up, so the icon drops in an arc.
		ObjectAnimator x = ObjectAnimator.ofFloat(ball, "translationX", 0.0F,
				end_location[0] - start_location[0] + (to.getWidth() - from.getWidth()) / 2);
		x.setInterpolator(new LinearInterpolator());
		// Offsets add half the size difference so the centres meet, e.g. from at y 500 with height
		// 40 and to at y 80 with height 60 give 80 - 500 + (60 - 40) / 2 = -410, an upward move.
		ObjectAnimator y = ObjectAnimator.ofFloat(ball, "translationY", 0.0F,
				end_location[1] - start_location[1] + (to.getHeight() - from.getHeight()) / 2);
		y.setInterpolator(new AccelerateInterpolator());

		AnimatorSet set = new AnimatorSet();
		set.playTogether(x, y,
				ObjectAnimator.ofFloat(ball, "scaleX", 1.0F, 0.5F),
				ObjectAnimator.ofFloat(ball, "scaleY", 1.0F, 0.5F));
		set.setDuration(500);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The copy is removed before the listener runs.
				root.removeView(ball);
				if (listener != null) listener.onEndAnim();
			}
		});
		set.start();
	}

	public static void setOnEndAnimListener(OnEndAnimListener l) {
		listener = l;
	}

	public interface OnEndAnimListener {
		void onEndAnim();
	}
}
