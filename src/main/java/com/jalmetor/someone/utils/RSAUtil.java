package com.jalmetor.someone.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA of the app's sign-in: the device keeps a key pair (Base64 text of the encoded keys), sends
 * the public key when signing in, and signs token renewals by encrypting with the private key
 * (PKCS#8); the server reads the signature with the public key.
 */
public class RSAUtil {

    /**
     * With PKCS#1 padding one block holds at most the key size less 11 bytes, e.g. 245 bytes for a
     * 2048-bit key; longer content fails in doFinal.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static PrivateKey string2PrivateKey(String privateKey) throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(base642Byte(privateKey)));
    }

    public static byte[] privateEncrypt(byte[] content, PrivateKey privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);
        return cipher.doFinal(content);
    }

    public static String byte2Base64(byte[] bytes) {
        // NO_WRAP keeps the text on one line with no line breaks.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] base642Byte(String base64) {
        // DEFAULT decoding also accepts text that holds line breaks.
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
