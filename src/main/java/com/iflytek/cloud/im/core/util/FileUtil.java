/*
 * Hashes a file's contents with MD5 by streaming it.
 */
package com.iflytek.cloud.im.core.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtil {

    /**
     * MD5 of the file's bytes as 32 lower-case hex digits; null when it cannot be read.
     */
    public static String getFileMd5(String path) throws FileNotFoundException {
        // The file is opened before the try, so a missing or unopenable file throws
        // FileNotFoundException to the caller instead of giving null.
        InputStream in = new FileInputStream(path);
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            // Reads 8 KB at a time, so memory use stays the same for any file size.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // "%02x" pads to two digits and prints a negative byte unsigned: 10 gives "0a" and
                // -1 gives "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            LogDebug.e("FileUtil", "getFileMd5 failed: " + path);
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }
}
