/*
 * Declares the backend calls as Retrofit methods, all relative to the base address that API gives
 * the Retrofit instance. Each call carries its payload in a single "data" value: in the form body
 * for POST and as a query parameter for GET. Overloads differ only in how many path segments they
 * take, so the caller picks the one that matches the endpoint's depth. The upload call alone sends
 * multipart parts, and every call yields a Call<BaseBean> for BoraxCallback to handle.
 */
package com.jalmetor.someone.api;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BoraxAPIInterface {

    /**
     * Example: postData("user", "x") sends POST <base>user with the form body data=x. Retrofit
     * URL-encodes each segment, so a slash inside one becomes %2F and does not add a path level.
     */
    @POST("{first}")
    @FormUrlEncoded
    Call<BaseBean> postData(@Path("first") String first,
                            @Field("data") String data);

    @POST("{first}/{second}")
    @FormUrlEncoded
    Call<BaseBean> postData(@Path("first") String first,
                            @Path("second") String second,
                            @Field("data") String data);

    @POST("{first}/{second}/{third}")
    @FormUrlEncoded
    Call<BaseBean> postData(@Path("first") String first,
                            @Path("second") String second,
                            @Path("third") String third,
                            @Field("data") String data);

    @POST("{first}/{second}/{third}/{forth}")
    @FormUrlEncoded
    Call<BaseBean> postData(@Path("first") String first,
                            @Path("second") String second,
                            @Path("third") String third,
                            @Path("forth") String forth,
                            @Field("data") String data);

    @POST("{first}/{second}/{third}/{forth}/{fifth}")
    @FormUrlEncoded
    Call<BaseBean> postData(@Path("first") String first,
                            @Path("second") String second,
                            @Path("third") String third,
                            @Path("forth") String forth,
                            @Path("fifth") String fifth,
                            @Field("data") String data);

    @POST("{first}/{second}/{third}/{forth}/{fifth}/{sixth}")
    @FormUrlEncoded
    Call<BaseBean> postData(@Path("first") String first,
                            @Path("second") String second,
                            @Path("third") String third,
                            @Path("forth") String forth,
                            @Path("fifth") String fifth,
                            @Path("sixth") String sisth,
                            @Field("data") String data);

    /**
     * GET overloads stop at five segments; data is sent URL-encoded as ?data=value, and a null
     * data leaves the parameter out.
     */
    @GET("{first}")
    Call<BaseBean> getData(@Path("first") String first,
                           @Query("data") String data);

    @GET("{first}/{second}")
    Call<BaseBean> getData(@Path("first") String first,
                           @Path("second") String second,
                           @Query("data") String data);

    @GET("{first}/{second}/{third}")
    Call<BaseBean> getData(@Path("first") String first,
                           @Path("second") String second,
                           @Path("third") String third,
                           @Query("data") String data);

    @GET("{first}/{second}/{third}/{forth}")
    Call<BaseBean> getData(@Path("first") String first,
                           @Path("second") String second,
                           @Path("third") String third,
                           @Path("forth") String forth,
                           @Query("data") String data);

    @GET("{first}/{second}/{third}/{forth}/{fifth}")
    Call<BaseBean> getData(@Path("first") String first,
                           @Path("second") String second,
                           @Path("third") String third,
                           @Path("forth") String forth,
                           @Path("fifth") String fifth,
                           @Query("data") String data);

    /**
     * Posts to the fixed UploadFile path as multipart; each map key names a part, and each
     * RequestBody supplies that part's content and media type.
     */
    @Multipart
    @POST("UploadFile")
    Call<BaseBean> postUploadPic(@PartMap Map<String, RequestBody> params);



}
