package com.symerel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.symerel.componet.usercenter.user.LoginActivity;
import com.symerel.componet.usercenter.user.RegisterActivity;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * Starts the stand-in server once, points the app's base URL at it, and waits for replies. The
 * screen is tall so that lists show their rows without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public abstract class ShopTestBase {
    protected static ShopServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = ShopServer.start(0);
        }
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.port() + "/");
    }

    /** Points the app at a closed port, as when the network is down, until networkUp(). */
    protected static void networkDown() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("api.base.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** Points the app at the stand-in server again. */
    protected static void networkUp() {
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.port() + "/");
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** Pulls the refresh layout's list down from its top (dy > 0) or up at its end (dy < 0). */
    protected static void pull(View refresh, int dy) {
        long t = SystemClock.uptimeMillis();
        int y = dy > 0 ? 10 : 10 - dy;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }

    /** Pulls with the network down: the screen says so, and the network is up again after. */
    protected static void failedPull(View refresh, int dy) throws IOException {
        networkDown();
        try {
            pull(refresh, dy);
            assertEquals("网络连接失败，请检查网络", awaitToast());
        } finally {
            networkUp();
        }
    }

    /** Runs the main looper (and its clock, so views lay out) until the condition holds (requests answer on io threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out; toast: " + ShadowToast.getTextOfLatestToast() + "; base " + System.getProperty("api.base.url"));
    }

    protected static <A extends Activity> A open(Class<A> cls, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Waits for a toast and returns its text. */
    protected static String awaitToast() {
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every visible text of the activity's window, one per line. */
    protected static String screenText(Activity a) {
        StringBuilder sb = new StringBuilder();
        collect(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    protected static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Opens the screen that the activity started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A follow(Activity from, Class<A> expected) {
        Intent next = nextStarted(from);
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return open(expected, next);
    }

    /** A phone number no account has yet. */
    protected static String newPhone() {
        return "139" + String.format("%08d", (long) (Math.random() * 1e8));
    }

    /** Registers a new account through RegisterActivity (inviter: the demo account); returns its phone. */
    protected static String register(String password) {
        String phone = newPhone();
        RegisterActivity r = open(RegisterActivity.class, null);
        type(r, R.id.et_phone, phone);
        click(r, R.id.btn_getvercode);
        awaitToast(); // the code's reply
        type(r, R.id.et_vercode, server.lastSmsCode(phone));
        type(r, R.id.et_pwd, password);
        type(r, R.id.et_inviter_phone, DEMO_PHONE);
        click(r, R.id.btn_next);
        waitUntil(r::isFinishing);
        ShadowToast.reset();
        return phone;
    }

    /** Logs in through LoginActivity, as a user does from the Mine tab. */
    protected static void login(String phone, String password) {
        LoginActivity l = open(LoginActivity.class, null);
        type(l, R.id.et_phone, phone);
        type(l, R.id.et_pwd, password);
        click(l, R.id.btn_login);
        waitUntil(l::isFinishing);
        ShadowToast.reset();
    }

    protected static final String DEMO_PHONE = "13800000000";
    protected static final String DEMO_PASSWORD = "123456";
}
