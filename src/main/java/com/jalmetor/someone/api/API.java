package com.jalmetor.someone.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class API {

    public static final String SERVER_HOST = "http://app.test.appserver.example/api/";
    public static final String SHARE_HOST = "http://app.test.appserver.example/yourenH5/";

    public static final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
            .readTimeout(3, TimeUnit.MINUTES)
            .connectTimeout(3, TimeUnit.MINUTES)
            .build();

    public static Retrofit RETROFIT = new Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(SERVER_HOST)
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static BoraxAPIInterface SERVICE = RETROFIT.create(BoraxAPIInterface.class);

}
