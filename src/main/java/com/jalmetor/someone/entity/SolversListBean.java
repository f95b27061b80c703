/*
 * Adapts one named entry to the indexablerv list. The library reads name through getFieldIndexBy,
 * writes an index field back through setFieldIndexBy (which replaces name) and supplies pinyin
 * through setFieldPinyinIndexBy. id and addressCode are fixed at construction.
 */
package com.jalmetor.someone.entity;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * One entry of an indexed list (a district in the city list): indexed by its name.
 */
public class SolversListBean implements IndexableEntity {

    private String name;
    private long id;
    private long addressCode;
    private String pinyin;

    public SolversListBean(String name, long id, long addressCode) {
        this.name = name;
        this.id = id;
        this.addressCode = addressCode;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public long getAddressCode() {
        return addressCode;
    }

    /**
     * Null until setFieldPinyinIndexBy is called.
     */
    public String getPinyin() {
        return pinyin;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.name = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
