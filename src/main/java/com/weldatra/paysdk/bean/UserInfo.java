/*
 * Plain mutable holder for the signed-in user, shared through LoginInfoManager and read by the
 * SDK's screens. Strings start empty and numbers at zero, so a new instance, as logout installs,
 * reads as nobody signed in.
 */
package com.weldatra.paysdk.bean;

/**
 * The signed-in user: platform user id and token, the formal account (empty for a guest) or the
 * guest's sysid and syspwd, and what the account center shows.
 */
public class UserInfo {
    /**
     * No setter checks its input, so a getter returns null only if a caller passed null in.
     */
    private String userId = "";
    private String token = "";
    /**
     * Empty for a guest, which is how MCPersonalInfoActivity decides to show sysid instead.
     */
    private String account = "";
    private String password = "";
    private String sysid = "";
    private String syspwd = "";
    private String nikeName = "";
    /**
     * Set by MCBindPhoneActivity after a bind; an empty value shows as unbound.
     */
    private String phoneNumber = "";
    /**
     * Formatted to two decimals by LoginInfoManager.getPlatformMoney.
     */
    private float platformMoney;
    private float fanli;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSysid() {
        return sysid;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }

    public String getSyspwd() {
        return syspwd;
    }

    public void setSyspwd(String syspwd) {
        this.syspwd = syspwd;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public float getPlatformMoney() {
        return platformMoney;
    }

    public void setPlatformMoney(float platformMoney) {
        this.platformMoney = platformMoney;
    }

    public float getFanli() {
        return fanli;
    }

    public void setFanli(float fanli) {
        this.fanli = fanli;
    }
}
