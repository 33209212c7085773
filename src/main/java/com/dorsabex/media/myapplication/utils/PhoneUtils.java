package com.dorsabex.media.myapplication.utils;

/**
 * Checks on contact data typed by the user.
 */
public class PhoneUtils {

    /** name@domain.tld, with no spaces. */
    public static boolean isEmailAddress(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}");
    }
}
