/*
 * Sets up process-wide state when the application starts. It keeps a static reference to itself,
 * creates picture folders on external storage, starts push messaging, tints the dialog library's
 * buttons and opens the local goods database. The static fields it fills are valid only after
 * onCreate has run, and the folder paths stay null when no SD card is found.
 */
package com.evvedex.o2o.application;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.internal.ThemeSingleton;
import com.afollestad.materialdialogs.util.DialogUtils;
import com.evvedex.o2o.R;
import com.evvedex.o2o.greendao.DaoMaster;
import com.evvedex.o2o.greendao.DaoSession;
import com.evvedex.o2o.greendao.ShopGoodsDao;
import com.evvedex.o2o.util.T;
import com.welvidor_uploadheadimg.util.ImageTools;

import java.io.File;

public class App extends Application {

	static App app;
	public static String myFolderPath;
	public static String myGalleryTemp;
	public static String GalleryPhoto;
	private String myFolderPathName;

	public static ShopGoodsDao dao;

	private static DaoSession daoSession;
	private SQLiteDatabase db;
	private DaoMaster daoMaster;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so that getInstance returns this object to anything called later in
		// onCreate.
		app = this;

		createMyFolder();

		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		// One colour feeds all three dialog button state lists and the widget colour.
		int btnColor = getResources().getColor(R.color.actionbar_bg_press);
		ThemeSingleton.get().positiveColor = DialogUtils.getActionTextStateList(this, btnColor);
		ThemeSingleton.get().neutralColor = DialogUtils.getActionTextStateList(this, btnColor);
		ThemeSingleton.get().negativeColor = DialogUtils.getActionTextStateList(this, btnColor);
		ThemeSingleton.get().widgetColor = btnColor;

		setupDatabase();
	}

	public static App getInstance() {
		return app;
	}

	private void setupDatabase() {
		// The helper opens or creates the "goods-db" database; the session and the static dao both
		// work over the single writable connection kept in db.
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "goods-db", null);
		db = helper.getWritableDatabase();
		daoMaster = new DaoMaster(db);
		daoSession = daoMaster.newSession();
		dao = daoSession.getShopGoodsDao();
	}

	private void createMyFolder() {
		myFolderPathName = getPackageName();

		if (ImageTools.checkSDCardAvailable()) {

			myFolderPath = Environment.getExternalStorageDirectory() + "/" + myFolderPathName;
			// mkdirs on this path also creates myFolderPath as its parent, so that folder needs no
			// separate call.
			myGalleryTemp = Environment.getExternalStorageDirectory() + "/" + myFolderPathName + "/myGalleryTemp";
			// GalleryPhoto lies at the storage root, not under the package folder.
			GalleryPhoto = Environment.getExternalStorageDirectory() + "/lehehe";

			File file = new File(myGalleryTemp);
			if (!file.exists()) {
				file.mkdirs();
			}
			File file1 = new File(GalleryPhoto);
			if (!file1.exists()) {
				file1.mkdirs();
			}

		} else {
			// Without external storage the three path fields stay null, and the user is told that
			// some features will not work.
			T.show("未检测到可用SD卡，部分功能将不能使用");
		}
	}

}
