/*
 * Lists the answerers the user follows. Each entry implements the IndexableEntity interface of the
 * indexablerv library, which reads the nickname to group entries and can write back both the
 * nickname and its pinyin.
 */
package com.jalmetor.someone.entity;

import java.util.List;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * The answerers the user follows, indexed by nickname.
 */
public class GetFollowingSolversListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements IndexableEntity {
        private long id;
        private String nickname;
        private String avatarUrl;
        private String pinyin;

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

        @Override
        public String getFieldIndexBy() {
            // The library indexes by this value, so the nickname decides which letter group each
            // entry falls under.
            return nickname;
        }

        @Override
        public void setFieldIndexBy(String indexField) {
            // Writes straight into nickname, so whatever the library passes replaces the shown
            // name.
            this.nickname = indexField;
        }

        @Override
        public void setFieldPinyinIndexBy(String pinyin) {
            // Stores the pinyin the library hands in for the indexed nickname.
            this.pinyin = pinyin;
        }
    }
}
