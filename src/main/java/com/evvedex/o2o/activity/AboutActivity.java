/*
 * Shows the installed version and runs an in-app update check. A tap on the check item shows a
 * spinner and requests update metadata. The JSON reply is parsed into updateApp, and its version
 * code is compared with the installed app and with any APK cached at a fixed external-storage
 * path. The result leads to an install prompt, a download prompt or a message. An accepted
 * download is written to that same path with a progress dialog, and a finished download is checked
 * for package name and signing before the system installer is opened. init() must run before any
 * tap, because it builds the dialogs and the HTTP client that the later steps use.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvedex.o2o.R;
import com.evvedex.o2o.bean.UpdateApp;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.shap.Shap;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.welvidor.net.util.BaseClient;

import java.io.File;
import java.util.Arrays;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class AboutActivity extends Activity {
	private static String EVVEDEX_APK_NAME = "EvveDex_O2O.apk";
	/**
	 * One path serves as download target, cached-version source and install source, so a new
	 * download overwrites the cached APK. It is computed once when the class loads.
	 */
	private static String EVVEDEX_APK_PATH = android.os.Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator
			+ "evvedex/" + EVVEDEX_APK_NAME;
	private static String EVVEDEX_FOLDER = android.os.Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator
			+ "evvedex/";

	/**
	 * This is the template for the download progress dialog, and each accepted download shows a
	 * fresh dialog from it.
	 */
	MaterialDialog.Builder builder;
	FinalHttp fh;
	UpdateApp updateApp;
	/**
	 * showIfDownLoadApkDialog sets this flag, and the download success callback reads it to decide
	 * whether to install, then clears it.
	 */
	boolean isShowIfDownLoadApkDialog = false;
	/**
	 * It is assigned only when the user accepts a download, and the download callbacks update and
	 * dismiss it.
	 */
	MaterialDialog progress_dialog;
	MaterialDialog.Builder check_builder;
	MaterialDialog check_progress;
	@Bind(R.id.tv_version)
	TextView tv_version;

	@OnClick(R.id.tv_check_update)
	void tv_check_update() {
		// The check dialog is built in init(), and the response or its failure dismisses it.
		check_progress.show();
		checkIfNeedUpDate();
	}

	@OnClick(R.id.tv_splash)
	void tv_splash() {
		Shap.putBoolean(Shap.KEY_IS_FIRST_RUN_APP, false);
		Intent intent = new Intent(this, SplashActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.tv_user_service)
	void tv_user_service() {
		T.show("用户服务协议");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		// Binding has to come before init(), because init() writes to tv_version.
		ButterKnife.bind(this);
		init();

	}

	private void init() {
		// 检查的Progress
		check_builder = new MaterialDialog.Builder(this);
		check_builder
				.title(getResources().getString(
						R.string.about_activity_check_progress_title))
				.content(R.string.about_activity_check_progress_content)
				.progress(true, 0).progressIndeterminateStyle(true);
		check_progress = check_builder.build();
		builder = new MaterialDialog.Builder(this).title(R.string.update_app_downloading)
				.content(R.string.update_app_downloading_waiting).progress(false, 100, true);

		tv_version.setText("版本号:" + getVersionName(this));
		fh = new FinalHttp();
		// 创建文件夹路径
		File folder = new File(EVVEDEX_FOLDER);
		// mkdir creates only the last path segment, which is enough here because its parent is the
		// external storage root.
		if (!folder.exists()) {
			folder.mkdir();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	public void back(View v) {
		finish();
	}

	public String getVersionName(Context context) {
		// This fallback text is shown when the package lookup throws NameNotFoundException.
		String versionName = "未知的版本";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 检查是否下载了新的Apk版本,包括版本对比等逻辑处理
	 */
	private void checkIfNeedUpDate() {
		// The request carries no query parameters.
		String[][] params = {};
		BaseClient.get(Global.uploadApp, params, new BaseClient.StringHandler() {
			@Override
			public void onSuccess(String response) {
				// The spinner is dismissed before any follow-up dialog opens, so the two never
				// overlap.
				check_progress.dismiss();
				// 传递过来的JSON数据
				{
					Gson gson = new Gson();
					updateApp = gson.fromJson(response, UpdateApp.class);
					// All three versions are compared as floats: the server's version code is
					// parsed from a string, and the two PackageInfo version codes are widened from
					// int.
					float server_version = Float.parseFloat(updateApp
							.getVersionCode());
					// It returns 0 when the path holds no parsable APK.
					float sd_version = getSDVersion(AboutActivity.this,
							EVVEDEX_APK_PATH);
					float installed_version = getVersion();
					T.logi("server_version:" + server_version + " sd_version:"
							+ sd_version + " installed_version:"
							+ installed_version);
					// A value of 0 means no readable APK is cached. With a cache, examples against
					// installed 5 are: cache 6 and server 6 offers install; cache 6 and server 7
					// offers download; cache 5 or older and server 6 offers download.
					if (sd_version == 0f) {
						// With nothing cached, a server code older than the installed one leads to
						// no message at all.
						if (server_version > installed_version) {
							T.logi("该下载了");
							T.logi("提示更新");
							showIfDownLoadApkDialog();
						} else if (server_version == installed_version) {
							T.show("当前版本已是最新");
						}
					} else {
						// These three conditions exclude one another, so at most one dialog opens.
						// A cache newer than both installed and server, such as installed 5, cache
						// 7, server 6, matches none of them.
						if (sd_version > installed_version
								&& sd_version == server_version) {
							T.logi("SD卡存在 最新的APK");
							// 安装最新的APK 显示安装的Dialog 此时不用提醒是否更新升级App
							showPackageReadyDialog();
						}
						if (sd_version > installed_version
								&& server_version > sd_version) {
							T.logi("用户超过两个版本未升级");
							// 提醒下载 更新最新的APK 开始下载
							showIfDownLoadApkDialog();
						}

						if (sd_version <= installed_version
								&& server_version > installed_version) {
							T.logi("sd卡版本等于已安装版本,但是有更新");
							showIfDownLoadApkDialog();
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, String error, Throwable msg) {
				check_progress.dismiss();
				T.show("检查更新失败，请检查网络连接");
			}
		});
	}

	/**
	 * 静默下载APK
	 */
	private void downloadSilent() {
		// The server's relative URL is appended to the base address. The file goes to the cache
		// path, so on success it becomes the cached APK that the next check compares.
		fh.download(Global.evvedexURL + updateApp.getUrl(), EVVEDEX_APK_PATH,
				new AjaxCallBack<File>() {
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						Log.e("test", "strMsg:" + strMsg);
						progress_dialog.dismiss();
						T.show("下载失败，请检查网络连接");
					}

					@Override
					public void onLoading(long count, long current) {
						super.onLoading(count, current);
						Log.e("test", "count:" + count + " current:" + current);
						// Both values are cast from long to int, and the maximum is reset on each
						// callback to the total the library reports.
						progress_dialog.setMaxProgress((int) count);
						progress_dialog.setProgress((int) current);
					}

					@Override
					public void onSuccess(File t) {
						super.onSuccess(t);
						// The flag is cleared after every successful download, so only a download
						// started from the download prompt leads to install.
						if (isShowIfDownLoadApkDialog) {
							progress_dialog.dismiss();
							installApk(new File(EVVEDEX_APK_PATH));
						}
						isShowIfDownLoadApkDialog = false;
						T.logi(t.getAbsolutePath().toString());
					}

				});
	}

	/**
	 * 判断SD卡中的APK版本号
	 * 
	 * @param context
	 * @param filePath
	 * @return code
	 */
	public float getSDVersion(Context context, String filePath) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pkgInfo = getPackageInfo(context, filePath);
		// A versionCode is widened to float, and 0 stands for "no cached APK".
		float version = 0f;
		if (pkgInfo == null) {
			version = 0f;
		} else {
			version = pkgInfo.versionCode;
			T.logi("SD卡下的version code：" + version);
		}
		return version;
	}

	/**
	 * 获取apk包的信息：版本号，名称，图标等
	 * 
	 * @param context
	 * @param absPath
	 *            apk包的绝对路径
	 * @return
	 */
	public PackageInfo getPackageInfo(Context context, String absPath) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pkgInfo = null;
		try {
			// The archive manifest is read without installing the APK, and a missing or unreadable
			// file gives null here rather than an exception.
			pkgInfo = pm.getPackageArchiveInfo(absPath,
					PackageManager.GET_ACTIVITIES
							| PackageManager.GET_SERVICES);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pkgInfo;
	}

	/**
	 * 显示下载APK的对话框
	 */
	private void showIfDownLoadApkDialog() {
		// The flag is set as soon as the prompt appears, before the user picks a button.
		isShowIfDownLoadApkDialog = true;
		new MaterialDialog.Builder(this)
				.title(R.string.update_app_title_checked_exists_new_app)
				.content(
						"版本:" + updateApp.getVersionName() + " " + "大小:"
								+ updateApp.getSize() + "\n" + "时间:"
								+ updateApp.getTime() + "\n"
								+ updateApp.getDesc())
				.positiveText(R.string.update_app_download_now)
				.negativeText(R.string.update_app_say_after)
				.onAny(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog,
							@NonNull DialogAction which) {
						if (which == DialogAction.POSITIVE) {
							// builder.show() builds and shows a new dialog, and it is stored
							// before the download starts so the callbacks can reach it.
							progress_dialog = builder.show();
							downloadSilent();
						} else if (which == DialogAction.NEGATIVE) {
						}
					}
				}).show();
	}

	/**
	 * 显示安装的对话框
	 */
	private void showPackageReadyDialog() {
		new MaterialDialog.Builder(this)
				.title(R.string.update_app_install_new_app_ready)
				.content(
						"版本:" + updateApp.getVersionName() + " " + "大小:"
								+ updateApp.getSize() + "\n" + "时间:"
								+ updateApp.getTime() + "\n"
								+ updateApp.getDesc())
				.positiveText(R.string.update_app_install_now)
				.negativeText(R.string.update_app_install_after)
				.onAny(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog,
							@NonNull DialogAction which) {
						if (which == DialogAction.POSITIVE) {
							installApk(new File(EVVEDEX_APK_PATH));
						} else if (which == DialogAction.NEGATIVE) {
						}
					}
				}).show();
	}

	/**
	 * 安装一个APK文件
	 * 
	 * @param file
	 */
	private void installApk(File file) {
		// A rejected file is deleted, so the next check finds no cached APK (version 0) and offers
		// a fresh download.
		if (!isOwnPackageArchive(file)) {
			file.delete();
			T.show("安装包校验失败");
			return;
		}
		Intent intent = new Intent();
		// A VIEW intent with the APK MIME type hands the file to the system package installer.
		intent.setAction("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * 判断APK文件是否为本应用且签名与已安装版本一致
	 */
	private boolean isOwnPackageArchive(File file) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// The archive's package name must equal this app's own name, and an unparsable archive
			// is rejected.
			if (archive == null || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signature arrays element by element in order, and an
			// archive with no signatures never matches.
			return archive.signatures != null && archive.signatures.length > 0
					&& installed.signatures != null
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 
	 * 获取应用的版本号
	 */
	public float getVersion() {
		// If the lookup fails this stays 0, so any positive server code counts as newer.
		float versionCode = 0;
		PackageManager pm = getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}
}
