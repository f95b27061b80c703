/* Stand-in for NetEase IM UI kit (not served): the kit's state: the profile provider (the IM server's profiles). */
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.model.user.UserInfoProvider;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class NimUIKitImpl {

    private static final UserInfoProvider userInfoProvider = new UserInfoProvider() {
        @Override
        public UserInfo getUserInfo(String account) {
            return NimServer.userInfo(account);
        }
    };

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }
}
