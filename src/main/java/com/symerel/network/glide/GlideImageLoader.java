package com.symerel.network.glide;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

/**
 * GalleryPick's image loader: Glide loads each picked file into its thumbnail view.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height) {
        Glide.with(context)
                .load(path)
                .apply(RequestOptions.overrideOf(width, height))
                .into(galleryImageView);
    }

    @Override
    public void clearMemoryCache() {
        // Glide trims its own memory cache; the loader keeps no context to clear it with.
    }
}
