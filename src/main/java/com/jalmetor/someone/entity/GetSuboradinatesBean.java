/*
 * Holds one page of subordinate users in list. Each ListBean names a user and carries two money
 * amounts, wallet and call, plus an int relation. Only ListBean implements Serializable, so single
 * entries can be written with Java serialization while the page wrapper cannot.
 */
package com.jalmetor.someone.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's apprentices of one level, each with the cashback they brought in.
 */
public class GetSuboradinatesBean {

    /**
     * list : [{"id":1001,"nickname":"小明","avatarUrl":"a.png","wallet":3.0,"call":0.0,"relation":0}]
     */

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
     * removing a field changes that value and stops entries serialized before the change from
     * being read back.
     */
    public static class ListBean implements Serializable {
        private long id;
        private String nickname;
        private String avatarUrl;
        private double wallet;
        private double call;
        private int relation;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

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

        public double getWallet() {
            return wallet;
        }

        public void setWallet(double wallet) {
            this.wallet = wallet;
        }

        public double getCall() {
            return call;
        }

        public void setCall(double call) {
            this.call = call;
        }

        public int getRelation() {
            return relation;
        }

        public void setRelation(int relation) {
            this.relation = relation;
        }
    }
}
