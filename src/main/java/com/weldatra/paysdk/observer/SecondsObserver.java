/*
 * TimeChange calls this with the remaining seconds as decimal text, ending with "0".
 */
package com.weldatra.paysdk.observer;

/**
 * 倒计时观察者：每秒收到剩余秒数
 */
public interface SecondsObserver {
    void updateSeconds(String seconds);
}
