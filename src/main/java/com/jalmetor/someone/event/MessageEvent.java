package com.jalmetor.someone.event;

/**
 * Event kinds posted between screens; receivers switch on the constant, so renaming or removing
 * one breaks every matching handler.
 */
public enum MessageEvent {
    DIALOG,//弹框
    /**
     * The 0 and 1 meaning lives in the payload sent alongside, not in the constant itself.
     */
    GETMONEY, //提现密码 0 为设置 1为获取
    MINE,  //打开个人页面
    OPEN_LOAD, //通知上拉加载
    FINISH_REFRESH, //通知上下拉完成
    FINISH_LOAD,//通知上下拉完成
    SALE_EVALUATION_LOADMORE,//正在纳评价更多
    SALE_QUESTION_LOADMORE,//正在请咨询更多
    PUSHPWD,  //推送设置密码
    REPLY,
    CITY,
    SELECT_HIDE,
    SELECT_SHOW,
    LOCATION,
    CONTINUE,//实名认证后继续操作
    WECHAT_PAY,//微信支付
    ZFB_PAY,
    BUYPHONE,//购买电话簿
    COMMENTS,//评论信息推送跳转
    XUNWEN,//询问推送跳转
    JOIN,//加入学员
    FABU,//信息发布
    OUT,//退出登录
    SHOW,
    HIDE,
    REGISTER_SUCCESS,
    REFRESH_USER_INFO, // 刷新用户信息
    REFRESH_ACCOUNT_INFO, // 刷新用户钱包信息
    REFRESH_RECENT_CHAT, // 刷新最近会话
    THIRD_LOGIN,
}
