/*
 * encrypt turns UTF-8 text into Base64 cipher text and desEncrypt turns it back. Each call builds
 * a new cipher from the fixed key and IV, so no cipher state is shared between calls.
 */
package com.jalmetor.someone.api;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encoding of the app's protocol: AES/CBC with PKCS5 padding, the cipher text as Base64.
 */
public class AesUtil {

    /**
     * 16 characters give a 16-byte key, which selects AES-128; the IV must also be 16 bytes, the
     * AES block size.
     */
    private static final String KEY = "someoneapp2018ky";
    private static final String IV = "someoneapp2018iv";

    public static String encrypt(String data) throws Exception {
        // Base64.DEFAULT breaks the output into lines, and decode accepts text broken that way.
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes("UTF-8")), Base64.DEFAULT);
    }

    public static String desEncrypt(String data) throws Exception {
        // Text not made with this key and IV usually fails the padding check and throws.
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"), new IvParameterSpec(IV.getBytes("UTF-8")));
        return cipher;
    }
}
