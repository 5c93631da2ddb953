/*
 * Holds one boolean flag, set by the constructor and public for reading.
 */
package com.jaldedex.childfolio.event;

/**
 * 家长App登记宝宝事件
 */
public class ChildLoginEvent {
    public boolean isLoginSuccess;

    public ChildLoginEvent(boolean isLoginSuccess) {
        this.isLoginSuccess = isLoginSuccess;
    }
}
