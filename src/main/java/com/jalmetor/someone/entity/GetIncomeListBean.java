/*
 * Wraps one page of cashback records from apprentices. Unlike the per-apprentice detail records,
 * each entry names the apprentice by nickname and avatar and carries no status field. The amount
 * is a double and createTime a long, both stored as given.
 */
package com.jalmetor.someone.entity;

import java.util.List;

/**
 * One page of the user's cashback from apprentices (arrived or on the road).
 */
public class GetIncomeListBean {

    /**
     * list : [{"nickname":"小明","avatarUrl":"a.png","remark":"徒弟充会员奖金","amount":3.0,"createTime":1533583740647}]
     */

    private List<ListBean> list;

    /**
     * Null until set, so an absent list must be checked before iterating.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String nickname;
        private String avatarUrl;
        private String remark;
        /**
         * A double, so a fractional amount such as the sample's 3.0 is kept as is; nothing here
         * rounds it.
         */
        private double amount;
        private long createTime;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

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

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
