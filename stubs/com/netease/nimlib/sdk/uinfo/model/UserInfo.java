/* Stand-in for NetEase IM SDK (not served whole): the profile of an IM account. */
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
    String getAccount();

    String getName();

    String getAvatar();
}
