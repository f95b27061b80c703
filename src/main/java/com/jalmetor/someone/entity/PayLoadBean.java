package com.jalmetor.someone.entity;

/**
 * The payload part of the access token: whose token it is and when it expires.
 */
public class PayLoadBean {

    /**
     * userId : 32
     * exp : 1530000000 (seconds)
     */

    private long userId;
    /**
     * In seconds, not milliseconds. Compare it with System.currentTimeMillis() / 1000; against raw
     * milliseconds, 1530000000 is far below 1530000000000, so the token always looks expired.
     */
    private long exp;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getExp() {
        return exp;
    }

    public void setExp(long exp) {
        this.exp = exp;
    }
}
