/*
 * Robolectric UI tests that drive the settings, about and feedback screens from the My tab against
 * the stub server that AppRun exposes. The static helpers edit the app entry in that server's seed
 * map by reflection, tell the shadow package manager how to read a downloaded file as a package
 * archive, and wait for the dialog that offers a newer version. The seed map outlives a single
 * test, so each test's edits are reset in the @After method. cached copies whatever signatures are
 * installed when it is called, so a test must set those first.
 */
package com.evvedex.o2o.account;

import static com.evvedex.o2o.AppRun.next;
import static com.evvedex.o2o.AppRun.start;
import static com.evvedex.o2o.AppRun.type;
import static com.evvedex.o2o.AppRun.waitFor;
import static com.evvedex.o2o.account.AccountTest.click;
import static com.evvedex.o2o.account.AccountTest.my;
import static com.evvedex.o2o.account.AccountTest.myTab;
import static com.evvedex.o2o.account.AccountTest.text;
import static com.evvedex.o2o.account.AccountTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvedex.o2o.R;
import com.evvedex.o2o.UiTestBase;
import com.evvedex.o2o.activity.AboutActivity;
import com.evvedex.o2o.activity.FeedBackActivity;
import com.evvedex.o2o.activity.MainActivity;
import com.evvedex.o2o.activity.SettingActivity;
import com.evvedex.o2o.activity.SplashActivity;
import com.evvedex.o2o.shap.Shap;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** Settings, About and feedback, run from the My tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest extends UiTestBase {
    @Before
    public void freshStatics() throws Exception {
        com.evvedex.o2o.AppRun.freshStatics();
    }

    /**
     * offered writes into the server's seed map, which is not rebuilt per test, so this puts back
     * version 1 and the working package path for the next test.
     */
    @After
    public void seedOffer() throws Exception {
        offered("versionCode", "1");
        offered("url", "apk/app.apk");
    }

    /** Changes what the stand-in's update check offers (its seed's app entry). */
    @SuppressWarnings("unchecked")
    static void offered(String key, String value) throws Exception {
        // The seed field is private, so it is read by reflection, and the nested app map is
        // changed in place rather than replaced.
        Field seed = StubServer.class.getDeclaredField("seed");
        seed.setAccessible(true);
        ((Map<String, Object>) ((Map<String, Object>) seed.get(com.evvedex.o2o.AppRun.server())).get("app")).put(key, value);
    }

    /** Lets the package manager read the file as this app's package of the given version, signed like the installed one. */
    static void cached(File apk, int version) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.versionCode = version;
        // The archive takes the installed package's signature array as it is at call time, so a
        // later change to the installed signatures does not carry over.
        archive.signatures = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
    }

    /**
     * Opens the settings screen through the icon on the My tab and returns the activity that this
     * click starts.
     */
    static SettingActivity settings() throws Exception {
        MainActivity main = myTab();
        click(my(main, R.id.iv_setting));
        return (SettingActivity) next(main);
    }

    /** Where the activity keeps the downloaded package (fixed when its class was first loaded). */
    static File apk(Class<?> type) throws Exception {
        Field path = type.getDeclaredField("EVVEDEX_APK_PATH");
        path.setAccessible(true);
        File apk = new File((String) path.get(null));
        // Creates the parent folders so that the download has a folder to write into.
        apk.getParentFile().mkdirs();
        return apk;
    }

    static void choose(SettingActivity st, int row) {
        click(st, R.id.ll_auto_update);
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView lv = d.getListView();
        // Clicking the list row selects it, and only the positive button applies the choice: row 0
        // turns auto-update on for Wi-Fi, and row 1 sets it to never.
        lv.performItemClick(lv.getChildAt(row), row, row);
        click(d.getActionButton(DialogAction.POSITIVE));
    }

    @Test
    public void theCacheIsMeasuredAndClearedAndAutoUpdateAndPushAreChosen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File pic = new File(app.getCacheDir(), "glide/a.bin");
        pic.getParentFile().mkdirs();
        // A 1536-byte file in the Glide cache gives 1536 / 1024 = 1.5, which the screen shows as
        // 1.5KB.
        Files.write(pic.toPath(), new byte[1536]);
        SettingActivity st = settings();
        assertEquals("1.5KB", text(st, R.id.tv_cache));
        click(st, R.id.ll_clear_cache);
        assertEquals("0k", text(st, R.id.tv_cache));
        assertFalse(pic.exists());

        assertEquals(st.getString(R.string.setting_auto_update_never), text(st, R.id.tv_auto_update));
        choose(st, 0);
        assertTrue(Shap.getBoolean(Shap.KEY_SETTING_AUTO_UPDATE));
        assertEquals(st.getString(R.string.setting_auto_update_wifi), text(st, R.id.tv_auto_update));
        // With version 0 installed, the seeded offer of version 1 is newer, so auto-update has
        // something to fetch.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        File apk = apk(MainActivity.class);
        apk.delete();
        Dialog choice = ShadowDialog.getLatestDialog();
        start(MainActivity.class, null);
        waitFor(() -> apk.length() == 64);
        // The download must run without showing a new dialog, so the latest dialog is still the
        // auto-update chooser.
        assertSame(choice, ShadowDialog.getLatestDialog());
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.versionCode = 2;
        installed.signatures = new Signature[]{new Signature("0a0b0c")};
        // The file now reads as version 1, correctly signed, but the server offers 3, and the file
        // is cut to 1 byte. Reaching 64 bytes again shows that a cached package older than the
        // offer is downloaded again.
        cached(apk, 1);
        offered("versionCode", "3");
        Files.write(apk.toPath(), new byte[1]);
        start(MainActivity.class, null);
        waitFor(() -> apk.length() == 64);
        // After switching to never, the start below shows the offer dialog instead of downloading
        // silently, and the missing file makes that download fail.
        choose(st, 1);
        assertFalse(Shap.getBoolean(Shap.KEY_SETTING_AUTO_UPDATE));
        assertEquals(st.getString(R.string.setting_auto_update_never), text(st, R.id.tv_auto_update));
        offered("url", "apk/none.apk");
        start(MainActivity.class, null);
        failedDownload(offer());

        click(st, R.id.tg_push);
        assertEquals("off", Shap.getString(Shap.KEY_IF_OPEN_JPUSH));
        assertTrue(JPushInterface.isPushStopped(st));
        // A fresh settings screen must read the push state back from Shap, so the second toggle
        // turns push on again.
        SettingActivity again = start(SettingActivity.class, null);
        click(again, R.id.tg_push);
        assertEquals("on", Shap.getString(Shap.KEY_IF_OPEN_JPUSH));
        assertFalse(JPushInterface.isPushStopped(again));
    }

    /** Checks for an update and waits for the offer of a newer version. */
    static MaterialDialog offer(AboutActivity ab) {
        click(ab, R.id.tv_check_update);
        return offer();
    }

    /** Waits for the offer of a newer version. */
    static MaterialDialog offer() {
        // Only the offer has this text on its positive button, so progress dialogs and other
        // dialogs do not end the wait.
        String now = RuntimeEnvironment.getApplication().getString(R.string.update_app_download_now);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && now.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).getText().toString()));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Takes the offer while the stand-in lacks the file: the download fails, and its dialog closes with a word. */
    static void failedDownload(MaterialDialog offer) {
        click(offer.getActionButton(DialogAction.POSITIVE));
        // The dialog shown right after the click is the download's progress dialog, and it must be
        // closed once the failure toast appears.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> "下载失败，请检查网络连接".equals(toast()));
        assertFalse(progress.isShowing());
    }

    @Test
    public void aboutShowsTheVersionChecksForAnUpdateAndReplaysTheGuide() throws Exception {
        SettingActivity st = settings();
        click(st, R.id.ll_about);
        AboutActivity ab = (AboutActivity) next(st);
        assertEquals("版本号:1.0", text(ab, R.id.tv_version));
        click(ab, R.id.tv_check_update);
        waitFor(() -> "当前版本已是最新".equals(toast()));
        // The check runs while offline: any dialog it opened is closed and a failure toast is
        // shown.
        com.evvedex.o2o.AppRun.offline(() -> click(ab, R.id.tv_check_update));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("检查更新失败，请检查网络连接", toast());

        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Version 0 with a new signature makes the offer newer. Because no archive info has been
        // set for this path yet, the complete download below is refused.
        installed.versionCode = 0;
        installed.signatures = new Signature[]{new Signature("0a0b0c")};
        File apk = apk(AboutActivity.class);
        offered("url", "apk/none.apk");
        failedDownload(offer(ab));
        offered("url", "apk/app.apk");
        click(offer(ab).getActionButton(DialogAction.POSITIVE));
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> "安装包校验失败".equals(toast()));
        // The progress dialog counts bytes, and the 64-byte file fills it to 64 of 64 before the
        // check rejects the file, deletes it and starts no installer.
        assertEquals(64, progress.getMaxProgress());
        assertEquals(64, progress.getCurrentProgress());
        assertFalse(apk.exists());
        assertEquals(null, shadowOf(ab).peekNextStartedActivity());

        MaterialDialog offer = offer(ab);
        // The archive is set up between the offer and the click, so that this time the file reads
        // as version 1 with the installed signature, and the installer intent is started.
        cached(apk, 1);
        click(offer.getActionButton(DialogAction.POSITIVE));
        waitFor(() -> shadowOf(ab).peekNextStartedActivity() != null);
        Intent install = shadowOf(ab).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        assertEquals(AccountTest.get("apk/app.apk"), new String(Files.readAllBytes(apk.toPath()), StandardCharsets.ISO_8859_1));
        // With version 2 installed and version 3 offered, a check still offers the update even
        // though a version-1 file is in the cache.
        offered("versionCode", "3");
        installed.versionCode = 2;
        offer(ab);

        // The first-run flag reads false right after the click and true once the guide has been
        // brought up. The guide must stay open rather than finish at once.
        click(ab, R.id.tv_splash);
        assertFalse(Shap.getBoolean(Shap.KEY_IS_FIRST_RUN_APP));
        Activity guide = next(ab);
        assertTrue(guide instanceof SplashActivity);
        assertFalse(guide.isFinishing());
        assertTrue(Shap.getBoolean(Shap.KEY_IS_FIRST_RUN_APP));
    }

    @Test
    public void feedbackRefusesEmptyTextAndThanksForSentText() throws Exception {
        MainActivity main = myTab();
        click(my(main, R.id.ll_opinion_back));
        FeedBackActivity fb = (FeedBackActivity) next(main);
        // commit is called directly with a null view. Empty text only shows a toast and keeps the
        // screen open.
        fb.commit(null);
        assertEquals("内容不能为空", toast());
        // nanoTime makes the text unique, so the match below finds this run's entry among any
        // feedback the server already holds.
        String words = "送餐很快 " + System.nanoTime();
        type(fb, R.id.et_feed_back, words);
        fb.commit(null);
        waitFor(fb::isFinishing);
        assertEquals("感谢反馈！", toast());
        Field f = StubServer.class.getDeclaredField("feedback");
        f.setAccessible(true);
        assertTrue(((List<?>) f.get(com.evvedex.o2o.AppRun.server())).stream().anyMatch(m -> words.equals(((Map<?, ?>) m).get("content"))));
    }
}
