package com.jalmetor.someone.ui.home.phonebook;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Backend;

/** Test support for the phone book screens: answerers in the stand-in's data. */
final class Screens {

    /** An answerer (role 1) with prices, a job and the system tags given as id, name pairs. */
    static JSONObject answerer(String nickname, String job, Object... tags) {
        JSONObject user = Backend.newUser(nickname);
        JSONArray systemTags = new JSONArray();
        for (int i = 0; i < tags.length; i += 2) {
            systemTags.add(new JSONObject().fluentPut("id", tags[i]).fluentPut("name", tags[i + 1]));
        }
        user.put("role", 1);
        user.put("job", job);
        user.put("systemTags", systemTags);
        user.put("ability", new JSONObject().fluentPut("voiceCallPrice", 1).fluentPut("videoCallPrice", 2)
                .fluentPut("phoneNumberPrice", 20).fluentPut("description", "帮你" + job));
        return user;
    }
}
