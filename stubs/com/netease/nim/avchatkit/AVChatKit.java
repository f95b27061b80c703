/* Stand-in for NetEase's call kit (avchatkit, not served): places a voice or video call by opening the call screen. */
package com.netease.nim.avchatkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.avchatkit.activity.AVChatActivity;

public class AVChatKit {

    /** callType: AVChatType's value; source: where the call was placed from (kept as given). */
    public static void outgoingCall(Context context, String account, String displayName, int callType, int source) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("displayName", displayName);
        intent.putExtra("callType", callType);
        intent.putExtra("source", source);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
