/*
 * Shows short toasts from the companion, so callers need no instance. The Int overload takes a
 * string resource id.
 */
package com.garlelio.utils

import android.content.Context
import android.widget.Toast

class ToastUtil {

    companion object {
        fun toast(context:Context,message:String){
            Toast.makeText(context,message, Toast.LENGTH_SHORT).show()
        }
        fun toast(context:Context,message:Int){
            Toast.makeText(context,message, Toast.LENGTH_SHORT).show()
        }
    }
}
