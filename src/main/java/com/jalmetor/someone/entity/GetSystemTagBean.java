/*
 * Wraps one page of SystemTagBean entries; list stays null until setList is called.
 */
package com.jalmetor.someone.entity;

import java.util.List;

/**
 * A page of system tags (system-tags).
 */
public class GetSystemTagBean {

    private List<SystemTagBean> list;

    public List<SystemTagBean> getList() {
        return list;
    }

    public void setList(List<SystemTagBean> list) {
        this.list = list;
    }
}
