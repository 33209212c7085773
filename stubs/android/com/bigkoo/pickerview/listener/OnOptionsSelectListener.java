// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): a small stand-in written from
// the app's calls, not the library itself.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Called on confirm with the picked option indexes (only options1 is used by a one-level list). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
