/*
 * Builds its view in code rather than from a layout: a black FrameLayout holding a full-size image
 * that Glide loads, plus a caption overlaid at the bottom when the text is non-empty. Create the
 * fragment through newInstance. onCreateView reads the url and text from the arguments Bundle, so
 * a fragment made without arguments would fail there.
 */
package com.evvedex.o2o.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/** One page of the image pager: the full picture, with its caption at the bottom when there is one. */
public class ImageDetailFragment extends Fragment {

	public static ImageDetailFragment newInstance(String imageUrl, String text) {
		ImageDetailFragment f = new ImageDetailFragment();
		Bundle args = new Bundle();
		// These keys must match the "url" and "text" keys that onCreateView reads back.
		args.putString("url", imageUrl);
		args.putString("text", text);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout layout = new FrameLayout(getActivity());
		layout.setBackgroundColor(Color.BLACK);

		ImageView image = new ImageView(getActivity());
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		layout.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Glide.with(this).load(getArguments().getString("url")).into(image);

		String text = getArguments().getString("text");
		// A null or empty text adds no caption view at all, so the image fills the page alone.
		if (!TextUtils.isEmpty(text)) {
			TextView caption = new TextView(getActivity());
			caption.setText(text);
			caption.setTextColor(Color.WHITE);
			// This is black at about half alpha, so the image stays visible under the caption.
			caption.setBackgroundColor(0x80000000);
			// This converts 12dp to pixels. At a density of 2.0 it gives 24 px, and the int cast
			// truncates any fraction.
			int padding = (int) (12 * getResources().getDisplayMetrics().density);
			caption.setPadding(padding, padding, padding, padding);
			layout.addView(caption, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		}
		return layout;
	}
}
