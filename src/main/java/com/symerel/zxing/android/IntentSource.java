/*
 * Four constants that name where an intent came from, with NONE meaning no source.
 */
package com.symerel.zxing.android;

public enum IntentSource {

    NATIVE_APP_INTENT,

    PRODUCT_SEARCH_LINK,

    ZXING_LINK,

    NONE
}
