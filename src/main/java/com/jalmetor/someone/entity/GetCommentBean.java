/*
 * Models one page of evaluations a user received. The outer class wraps a list, and each entry
 * holds a star count, text, a creation time and the evaluating user. That user is a separate
 * nested class declared beside the entry, not inside it. All members are plain stored values with
 * no checks, so ranges such as the star count are whatever was supplied.
 */
package com.jalmetor.someone.entity;

import java.util.List;

/**
 * A page of the evaluations a user has received (users/{id}/comments).
 */
public class GetCommentBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * id : 5
         * stars : 5
         * content : 很好
         * createTime : 1530000000000
         * commentUser : {"id":28,"nickname":"昵称","avatarUrl":"123456","age":20,"gender":1,"realNameAuthenticated":false}
         */

        private long id;
        /**
         * An int with no bound enforced here; the sample above carries 5.
         */
        private int stars;
        private String content;
        private long createTime;
        /**
         * Null when the entry carries no evaluating user; read it only after a null check.
         */
        private CommentUserBean commentUser;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getStars() {
            return stars;
        }

        public void setStars(int stars) {
            this.stars = stars;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public CommentUserBean getCommentUser() {
            return commentUser;
        }

        public void setCommentUser(CommentUserBean commentUser) {
            this.commentUser = commentUser;
        }
    }

    /**
     * Declared at the outer level, not inside ListBean, so it is referenced as
     * GetCommentBean.CommentUserBean.
     */
    public static class CommentUserBean {
        private long id;
        private String nickname;
        private String avatarUrl;
        private int age;
        private int gender;
        /**
         * Named without an "is" prefix, so its getter is isRealNameAuthenticated, unlike the
         * isIsRealNameAuthenticated accessors in the answerer and user info beans.
         */
        private boolean realNameAuthenticated;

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

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public boolean isRealNameAuthenticated() {
            return realNameAuthenticated;
        }

        public void setRealNameAuthenticated(boolean realNameAuthenticated) {
            this.realNameAuthenticated = realNameAuthenticated;
        }
    }
}
