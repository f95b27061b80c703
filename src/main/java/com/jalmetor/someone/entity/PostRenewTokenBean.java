package com.jalmetor.someone.entity;

/**
 * Token renewal response: the new access token and the server time offset.
 */
public class PostRenewTokenBean {

    /**
     * token : <token>
     * timeOffset : 439920
     */

    private String token;
    /**
     * 0 when absent, which reads the same as no offset at all.
     */
    private long timeOffset;

    /**
     * Null when the response carries no token.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }
}
