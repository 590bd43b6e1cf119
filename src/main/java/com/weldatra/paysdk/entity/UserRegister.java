/*
 * Holds one registration reply in four String fields that all start as "" and are stored as given
 * by the setters.
 */
package com.weldatra.paysdk.entity;

/**
 * 注册结果：status "1" 成功（带用户名和密码），否则 registerResult 是平台的说明。
 */
public class UserRegister {
    /**
     * Kept as text, so an unset status is "" and callers compare strings rather than numbers.
     */
    private String status = "";
    private String userName = "";
    private String password = "";
    private String registerResult = "";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRegisterResult() {
        return registerResult;
    }

    public void setRegisterResult(String registerResult) {
        this.registerResult = registerResult;
    }
}
