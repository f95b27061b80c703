/*
 * Holds one answerer's profile as a plain data holder: identity and contact, location, ratings and
 * counts, authentication flags, prices in a nested AbilityBean, images and tags in lists of nested
 * beans, and comment totals in a nested CommentCountBean. Each field is reached only through its
 * getter and setter, which store and return values with no checks, conversions or copies. Unset
 * primitives read as 0 or false, and unset objects and lists read as null.
 */
package com.jalmetor.someone.entity;

import java.util.List;

public class AnswerDetailsBean {

    /**
     * isVip : 是否是vip
     * currentLatitude : 30.1096
     * id : 27
     * ability : {"videoCallPrice":1000,"phoneNumberPrice":500,"description":"描述","voiceCallPrice":100}
     * currentLongitude : 120.122121
     * level : 0
     * job : 工作
     * isRealNameAuthenticated : 是否实名认证
     * age : 16
     * userTags : []
     * systemTags : []
     */

    private boolean isVip;
    /**
     * The key : value block above leaves out nickname and most fields from gender onward, so it
     * does not show the full set of keys this class holds.
     */
    private String nickname;
    /**
     * Latitude and longitude are separate doubles with no range check; an unset bean reads 0.0 for
     * both, which looks the same as a real zero coordinate.
     */
    private double currentLatitude;
    /**
     * id is a long, so a small sample value such as 27 widens with no loss; it reads 0 when never
     * set.
     */
    private long id;
    /**
     * ability groups the three prices and the description, and it is null until setAbility is
     * called, so a chain such as getAbility().getVideoCallPrice() needs a null check first.
     */
    private AbilityBean ability;
    private double currentLongitude;
    private int level;
    private String job;
    private boolean isRealNameAuthenticated;
    private int age;
    private int gender;
    private String phone;
    private String accid;
    private String avatarUrl;
    /**
     * The three lists are held by reference: each setter keeps the caller's list and each getter
     * returns that same list object, so changes made through either side show up in this bean.
     */
    private List<AbilityImageBean> abilityImage;
    private List<UserTagsBean> userTags;
    private List<SystemTagsBean> systemTags;
    /**
     * Boolean fields use two accessor styles: isVip, isRealNameAuthenticated and
     * isZhimaAuthenticated keep the is prefix in setIs setters and get isIs getters, while
     * isBuyAnswererPhone and isAttention drop it in setBuyAnswererPhone and setAttention; renaming
     * any of these fields means checking both accessor names.
     */
    private boolean isBuyAnswererPhone;
    private boolean isAttention;
    private int attentionCount;
    private int fansCount;
    private long audioLength;
    private int partakeCount;
    private int serviceCount;
    /**
     * commentCount carries the per-grade comment totals, while greatComment is a separate int;
     * nothing in this class keeps the two in step.
     */
    private CommentCountBean commentCount;
    private int greatComment;
    private double radius;
    private int role;
    private boolean isZhimaAuthenticated;
    private String location;
    /**
     * totalPrice and positiveReviewRate are stored as received doubles; this class does no
     * rounding and no range check.
     */
    private double totalPrice;
    private double positiveReviewRate;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getPositiveReviewRate() {
        return positiveReviewRate;
    }

    public void setPositiveReviewRate(double positiveReviewRate) {
        this.positiveReviewRate = positiveReviewRate;
    }

