/*
 * Checks that a string looks like an email address with one regular expression; a null string
 * counts as invalid.
 */
package com.melvetro.gohealth.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验。
 */
public final class NetworkHelper {
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isEmailValid(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
