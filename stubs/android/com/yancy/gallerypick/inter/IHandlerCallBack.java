// Stand-in for GalleryPick 1.2.x (com.yancy.gallerypick): a small stand-in written from the
// app's calls, not the library itself.
package com.yancy.gallerypick.inter;

import java.util.List;

/** Reports the steps of one gallery pick. */
public interface IHandlerCallBack {
    void onStart();

    /** The picked images' file paths. */
    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}
