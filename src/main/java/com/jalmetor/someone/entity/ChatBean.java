/*
 * Holds chat and call session state for the whole process in public static fields: peer and own
 * identity, session types, call prices, message counters, a countdown timer, the current order and
 * activity references. Any code can read or overwrite these at any time without locking, and
 * values from one session remain until reassigned.
 */
package com.jalmetor.someone.entity;

import android.app.Activity;

import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.jalmetor.someone.nim.NimCountDownTimerUtils;
import com.jalmetor.someone.nim.session.extension.OrderAttachment;

public class ChatBean {

    /**
     * toType and mineType both start as NORMAL; these four constants give the string values such
     * type fields can take.
     */
    public static final String NORMAL = "normal";// 普通聊天
    public static final String VOICE = "voice";// 语音会话
    public static final String VIDEO = "video";// 视频会话
    public static final String VERIFY = "verify";// 验证信息


    /**
     * These static Activity references stay set until cleared, which keeps those activities
     * reachable for as long as the fields hold them.
     */
    public static Activity activity;
    public static AVChatActivity avChatActivity;
    public static String orderType;
    public static Activity baseActivity;

    public static String toType = NORMAL;// 聊天对象类型
    public static String mineType = NORMAL;// 自己语音/视频/普通会话
    public static String toNimId = "";// 聊天对象nim id
    public static String mineNimId = "";// 自己的nim id
    public static long toId = 0L;// 聊天对象id
    public static String toName = "";// 聊天对象名字
    public static String mineName = "";// 自己的名字
    public static String toAvatar = "";// 聊天对象头像
    public static String mineAvatar = "";// 自己的头像

    public static double toVoicePrice = 0d;// 聊天对象的语音通话价格（当你为被叫时获取该值）
    public static double toVideoPrice = 0d;// 聊天对象的视频通话价格（当你为被叫时获取该值）
    public static double mineVoicePrice = 0d;// 你的语音通话价格（当你为主叫时获取该值）
    public static double mineVideoPrice = 0d;// 你的视频通话价格

    public static int time = 0;     // 之前已成功发送消息次数
    public static int timeCount = 0;     // 已成功发送消息次数
    public static long timeLeft = 0;     // 倒计时剩余时间
    public static NimCountDownTimerUtils countDownTimerUtils;
    public static boolean initiatorIsMineFlag =false;


    public static OrderAttachment currentOrderAttachment=null;// 当前订单
    public static long orderId= 0L;// 当前订单id

}
