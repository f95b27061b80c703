/*
 * Wraps one page of cashback records for a single apprentice. Each record holds a remark, a double
 * amount, an int status and a long creation time, all stored as given with no checks.
 */
package com.jalmetor.someone.entity;

import java.util.List;

/**
 * One page of the cashback one apprentice brought in.
 */
public class GetIncomeDetailBean {

    /**
     * list : [{"remark":"徒弟充会员奖金","amount":3.0,"status":1,"createTime":1533583740647}]
     */

    private List<ListBean> list;

    /**
     * Null until set, so callers check it before iterating.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String remark;
        private double amount;
        /**
         * An int code with no range check; the sample record carries 1.
         */
        private int status;
        private long createTime;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
