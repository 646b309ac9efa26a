// stand-in for the EasyDialog library: a tip bubble with an inflated layout shown beside an attached view
package com.michael.easydialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows the inflated layout in a full-screen translucent dialog and, once it is laid out, places
 * it above or below the attached view by margins. Unlike the library, which draws a triangle
 * pointing at that view, this stub draws no pointer.
 */
public class EasyDialog {
    private final Context context;
    private int layoutId, gravity, backgroundColor, outsideColor, marginLeft, marginRight, direction, duration;
    private float[] values;
    private View anchor;
    private boolean touchOutsideDismiss, matchParent;

    public EasyDialog(Context context) {
        this.context = context;
    }

    public EasyDialog setLayoutResourceId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /** 1 shows the bubble below the attached view, anything else above it. */
    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public EasyDialog setLocationByAttachedView(View view) {
        anchor = view;
        return this;
    }

    /** direction 0 animates translationX through the values, anything else translationY. */
    public EasyDialog setAnimationTranslationShow(int direction, int duration, float... values) {
        this.direction = direction;
        this.duration = duration;
        this.values = values;
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean dismiss) {
        touchOutsideDismiss = dismiss;
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    public EasyDialog setMarginLeftAndRight(int left, int right) {
        marginLeft = left;
        marginRight = right;
        return this;
    }

    public EasyDialog setOutsideColor(int color) {
        outsideColor = color;
        return this;
    }

    public EasyDialog show() {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        final FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(outsideColor);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchOutsideDismiss) dialog.dismiss();
            }
        });
        final View content = LayoutInflater.from(context).inflate(layoutId, root, false);
        content.setBackgroundColor(backgroundColor);
        content.setClickable(true);
        content.setVisibility(View.INVISIBLE);
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = marginLeft;
        lp.rightMargin = marginRight;
        root.addView(content, lp);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(touchOutsideDismiss);
        root.post(new Runnable() {
            @Override
            public void run() {
                int[] r = new int[2], a = new int[2];
                root.getLocationOnScreen(r);
                if (anchor != null) anchor.getLocationOnScreen(a);
                int w = content.getWidth(), h = content.getHeight();
                if (!matchParent) {
                    int x = a[0] - r[0] + (anchor == null ? 0 : anchor.getWidth() - w) / 2;
                    lp.leftMargin = Math.max(marginLeft, Math.min(x, root.getWidth() - marginRight - w));
                }
                lp.topMargin = gravity == 1 ? a[1] - r[1] + (anchor == null ? 0 : anchor.getHeight()) : a[1] - r[1] - h;
                content.setLayoutParams(lp);
                content.setVisibility(View.VISIBLE);
                if (values != null)
                    ObjectAnimator.ofFloat(content, direction == 0 ? "translationX" : "translationY", values)
                            .setDuration(duration).start();
            }
        });
        dialog.show();
        return this;
    }
}
