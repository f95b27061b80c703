package com.jalmetor.someone.nim;

/**
 * The IM account logged in on this device (MainActivity sets it after the IM login).
 */
public class NIMCache {

    /**
     * Static and unsynchronized; it stays null until the IM login sets it.
     */
    private static String account;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        NIMCache.account = account;
    }
}
