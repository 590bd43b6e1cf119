/*
 * Replacement for the iflytek cloud storage SDK (outside code, not shipped with the project): a
 * small working downloader. download() fetches the file named by the "fid" parameter over HTTP
 * (a GET of serverUrl with the parameters as query string) on its own thread and writes it as
 * <download path>/<fid>. It reports through the callback: onAdded, onProgress while running, then
 * onStatusChanged with status 4 (done), 5 (the server answered other than 200), 6 (the transfer
 * broke off) or -1 (no connection). serverUrl is the setting pointing it at the file service: the
 * IM stand-in's url() + ImServer.FILE_PATH in runs and tests.
 */
package com.iflytek.cloud.storage;

import com.iflytek.download.DownloadObserverInfo;
import com.iflytek.download.DownloadTaskCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class CloudStorage {

    public static String serverUrl;

    private static CloudStorage instance;

    private String downloadPath;

    public static synchronized CloudStorage getCloudStorage() {
        if (instance == null) {
            instance = new CloudStorage();
        }
        return instance;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void download(final Map<String, String> params, final DownloadTaskCallBack callback) {
        final DownloadObserverInfo info = new DownloadObserverInfo(new File(downloadPath, params.get("fid")).getPath());
        callback.onAdded(info);
        new Thread(new Runnable() {
            @Override
            public void run() {
                info.setStatus(fetch(params, info, callback));
                callback.onStatusChanged(info);
            }
        }, "CloudStorage_download").start();
    }

    private int fetch(Map<String, String> params, DownloadObserverInfo info, DownloadTaskCallBack callback) {
        HttpURLConnection conn;
        InputStream in;
        try {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(serverUrl + query).openConnection();
            if (conn.getResponseCode() != 200) {
                conn.disconnect();
                return DownloadObserverInfo.STATUS_SERVER_ERROR;
            }
            in = conn.getInputStream();
        } catch (IOException e) {
            return DownloadObserverInfo.STATUS_NETWORK_ERROR;
        }
        info.setStatus(DownloadObserverInfo.STATUS_RUNNING);
        try (InputStream input = in; OutputStream out = new FileOutputStream(info.getFilePath())) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                info.setCurrentBytes(info.getCurrentBytes() + len);
                callback.onProgress(info);
            }
            return DownloadObserverInfo.STATUS_SUCCESS;
        } catch (IOException e) {
            return DownloadObserverInfo.STATUS_FILE_ERROR;
        } finally {
            conn.disconnect();
        }
    }
}
