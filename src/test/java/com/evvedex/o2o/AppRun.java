package com.evvedex.o2o;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evvedex.o2o.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stub.server.StubServer;

/** Runs the app as a phone would, against the stand-in server started in this JVM. */
public final class AppRun {

    private static StubServer server;

    /** Starts the stand-in once and points the app at it; call before the app first reads Global. */
    public static StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("evvedex.url", server.baseUrl());
            System.setProperty("tencent.map.url", server.baseUrl());
        }
        return server;
    }

    /** A stand-in back at its seed state, on the same address, and fresh statics: each test class calls it first. */
    public static void freshServer() {
        int port = java.net.URI.create(server().baseUrl()).getPort();
        server.stop();
        server = StubServer.start(port);
        freshStatics();
    }

    /**
     * Activities of earlier tests stay subscribed to the shared EventBus: each test starts with a fresh one. ButterKnife
     * drops clicks until its re-enable runnable runs; one left queued by an earlier test is released here.
     */
    public static void freshStatics() {
        setStatic(de.greenrobot.event.EventBus.class, "defaultInstance", null);
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Closes every window a test left open, as leaving the app does. A timer or reply of that test that lands while
     * Robolectric sets up the next one (before that test has an application) would otherwise lay an old window out,
     * and text layout asks for the application.
     */
    public static void closeWindows() {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (View root : new java.util.ArrayList<>(windows.getWindowViews())) windows.removeView(root, true);
    }

    /** Sets the billing stand-in's answer; this test code is the only place that makes it paid. */
    public static void paid(boolean paid) {
        setStatic(com.evvedex.o2o.pay.PayStandIn.class, "paid", paid);
    }

    private static void setStatic(Class<?> type, String field, Object value) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** A GET to the stand-in as another phone sends it; cookie[0] carries that phone's session. */
    public static String http(String[] cookie, String path, String... kv) throws java.io.IOException {
        StringBuilder q = new StringBuilder(server().baseUrl()).append(path).append('?');
        for (int i = 0; i < kv.length; i += 2) q.append(kv[i]).append('=').append(java.net.URLEncoder.encode(kv[i + 1], "UTF-8")).append('&');
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(q.toString()).openConnection();
        if (cookie[0] != null) c.setRequestProperty("Cookie", cookie[0]);
        String set = c.getHeaderField("Set-Cookie");
        if (set != null) cookie[0] = set.split(";")[0];
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Registers a new user on the stand-in (password 123456) and returns the phone. */
    public static String register() throws java.io.IOException {
        String phone = "13" + (100000000 + System.nanoTime() / 1000 % 900000000);
        String[] none = {null};
        http(none, "app_common/sendCode.action", "phone", phone);
        http(none, "app_common/register.action", "phone", phone, "password", "123456", "passRepeat", "123456", "code", server().lastCode(phone));
        return phone;
    }

    /** Lets the main looper run until the condition holds (replies arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets every reply the app still waits for arrive (and those it asks for then): a screen left early gets them late. */
    public static void settle() {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) com.welvidor.net.util.BaseClient.client.getThreadPool();
        long sent = System.currentTimeMillis();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            // a request sent just now may not have reached a pool thread yet
            return pool.getActiveCount() == 0 && System.currentTimeMillis() - sent > 300;
        });
    }

    /** Runs step while the stand-in holds its replies (it answers under its own lock), then lets them through: a screen the step leaves gets them late. */
    public static void held(Runnable step) {
        synchronized (server()) {
            step.run();
        }
        settle();
    }

    /** Opens the screen the intent names, lets step act on it, and leaves it before the replies it asked for. */
    @SuppressWarnings("unchecked")
    public static void leaveEarly(Intent intent, java.util.function.Consumer<Activity> step) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        held(() -> {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
            step.accept(c.get());
            c.pause().stop().destroy();
        });
    }

    /** Runs the step with the phone off the network: the app's client then fails at once. */
    public static void offline(Runnable step) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            step.run();
        } finally {
            shadowOf(cm).setActiveNetworkInfo(net);
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        server();
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }

    /** Opens the activity the given one started last, as the system would. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started by " + from);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return start(type, intent);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Logs in through the login screen; the app keeps the session and the user as it does for a person. */
    public static void login(String name, String password) {
        final LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_username, name);
        type(login, R.id.et_password, password);
        login.login(null);
        waitFor(() -> login.isFinishing());
    }

    /** Saves what the screen shows under target/screens (with @GraphicsMode(NATIVE)). */
    public static void shot(Activity a, String name) {
        View v = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bmp));
        File f = new File("target/screens/" + name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
