/*
 * Wraps one page of certified answerers as a list of entries holding id, nickname, avatar and job.
 * The entry is slimmer than the answerer rows elsewhere in this package. The classes only hold
 * values; nothing is checked or derived.
 */
package com.jalmetor.someone.entity;

import java.util.List;

/**
 * A page of certified answerers (users/answerers/certified).
 */
public class CertifiedBean {

    /**
     * Null until a value is set, so callers check it before reading its size.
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
         * id : 27
         * nickname : 昵称
         * avatarUrl : 123456
         * job : 工作
         */

        private long id;
        private String nickname;
        private String avatarUrl;
        private String job;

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

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }
    }
}
