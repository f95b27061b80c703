/* Stand-in for NetEase IM UI kit (not served): where the kit gets the profiles of IM accounts. */
package com.netease.nim.uikit.api.model.user;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserInfoProvider {
    UserInfo getUserInfo(String account);
}
