/*
 * Records a statistic code per message in the log and in a shared in-memory list, without sending
 * anything anywhere.
 */
package cn.jpush.android.helper;

import android.content.Context;

import cn.jpush.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Message statistics (1000 shown, 1006 closed by back). No service is called: each report is
 * logged and kept in {@link #reports} as "messageId code".
 */
public class StatisticsReporter {
    private static final String TAG = "StatisticsReporter";
    public static final List<String> reports = new ArrayList<String>();

    public static void report(String messageId, int code, Context context) {
        String line = messageId + " " + code;
        Logger.info(TAG, "report " + line);
        // report may be called from several threads, so each add happens under the list's lock;
        // code that reads reports should take the same lock.
        synchronized (reports) {
            reports.add(line);
        }
    }
}
