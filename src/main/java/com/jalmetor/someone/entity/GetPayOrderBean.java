/*
 * Carries the three values of one chat order: the price per unit, the estimated duration and a
 * cash-only flag. All three are primitives, so an absent value reads as 0.0, 0 or false.
 */
package com.jalmetor.someone.entity;

/**
 * A chat order as chat-orders/{id} answers it.
 */
public class GetPayOrderBean {

    private double unitPrice;
    private int estimatedDuration;
    private boolean isCashOnly;

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getEstimatedDuration() {
        return estimatedDuration;
    }

    public void setEstimatedDuration(int estimatedDuration) {
        this.estimatedDuration = estimatedDuration;
    }

    public boolean isIsCashOnly() {
        return isCashOnly;
    }

    public void setIsCashOnly(boolean isCashOnly) {
        this.isCashOnly = isCashOnly;
    }
}
