package com.symerel.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.symerel.bean.UserInfo;

/**
 * Keeps the logged-in user and the token in SharedPreferences, so the session survives a
 * restart. CommunityApplication calls init before anything reads it.
 */
public class UserDao {
    private static final String PREFS = "user";
    private static Context context;

    public static void init(Context context) {
        UserDao.context = context.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void save(UserInfo user) {
        prefs().edit()
                .putString("username", user.getUsername())
                .putInt("userid", user.getUserid())
                .putString("key", user.getKey())
                .apply();
    }

    /** The saved user, or an empty UserInfo when none is saved. */
    public static UserInfo queryUser() {
        SharedPreferences sp = prefs();
        return new UserInfo(sp.getString("username", ""), sp.getInt("userid", 0), sp.getString("key", ""));
    }

    /** Forgets the user and the token. */
    public static void deleteUser() {
        prefs().edit().clear().apply();
    }

    public static void saveToken(String token) {
        prefs().edit().putString("token", token).apply();
    }

    /** The saved token, "" when none is saved. */
    public static String queryToken() {
        return prefs().getString("token", "");
    }
}
