/*
 * Pairs a tag name with a TagBgConstants.TagBgBean; the constructor sets both, the setters can
 * replace either one, and neither value is checked for null.
 */
package com.jalmetor.someone.entity;

import com.jalmetor.someone.constants.TagBgConstants;

public class SolversTagBean {

    private String name;
    private TagBgConstants.TagBgBean tagBgBean;

    public SolversTagBean(String name, TagBgConstants.TagBgBean tagBgBean) {
        this.name = name;
        this.tagBgBean = tagBgBean;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TagBgConstants.TagBgBean getTagBgBean() {
        return tagBgBean;
    }

    public void setTagBgBean(TagBgConstants.TagBgBean tagBgBean) {
        this.tagBgBean = tagBgBean;
    }
}
