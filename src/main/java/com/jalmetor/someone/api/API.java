package com.jalmetor.someone.api;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class API {

    /**
     * The server is set by the system property "someone.server" (the backend stand-in on this
     * machine); without it, the production host.
     */
    public static final String SERVER_HOST = System.getProperty("someone.server", "http://app.test.appserver.example/api/");
    public static final String SHARE_HOST = "http://app.test.appserver.example/yourenH5/";

    /**
     * File storage, "<storage><bucket>/<key>": the system property "someone.storage" (the backend
     * stand-in's); without it, the production storage.
     */
    public static String storageHost() {
        return System.getProperty("someone.storage", "http://upload.static.app.example/");
    }

    /**
     * With "someone.storage" set, a stored file's address "http://<bucket>.static.<host>/<key>" (the
     * code names the buckets under several hosts) becomes "<storage><bucket>/<key>"; any other
     * address stays as it is.
     */
    public static String storageUrl(String url) {
        String storage = System.getProperty("someone.storage");
        if (storage == null || url == null) {
            return url;
        }
        return url.replaceFirst("^http://([^./]+)\\.static\\.[^/]+/", Matcher.quoteReplacement(storage) + "$1/");
    }

    /**
     * Read and connect each wait up to three minutes before the call goes to onFailure.
     */
    public static final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
            .readTimeout(3, TimeUnit.MINUTES)
            .connectTimeout(3, TimeUnit.MINUTES)
            .build();

    /**
     * SERVER_HOST is read once, at class load, so setting the property later leaves this base URL
     * unchanged. Retrofit requires the base URL to end in "/".
     */
    public static Retrofit RETROFIT = new Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(SERVER_HOST)
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static BoraxAPIInterface SERVICE = RETROFIT.create(BoraxAPIInterface.class);

}
