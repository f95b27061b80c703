package com.jalmetor.someone.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes as lower-case hex text.
 */
public class HashUtils {

    /**
     * The SHA-1 of the text's UTF-8 bytes, e.g. "abc" gives "a9993e364706816aba3e25717850c26c9cd0d89d".
     */
    public static String getSha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff makes the byte unsigned, so each one prints as exactly two
                // characters, e.g. 0x0f as "0f".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Every Java platform must provide SHA-1 and UTF-8, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
