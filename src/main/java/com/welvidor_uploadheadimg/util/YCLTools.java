package com.welvidor_uploadheadimg.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.evvedex.o2o.application.App;
import com.evvedex.o2o.eventbus_bean.HeadImgFileEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a head image from the camera or the gallery, saves it as a file in the app's cache folder and
 * posts it as a HeadImgFileEvent.
 */
public class YCLTools {
	private static final int REQUEST_CAMERA = 0x4c01;
	private static final int REQUEST_GALLERY = 0x4c02;
	private static YCLTools instance;

	public static synchronized YCLTools getInstance() {
		if (instance == null) {
			instance = new YCLTools();
		}
		return instance;
	}

	/** which: 0 takes a picture, 1 chooses from the gallery. */
	public void startChoose(Activity activity, int which) {
		if (which == 0) {
			activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(intent, REQUEST_GALLERY);
		}
	}

	/** Takes every activity result; only a picture returned for startChoose is handled. */
	public void upLoadImage(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || data == null) return;
		File file = new File(App.getInstance().getCacheDir(), "headimg.jpg");
		try {
			Bitmap bitmap;
			if (requestCode == REQUEST_CAMERA) {
				// Without an output file the camera returns its picture in the "data" extra.
				Bundle extras = data.getExtras();
				bitmap = extras == null ? null : (Bitmap) extras.get("data");
			} else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
				InputStream in = App.getInstance().getContentResolver().openInputStream(data.getData());
				FileOutputStream copy = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; ) {
					copy.write(buffer, 0, n);
				}
				in.close();
				copy.close();
				bitmap = ImageTools.rotateBitmap(file.getPath(), ImageTools.readPictureDegree(file.getPath()), 720, 1280);
			} else {
				return;
			}
			if (bitmap == null) return;
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		EventBus.getDefault().post(new HeadImgFileEvent(file));
	}
}
