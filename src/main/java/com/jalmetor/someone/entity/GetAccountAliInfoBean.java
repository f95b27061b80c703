package com.jalmetor.someone.entity;

import java.io.Serializable;

/**
 * The bound Alipay withdrawal account; passed to the edit screen as an intent extra.
 */
public class GetAccountAliInfoBean implements Serializable {

    /**
     * name : 张三
     * phone : 13800000000
     * account : zhangsan@example.com
     */

    private String name;
    /**
     * A String: 13800000000 is past int's 2147483647, and a number type would drop a leading zero
     * or '+'.
     */
    private String phone;
    /**
     * All fields are Strings, so the class stays Serializable; a new field must be Serializable as
     * well.
     */
    private String account;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
