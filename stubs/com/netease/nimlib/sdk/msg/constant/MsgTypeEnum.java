/* Stand-in for NetEase IM SDK (not served whole): the kinds of message. */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, avchat, custom
}
