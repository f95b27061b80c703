/*
 * Holds a wallet summary: a nested BalanceBean with four balances, plus the owner's gender,
 * avatar, nickname and two binding flags. Setters store values without checks, and balance is null
 * until set, so getBalance() needs a null check before any amount is read.
 */
package com.jalmetor.someone.entity;

public class GetWalletBalanceBean {

    /**
     * balance : {"androidBalance":0,"callBalance":0,"iosBalance":0,"commission":0}
     * gender : 2
     * avatarUrl : 123456
     * isBindAlipay : true
     * isBindDebitCard : false
     */

    private BalanceBean balance;
    /**
     * gender is a long here, while AnswerDetailsBean stores gender as an int, so moving a value
     * from this bean to that one needs an explicit narrowing cast.
     */
    private long gender;
    private String avatarUrl;
    private String nickname;
    /**
     * Both binding flags follow the isIs getter and setIs setter pattern, so isBindAlipay is read
     * by isIsBindAlipay and written by setIsBindAlipay.
     */
    private boolean isBindAlipay;
    private boolean isBindDebitCard;

    public long getGender() {
        return gender;
    }

    public void setGender(long gender) {
        this.gender = gender;
    }

    public BalanceBean getBalance() {
        return balance;
    }

    public void setBalance(BalanceBean balance) {
        this.balance = balance;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isIsBindAlipay() {
        return isBindAlipay;
    }

    public void setIsBindAlipay(boolean isBindAlipay) {
        this.isBindAlipay = isBindAlipay;
    }

    public boolean isIsBindDebitCard() {
        return isBindDebitCard;
    }

    public void setIsBindDebitCard(boolean isBindDebitCard) {
        this.isBindDebitCard = isBindDebitCard;
    }

    /**
     * Holds four separate balances as doubles; no total is computed here, so any sum of
     * androidBalance, callBalance, iosBalance and commission is left to callers, and double sums
     * can show rounding error, for example 0.1 + 0.2 gives 0.30000000000000004.
     */
    public static class BalanceBean {
        /**
         * androidBalance : 0.0
         * callBalance : 0.0
         * iosBalance : 0.0
         * commission : 0.0
         */

        private double androidBalance;
        private double callBalance;
        private double iosBalance;
        private double commission;

        public double getCommission() {
            return commission;
        }

        public void setCommission(double commission) {
            this.commission = commission;
        }

        public double getIosBalance() {
            return iosBalance;
        }

        public void setIosBalance(double iosBalance) {
            this.iosBalance = iosBalance;
        }

        public double getCallBalance() {
            return callBalance;
        }

        public void setCallBalance(double callBalance) {
            this.callBalance = callBalance;
        }

        public double getAndroidBalance() {
            return androidBalance;
        }

        public void setAndroidBalance(double androidBalance) {
            this.androidBalance = androidBalance;
        }
    }
}
