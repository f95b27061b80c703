package com.jalmetor.someone.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's new (not yet seen) fans; passed on to the fans list as a Serializable extra.
 */
public class GetMineNewFansListBean implements Serializable {

    /**
     * Starts empty, and ArrayList is Serializable, so the extra can be written even with no fans.
     */
    private List<ListBean> list = new ArrayList<>();

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Must stay Serializable, since its instances are written along with the outer list.
     */
    public static class ListBean implements Serializable {
        private String avatarUrl;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
    }
}
