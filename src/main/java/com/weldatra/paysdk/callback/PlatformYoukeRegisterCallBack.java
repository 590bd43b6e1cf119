/*
 * Single hook that receives all six fields of the guest upgrade form at once.
 */
package com.weldatra.paysdk.callback;

/**
 * 游客注册正式账号表单的提交：账号、密码、游客的 sysid 和 syspwd、姓名、身份证号。
 */
public interface PlatformYoukeRegisterCallBack {
    void platformRegister(String userName, String password, String sysid, String syspwd,
                          String name, String idcard);
}
