/*
 * Submission hook for the three fields of the password reset form.
 */
package com.weldatra.paysdk.callback;

/**
 * 找回密码提交回调：账号或手机号、验证码、新密码
 */
public interface PlatformFindPwdCallback {
    void platformFindPwd(String phone, String code, String newpwd);
}
