/*
 * Holds one page of questions for a sale post as plain fields. The outer list carries question
 * entries. Each entry carries its own list of replies built from the same entry type, so a
 * question and its replies share one shape. Image and user data reuse nested types of MoneyBean
 * instead of types declared here. Nothing is checked or computed: every getter returns exactly
 * what was last stored.
 */
package com.jalmetor.someone.entity;

import java.util.List;

/**
 * One page of the questions asked under a sale post; comments are the replies under a question,
 * in the same form.
 */
public class AllQuestionBean {

    /**
     * Null until set; a fresh instance has no list, so callers check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private long id;
        private long postId;
        private long userId;
        private String content;
        private String audioUrl;
        /**
         * An int that stays 0 when no audio is set, the same default every primitive field here
         * takes.
         */
        private int audioLength;
        private String videoUrl;
        private String videoThumbnailUrl;
        /**
         * Typed with MoneyBean's post image entry, so a change to that nested type also changes
         * what this field holds.
         */
        private List<MoneyBean.ListBean.PostsImageBean> quizImage;
        private long createTime;
        /**
         * May be null when no user block is set; read it only after a null check.
         */
        private MoneyBean.ListBean.UserBean user;
        /**
         * Replies use this same ListBean type, so the structure can nest: a reply may itself carry
         * a comments list. Code walking it must stop at null or empty lists.
         */
        private List<ListBean> comments;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getPostId() {
            return postId;
        }

        public void setPostId(long postId) {
            this.postId = postId;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public int getAudioLength() {
            return audioLength;
        }

        public void setAudioLength(int audioLength) {
            this.audioLength = audioLength;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoThumbnailUrl() {
            return videoThumbnailUrl;
        }

        public void setVideoThumbnailUrl(String videoThumbnailUrl) {
            this.videoThumbnailUrl = videoThumbnailUrl;
        }

        public List<MoneyBean.ListBean.PostsImageBean> getQuizImage() {
            return quizImage;
        }

        public void setQuizImage(List<MoneyBean.ListBean.PostsImageBean> quizImage) {
            this.quizImage = quizImage;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public MoneyBean.ListBean.UserBean getUser() {
            return user;
        }

        public void setUser(MoneyBean.ListBean.UserBean user) {
            this.user = user;
        }

        public List<ListBean> getComments() {
            return comments;
        }

        public void setComments(List<ListBean> comments) {
            this.comments = comments;
        }
    }
}
