// Stand-in for GalleryPick 1.2.x (com.yancy.gallerypick): a small stand-in written from the
// app's calls, not the library itself.
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;

import java.util.List;

/**
 * What one gallery pick is set up with. The stand-in has no gallery screen, so only the callback
 * and the count are used; the image loader, provider, preselected paths, crop, camera and file
 * path settings belong to that screen and are taken without effect.
 */
public class GalleryConfig {
    private final IHandlerCallBack iHandlerCallBack;
    private final int maxSize;

    private GalleryConfig(Builder builder) {
        iHandlerCallBack = builder.iHandlerCallBack;
        maxSize = builder.maxSize;
    }

    public IHandlerCallBack getIHandlerCallBack() {
        return iHandlerCallBack;
    }

    /** How many images one pick hands back at most. */
    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        private IHandlerCallBack iHandlerCallBack;
        private int maxSize = 1;

        public Builder imageLoader(ImageLoader imageLoader) {
            return this;
        }

        public Builder iHandlerCallBack(IHandlerCallBack iHandlerCallBack) {
            this.iHandlerCallBack = iHandlerCallBack;
            return this;
        }

        public Builder provider(String provider) {
            return this;
        }

        public Builder pathList(List<String> pathList) {
            return this;
        }

        public Builder crop(boolean crop) {
            return this;
        }

        public Builder isShowCamera(boolean isShowCamera) {
            return this;
        }

        public Builder filePath(String filePath) {
            return this;
        }

        public Builder maxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public GalleryConfig build() {
            return new GalleryConfig(this);
        }
    }
}
