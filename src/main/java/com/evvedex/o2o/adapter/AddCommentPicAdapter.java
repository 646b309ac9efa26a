/*
 * Shows the picture cells of one goods row on the comment screen. Each selected image path is
 * loaded with Glide, and while fewer than four are chosen a trailing add cell opens
 * MultiImageSelectorActivity. The hosting CommentOrderActivity receives the picker result under
 * REQUEST_IMAGE, together with the row index given at construction. The row's path list reaches
 * this adapter through setData.
 */
package com.evvedex.o2o.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.activity.CommentOrderActivity;
import com.evvedex.o2o.util.T;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class AddCommentPicAdapter extends BaseAdapter {
    int commentPos;
    Context context;
    CommentOrderActivity activity;
    private ArrayList<String> mSelectPath;
    public static final int REQUEST_IMAGE = 421;
    LayoutInflater inflater;

    /**
     * The context must be a CommentOrderActivity, because it is cast and used to start the picker.
     * commentPos is the goods row this grid belongs to.
     */
    public AddCommentPicAdapter(Context context, int commentPos) {
        this.context = context;
        activity = (CommentOrderActivity) context;
        inflater = LayoutInflater.from(context);
        mSelectPath = new ArrayList<>();
        this.commentPos = commentPos;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so changes to that list show on
     * the next redraw. Passing null here throws at the size log.
     */
    public void setData(ArrayList<String> mSelectPath) {
        this.mSelectPath = mSelectPath;
        T.log("setData: size:" + mSelectPath.size());
    }

    @Override
    public int getCount() {
        // one extra cell for the "add" button until four pictures are selected
        return mSelectPath == null ? 1 : mSelectPath.size() < 4 ? mSelectPath.size() + 1 : 4;
    }

    @Override
    public Object getItem(int position) {
        return mSelectPath.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T.log("AddCommentPicAdapter count:" + getCount());
        View v = inflater.inflate(R.layout.add_comment_pic_gv_item, null);
        ImageView iv_img = (ImageView) v.findViewById(R.id.iv_img);
        // With four paths, every cell is a picture and there is no add cell. Otherwise the cell
        // just past the last path is the add button, for example position 2 when two paths are
        // chosen.
        if (mSelectPath.size() == 4) {
            T.log(mSelectPath.get(position));
            Glide.with(activity).load(mSelectPath.get(position)).into(iv_img);
        } else {
            if (position == mSelectPath.size()) {
                iv_img.setImageResource(R.drawable.my_gallery_add);
                iv_img.setOnClickListener(new MyListener(commentPos));
            } else {
                Glide.with(activity).load(mSelectPath.get(position)).into(iv_img);
            }
        }
        return v;
    }

    class MyListener implements View.OnClickListener {
        int position;

        public MyListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
            // whether show camera
            intent.putExtra("show_camera", true);
            // max select image amount
            intent.putExtra("max_select_count", 4);
            // select mode
            intent.putExtra("select_count_mode", 1);
            // The current paths are attached only when there is at least one.
            if (mSelectPath != null && mSelectPath.size() > 0) {
                intent.putExtra("default_list", mSelectPath);
            }
            // The row index travels with the request so that the result can be matched to the
            // right goods row.
            intent.putExtra("position", position);
            activity.startActivityForResult(intent, REQUEST_IMAGE);
        }
    }

}
