/*
 * Carries an order offer inside a custom chat message. SendOrderDialog fills the fields through
 * the setters. packData writes them into a JSONObject under fixed keys, and parseData reads the
 * same keys back, so the two methods must stay in step for a message to round-trip. The superclass
 * receives the CustomAttachmentType.Order code from the constructor.
 */
package com.jalmetor.someone.nim.session.extension;

import com.alibaba.fastjson.JSONObject;

public class OrderAttachment extends CustomAttachment  {
    /**
     * These keys are the message format shared by packData and parseData. Renaming one breaks
     * reading of messages packed with the old name.
     */
    private static final String KEY_PRICE = "price";
    private static final String KEY_TIME = "time";
    private static final String KEY_TOTAL_PRICE = "totalPrice";
    private static final String KEY_IS_CASH_ONLY = "isCashOnly";
    private static final String KEY_NAME = "name";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_TYPE = "orderType";
    private static final String KEY_ORDER_ID = "orderId";


    private double price; // 单价
    private int time; // 时间
    private double totalPrice; // 总价
    private boolean isCashOnly; // 是否一口价
    private String name; // 下单人名字
    private String avatar; // 下单人头像
    private String orderType; // 订单类型
    /**
     * This is the chatOrderId returned by the server when the order was posted.
     */
    private long orderId;


    /**
     * Until the setters or parseData run, the fields hold Java defaults: 0, false and null.
     */
    public OrderAttachment() {
        super(CustomAttachmentType.Order);
    }

    @Override
    protected void parseData(JSONObject data) {
        // fastjson returns boxed values here, and assigning them to the primitive fields unboxes
        // them. A missing price, time, totalPrice, isCashOnly or orderId key therefore throws
        // NullPointerException, while missing string keys simply leave null.
        price = data.getDouble(KEY_PRICE);
        time = data.getInteger(KEY_TIME);
        totalPrice = data.getDouble(KEY_TOTAL_PRICE);
        isCashOnly = data.getBoolean(KEY_IS_CASH_ONLY);
        name = data.getString(KEY_NAME);
        avatar = data.getString(KEY_AVATAR);
        orderType = data.getString(KEY_TYPE);
        orderId = data.getLong(KEY_ORDER_ID);
    }

    @Override
    protected JSONObject packData() {
        // A new object is built on each call, with numbers stored as their Java types: price and
        // totalPrice as double, time as int and orderId as long.
        JSONObject data = new JSONObject();
        data.put(KEY_PRICE, price);
        data.put(KEY_TIME, time);
        data.put(KEY_TOTAL_PRICE, totalPrice);
        data.put(KEY_IS_CASH_ONLY, isCashOnly);
        data.put(KEY_NAME, name);
        data.put(KEY_AVATAR, avatar);
        data.put(KEY_TYPE, orderType);
        data.put(KEY_ORDER_ID,orderId);
        return data;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public boolean isCashOnly() {
        return isCashOnly;
    }

    public void setCashOnly(boolean cashOnly) {
        isCashOnly = cashOnly;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
