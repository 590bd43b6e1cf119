/*
 * Tells whether the trimmed text matches Android's web URL pattern; null or empty text gives
 * false.
 */
package cn.jpush.android.helper;

import android.text.TextUtils;
import android.util.Patterns;

public class StringUtils {

    /** Whether the text is a web address. */
    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url.trim()).matches();
    }
}
