/*
 * Checks one sale post sent through RequestManager.doPost against the in-JVM backend: a fresh user
 * is signed in, the params carry that user's token and an org.json array of two image paths, the
 * callback records ok or the error code, and the stored post is then read back from the backend's
 * data.
 */
package com.jalmetor.someone.api;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.entity.SomeoneBean;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Db;

import static org.junit.Assert.assertEquals;

/**
 * Parameters holding org.json arrays reach the server as arrays, through RequestManager's
 * unescaping of the JSON text.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonParamsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so the backend is up and the answers left from earlier tests have
        // landed.
        Backend.start();
    }

    @Test
    public void nestedArraysSurviveTheRequest() {
        JSONObject user = Backend.newUser("Ann");
        Backend.signIn(RuntimeEnvironment.getApplication(), user);
        JSONArray images = new JSONArray();
        images.put("a/1.png");
        images.put("b/2.png");
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("description", "bike repair");
        jsonParams.put("content", "I fix bikes");
        jsonParams.put("price", "5");
        // An org.json array, not a fastjson one, is the case this test covers.
        jsonParams.put("imageUrls", images);
        List<String> answers = new ArrayList<>();
        RequestManager.doPost(jsonParams, new BoraxCallback(RuntimeEnvironment.getApplication()) {
            @Override
            public void success(String json) {
                answers.add("ok");
            }

            @Override
            public void fail(int errorcode, String error) {
                answers.add("error " + errorcode);
            }
        }, "posts", "sale");
        // The callback runs on the main looper, so the list only fills while await idles it.
        Backend.await(() -> answers.size() == 1);

        assertEquals("[ok]", answers.toString());
        JSONObject post = Db.first("posts", r -> r.getLongValue("userId") == user.getLongValue("id"));
        assertEquals("[{\"imageUrl\":\"a/1.png\"},{\"imageUrl\":\"b/2.png\"}]", post.getJSONArray("postsImage").toJSONString());
    }
}
