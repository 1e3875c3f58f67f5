package com.lorvavo.baselibrary.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * 退出登录返回
 */
public class LogoutRes extends BaseEntity {
}
