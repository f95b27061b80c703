package com.jalmetor.someone.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.borax.lib.activity.base.BaseActivity;
import com.borax.lib.banner.BannerViewPagerUtil;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.API;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.constants.Constants;
import com.jalmetor.someone.entity.SomeoneBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base of most screens. Holds the one player of voice clips (RecordPlayer plays through it, so a
 * new clip or a recycled row stops the last one), fills ad banners, buys a membership, and
 * uploads files: each file is stored in a bucket of the file storage (API.storageHost()) under a
 * new key, and the listener gets the keys in the files' order on the main thread. The app then
 * shows a file at its bucket's address plus the key (e.g. Constants.POST_IMAGE_URL + key).
 */
public class SomeOneBaseActivity extends BaseActivity {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * One player shared by every screen for the app's lifetime; this class never releases it.
     */
    public static MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * The ads are local drawables, so getAds makes no request.
     */
    private static final int[] ADS = {R.drawable.ad_banner_1, R.drawable.ad_banner_2, R.drawable.ad_banner_3};

    /**
     * Fills a banner pager with the app's ads, one dot per ad.
     */
    public static void getAds(Context context, ViewPager viewPager, LinearLayout dotsLayout) {
        List<View> views = new ArrayList<>();
        // One page per drawable, in array order.
        for (int ad : ADS) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(ad);
            views.add(imageView);
        }
        new BannerViewPagerUtil(context, viewPager, dotsLayout, views).init();
    }

    /**
     * Buys the membership of the given type with the wallet balance.
     */
    public static void buyMembers(final Context context, String type) {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("type", type);
        BoraxClient.doPost(jsonParams, new BoraxCallback(context) {
            @Override
            public void success(String json) {
                // On success, the VIP flag is saved as the string "true" and also set on the
                // cached user info, so both stay in step.
                Utils.saveSharedPreferences(context, Constants.SP_VIP, "true");
                SomeoneBean.userInfo.setIsVip(true);
                Utils.showToast(context, "购买会员成功");
            }

            @Override
            public void fail(int errorCode, String message) {
            }
        }, "user", "newmembership");
    }

    public interface UploadToQiniuListener {
        void success(List<String> fileKeyList);

        void fail(String message);
    }

    public void uploadFileToQiniu(String bucket, File file, UploadToQiniuListener listener) {
        // A single file takes the list path, so the listener still gets a one-element list.
        uploadFilesToQiniu(bucket, Collections.singletonList(file), listener);
    }

    public void uploadFilesToQiniu(String bucket, List<File> files, UploadToQiniuListener listener) {
        List<String> keys = new ArrayList<>();
        List<RequestBody> bodies = new ArrayList<>();
        for (File file : files) {
            String name = file.getName();
            // A new UUID keeps the file's extension from its last dot: "a.b.jpg" becomes
            // "<uuid>.jpg", and a name without a dot gets no extension.
            keys.add(UUID.randomUUID() + (name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ""));
            // OkHttp reads the file only when the body is sent, so it must still exist until the
            // upload finishes.
            bodies.add(RequestBody.create(OCTET_STREAM, file));
        }
        upload(bucket, keys, bodies, listener);
    }

    /**
     * Uploads bytes (a picture made in the app, PNG) as one file.
     */
    public void uploadFilesToQiniu(String bucket, byte[] bytes, UploadToQiniuListener listener) {
        // The key always ends in .png, whatever the bytes are.
        upload(bucket, Collections.singletonList(UUID.randomUUID() + ".png"),
                Collections.singletonList(RequestBody.create(OCTET_STREAM, bytes)), listener);
    }

    /**
     * PUTs each body to <storage><bucket>/<key> off the main thread, then tells the listener on
     * the main thread: all keys, or the first failure.
     */
    private void upload(final String bucket, final List<String> keys, final List<RequestBody> bodies,
                        final UploadToQiniuListener listener) {
        // Created before the thread starts, so the listener is always called back on the main
        // thread and may touch views.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    // Files go up one after another; the first failure stops the rest, and files
                    // stored before it stay, with their keys not reported.
                    for (int i = 0; i < keys.size(); i++) {
                        Request request = new Request.Builder()
                                .url(API.storageHost() + bucket + "/" + keys.get(i))
                                .put(bodies.get(i))
                                .build();
                        try (Response response = API.okHttpClient.newCall(request).execute()) {
                            if (!response.isSuccessful()) {
                                // A non-2xx reply is turned into an exception so that it reaches
                                // fail like a network error.
                                throw new IOException("upload failed: HTTP " + response.code());
                            }
                        }
                    }
                } catch (Exception e) {
                    // The message is the exception's toString, which holds its class name and its
                    // message.
                    error = e.toString();
                }
                final String message = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) {
                            // The keys come in the same order as the files or bodies.
                            listener.success(keys);
                        } else {
                            listener.fail(message);
                        }
                    }
                });
            }
        }).start();
    }
}
