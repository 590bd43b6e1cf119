/*
 * Immutable value handed to IGPUserObsv.onFinish: all three fields are fixed by the constructor
 * and only read afterwards, so an observer can keep it.
 */
package com.weldatra.paysdk;

/**
 * What a login hands the game: code 1 signed in, the platform user id as account number and the
 * token.
 */
public class GPUserResult {
    private int mErrCode;
    private String accountNo;
    private String token;

    public GPUserResult(int mErrCode, String accountNo, String token) {
        this.mErrCode = mErrCode;
        this.accountNo = accountNo;
        this.token = token;
    }

    public int getmErrCode() {
        return mErrCode;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getToken() {
        return token;
    }
}
