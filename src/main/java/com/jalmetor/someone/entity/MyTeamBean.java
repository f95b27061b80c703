/*
 * Holds one team summary: income as a double, team size as an int, nickname, avatar address and
 * two authentication flags. Values are stored and returned unchanged; unset numbers read 0, flags
 * false and strings null.
 */
package com.jalmetor.someone.entity;

public class MyTeamBean {

    /**
     * income : 收益
     * isRealNameAuthenticated : 是否实名认证
     * avatarUrl : 头像地址
     * teamSize : 团队成员数量
     * nickname : 昵称
     * isZhimaAuthenticated : 是否芝麻认证
     */

    private double income;
    /**
     * Both authentication flags use isIs getters and setIs setters, the same pattern
     * AnswerDetailsBean uses for these field names.
     */
    private boolean isRealNameAuthenticated;
    private String avatarUrl;
    private int teamSize;
    private String nickname;
    private boolean isZhimaAuthenticated;

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public boolean isIsRealNameAuthenticated() {
        return isRealNameAuthenticated;
    }

    public void setIsRealNameAuthenticated(boolean isRealNameAuthenticated) {
        this.isRealNameAuthenticated = isRealNameAuthenticated;
    }

    public boolean isIsZhimaAuthenticated() {
        return isZhimaAuthenticated;
    }

    public void setIsZhimaAuthenticated(boolean isZhimaAuthenticated) {
        this.isZhimaAuthenticated = isZhimaAuthenticated;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getTeamSize() {
        return teamSize;
    }

    public void setTeamSize(int teamSize) {
        this.teamSize = teamSize;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
