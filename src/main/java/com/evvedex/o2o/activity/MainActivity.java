/*
 * Hosts the app's four main screens behind a bottom tab bar and runs a self-update check on start.
 * Tab clicks and ChoosePayWaysEvent set index and call showOrHide, which hides the shown fragment,
 * shows the chosen one and recolors the bar through resetTab. checkIfNeedUpDate compares the
 * server's version, a stored APK and the installed app, then downloads silently or prompts the
 * user. downloadSilent and the two dialogs share updateApp, progress_dialog and
 * isShowIfDownLoadApkDialog, and installApk starts the installer only for an APK whose package and
 * signatures match this app. A receiver registered in onCreate and unregistered in onDestroy
 * passes pushed messages to setCostomMsg.
 */
package com.evvedex.o2o.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.evvedex.o2o.R;
import com.evvedex.o2o.adapter.HomePageStickyListAdapter;
import com.evvedex.o2o.bean.UpdateApp;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.eventbus_bean.ChoosePayWaysEvent;
import com.evvedex.o2o.fragment.FindFragment;
import com.evvedex.o2o.fragment.HomePageFragment;
import com.evvedex.o2o.fragment.MyFragment;
import com.evvedex.o2o.fragment.OrderFragment;
import com.evvedex.o2o.shap.Shap;
import com.evvedex.o2o.util.ExampleUtil;
import com.evvedex.o2o.util.T;
import com.google.gson.Gson;
import com.welvidor.net.util.BaseClient;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Arrays;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class MainActivity extends FragmentActivity {
    private static String EVVEDEX_APK_NAME = "EvveDex_O2O.apk";
    /**
     * The version check, download and install all use this one APK file.
     */
    private static String EVVEDEX_APK_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "evvedex/" + EVVEDEX_APK_NAME;
    /**
     * onCreate creates this folder with a single mkdir, which makes only the last directory, so
     * the storage root must already exist before the APK path can be written.
     */
    private static String EVVEDEX_FOLDER = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "evvedex/";
    @Bind(R.id.iv_tab_main)
    ImageView iv_tab_main;
    @Bind(R.id.iv_tab_order)
    ImageView iv_tab_order;
    @Bind(R.id.iv_tab_find)
    ImageView iv_tab_find;
    @Bind(R.id.iv_tab_my)
    ImageView iv_tab_my;
    @Bind(R.id.tv_tab_main)
    TextView tv_tab_main;
    @Bind(R.id.tv_tab_order)
    TextView tv_tab_order;
    @Bind(R.id.tv_tab_find)
    TextView tv_tab_find;
    @Bind(R.id.tv_tab_my)
    TextView tv_tab_my;
    FinalHttp fh;
    /**
     * index is the tab just asked for and currentTabIndex is the tab on screen. showOrHide
     * compares the two, and both start at 0 to match the homepage fragment added in onCreate.
     */
    int index = 0;
    /**
     * Filled only by a successful version check and read later by both dialogs and by
     * downloadSilent, which this class reaches only from that check.
     */
    UpdateApp updateApp;
    HomePageFragment homepage;
    OrderFragment order;
    FindFragment find;
    MyFragment my;
    int currentTabIndex;
    Fragment[] fragments;
    /**
     * Assigned only by the download dialog's show listener, so it stays null until the prompt's
     * download button first shows that dialog.
     */
    MaterialDialog progress_dialog;
    MaterialDialog.Builder builder;
    /**
     * Set when the user is prompted. It decides whether a finished download installs at once or
     * stays on storage for the next start's check to offer.
     */
    boolean isShowIfDownLoadApkDialog = false;
    int taskToekn;
    int former_percent = 0;
    /**
     * Time of the last back press that showed the exit hint. Because it starts at 0, the first
     * press always shows the hint.
     */
    private long exitTime = 0;
    /**
     * Index values follow the fragments array, not the order of these handlers: 0 home, 1 find, 2
     * order, 3 my.
     */
    @OnClick(R.id.ll_main)
    void ll_main() {
        index = 0;
        showOrHide();
    }

    @OnClick(R.id.ll_order)
    void ll_order() {
        index = 2;
        showOrHide();
    }

    @OnClick(R.id.ll_find)
    void ll_find() {
        index = 1;
        showOrHide();
    }

    @OnClick(R.id.ll_my)
    void ll_my() {
        index = 3;
        showOrHide();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views must be bound before showOrHide or resetTab touch them.
        ButterKnife.bind(this);
        // Registering here lets onEventMainThread switch tabs; onDestroy undoes it.
        EventBus.getDefault().register(this);
        registerMessageReceiver();
        fh = new FinalHttp();
        File folder = new File(EVVEDEX_FOLDER);
        if (!folder.exists()) {
            folder.mkdir();
        }
        homepage = new HomePageFragment();
        order = new OrderFragment();
        find = new FindFragment();
        my = new MyFragment();
        // Position in this array is the tab index that showOrHide and resetTab use.
        fragments = new Fragment[]{
                homepage, find, order, my
        };
        // Only the homepage is added now. The other fragments are added the first time their tab
        // is shown.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, homepage).
                show(homepage).commit();
        checkIfNeedUpDate();
        // The builder must be configured before a prompt's download button calls builder.show().
        // progress(false, 100, true) makes a determinate bar, and onLoading later replaces its max
        // of 100 with the byte count.
        this.builder = new MaterialDialog.Builder(this);
        this.builder.title(this.getResources().getString(R.string.update_app_downloading))
                .content(R.string.update_app_downloading_waiting)
                .contentGravity(GravityEnum.CENTER)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                }).onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (which == DialogAction.POSITIVE) {
                } else if (which == DialogAction.NEGATIVE) {

                } else if (which == DialogAction.NEUTRAL) {

                }
            }
        }).showListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // This is the only place progress_dialog is assigned, so progress and dismissal
                // reach the dialog only after it has appeared once.
                MainActivity.this.progress_dialog = (MaterialDialog) dialogInterface;
                T.logi("showListener show 方法执行");
            }
        })
                .progress(false, 100, true);
    }
    /**
     * Requests the update endpoint with no parameters and chooses an action from three version
     * codes: server, stored APK and installed. A stored value of 0 means no usable APK.
     */
    private void checkIfNeedUpDate() {
        String[][] params = {};
        BaseClient.get(Global.uploadApp, params, new BaseClient.StringHandler() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                updateApp = gson.fromJson(response, UpdateApp.class);
                // The server sends its version code as a string. It is parsed to a float and
                // compared with the integer version codes read from packages.
                float server_version = Float.parseFloat(updateApp.getVersionCode());
                float sd_version = getSDVersion(MainActivity.this, EVVEDEX_APK_PATH);
                float installed_version = getVersion();
                T.logi("server_version:" + server_version + " sd_version:" + sd_version + " " +
                        "installed_version:" + installed_version);
                //没有下载时
                if (sd_version == 0) {
                    // With no usable stored APK, only a newer server version matters, and the
                    // auto-update setting read through Shap chooses a silent download over the
                    // prompt.
                    if (server_version > installed_version) {
                        T.logi("该下载了");
                        if (Shap.getBoolean(Shap.KEY_SETTING_AUTO_UPDATE)) {
                            T.logi("wifi下自动更新");
                            downloadSilent();
                        } else {
                            T.logi("提示更新");
                            showIfDownLoadApkDialog();
                        }

                    }
                } else {
                    //如果版本已经下载 且已经是最新的版本,提示安装
                    if (sd_version > installed_version && sd_version == server_version) {
                        T.logi("SD卡存在 最新的APK");
                        showPackageReadyDialog();
                    }
                    // At most one of these three branches runs: the first two need stored above
                    // installed and differ on server versus stored, and the third needs stored at
                    // or below installed. Example: installed 10, stored 11, server 12 means the
                    // stored APK is already out of date, so it is fetched anew.
                    if (sd_version > installed_version && server_version > sd_version) {
                        T.logi("用户超过两个版本未升级");
                        if (Shap.getBoolean(Shap.KEY_SETTING_AUTO_UPDATE)) {
                            downloadSilent();
                        } else {
                            showIfDownLoadApkDialog();
                        }
                    }
                    // Stored APK is already installed or older. For example, installed 10, stored
                    // 10 or 9, server 11 fetches the new one.
                    if (sd_version <= installed_version && server_version > installed_version) {
                        T.logi("sd卡版本等于已安装版本,但是有更新");
                        if (Shap.getBoolean(Shap.KEY_SETTING_AUTO_UPDATE)) {
                            downloadSilent();
                        } else {
                            showIfDownLoadApkDialog();
                        }
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, String responseBody, Throwable error) {
            }
        });
    }
    private void showOrHide() {
        // If the requested tab is already on screen, no transaction runs, so repeated clicks on
        // one tab do nothing.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            // A fragment is added to the container only on its first visit. Later visits just show
            // it again, and it keeps its state.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fl_container, fragments[index]);
            }
            // commitAllowingStateLoss lets a switch triggered by an event go ahead after the
            // activity's state was saved, where commit would throw.
            trx.show(fragments[index]).commitAllowingStateLoss();
            resetTab(index);
        }
        currentTabIndex = index;
    }
    /**
     * Downloads the server's relative URL, joined to the base URL, to the fixed APK path. The
     * automatic and prompted cases share this method and are told apart by
     * isShowIfDownLoadApkDialog.
     */
    private void downloadSilent() {
        fh.download(Global.evvedexURL + updateApp.getUrl(), EVVEDEX_APK_PATH, new AjaxCallBack<File>() {
            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                super.onFailure(throwable, errorNo, strMsg);
                Log.e("test", "strMsg:" + strMsg);
                // T.show is reached only for prompted downloads after the progress dialog has
                // appeared. A failed automatic download goes only to the Log call.
                if (isShowIfDownLoadApkDialog && progress_dialog != null) {
                    progress_dialog.dismiss();
                    T.show("下载失败，请检查网络连接");
                }
            }

            @Override
            public void onLoading(long count, long current) {
                super.onLoading(count, current);
                Log.e("test", "count:" + count + " current:" + current);
                // the progress dialog only exists when the download was started from the prompt
                if (progress_dialog != null) {
                    // Both byte counts are cast to int, so the bar counts bytes instead of the 0
                    // to 100 range set on the builder.
                    progress_dialog.setMaxProgress((int) count);
                    progress_dialog.setProgress((int) current);
                }
            }

            @Override
            public void onSuccess(File file) {
                super.onSuccess(file);
                // Only a prompted download installs right away. An automatic one stays on storage,
                // and on the next start the stored version equals the server's, so the install
                // dialog appears.
                if (isShowIfDownLoadApkDialog) {
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                    }
                    // The file is opened again from the fixed path, and installApk checks its
                    // package and signatures before starting the installer.
                    installApk(new File(EVVEDEX_APK_PATH));
                }
                // Cleared so that a later automatic download in this session does not install
                // straight away.
                isShowIfDownLoadApkDialog = false;
                T.logi(file.getAbsolutePath().toString());
            }
        });
    }


    private void resetTab(int index) {
        // All four tabs are set to unselected first, then the switch highlights one. Any index
        // outside 0 to 3 leaves all four unselected.
        iv_tab_main.setImageResource(R.drawable.icon_main_unsel);
        iv_tab_order.setImageResource(R.drawable.icon_order_unsel);
        iv_tab_find.setImageResource(R.drawable.icon_find_unsel);
        iv_tab_my.setImageResource(R.drawable.icon_my_unsel);
        tv_tab_main.setTextColor(getResources().getColor(R.color.main_bottom_unsel_text_color));
        tv_tab_order.setTextColor(getResources().getColor(R.color.main_bottom_unsel_text_color));
        tv_tab_find.setTextColor(getResources().getColor(R.color.main_bottom_unsel_text_color));
        tv_tab_my.setTextColor(getResources().getColor(R.color.main_bottom_unsel_text_color));

        switch (index) {
            case 0:
                iv_tab_main.setImageResource(R.drawable.icon_main_sel);
                tv_tab_main.setTextColor(getResources().getColor(R.color.main_bottom_sel_text_color));
                break;
            case 1:
                iv_tab_find.setImageResource(R.drawable.icon_find_sel);
                tv_tab_find.setTextColor(getResources().getColor(R.color.main_bottom_sel_text_color));
                break;
            case 2:
                iv_tab_order.setImageResource(R.drawable.icon_order_sel);
                tv_tab_order.setTextColor(getResources().getColor(R.color.main_bottom_sel_text_color));
                break;
            case 3:
                iv_tab_my.setImageResource(R.drawable.icon_my_sel);
                tv_tab_my.setTextColor(getResources().getColor(R.color.main_bottom_sel_text_color));
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the home tab, the sticky list adapter sees the key first, and a true result consumes
        // it. Otherwise back needs a double press: a press at 10,000 ms with exitTime 4,000 is
        // 6,000 apart, so it shows the hint and stores 10,000. A press at 11,500 is 1,500 apart,
        // so it finishes the activity. Other keys go to the superclass.
        boolean handled = true;
        //按两次回退键退出程序
        if (currentTabIndex == 0) {
            boolean flag = HomePageStickyListAdapter.onKeyDown(keyCode, event);
            // A key taken by the adapter returns true and never reaches the back handling.
            if (flag) {
            } else {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent
                        .ACTION_DOWN) {
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast
                                .LENGTH_SHORT).show();
                        exitTime = System.currentTimeMillis();
                    } else {
                        this.finish();
                    }
                } else {
                    handled = super.onKeyDown(keyCode, event);
                }
            }
        } else {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent
                    .ACTION_DOWN) {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast
                            .LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    this.finish();
                }
            } else {
                handled = super.onKeyDown(keyCode, event);
            }
        }
        return handled;
    }
    /**
     * Returns the installed versionCode as a float so it compares directly with the server's
     * parsed version. It returns 0 if the package lookup throws.
     */
    public float getVersion() {
        PackageManager pm = this.getPackageManager();
        float version;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            version = 0;
        }
        return version;
    }
    /**
     * Returns 0 both when the file cannot be read as a package and when its package or signatures
     * differ from this app. The update check therefore treats an unusable APK the same as no APK.
     */
    public float getSDVersion(Context context, String apkFilepath) {
        PackageManager mPackageManager = context.getPackageManager();
        PackageInfo pkgInfo = getPackageInfo(context, apkFilepath); //路径为所下到apk的路径
        float version;
        if (pkgInfo == null || !isSignedLikeInstalledApp(apkFilepath)) {
            version = 0;
        } else {
            version = pkgInfo.versionCode;
            T.logi("SD卡下的version code：" + version);
        }
        return version;
    }
    /**
     * getPackageArchiveInfo returns null for a missing or unreadable file. An exception also
     * leaves the result null.
     */
    public PackageInfo getPackageInfo(Context context, String apkFilepath) {
        PackageManager mPackageManager = context.getPackageManager();
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = mPackageManager.getPackageArchiveInfo(apkFilepath,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkgInfo;
    }
    /**
     * The flag is set before the prompt shows. The positive button opens the progress dialog and
     * then starts the same download that the automatic path uses; the negative button does
     * nothing.
     */
    private void showIfDownLoadApkDialog() {
        isShowIfDownLoadApkDialog = true;
        new MaterialDialog.Builder(this)
                .title(R.string.update_app_title_checked_exists_new_app)
                .content("版本:" + updateApp.getVersionName() +
                        " 大小:" + updateApp.getSize() +
                        "\n时间:" + updateApp.getTime() +
                        "\n" + updateApp.getDesc())
                .positiveText(R.string.update_app_download_now)
                .negativeText(R.string.update_app_say_after)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            builder.show();
                            downloadSilent();
                        } else if (which == DialogAction.NEGATIVE) {
                        }
                    }
                }).show();
    }
    /**
     * Shown when a stored APK already matches the server version. The install button goes straight
     * to installApk without downloading.
     */
    private void showPackageReadyDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.update_app_install_new_app_ready)
                .content("版本:" + updateApp.getVersionName() +
                        " 大小:" + updateApp.getSize() +
                        "\n时间:" + updateApp.getTime() +
                        "\n" + updateApp.getDesc())
                .positiveText(R.string.update_app_install_now)
                .negativeText(R.string.update_app_install_after)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            installApk(new File(EVVEDEX_APK_PATH));
                        } else if (which == DialogAction.NEGATIVE) {
                        }
                    }
                }).show();
    }
    /**
     * The archive must be readable, carry this app's package name and at least one signature. Its
     * signature array must then equal the installed app's element by element and in the same
     * order. Any exception counts as a mismatch.
     */
    private boolean isSignedLikeInstalledApp(String apkFilepath) {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apkFilepath, PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 安装apk文件
    private void installApk(File file) {
        // A file that does not match is deleted, so the next check sees no stored APK and
        // downloads again.
        if (!isSignedLikeInstalledApp(file.getAbsolutePath())) {
            T.logi("apk package or signature does not match installed app: " + file.getAbsolutePath());
            file.delete();
            return;
        }
        Intent intent = new Intent();
        // A VIEW intent with the package-archive MIME type on a file URI hands the APK to the
        // system's installer.
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * True between onResume and onPause, and readable from elsewhere without a reference to the
     * activity.
     */
    public static boolean isForeground = false;



    @Override
    protected void onResume() {
        // JPushInterface is told about resume and pause in step with the isForeground flag.
        isForeground = true;
        super.onResume();
        JPushInterface.onResume(this);

    }
    /**
     * Index 2 selects fragments[2], the order fragment.
     */
    public void onEventMainThread(ChoosePayWaysEvent event) {
        // EventBus calls this on the main thread because the activity registered in onCreate, so
        // the fragment transaction and tab recoloring can run directly.
        index = 2;
        showOrHide();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Undoes what onCreate set up: the view bindings, the EventBus registration and the
        // receiver. It also cancels pending BaseClient requests and clears Glide's memory cache,
        // then ends the process with System.exit.
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        Glide.get(this).clearMemory();
        BaseClient.cancelRequest();
        unregisterReceiver(mMessageReceiver);
        System.exit(0);
    }

    //for receive customer msg from jpush server
    private MessageReceiver mMessageReceiver;

    /**
     * Called once from onCreate and paired with unregisterReceiver in onDestroy. The filter admits
     * only MESSAGE_RECEIVED_ACTION, at system-high priority.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: message "hi" with extras that ExampleUtil.isEmpty accepts as empty gives
            // "message : hi\n". Any other extras add a second line, "extras : ...".
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
                setCostomMsg(showMsg.toString());
            }
        }
    }

    /**
     * Receives the text built by MessageReceiver. Its only effect is the single T.log call.
     */
    private void setCostomMsg(String msg) {
        T.log("setCostomMsg:" + msg);
    }
}
