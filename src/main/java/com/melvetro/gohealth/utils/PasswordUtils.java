/*
 * Turns a password into the lowercase hexadecimal MD5 digest of its UTF-8 bytes.
 */
package com.melvetro.gohealth.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码摘要：服务器保存的密码是其 MD5 的十六进制串。
 */
public final class PasswordUtils {
    private PasswordUtils() {
    }

    public static String encrypt(String password) {
        try {
            // A null password throws NullPointerException here, before any hashing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the byte unsigned, so -1 prints as ff rather than a
                // sign-extended value, and %02x pads 10 to 0a. The 16-byte digest therefore always
                // gives 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and UTF-8, so these checked exceptions are
            // rethrown unchecked instead of being declared.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
