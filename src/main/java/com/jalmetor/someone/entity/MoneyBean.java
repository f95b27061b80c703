/*
 * Models the posts feed: MoneyBean is one page with a hasMore flag and a list of ListBean posts.
 * Each ListBean is one post with its author (UserBean), images (PostsImageBean), prices, location,
 * counts and viewer flags. A post also nests its participations as RobbingDetailsBean.ListBean and
 * its questions as AllQuestionBean.ListBean, and RobbingDetailsBean reuses UserBean and
 * PostsImageBean, so these classes depend on each other. MyBuyBean.ListBean extends ListBean, so
 * any field added here also appears in that subclass.
 */
package com.jalmetor.someone.entity;

import java.util.List;

/**
 * One page of posts (bounties, type 0, and sales, type 1), as the money feed and a user's post
 * lists receive it; a single post (ListBean) is what the detail screens receive.
 */
public class MoneyBean {

    /**
     * The paging signal. It defaults to false, so a page whose flag was never set reads as the
     * last page.
     */
    private boolean hasMore;
    /**
     * Null when unset rather than an empty list, so check for null before reading its size.
     */
    private List<ListBean> list;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * buy, isPartake and isComment are as seen by the asking user; a sale that user has not bought
     * comes without its content and media, only with the hasAudio/hasVideo/hasImage flags.
     * isAdoptionsConfirmed, isPartake and isComment are the text "true" or "false".
     */
    public static class ListBean {

        private long id;
        private long userId;
        /**
         * An unset type reads as 0, which is the bounty value, so a post with no type is treated
         * as a bounty.
         */
        private int type;
        private int payType;
        private String content;
        private String description;
        /**
         * This class does not choose between price and vipPrice; both are stored exactly as given.
         */
        private double price;
        private double vipPrice;
        private String audioUrl;
        private int audioLength;
        private String videoUrl;
        private String videoThumbnailUrl;
        private List<PostsImageBean> postsImage;
        /**
         * createTime and expiryDate are stored as raw longs with no unit conversion, and an unset
         * value reads as 0.
         */
        private long createTime;
        private long expiryDate;
        private double radius;
        private String city;
        private int partakeCount;
        private int quizCount;
        /**
         * buy is a real boolean, while isPartake and isComment below are Strings, so the two kinds
         * of viewer flag must be read differently.
         */
        private boolean buy;
        /**
         * For a sale the viewer has not bought, the media URLs and postsImage are withheld but
         * these flags still report whether audio, video or images exist. Test the flag rather than
         * a null URL when deciding whether to show a media badge.
         */
        private boolean hasAudio;
        private boolean hasVideo;
        private boolean hasImage;
        /**
         * Boolean.parseBoolean returns true only for "true" in any letter case, and false for null
         * or any other text, so an absent flag reads as false.
         */
        private String isAdoptionsConfirmed;
        private String isPartake;
        private String isComment;
        /**
         * Stays null until set, so reading user.getNickname() needs a null check first.
         */
        private UserBean user;
        /**
         * Participations use the RobbingDetailsBean entry type, and each entry can hold its own
         * comments list of the same type.
         */
        private List<RobbingDetailsBean.ListBean> buyPostPartake;
        /**
         * Questions use AllQuestionBean's entry type. Either list stays null if it is never set.
         */
        private List<AllQuestionBean.ListBean> salePostQuiz;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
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

        public double getVipPrice() {
            return vipPrice;
        }

        public void setVipPrice(double vipPrice) {
            this.vipPrice = vipPrice;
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

        public long getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(long expiryDate) {
            this.expiryDate = expiryDate;
        }

        public double getRadius() {
            return radius;
        }

        public void setRadius(double radius) {
            this.radius = radius;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getPartakeCount() {
            return partakeCount;
        }

        public void setPartakeCount(int partakeCount) {
            this.partakeCount = partakeCount;
        }

        public int getQuizCount() {
            return quizCount;
        }

        public void setQuizCount(int quizCount) {
            this.quizCount = quizCount;
        }

        public boolean isBuy() {
            return buy;
        }

        public void setBuy(boolean buy) {
            this.buy = buy;
        }

        public boolean isHasAudio() {
            return hasAudio;
        }

        public void setHasAudio(boolean hasAudio) {
            this.hasAudio = hasAudio;
        }

        public boolean isHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
        }

        public boolean isHasImage() {
            return hasImage;
        }

        public void setHasImage(boolean hasImage) {
            this.hasImage = hasImage;
        }

        public String getIsAdoptionsConfirmed() {
            return isAdoptionsConfirmed;
        }

        public void setIsAdoptionsConfirmed(String isAdoptionsConfirmed) {
            this.isAdoptionsConfirmed = isAdoptionsConfirmed;
        }

        public String getIsPartake() {
            return isPartake;
        }

        public void setIsPartake(String isPartake) {
            this.isPartake = isPartake;
        }

        public String getIsComment() {
            return isComment;
        }

        public void setIsComment(String isComment) {
            this.isComment = isComment;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public List<RobbingDetailsBean.ListBean> getBuyPostPartake() {
            return buyPostPartake;
        }

        public void setBuyPostPartake(List<RobbingDetailsBean.ListBean> buyPostPartake) {
            this.buyPostPartake = buyPostPartake;
        }

        public List<AllQuestionBean.ListBean> getSalePostQuiz() {
            return salePostQuiz;
        }

        public void setSalePostQuiz(List<AllQuestionBean.ListBean> salePostQuiz) {
            this.salePostQuiz = salePostQuiz;
        }

        /**
         * Holds only an image URL. RobbingDetailsBean shares this type for the images of a
         * participation.
         */
        public static class PostsImageBean {

            private String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }

        /**
         * The author of a post, a participation, a question or a comment.
         */
        public static class UserBean {

            private long id;
            private String nickname;
            private String avatarUrl;
            private int gender;
            private int age;
            /**
             * Unlike the flags in GetNearbyListBean, this field has no "is" prefix, so its
             * accessors are isRealNameAuthenticated and setRealNameAuthenticated.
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
