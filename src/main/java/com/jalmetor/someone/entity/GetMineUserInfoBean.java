/*
 * Holds the signed-in user's profile as plain stored fields, each with a getter and a setter, plus
 * a nested block for the answerer's voice and video call prices. Nothing is derived: every getter
 * returns what was last set, and primitive fields read 0 or false when absent. Flags whose field
 * names start with "is" get accessors named isIs..., which callers must use as spelled.
 */
package com.jalmetor.someone.entity;

/**
 * The signed-in user as "user/info" answers: profile (gender 1 man, 0 woman; birthday
 * yyyy-MM-dd), counts, role (1 answerer), level, VIP state, payment password, verification and
 * social binding states, whether a teacher (master) is bound, and the answerer's call prices.
 * remarkStatus is the real-name application: 0 refused, 1 passed, 2 under review, -1 none.
 */
public class GetMineUserInfoBean {

    private String nickname;
    private String avatarUrl;
    private String phone;
    /**
     * phone and truePhone are two separate strings; nothing here derives one from the other.
     */
    private String truePhone;
    private String job;
    private int gender;
    /**
     * Kept as a string, not a date, so callers do any parsing.
     */
    private String birthday;
    private int role;
    private int level;
    private int followersCount;
    private int followingCount;
    private boolean isVip;
    /**
     * A long stored apart from isVip; nothing here keeps the two consistent.
     */
    private long vipExpiryTime;
    private boolean bindMaster;
    private boolean isSetPaymentPassword;
    /**
     * Separate from remarkStatus; this class does not keep a passed application and this flag in
     * step.
     */
    private boolean isRealNameAuthenticated;
    /**
     * An int with no range check, so a value outside the listed codes is stored as given.
     */
    private int remarkStatus;
    private boolean isZhimaAuthenticated;
    private boolean bindQQ;
    private boolean bindWeChat;
    private boolean bindWeibo;
    /**
     * Null when the user info carries no ability block; read prices only after a null check.
     */
    private AbilityBean ability;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTruePhone() {
        return truePhone;
    }

    public void setTruePhone(String truePhone) {
        this.truePhone = truePhone;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    /**
     * Named isIsVip because the field already starts with "is"; renaming the field would change
     * this accessor and its setter.
     */
    public boolean isIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public long getVipExpiryTime() {
        return vipExpiryTime;
    }

    public void setVipExpiryTime(long vipExpiryTime) {
        this.vipExpiryTime = vipExpiryTime;
    }

    public boolean isBindMaster() {
        return bindMaster;
    }

    public void setBindMaster(boolean bindMaster) {
        this.bindMaster = bindMaster;
    }

    /**
     * Follows the same "is" prefix rule as isIsVip.
     */
    public boolean isIsSetPaymentPassword() {
        return isSetPaymentPassword;
    }

    public void setIsSetPaymentPassword(boolean isSetPaymentPassword) {
        this.isSetPaymentPassword = isSetPaymentPassword;
    }

    public boolean isIsRealNameAuthenticated() {
        return isRealNameAuthenticated;
    }

    public void setIsRealNameAuthenticated(boolean isRealNameAuthenticated) {
        this.isRealNameAuthenticated = isRealNameAuthenticated;
    }

    public int getRemarkStatus() {
        return remarkStatus;
    }

    public void setRemarkStatus(int remarkStatus) {
        this.remarkStatus = remarkStatus;
    }

    public boolean isIsZhimaAuthenticated() {
        return isZhimaAuthenticated;
    }

    public void setIsZhimaAuthenticated(boolean isZhimaAuthenticated) {
        this.isZhimaAuthenticated = isZhimaAuthenticated;
    }

    public boolean isBindQQ() {
        return bindQQ;
    }

    public void setBindQQ(boolean bindQQ) {
        this.bindQQ = bindQQ;
    }

    public boolean isBindWeChat() {
        return bindWeChat;
    }

    public void setBindWeChat(boolean bindWeChat) {
        this.bindWeChat = bindWeChat;
    }

    public boolean isBindWeibo() {
        return bindWeibo;
    }

    public void setBindWeibo(boolean bindWeibo) {
        this.bindWeibo = bindWeibo;
    }

    public AbilityBean getAbility() {
        return ability;
    }

    public void setAbility(AbilityBean ability) {
        this.ability = ability;
    }

    /**
     * Both prices are doubles and read 0 when not set.
     */
    public static class AbilityBean {

        private double voiceCallPrice;
        private double videoCallPrice;

        public double getVoiceCallPrice() {
            return voiceCallPrice;
        }

        public void setVoiceCallPrice(double voiceCallPrice) {
            this.voiceCallPrice = voiceCallPrice;
        }

        public double getVideoCallPrice() {
            return videoCallPrice;
        }

        public void setVideoCallPrice(double videoCallPrice) {
            this.videoCallPrice = videoCallPrice;
        }
    }
}
