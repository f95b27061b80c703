/*
 * Holds the decoded profile of one user: identity and avatar, an IM account id in accid, an int
 * role and whether the asking user follows them. Nested types carry the prices (AbilityBean),
 * personal tags, system tags and ability pictures. All nested types are plain holders. The three
 * lists and ability stay null when not set, so code that reads them needs null checks.
 */
package com.jalmetor.someone.entity;

import java.util.List;

/**
 * One user's public info (users/{id}/info): profile, IM account, follow state and, for answerers,
 * their prices, tags and pictures.
 */
public class GetUserInfoBean {

    private long id;
    private String nickname;
    private String avatarUrl;
    /**
     * The IM account id is a String kept apart from the numeric id. Nothing in this class links
     * the two or derives one from the other.
     */
    private String accid;
    /**
     * role is a bare int with no constants defined here. For users who are not answerers, ability
     * and the three lists may be null or empty.
     */
    private int role;
    /**
     * With the getter isIsAttention and the setter setIsAttention, JavaBeans introspection names
     * the property isAttention, the same as the field.
     */
    private boolean isAttention;
    private AbilityBean ability;
    private List<UserTagsBean> userTags;
    private List<SystemTagsBean> systemTags;
    private List<AbilityImageBean> abilityImage;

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

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isIsAttention() {
        return isAttention;
    }

    public void setIsAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    public AbilityBean getAbility() {
        return ability;
    }

    public void setAbility(AbilityBean ability) {
        this.ability = ability;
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

    public List<AbilityImageBean> getAbilityImage() {
        return abilityImage;
    }

    public void setAbilityImage(List<AbilityImageBean> abilityImage) {
        this.abilityImage = abilityImage;
    }

    /**
     * The three prices are doubles, so adding amounts such as 0.1 + 0.2 gives 0.30000000000000004.
     * Round the result or convert to BigDecimal before showing or totalling prices.
     */
    public static class AbilityBean {
        private double voiceCallPrice;
        private double videoCallPrice;
        private double phoneNumberPrice;
        private String description;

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
    }

    /**
     * A personal tag with its own id, so tags that share a name can still be told apart.
     */
    public static class UserTagsBean {
        private long id;
        private String name;
        private int color;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    /**
     * A system tag has only an id and a name, without the color that personal tags carry.
     */
    public static class SystemTagsBean {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One ability picture. Its id identifies the picture and is separate from the user's id.
     */
    public static class AbilityImageBean {
        private long id;
        private String imageUrl;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
