// Stand-in for GalleryPick 1.2.x (com.yancy.gallerypick): a small stand-in written from the
// app's calls, not the library itself.
package com.yancy.gallerypick.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The image view a gallery thumbnail is loaded into. */
public class GalleryImageView extends ImageView {
    public GalleryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
