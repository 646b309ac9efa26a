/*
 * Static UI helpers built mostly on the App singleton context: toasts, logging, screen metrics,
 * soft-keyboard control, phone and email checks, phone masking, and building the home-page
 * activity rows. show(String) reuses one Toast held in a static field, so rapid calls replace its
 * text instead of queuing new toasts. The other toast helpers build a fresh Toast on each call.
 */
package com.evvedex.o2o.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.application.App;
import com.evvedex.o2o.bean.HomePageExercise;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.widget.HomePageLinearLayout;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class T {
	/**
	 * Created on the first show(String) call with the application context, then reused for every
	 * later call.
	 */
	private static Toast mToast;

	public static void show(String message) {
		if (mToast == null) {
			mToast = Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(message);
		}
		mToast.show();
	}

    /**
     * Unlike show(String), this creates a new Toast each time, so it does not replace one that is
     * already showing.
     */
    public static void show(Editable message) {
        Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

	public static void log(String message) {
		Log.e("test", message);
	}

	public static void logi(String message) {
		Log.i("download", message);
	}

	public static void logi(int msg) {
		Log.i("download", msg + "");
	}

	public static void log(int msg) {
		Log.e("test", msg + "");
	}

	/**
	 * Only null and the exact empty string count, so " " returns false.
	 */
	public static boolean isNullorEmpty(String prompt) {
		return prompt == null || prompt.equals("");
	}

    /**
     * A null Editable throws at toString(), and only empty text returns true.
     */
    public static boolean isNullorEmpty(Editable prompt) {
        String strprompt= prompt.toString();
        return strprompt == null || strprompt.equals("");
    }

	/**
	 * 获取手机屏幕高度
	 */
	public static int getHeightPixel(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	/**
	 * 获取手机屏幕宽度
	 */
	public static int getWidthPixel(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		return statusBarHeight;
	}

	/**
	 * Shows the image resource imageCodeProject to the left of the message. The toast's default
	 * view is cast to LinearLayout, the icon is inserted at index 0, the background is set to the
	 * halfalpha_white colour, and the toast is centred on screen.
	 */
	public static void toast(int imageCodeProject, String result) {
		Toast toast = Toast.makeText(App.getInstance().getApplicationContext(),
				result,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		LinearLayout toastView = (LinearLayout) toast.getView();
		toastView.setBackgroundColor(App.getInstance().getResources()
				.getColor(R.color.halfalpha_white));
		ImageView imageCodeProject_tu = new ImageView(App.getInstance()
				.getApplicationContext());
		imageCodeProject_tu.setImageResource(imageCodeProject);
		toastView.addView(imageCodeProject_tu, 0);

		toast.show();
	}

	/*
	 * 打开键盘
	 */
	public static void openKeybord(EditText mEditText, Context mContext) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/*
	 * 关闭键盘
	 */

	public static void closeKeybord(EditText mEditText, Context mContext) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

		// The keyboard is hidden through the field's window token, so the field must be attached
		// to a window. Flag 0 hides even a keyboard that was force-shown by openKeybord.
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}



	public static boolean isMobileNO(String mobiles) {
		// 匹配130-139、150-153、155-159、180-189号段
		Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
		Matcher matcher = pattern.matcher(mobiles);
		return matcher.matches();
	}

	public static String encryptPhone(String phone) {
		// Keeps the first 3 and last 4 characters and replaces the rest with stars, so 13812345678
		// becomes 138****5678. Input shorter than 7 characters yields an empty string, and input
		// of exactly 7 comes back unchanged with no stars.
		if (T.isNullorEmpty(phone) || phone.length() < 7) {
			return "";
		}
		String gethead = phone.substring(0, 3);
		String getfoot = phone.substring(phone.length() - 4, phone.length());
		String c_phone = gethead;
		String c = "";
		int c_len = phone.length() - getfoot.length() - gethead.length();
		for (int i = 0; i < c_len; i++) {
			c += "*";
		}
		c_phone += c + getfoot;
		return c_phone;
	}

	public static boolean isNameAdressFormat(String email) {
		boolean isExist = false;
		Pattern pattern = Pattern.compile("\\w+@(\\w+.)+[a-z]{2,3}");
		Matcher matcher = pattern.matcher(email);
		boolean matches = matcher.matches();
		if (matches) {
			isExist = true;
		}
		return isExist;
	}

	/**
	 * 创建首页底部活动
	 */
	public static void createHomePageActivity(Activity activity,List<HomePageExercise> proRule, HomePageLinearLayout ll_bottom) {
		// The container is cleared first, so a repeat call rebuilds the rows rather than appending
		// to them, and an empty list leaves it empty. Each element becomes one horizontal row: a
		// 15dp centre-cropped icon followed by its name in 12sp grey text.
		ll_bottom.removeAllViews();
		for (int i = 0; i < proRule.size(); i++) {
			HomePageExercise ex = proRule.get(i);

			LinearLayout ll_hor = new LinearLayout(activity);
			ll_hor.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			params.topMargin=DensityUtil.dip2px(3);
			ll_hor.setLayoutParams(params);
			ll_hor.setPadding(0, DensityUtil.dip2px(2), 0, DensityUtil.dip2px(2));
			ll_hor.setGravity(Gravity.CENTER_VERTICAL);

			ImageView iv_icon = new ImageView(activity);
			iv_icon.setLayoutParams(new LayoutParams(
					DensityUtil.dip2px(15),
					DensityUtil.dip2px(15)
					));
			iv_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The icon path is relative and gets prefixed with Global.evvedexURL.
			Glide.with(activity).load(Global.evvedexURL +ex.getProRulPreIcon())
			.placeholder(R.drawable.homepage_listview_activity_placeholder)
					.into(iv_icon);
			ll_hor.addView(iv_icon);

			TextView tv_des = new TextView(activity);
			tv_des.setPadding(DensityUtil.dip2px(3), 0, 0, 0);
			tv_des.setTextSize(12);
			tv_des.setTextColor(activity.getResources().getColor(R.color.tv_sticky_listview_grey_color));
			tv_des.setText(ex.getProRulName());
			LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			tv_params.setMargins(DensityUtil.dip2px(5), 0, 0, 0);
			tv_des.setLayoutParams(tv_params);
			ll_hor.addView(tv_des);

			ll_bottom.addView(ll_hor);
		}
	}
}
