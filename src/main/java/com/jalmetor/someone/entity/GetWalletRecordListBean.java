/*
 * Holds one page of wallet change records: hasMore says whether more pages follow, and list holds
 * the entries as ListBean objects. Both are plain stored values; list is null until set and is
 * returned by reference, not copied.
 */
package com.jalmetor.someone.entity;

import java.util.List;

public class GetWalletRecordListBean {

    /**
     * hasMore : false
     * list : [{"createTime":1533583740647,"iosBalanceChange":22,"recordType":1,"androidBalanceChange":"121212","callBalanceChange":"121212"}]
     */

    private boolean hasMore;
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
     * One record: createTime is a long, recordType an int code, and the three balance changes use
     * mixed types, with iosBalanceChange a double while androidBalanceChange and callBalanceChange
     * are Strings, as the quoted values in the sample show.
     */
    public static class ListBean {
        /**
         * createTime : 1533583740647
         * iosBalanceChange : 22
         * recordType : 1
         * androidBalanceChange : 121212
         * callBalanceChange : 121212
         */

        private long createTime;
        private double iosBalanceChange;
        private int recordType;
        /**
         * Because these two changes are Strings, callers must parse them before any arithmetic;
         * Double.parseDouble throws NumberFormatException on non-numeric text and
         * NullPointerException on null.
         */
        private String androidBalanceChange;
        private String callBalanceChange;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public double getIosBalanceChange() {
            return iosBalanceChange;
        }

        public void setIosBalanceChange(double iosBalanceChange) {
            this.iosBalanceChange = iosBalanceChange;
        }

        public int getRecordType() {
            return recordType;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }

        public String getAndroidBalanceChange() {
            return androidBalanceChange;
        }

        public void setAndroidBalanceChange(String androidBalanceChange) {
            this.androidBalanceChange = androidBalanceChange;
        }

        public String getCallBalanceChange() {
            return callBalanceChange;
        }

        public void setCallBalanceChange(String callBalanceChange) {
            this.callBalanceChange = callBalanceChange;
        }
    }
}
