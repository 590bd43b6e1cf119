/*
 * Builds folder paths under the external storage root for downloaded images, audio and video. Each
 * path ends with a slash, is computed on every call, and is not created here.
 */
package com.iflytek.cloud.im.core.constant;

import android.os.Environment;

/**
 * Default folders of downloaded files, on the external storage.
 */
public class FileConstant {

    private static String getPathRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/iflytek/im/";
    }

    public static String getPathImg() {
        return getPathRoot() + "image/";
    }

    public static String getPathAudio() {
        return getPathRoot() + "audio/";
    }

    public static String getPathVideo() {
        return getPathRoot() + "video/";
    }
}
