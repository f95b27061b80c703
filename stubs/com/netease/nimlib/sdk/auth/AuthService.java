/* Stand-in for NetEase IM SDK (not served whole): logs this device in to the IM server stand-in. */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;

public class AuthService {

    /** Fails with 302 (wrong account or token) unless the server knows the account with that token. */
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (!NimServer.login(info.getAccount(), info.getToken())) {
            return new InvocationFuture<>(302, null);
        }
        return new InvocationFuture<>(200, info);
    }
}
