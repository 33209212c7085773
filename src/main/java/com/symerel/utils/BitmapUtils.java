package com.symerel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads pictures for sharing.
 */
public class BitmapUtils {

    /**
     * Downloads and decodes the picture at url. It blocks, so call it on a worker thread. Never
     * null: a blank 1x1 picture stands in when the picture can't be had.
     */
    public static Bitmap getBitmap(String url) {
        Bitmap bitmap = null;
        try {
            Request request = new Request.Builder().url(url).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                }
            }
        } catch (IOException | RuntimeException e) {
            // bad URL or no connection: the blank picture below
        }
        return bitmap != null ? bitmap : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }
}
