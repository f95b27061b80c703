/*
 * Holds one page of system notifications. Each ListBean has a title, content and createTime, plus
 * a toPage and bizId pair that names a screen to open and the id to show there.
 */
package com.jalmetor.someone.entity;

import java.util.List;

/**
 * A page of the user's system notifications.
 */
public class SystemMessageBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * title : 系统通知
         * content : 内容
         * toPage : "1" (the screen the item opens; empty for plain text)
         * bizId : 27 (the id that screen shows)
         * createTime : 1544745600000
         */

        private String title;
        private String content;
        /**
         * toPage is text, not an int, so compare it as a String, for example "1".equals(toPage).
         * This also returns false for null and for the empty value used by plain-text items. bizId
         * reads 0 when unset.
         */
        private String toPage;
        private long bizId;
        private long createTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getToPage() {
            return toPage;
        }

        public void setToPage(String toPage) {
            this.toPage = toPage;
        }

        public long getBizId() {
            return bizId;
        }

        public void setBizId(long bizId) {
            this.bizId = bizId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
