/*
 * Lazily created singleton whose public userInfo is swapped wholesale on logout; each getter reads
 * the current object, so values read after logout come from the new empty one.
 */
package com.weldatra.paysdk.bean;

/**
 * Holds the signed-in user for the whole SDK (login, pay, account center).
 */
public class LoginInfoManager {
    private static LoginInfoManager instance;

    public UserInfo userInfo = new UserInfo();

    public static synchronized LoginInfoManager getInstance() {
        if (instance == null) {
            instance = new LoginInfoManager();
        }
        return instance;
    }

    public String getToken() {
        return userInfo.getToken();
    }

    public String getAccount() {
        return userInfo.getAccount();
    }

    public String getPhoneNumber() {
        return userInfo.getPhoneNumber();
    }

    /** The coins as text, e.g. "12.50". */
    public String getPlatformMoney() {
        // Uses the default locale and rounds to two places, e.g. 7.456 gives "7.46", or "7,46"
        // where the locale uses a decimal comma.
        return String.format("%.2f", userInfo.getPlatformMoney());
    }
}
