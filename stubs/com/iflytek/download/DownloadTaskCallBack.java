/*
 * Replacement for the iflytek cloud storage SDK's download callback (outside code, not shipped
 * with the project): the four notifications CloudStorage gives for one download.
 */
package com.iflytek.download;

public interface DownloadTaskCallBack {

    void onAdded(DownloadObserverInfo downInfo);

    void onProgress(DownloadObserverInfo downInfo);

    void onStatusChanged(DownloadObserverInfo downInfo);

    void onRemoved(DownloadObserverInfo downInfo);
}
