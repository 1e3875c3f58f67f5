package com.lorvavo.commonui.evententity;

/**
 * 用户信息已修改
 */
public class ModifyEvent {
}
