/*
 * Streams an APK over OkHttp into a file on an io thread and publishes progress on RxBus from the
 * main thread. When the copy finishes, it opens the system package installer on that file.
 * installApk runs only from the completion callback, so installation starts after the response and
 * file streams are closed. A failed request ends in the error callback instead.
 */
package com.symerel.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.symerel.msgevent.DownloadBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a new version of the app and hands it to the installer.
 */
public class UpdateManager {

    /**
     * Downloads url to apkPath on the io threads. Progress goes out on RxBus as DownloadBean, on the
     * main thread, whenever the percentage grows; when the file is complete the installer opens.
     * The download stops when cd is disposed.
     */
    public static void downLoadApk(final Context context, final String url, final String apkPath, CompositeDisposable cd) {
        // The subscription goes into cd, so disposing cd makes emitter.isDisposed true and ends
        // the copy loop; an exception thrown inside this lambda reaches the error callback below.
        cd.add(Observable.<DownloadBean>create(emitter -> {
            Request request = new Request.Builder().url(url).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                long contentLength = body.contentLength();
                long byteRead = 0;
                // Starts at -1 so that the first chunk emits once even at 0 percent; e.g. with
                // 200000 bytes, 8192 read gives 4 and 16384 gives 8, so at most one event goes out
                // per percent step.
                long percentage = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apkPath)) {
                    int count;
                    while ((count = in.read(buffer)) != -1 && !emitter.isDisposed()) {
                        out.write(buffer, 0, count);
                        byteRead += count;
                        // An unknown length (-1) gives no percentage to show.
                        if (contentLength > 0 && byteRead * 100 / contentLength > percentage) {
                            percentage = byteRead * 100 / contentLength;
                            emitter.onNext(new DownloadBean(byteRead, contentLength));
                        }
                    }
                }
            }
            // Also reached when disposal cut the loop short; RxJava then drops the completion, so
            // installApk does not run.
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(downloadBean -> RxBus.getDefault().post(downloadBean),
                        throwable -> ToastUtil.Companion.toast(context, "下载失败"),
                        () -> installApk(context, apkPath)));
    }

    private static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, "com.garlelio.fileprovider", new File(apkPath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}
