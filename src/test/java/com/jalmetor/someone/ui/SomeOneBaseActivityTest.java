package com.jalmetor.someone.ui;

import com.jalmetor.someone.Backend;
import com.jalmetor.someone.api.API;
import com.jalmetor.someone.constants.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * An uploaded file is stored under the key the screen gets back, and the address the app builds
 * from that key (bucket address + key) serves it.
 */
@RunWith(RobolectricTestRunner.class)
public class SomeOneBaseActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void uploadedFileIsServedAtItsBucketAddress() throws Exception {
        SomeOneBaseActivity activity = Robolectric.buildActivity(SomeOneBaseActivity.class).setup().get();
        byte[] picture = {1, 2, 3, 4};
        List<String> keys = new ArrayList<>();
        activity.uploadFilesToQiniu(Constants.BUCKET_POST_IMAGE, picture, new SomeOneBaseActivity.UploadToQiniuListener() {
            @Override
            public void success(List<String> fileKeyList) {
                keys.addAll(fileKeyList);
            }

            @Override
            public void fail(String message) {
                keys.add("failed: " + message);
            }
        });
        Backend.await(() -> !keys.isEmpty());

        assertEquals(1, keys.size());
        String url = API.storageUrl(Constants.POST_IMAGE_URL + keys.get(0));
        try (Response response = API.okHttpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(picture, response.body().bytes());
        }
    }
}
