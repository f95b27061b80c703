/*
 * Models one page of users shown as answerer rows; the outer class only wraps the list. Each entry
 * holds profile fields, a nested ability block with a call price, and a list of coloured tags.
 * Values are stored as given with no validation, and primitive fields fall back to 0 or false when
 * not set.
 */
package com.jalmetor.someone.entity;

import java.util.List;

/**
 * A page of users shown as answerer rows (answerers, fans, follows).
 */
public class AnswersListBean {

    /**
     * Null until set, so a missing list reads as null while an empty one reads as a list of size
     * 0.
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
         * age : 16
         * gender : 1
         * level : 0
         * ability : {"videoCallPrice":1000,"phoneNumberPrice":500,"description":"描述","voiceCallPrice":100}
         * serviceCount : 0
         * positiveReviewRate : 0.95
         * radius : 2500
         * isVip : false
         * isRealNameAuthenticated : false
         * userTags : [{"color":1,"name":"黑白颠倒"}]
         */

        private long id;
        private String nickname;
        private String avatarUrl;
        private String job;
        private int age;
        private int gender;
        private int level;
        /**
         * May be null when the entry has no ability block; read its price only after a null check.
         */
        private AbilityBean ability;
        private int serviceCount;
        /**
         * Kept as a double exactly as received, with no rounding; any formatting for display
         * happens outside this class.
         */
        private double positiveReviewRate;
        /**
         * A double, unlike the int counters around it, so fractional distances are kept.
         */
        private double radius;
        private boolean isVip;
        private boolean isRealNameAuthenticated;
        /**
         * Null until set; each tag carries its own colour code and label.
         */
        private List<UserTagsBean> userTags;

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

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public AbilityBean getAbility() {
            return ability;
        }

        public void setAbility(AbilityBean ability) {
            this.ability = ability;
        }

        public int getServiceCount() {
            return serviceCount;
        }

        public void setServiceCount(int serviceCount) {
            this.serviceCount = serviceCount;
        }

        public double getPositiveReviewRate() {
            return positiveReviewRate;
        }

        public void setPositiveReviewRate(double positiveReviewRate) {
            this.positiveReviewRate = positiveReviewRate;
        }

        public double getRadius() {
            return radius;
        }

        public void setRadius(double radius) {
            this.radius = radius;
        }

        /**
         * Named isIsVip because the field already starts with "is". Renaming the field would
         * change this accessor and setIsVip, and callers use these exact names.
         */
        public boolean isIsVip() {
            return isVip;
        }

        public void setIsVip(boolean isVip) {
            this.isVip = isVip;
        }

        /**
         * Same "is" prefix rule as isIsVip, giving the doubled isIs name.
         */
        public boolean isIsRealNameAuthenticated() {
            return isRealNameAuthenticated;
        }

        public void setIsRealNameAuthenticated(boolean isRealNameAuthenticated) {
            this.isRealNameAuthenticated = isRealNameAuthenticated;
        }

        public List<UserTagsBean> getUserTags() {
            return userTags;
        }

        public void setUserTags(List<UserTagsBean> userTags) {
            this.userTags = userTags;
        }

        /**
         * Declares only the video call price, a double, and no other price is available from this
         * type.
         */
        public static class AbilityBean {
            private double videoCallPrice;

            public double getVideoCallPrice() {
                return videoCallPrice;
            }

            public void setVideoCallPrice(double videoCallPrice) {
                this.videoCallPrice = videoCallPrice;
            }
        }

        /**
         * One tag shown on the row: color is an int code and name the label text, both stored
         * without checks.
         */
        public static class UserTagsBean {
            /**
             * color : 1
             * name : 黑白颠倒
             */

            private int color;
            private String name;

            public int getColor() {
                return color;
            }

            public void setColor(int color) {
                this.color = color;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
