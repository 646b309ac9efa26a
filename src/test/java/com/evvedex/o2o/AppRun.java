package com.evvedex.o2o;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evvedex.o2o.activity.LoginActivity;

import org.robolectric.Robolectric;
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

    /** A stand-in back at its seed state, on the same address: each test class calls it first. */
    public static void freshServer() {
        int port = java.net.URI.create(server().baseUrl()).getPort();
        server.stop();
        server = StubServer.start(port);
    }

    /** Sets the billing stand-in's answer; this test code is the only place that makes it paid. */
    public static void paid(boolean paid) {
        try {
            java.lang.reflect.Field f = com.evvedex.o2o.pay.PayStandIn.class.getDeclaredField("paid");
            f.setAccessible(true);
            f.set(null, paid);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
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
