/*
 * Starts ShopServer on the fixed port 8080 and runs MainActivity against it. It then idles the
 * main looper for a fixed time, prints every visible non-empty text in the window tree, and
 * renders the decor view into a PNG. The base URL is set once, when the class initializes. Unlike
 * ShopTestBase, nothing here waits on a condition. The server is stopped in finally even if
 * layout, drawing or writing the file fails.
 */
package com.symerel;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import shopserver.ShopServer;

/**
 * The start: the stand-in server on 127.0.0.1:8080, then the app as the phone runs it (the
 * Application, then the launcher activity MainActivity). Prints the texts on the screen and saves
 * the window to target/start.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    static {
        System.setProperty("api.base.url", "http://127.0.0.1:8080/");
    }

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start(8080);
        try {
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            // This is 100 rounds of 20 ms, about two seconds, so startup requests can answer on
            // their io threads and post back to the main looper. Since no condition is checked, a
            // slower reply is simply absent from the printed text and the image.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            View root = a.getWindow().getDecorView();
            System.out.println("== MainActivity ==");
            print(root);
            // The bitmap takes the decor view's laid-out size, and createBitmap throws on a zero
            // width or height. The NATIVE graphics mode is what makes root.draw produce real
            // pixels here.
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File out = new File("target/start.png");
            try (FileOutputStream f = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, f);
            }
            System.out.println("saved " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * An invisible view hides its whole subtree, so its children's texts are never printed. Unlike
     * ShopTestBase.collect, empty texts are left out.
     */
    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
