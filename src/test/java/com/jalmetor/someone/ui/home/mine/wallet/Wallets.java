package com.jalmetor.someone.ui.home.mine.wallet;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.someone.Backend;

import java.math.BigDecimal;

import backend.Db;

/** Test support for the apprentice and team screens: apprentices and their cashback in the stand-in's data. */
public final class Wallets {

    /** A user whom the inviter invited. */
    public static JSONObject apprentice(JSONObject inviter, String nickname) {
        // The new user's inviterId is the inviter's id, and that link is what makes the new user
        // an apprentice.
        return Backend.newUser(nickname).fluentPut("inviterId", inviter.getLongValue("id"));
    }

    /** A cashback row: what the earner got from the apprentice's payment (status 1 arrived, 0 on the road). */
    public static JSONObject cashback(JSONObject earner, JSONObject from, int relation, String kind, String remark, String amount, int status) {
        JSONObject row = new JSONObject();
        row.put("userId", earner.getLongValue("id"));
        row.put("fromUserId", from.getLongValue("id"));
        row.put("relation", relation);
        row.put("kind", kind);
        row.put("remark", remark);
        // The amount is parsed from the string so it keeps its exact digits and scale: "1.50"
        // stays 1.50.
        row.put("amount", new BigDecimal(amount));
        row.put("status", status);
        return Db.insert("cashbacks", row);
    }
}
