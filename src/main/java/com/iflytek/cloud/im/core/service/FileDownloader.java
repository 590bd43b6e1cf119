/*
 * Downloads a stored file into the directory for its message type and renames it to its MD5.
 * downloadFile picks the directory, creates it when missing, passes the file id and the shared
 * token to CloudStorage and waits for status callbacks. On completion renameFileWithMd5 gives the
 * file its digest as its name before the ResultCallback hears of it.
 */
package com.iflytek.cloud.im.core.service;

import android.content.Context;

import com.iflytek.cloud.im.IMClientError;
import com.iflytek.cloud.im.core.constant.FileConstant;
import com.iflytek.cloud.im.core.util.FileUtil;
import com.iflytek.cloud.im.core.util.LogDebug;
import com.iflytek.cloud.im.entity.msg.MessageConstant;
import com.iflytek.cloud.im.listener.ResultCallback;
import com.iflytek.cloud.storage.CloudStorage;
import com.iflytek.download.DownloadObserverInfo;
import com.iflytek.download.DownloadTaskCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class FileDownloader {

    private Context context;

    public FileDownloader(Context context) {
        this.context = context;
    }

    public void downloadFile(int type, String fileName, final ResultCallback callback) {
        String defaultPath;
        switch (type) {//获取文件默认存放路径
            case MessageConstant.MESSAGE_CONTENT_MSG_TYPE_IMG:
                defaultPath = FileConstant.getPathImg();
                break;
            case MessageConstant.MESSAGE_CONTENT_MSG_TYPE_AUDIO:
                defaultPath = FileConstant.getPathAudio();
                break;
            case MessageConstant.MESSAGE_CONTENT_MSG_TYPE_VIDEO:
                defaultPath = FileConstant.getPathVideo();
                break;
            // Any type other than image, audio or video fails at once with ERROR_PARAMETER and
            // starts no download.
            default:
                if (callback != null) {
                    callback.onError(IMClientError.ERROR_PARAMETER);
                }
                return;
        }

        //判断文件是否存在，不存在创建
        File path = new File(defaultPath);
        // Missing parent folders are created as well; an existing directory is left as it is.
        if (!path.exists()) {
            path.mkdirs();
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("fid", fileName);
        // The token is whatever login stored in ImClientCommon at the time of this call.
        paramsMap.put("token", ImClientCommon.token);

        // The target directory is set on the object returned by getCloudStorage just before
        // download is called.
        CloudStorage.getCloudStorage().setDownloadPath(defaultPath);
        CloudStorage.getCloudStorage().download(paramsMap, new DownloadTaskCallBack() {
            @Override
            public void onAdded(DownloadObserverInfo downInfo) {
            }

            @Override
            public void onProgress(DownloadObserverInfo downInfo) {
            }

            @Override
            public void onStatusChanged(DownloadObserverInfo downInfo) {
                if (callback != null) {
                    // Status 4 renames the file and reports success, or an error when the file is
                    // missing or can't be renamed; 5, 6 and -1 report an error; any other status
                    // produces no callback.
                    if (downInfo.getStatus() == 4) {//下载成功重命名文件为md5
                        LogDebug.i("IMClientCoreEXT", "onStatusChanged filePath = " + downInfo.getFilePath());
                        try {
                            // The catch below turns a FileNotFoundException from hashing or
                            // renaming into ERROR_DOWNLOAD_FILE_EXCEPTION.
                            String md5 = FileUtil.getFileMd5(downInfo.getFilePath());//获取文件真实md5
                            String newName = renameFileWithMd5(downInfo.getFilePath(), md5);
                            LogDebug.i("IMClientCoreEXT", "onStatusChanged newFilePath = " + newName);
                            // On success the path in downInfo is replaced by the renamed file
                            // before the callback sees it.
                            if (newName != null) {
                                downInfo.setFilePath(newName);
                                callback.onSuccess(downInfo);
                            } else {
                                callback.onError(IMClientError.ERROR_DOWNLOAD_FILE_EXCEPTION);
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            callback.onError(IMClientError.ERROR_DOWNLOAD_FILE_EXCEPTION);
                        }

                    } else if (downInfo.getStatus() == 6 || downInfo.getStatus() == 5
                            || downInfo.getStatus() == -1) {
                        callback.onError(IMClientError.ERROR_DOWNLOAD_FILE_EXCEPTION);
                    }
                }
            }

            @Override
            public void onRemoved(DownloadObserverInfo downInfo) {

            }
        });
    }

    private String renameFileWithMd5(String path, String md5) {
        File file = new File(path);
        // A missing file yields null, which the caller reports as a download error.
        if (!file.exists()) {
            return null;
        } else {
            // Keeps everything up to and including the last slash and uses the digest as the name:
            // "/a/img/x.tmp" with digest d becomes "/a/img/d"; with no slash, lastIndexOf gives
            // -1, the prefix is empty and the new path is the bare digest.
            String newPath = path.substring(0, path.lastIndexOf("/") + 1) + md5;
            File newFile = new File(newPath);
            // renameTo reports failure by returning false rather than throwing, so a failed rename
            // also yields null.
            return file.renameTo(newFile) ? newPath : null;
        }
    }
}