    public long getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(long audioLength) {
        this.audioLength = audioLength;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public CommentCountBean getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(CommentCountBean commentCount) {
        this.commentCount = commentCount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isBuyAnswererPhone() {
        return isBuyAnswererPhone;
    }

    /**
     * Assigns the field without this. because the parameter name differs from the field name, so
     * nothing is shadowed.
     */
    public void setBuyAnswererPhone(boolean buyAnswererPhone) {
        isBuyAnswererPhone = buyAnswererPhone;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public boolean isAttention() {
        return isAttention;
    }

    /**
     * Same pattern as setBuyAnswererPhone: the parameter drops the is prefix, so the field is
     * assigned directly.
     */
    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean isIsZhimaAuthenticated() {
        return isZhimaAuthenticated;
    }

    public void setIsZhimaAuthenticated(boolean isZhimaAuthenticated) {
        this.isZhimaAuthenticated = isZhimaAuthenticated;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getCurrentLongitude() {
        return currentLongitude;
    }

    public void setCurrentLongitude(double currentLongitude) {
        this.currentLongitude = currentLongitude;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public int getGreatComment() {
        return greatComment;
    }

    public void setGreatComment(int greatComment) {
        this.greatComment = greatComment;
    }

    public boolean isIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public void setServiceCount(int serviceCount) {
        this.serviceCount = serviceCount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public double getCurrentLatitude() {
        return currentLatitude;
    }

    public void setCurrentLatitude(double currentLatitude) {
        this.currentLatitude = currentLatitude;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public boolean isIsRealNameAuthenticated() {
        return isRealNameAuthenticated;
    }

    public void setIsRealNameAuthenticated(boolean isRealNameAuthenticated) {
        this.isRealNameAuthenticated = isRealNameAuthenticated;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public List<AbilityImageBean> getAbilityImage() {
        return abilityImage;
    }

    public void setAbilityImage(List<AbilityImageBean> abilityImage) {
        this.abilityImage = abilityImage;
    }

    public List<UserTagsBean> getUserTags() {
        return userTags;
    }

    public void setUserTags(List<UserTagsBean> userTags) {
        this.userTags = userTags;
    }

    public List<SystemTagsBean> getSystemTags() {
        return systemTags;
    }

    public void setSystemTags(List<SystemTagsBean> systemTags) {
        this.systemTags = systemTags;
    }

    /**
     * Holds the answerer's prices as doubles, for video call, voice call and phone number, plus a
     * free-text description; whole sample values such as 1000 are kept as 1000.0.
     */
    public static class AbilityBean {
        /**
         * videoCallPrice : 1000
         * phoneNumberPrice : 500
         * description : 描述
         * voiceCallPrice : 100
         */

        private double videoCallPrice;
        private double phoneNumberPrice;
        private String description;
        private double voiceCallPrice;

        public double getVideoCallPrice() {
            return videoCallPrice;
        }

        public void setVideoCallPrice(double videoCallPrice) {
            this.videoCallPrice = videoCallPrice;
        }

        public double getPhoneNumberPrice() {
            return phoneNumberPrice;
        }

        public void setPhoneNumberPrice(double phoneNumberPrice) {
            this.phoneNumberPrice = phoneNumberPrice;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public double getVoiceCallPrice() {
            return voiceCallPrice;
        }

        public void setVoiceCallPrice(double voiceCallPrice) {
            this.voiceCallPrice = voiceCallPrice;
        }
    }

    /**
     * One image entry; sequence travels with each item, but nothing here sorts the abilityImage
     * list by it, so list order is whatever order the list was set in.
     */
    public static class AbilityImageBean {
        /**
         * sequence : 1
         * imageUrl : http://images.example/1.jpg
         */

        private int sequence;
        private String imageUrl;

        public int getSequence() {
            return sequence;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    /**
     * A tag with a name and an int color code; nothing in this class maps the code to a displayed
     * color.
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

    /**
     * Unlike UserTagsBean, this tag carries a long id instead of a color, so the two tag kinds
     * cannot be mixed in one typed list.
     */
    public static class SystemTagsBean {
        /**
         * name : 一句话标签
         * id : 3
         */

        private String name;
        private long id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }

    /**
     * Holds comment totals by grade; totalCommentCount is stored as given rather than summed here,
     * so with all sample values at 0 it reads 0, but in general it need not equal great plus
     * middle plus bad.
     */
    public static class CommentCountBean {

        /**
         * greatCommentCount : 0
         * badCommentCount : 0
         * middleCommentCount : 0
         * totalCommentCount : 0
         */

        private int greatCommentCount;
        private int badCommentCount;
        private int middleCommentCount;
        private int totalCommentCount;

        public int getGreatCommentCount() {
            return greatCommentCount;
        }

        public void setGreatCommentCount(int greatCommentCount) {
            this.greatCommentCount = greatCommentCount;
        }

        public int getBadCommentCount() {
            return badCommentCount;
        }

        public void setBadCommentCount(int badCommentCount) {
            this.badCommentCount = badCommentCount;
        }

        public int getMiddleCommentCount() {
            return middleCommentCount;
        }

        public void setMiddleCommentCount(int middleCommentCount) {
            this.middleCommentCount = middleCommentCount;
        }

        public int getTotalCommentCount() {
            return totalCommentCount;
        }

        public void setTotalCommentCount(int totalCommentCount) {
            this.totalCommentCount = totalCommentCount;
        }
    }
}
