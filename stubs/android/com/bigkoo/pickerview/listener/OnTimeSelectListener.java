// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): a small stand-in written from
// the app's calls, not the library itself.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Called on confirm with the picked date. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
