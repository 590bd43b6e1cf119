/*
 * Hook taking the account typed before a code is requested.
 */
package com.weldatra.paysdk.callback;

/**
 * 获取验证码回调：输入的账号
 */
public interface PlatformInfoCallback {
    void platformInfo(String account);
}
