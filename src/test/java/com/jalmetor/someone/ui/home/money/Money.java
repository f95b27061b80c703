package com.jalmetor.someone.ui.home.money;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import backend.Db;

/** Test support for the money tab: answers in the stand-in's data and balances. */
final class Money {

    /** An answer of the user to the bounty, as posts/{id}/participation stores it. */
    static JSONObject answer(JSONObject post, JSONObject user, String content) {
        JSONObject row = new JSONObject();
        row.put("postId", post.getLongValue("id"));
        row.put("userId", user.getLongValue("id"));
        row.put("content", content);
        // The picture list is empty rather than absent, so the screens reading it find no
        // pictures.
        row.put("partakeImage", new JSONArray());
        row.put("isAccepted", false);
        return Db.insert("participations", row);
    }

    /** The user's balance in the stand-in's data is the amount (of any scale). */
    static void assertBalance(String amount, JSONObject user) {
        // Stripping trailing zeros turns both 30.00 and 30 into "30", and toPlainString keeps the
        // result from printing as 3E+1.
        org.junit.Assert.assertEquals(amount, Db.balance(user).stripTrailingZeros().toPlainString());
    }
}
