// Stand-in for GalleryPick 1.2.x (com.yancy.gallerypick): a small stand-in written from the
// app's calls, not the library itself.
package com.yancy.gallerypick.inter;

import android.app.Activity;
import android.content.Context;

import com.yancy.gallerypick.widget.GalleryImageView;

import java.io.Serializable;

/** Loads an image file into a gallery view; the app supplies one (its Glide loader). */
public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView,
                      int width, int height);

    void clearMemoryCache();
}
