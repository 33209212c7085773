// Stand-in for GalleryPick 1.2.x (com.yancy.gallerypick): a small stand-in written from the
// app's calls, not the library itself.
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.os.Environment;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Opens "the gallery". The phone's gallery is a device, so this stand-in picks by itself: it
 * hands the callback the newest image files (by last change) in the external Pictures folder and
 * its subfolders, up to the configured count. Calls, in order: onStart; then onSuccess with the
 * paths, or onCancel when there is no image (nothing to pick), or onError when the folder can't
 * be read; then onFinish.
 */
public class GalleryPick {
    private static final GalleryPick INSTANCE = new GalleryPick();
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    private GalleryConfig config;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        this.config = config;
        return this;
    }

    public void open(Activity activity) {
        IHandlerCallBack callBack = config.getIHandlerCallBack();
        callBack.onStart();
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        List<File> images = new ArrayList<>();
        if (folder.exists() && !collectImages(folder, images)) {
            callBack.onError();
        } else if (images.isEmpty()) {
            callBack.onCancel();
        } else {
            Collections.sort(images, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            List<String> paths = new ArrayList<>();
            for (File image : images.subList(0, Math.min(Math.max(config.getMaxSize(), 1), images.size()))) {
                paths.add(image.getAbsolutePath());
            }
            callBack.onSuccess(paths);
        }
        callBack.onFinish();
    }

    /** Adds the image files under folder to images; false if folder can't be listed. */
    private static boolean collectImages(File folder, List<File> images) {
        File[] files = folder.listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectImages(file, images);
            } else if (isImage(file.getName())) {
                images.add(file);
            }
        }
        return true;
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
