/*
 * Integer codes naming each custom attachment kind; OrderAttachment passes Order.
 */
package com.jalmetor.someone.nim.session.extension;

public interface CustomAttachmentType {
    int Location = 1;
    int Order = 2;
    int Sticker = 3;
    int RTS = 4;

    /**
     * 自定义消息类型 红包相关
     */
    int RedPacket = 5;
    int OpenedRedPacket = 6;

}
