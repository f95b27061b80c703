package com.jalmetor.someone.entity;

/**
 * The apprentice summary: how many apprentices, today's commission and the total income from them.
 */
public class GetMineGradesBean {

    /**
     * count : 3
     * commission : 3.0
     * income : 30.0
     */

    private int count;
    /**
     * Both money values are doubles; format them for display, as 0.1 + 0.2 yields
     * 0.30000000000000004.
     */
    private double commission;
    private double income;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }
}
