/*
 * Holds the login response: an IM account id, an IM token, a time offset and a user access token,
 * each stored and returned unchanged with no validation.
 */
package com.jalmetor.someone.entity;

public class PostLoginBean {


    /**
     * neteaseImAccountId : 32
     * neteaseImToken : nimToken令牌
     * timeOffset : 439920
     * token : <token>
     */

    /**
     * 网易IM账号ID
     */
    private String neteaseImAccountId;
    /**
     * 网易IM账号令牌
     */
    private String neteaseImToken;
    /**
     * timeOffset has no unit stated in this class and reads 0 when never set, while the three
     * token and id strings read null.
     */
    private long timeOffset;
    /**
     * 用户访问令牌
     */
    private String token;

    public String getNeteaseImAccountId() {
        return neteaseImAccountId;
    }

    public void setNeteaseImAccountId(String neteaseImAccountId) {
        this.neteaseImAccountId = neteaseImAccountId;
    }

    public String getNeteaseImToken() {
        return neteaseImToken;
    }

    public void setNeteaseImToken(String neteaseImToken) {
        this.neteaseImToken = neteaseImToken;
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
