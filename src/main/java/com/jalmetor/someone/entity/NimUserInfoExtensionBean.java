package com.jalmetor.someone.entity;

/**
 * The app's data kept in an IM account's extension JSON: the app user behind the account, with
 * the name and avatar shown for it.
 */
public class NimUserInfoExtensionBean {

    /**
     * The app user id, not the IM account id. It reads 0 when the extension JSON lacks it.
     */
    private long userId;
    private String nickname;
    private String avatarUrl;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
