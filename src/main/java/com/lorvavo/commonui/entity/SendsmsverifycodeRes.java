package com.lorvavo.commonui.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * 发送短信验证码返回
 */
public class SendsmsverifycodeRes extends BaseEntity {
}
