/*
 * Runs a one-second countdown on the main thread and tells each observer the remaining seconds as
 * text. start notifies at once with the full count. The tick runnable then decrements and notifies
 * every second, and stops re-posting itself after it reports 0. Starting at 0 still posts one
 * tick, which reports "-1".
 */
package com.weldatra.paysdk.view.util;

import android.os.Handler;
import android.os.Looper;

import com.weldatra.paysdk.observer.SecondsObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 倒计时：开始后每秒把剩余秒数通知观察者，直到 "0"
 */
public class TimeChange {

    private final List<SecondsObserver> observers = new ArrayList<SecondsObserver>();
    /**
     * The handler is bound to the main Looper, so ticks and observer calls always run on the main
     * thread, whoever calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int seconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds--;
            notifyObservers();
            if (seconds > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void addObserver(SecondsObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(SecondsObserver observer) {
        observers.remove(observer);
    }

    /**
     * 从 total 秒开始倒计时，正在进行的倒计时重新开始
     */
    public void start(int total) {
        // Removing the pending tick first keeps two countdowns from running at once on the shared
        // seconds field.
        handler.removeCallbacks(tick);
        seconds = total;
        notifyObservers();
        handler.postDelayed(tick, 1000);
    }

    private void notifyObservers() {
        String text = String.valueOf(seconds);
        // Iterating over a copy lets an observer remove itself inside updateSeconds without a
        // ConcurrentModificationException.
        for (SecondsObserver observer : new ArrayList<SecondsObserver>(observers)) {
            observer.updateSeconds(text);
        }
    }
}
