/* Stand-in for NetEase IM UI kit (not served): the name shown for an IM account. */
package com.netease.nim.uikit.business.uinfo;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class UserInfoHelper {

    /** The profile's name, else the account itself. */
    public static String getUserDisplayName(String account) {
        UserInfo info = NimUIKitImpl.getUserInfoProvider().getUserInfo(account);
        return info == null || info.getName() == null ? account : info.getName();
    }
}
