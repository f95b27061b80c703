/*
 * Stand-in for NetEase IM SDK (com.netease.nimlib:basesdk, served only in a 2016 version that
 * lacks what the app calls and needs NetEase's servers): the entry point that hands out the IM
 * services of this device. The services talk to NimServer, an in-process stand-in for the IM
 * server.
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    /** Called once at the application's start; info: the account to log in with at once, or null. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        // Context and options are ignored here; the real SDK configures itself from options.
        if (info != null) NimServer.login(info.getAccount(), info.getToken());
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            if (clazz == AuthService.class) service = new AuthService();
            else if (clazz == MsgService.class) service = new MsgService();
            else if (clazz == MsgServiceObserve.class) service = new MsgServiceObserve();
            else throw new IllegalArgumentException("no such service: " + clazz.getName());
            services.put(clazz, service);
        }
        return (T) service;
    }
}
