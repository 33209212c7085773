/*
 * Shows short toasts through companion functions, taking either literal text or a string resource
 * id.
 */
package com.symerel.utils

import android.content.Context
import android.widget.Toast

class ToastUtil {

    companion object {

        fun toast(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        /**
         * Toast.makeText reads an Int as a string resource id.
         */
        fun toast(context: Context, message: Int) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
