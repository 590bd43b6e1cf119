/*
 * The IM client's error codes as int constants, one per kind of failure, numbered 20001 to 20005.
 */
package com.iflytek.cloud.im;

/**
 * Error codes handed to ResultCallback.onError and SendMessageCallback.onFaile.
 */
public class IMClientError {
    public static final int ERROR_NETWORK = 20001; /* 网络异常：发送失败或超时 */
    public static final int ERROR_SOCKET_FAILED = 20002; /* 长连接建立失败 */
    public static final int ERROR_LOGOUT = 20003; /* 注销失败 */
    public static final int ERROR_PARAMETER = 20004; /* 参数错误 */
    public static final int ERROR_DOWNLOAD_FILE_EXCEPTION = 20005; /* 文件下载失败 */
}
