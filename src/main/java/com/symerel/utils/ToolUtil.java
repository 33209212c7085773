package com.symerel.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;

import com.symerel.bean.UserInfo;
import com.symerel.dao.UserDao;

import java.nio.charset.Charset;

/**
 * The session (user and token, restored by CommunityApplication) and small helpers.
 */
public class ToolUtil {
    /** The logged-in user, null when logged out. */
    public static UserInfo user;
    /** The server's token for the logged-in user; "" for a guest. */
    public static String token = "";

    /**
     * The request's "sign": Base64 (UTF-8, no wrap) of its "name=value&name=value" text; the
     * server decodes it.
     */
    public static String splist(StringBuilder text) {
        return Base64.encodeToString(text.toString().getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    public static String getToken() {
        return token;
    }

    /** Sets the token and saves it, so it survives a restart. */
    public static void setToken(String token) {
        ToolUtil.token = token == null ? "" : token;
        UserDao.saveToken(ToolUtil.token);
    }

    public static boolean hasLogin() {
        return token != null && !token.isEmpty();
    }

    /** A mainland mobile number: 1, then 3-9, then 9 digits. */
    public static boolean isTelPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Opens the dialer with the number filled in. */
    public static void dialPhone(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
