/*
 * Submission hook for the real-name form's name and ID number.
 */
package com.weldatra.paysdk.callback;

/**
 * 实名认证提交回调：姓名和身份证号码
 */
public interface PlatformIdcardCallBack {
    void platformIdcard(String name, String idcard);
}
