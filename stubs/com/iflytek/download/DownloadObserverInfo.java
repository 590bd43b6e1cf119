/*
 * Replacement for the iflytek cloud storage SDK's download state (outside code, not shipped with
 * the project): status (1 running, 4 done; 5 server refused, 6 transfer broken off, -1 network
 * failure), the file path and the bytes received so far.
 */
package com.iflytek.download;

public class DownloadObserverInfo {

    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_SUCCESS = 4;
    public static final int STATUS_SERVER_ERROR = 5;
    public static final int STATUS_FILE_ERROR = 6;
    public static final int STATUS_NETWORK_ERROR = -1;

    private int status;
    private String filePath;
    private long currentBytes;

    public DownloadObserverInfo(String filePath) {
        this.filePath = filePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }
}
