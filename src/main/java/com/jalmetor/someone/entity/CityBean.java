/*
 * Wraps the list of selectable districts. Each entry keeps a display name and two separate long
 * numbers, its id and its address code, with no link enforced between them.
 */
package com.jalmetor.someone.entity;

import java.util.List;

/**
 * The districts a user can pick for the money feed (name, id and administrative address code).
 */
public class CityBean {

    /**
     * Null until set; entries keep the order they were added in, since a List preserves it.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private long id;
        private String name;
        /**
         * A long, stored apart from id; nothing here converts one into the other.
         */
        private long addressCode;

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

        public long getAddressCode() {
            return addressCode;
        }

        public void setAddressCode(long addressCode) {
            this.addressCode = addressCode;
        }
    }
}
