/*
 * Keeps one TimeFactory per int type in a static map and creates each one's TimeChange on first
 * use, so every caller asking for the same type shares one countdown and its observers. creator
 * locks the class and getTimeChange locks the instance, so concurrent first calls create only one
 * of each.
 */
package com.weldatra.paysdk.view.util;

import android.util.SparseArray;

/**
 * 倒计时工厂：每种类型一个计时器（1 为验证码倒计时）
 */
public class TimeFactory {

    private static final SparseArray<TimeFactory> factories = new SparseArray<TimeFactory>();

    private TimeChange timeChange;

    private TimeFactory() {
    }

    public static synchronized TimeFactory creator(int type) {
        TimeFactory factory = factories.get(type);
        if (factory == null) {
            factory = new TimeFactory();
            factories.put(type, factory);
        }
        return factory;
    }

    public synchronized TimeChange getTimeChange() {
        if (timeChange == null) {
            timeChange = new TimeChange();
        }
        return timeChange;
    }
}
