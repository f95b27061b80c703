/*
 * Models users newly followed by the people the user follows. The wrapper's list is created empty
 * at construction. Each entry holds profile fields, a service count, a count of good reviews, a
 * distance, an ability block with a voice call price, and name-only tags. Values are stored as
 * given and nothing is computed.
 */
package com.jalmetor.someone.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Users newly followed by the people the user follows.
 */
public class GetFriendFollowListBean {

    /**
     * Starts as an empty ArrayList, so a new instance returns a list of size 0 rather than null;
     * only setList(null) can make it null.
     */
    private List<ListBean> list = new ArrayList<>();

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String avatarUrl;
        private String nickname;
        /**
         * Null when the entry has no ability block; its single field is the voice call price.
         */
        private AbilityBean ability;
        private String job;
        private int age;
        private int gender;
        private int serviceCount;
        /**
         * An int count, unlike the double positiveReviewRate of AnswersListBean rows, so the two
         * values are not interchangeable.
         */
        private int greatComment;
        /**
         * A double, as in the other row types, so fractional distances are kept.
         */
        private double radius;
        private List<UserTagsBean> userTags;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public AbilityBean getAbility() {
            return ability;
        }

        public void setAbility(AbilityBean ability) {
            this.ability = ability;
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

        public int getServiceCount() {
            return serviceCount;
        }

        public void setServiceCount(int serviceCount) {
            this.serviceCount = serviceCount;
        }

        public int getGreatComment() {
            return greatComment;
        }

        public void setGreatComment(int greatComment) {
            this.greatComment = greatComment;
        }

        public double getRadius() {
            return radius;
        }

        public void setRadius(double radius) {
            this.radius = radius;
        }

        public List<UserTagsBean> getUserTags() {
            return userTags;
        }

        public void setUserTags(List<UserTagsBean> userTags) {
            this.userTags = userTags;
        }

        /**
         * Declares only voiceCallPrice, a double, so a price with decimals keeps its fraction.
         */
        public static class AbilityBean {
            private double voiceCallPrice;

            public double getVoiceCallPrice() {
                return voiceCallPrice;
            }

            public void setVoiceCallPrice(double voiceCallPrice) {
                this.voiceCallPrice = voiceCallPrice;
            }
        }

        /**
         * Tags here carry only a name, with no color field.
         */
        public static class UserTagsBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
