/*
 * Holds the chatOrderId returned for a sent order, as a long that reads 0 until set.
 */
package com.jalmetor.someone.entity;

public class PostSendOrderBean {


    /**
     * chatOrderId : 32
     */

    private long chatOrderId;

    public long getChatOrderId() {
        return chatOrderId;
    }

    public void setChatOrderId(long chatOrderId) {
        this.chatOrderId = chatOrderId;
    }
}
