package com.jalmetor.someone.entity;

import java.io.Serializable;

/**
 * The bound debit card for withdrawals; passed to the edit screen as an intent extra.
 */
public class GetAccountBankInfoBean implements Serializable {

    /**
     * name : 张三
     * bank : 中国银行
     * cardNumber : 6217000000000000000
     * phone : 13800000000
     */

    private String name;
    /**
     * All fields are Strings, which keeps the class Serializable for the intent extra; new fields
     * must be Serializable too.
     */
    private String bank;
    /**
     * The sample has 19 digits, too many for int; as a String every digit is kept exactly.
     */
    private String cardNumber;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
