// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): a small stand-in written from
// the app's calls, not the library itself.
package com.bigkoo.pickerview.listener;

import java.util.Date;

/** Called whenever the date shown in the picker changes. */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
