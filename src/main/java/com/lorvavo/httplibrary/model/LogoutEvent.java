package com.lorvavo.httplibrary.model;

/**
 * 退出登录事件
 */
public class LogoutEvent {
}
