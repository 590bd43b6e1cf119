/*
 * Holds the account centre's user data as plain getters and setters with no checks. Every String
 * field starts as "" and platformMoney starts at 0, so a new object can be read without null
 * checks. The setters store whatever they get, null included, so that only holds until a setter is
 * called.
 */
package com.weldatra.paysdk.entity;

/**
 * 账号中心的用户信息：昵称、平台币、绑定手机、正式账号（游客为空）、头像，以及首页六个入口的开关（"1" 显示）。
 */
public class ChannelAndGameinfo {
    private String nikeName = "";
    /**
     * A float, so the balance is kept with float precision; nothing is rounded here.
     */
    private float platformMoney;
    private String phoneNumber = "";
    private String account = "";
    private String icon = "";
    /**
     * The six entry switches from here to setting are strings rather than booleans, so any value
     * other than the showing one, including the initial "", counts as off.
     */
    private String spends = "";
    private String gifts = "";
    private String books = "";
    private String games = "";
    private String service = "";
    private String setting = "";

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public float getPlatformMoney() {
        return platformMoney;
    }

    public void setPlatformMoney(float platformMoney) {
        this.platformMoney = platformMoney;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Stored as given; FindPwdHelper writes the phone number into the shared user info through a
     * setter with the same name.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /** 消费记录 */
    public String getSpends() {
        return spends;
    }

    public void setSpends(String spends) {
        this.spends = spends;
    }

    /** 礼包 */
    public String getGifts() {
        return gifts;
    }

    public void setGifts(String gifts) {
        this.gifts = gifts;
    }

    /** 攻略 */
    public String getBooks() {
        return books;
    }

    public void setBooks(String books) {
        this.books = books;
    }

    /** 游戏 */
    public String getGames() {
        return games;
    }

    public void setGames(String games) {
        this.games = games;
    }

    /** 客服 */
    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    /** 账号设置 */
    public String getSetting() {
        return setting;
    }

    public void setSetting(String setting) {
        this.setting = setting;
    }
}
