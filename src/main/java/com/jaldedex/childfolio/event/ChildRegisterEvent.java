/*
 * Holds one boolean result flag; the public field can still be reassigned after construction.
 */
package com.jaldedex.childfolio.event;

/**
 * 家长App注册成功事件
 */
public class ChildRegisterEvent {
    public boolean isRegisterSuccess;

    public ChildRegisterEvent(boolean isRegisterSuccess) {
        this.isRegisterSuccess = isRegisterSuccess;
    }
}
