package com.jalmetor.someone.entity;

import java.io.Serializable;

/**
 * One system (service) tag. Serializable because the tag screens pass maps of them as intent extras.
 */
public class SystemTagBean implements Serializable {

    /**
     * id : 3
     * name : 家政
     */

    private long id;
    /**
     * Both fields are Serializable types, so a map of these beans can travel as an intent extra as
     * it is.
     */
    private String name;

    /**
     * The no-argument constructor leaves id at 0 and name null until the setters run.
     */
    public SystemTagBean() {
    }

    public SystemTagBean(long id, String name) {
        this.id = id;
        this.name = name;
    }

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
