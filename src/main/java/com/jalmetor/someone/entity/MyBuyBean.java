package com.jalmetor.someone.entity;

import java.util.List;

/**
 * One page of my posts or of the posts I took part in (bounties, type 0, and sales, type 1), as
 * MyOrderAdapter shows them: the posts of the money feed, and the review state of a sale
 * (reviewStatus 0 refused, 1 passed, 2 under review).
 */
public class MyBuyBean {

    /**
     * Entries are MyBuyBean.ListBean, so they carry every MoneyBean.ListBean field too.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A post as the money feed has it (MoneyBean.ListBean), with the review state of a sale.
     */
    public static class ListBean extends MoneyBean.ListBean {

        /**
         * Only sales go through review. An absent value leaves 0, the same code as refused, so a
         * missing status cannot be told from a refusal.
         */
        private int reviewStatus;

        public int getReviewStatus() {
            return reviewStatus;
        }

        public void setReviewStatus(int reviewStatus) {
            this.reviewStatus = reviewStatus;
        }
    }
}
