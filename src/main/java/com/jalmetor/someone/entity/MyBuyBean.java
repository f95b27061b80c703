package com.jalmetor.someone.entity;

import java.util.List;

/**
 * One page of my posts or of the posts I took part in (bounties, type 0, and sales, type 1), as
 * MyOrderAdapter shows them: the fields of MoneyBean.ListBean it reads, and the review state of a
 * sale (reviewStatus 0 refused, 1 passed, 2 under review).
 */
public class MyBuyBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private long id;
        private int type;
        private int payType;
        private String content;
        private String description;
        private double price;
        private String audioUrl;
        private int audioLength;
        private String videoUrl;
        private List<PostsImageBean> postsImage;
        private long createTime;
        private double radius;
        private int partakeCount;
        private int reviewStatus;
        private UserBean user;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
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

        public List<PostsImageBean> getPostsImage() {
            return postsImage;
        }

        public void setPostsImage(List<PostsImageBean> postsImage) {
            this.postsImage = postsImage;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public double getRadius() {
            return radius;
        }

        public void setRadius(double radius) {
            this.radius = radius;
        }

        public int getPartakeCount() {
            return partakeCount;
        }

        public void setPartakeCount(int partakeCount) {
            this.partakeCount = partakeCount;
        }

        public int getReviewStatus() {
            return reviewStatus;
        }

        public void setReviewStatus(int reviewStatus) {
            this.reviewStatus = reviewStatus;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public static class PostsImageBean {

            private String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }

        public static class UserBean {

            private long id;
            private String nickname;
            private String avatarUrl;
            private int gender;
            private int age;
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

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public boolean isRealNameAuthenticated() {
                return realNameAuthenticated;
            }

            public void setRealNameAuthenticated(boolean realNameAuthenticated) {
                this.realNameAuthenticated = realNameAuthenticated;
            }
        }
    }
}
