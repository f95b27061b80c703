/*
 * Plain data holders for one page of evaluations, filled through their setters or by a parser that
 * writes the fields. The outer bean holds the list; each ListBean holds one evaluation with its
 * content, audio fields, image list and time, and CommentUserBean holds the profile of its author.
 * No member checks or converts the values it stores.
 */
package com.jalmetor.someone.entity;

import java.util.List;

/**
 * One page of the evaluations of a sale post, each with its star rating (1 to 5) and author.
 */
public class AllEvaluationBean {

    /**
     * Null until it is set, so a page whose list was never filled gives null from getList, not an
     * empty list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One evaluation; its ids are longs, while stars and audioLength are plain ints with no range
     * enforced here.
     */
    public static class ListBean {

        private long id;
        private long postId;
        private long userId;
        private int stars;
        private String content;
        private String audioUrl;
        private int audioLength;
        /**
         * The pictures reuse MoneyBean.ListBean.PostsImageBean, so any change to that class also
         * changes the elements of this list.
         */
        private List<MoneyBean.ListBean.PostsImageBean> quizImage;
        /**
         * Held as a raw long; this class sets no unit for it and does no conversion.
         */
        private long createTime;
        private CommentUserBean commentUser;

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

        public CommentUserBean getCommentUser() {
            return commentUser;
        }

        public void setCommentUser(CommentUserBean commentUser) {
            this.commentUser = commentUser;
        }

        /**
         * The author's profile as sent with the evaluation; gender is an int code and
         * commentUserAge an int, neither checked here.
         */
        public static class CommentUserBean {

            private long id;
            private String nickname;
            private String avatarUrl;
            private int gender;
            private int commentUserAge;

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

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public int getCommentUserAge() {
                return commentUserAge;
            }

            public void setCommentUserAge(int commentUserAge) {
                this.commentUserAge = commentUserAge;
            }
        }
    }
}
