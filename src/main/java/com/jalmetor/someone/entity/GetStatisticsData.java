/*
 * Holds three statistics figures: count as an int, and call and wallet as doubles; nothing here
 * converts units or rounds, and unset values read 0.
 */
package com.jalmetor.someone.entity;

public class GetStatisticsData {


    /**
     * count : 当前服务次数
     * call : 当前通话时长
     * wallet : 当前钱包余额
     */

    private int count;
    private double call;
    private double wallet;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getCall() {
        return call;
    }

    public void setCall(double call) {
        this.call = call;
    }

    public double getWallet() {
        return wallet;
    }

    public void setWallet(double wallet) {
        this.wallet = wallet;
    }
}
