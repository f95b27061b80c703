package com.jalmetor.someone.entity;

import java.util.List;

/**
 * A page of the user's balance records shown as income and expense notices.
 */
public class GetIncomeNoticeListBean {

    /**
     * Null until set.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * amount : 12.5 (negative for an expense)
         * remark : 提问收入
         * createTime : 1544745600000
         */

        private double amount;
        private String remark;
        private long createTime;

        /**
         * Tell income from expense by sign. Below zero is an expense, so under that test a zero
         * amount falls on the income side.
         */
        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
