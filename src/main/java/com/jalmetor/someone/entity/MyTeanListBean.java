/*
 * Holds one page of bonus records in list. Each ListBean names the apprentice only by nickname and
 * avatar, with no user id, and adds the amount and createTime of the bonus.
 */
package com.jalmetor.someone.entity;

import java.util.List;

/**
 * One page of the bonuses from apprentices' memberships or paid chats.
 */
public class MyTeanListBean {

    /**
     * list : [{"nickname":"小明","avatarUrl":"a.png","amount":3.0,"createTime":1533583740647}]
     */

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String nickname;
        private String avatarUrl;
        /**
         * The amount is a double, so summing a page of 3.0, 0.1 and 0.2 gives 3.3000000000000003
         * before rounding.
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
