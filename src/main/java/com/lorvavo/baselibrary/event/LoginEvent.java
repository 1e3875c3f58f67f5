/*
 * Bus event carrying whether the user is now online.
 */
package com.lorvavo.baselibrary.event;

/**
 * 登录事件
 */
public class LoginEvent {
    public boolean isOnline;
}
