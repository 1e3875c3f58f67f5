/*
 * The fields every reply shares; subclasses add data, and fastjson fills them by name.
 */
package com.lorvavo.httplibrary.model;

import java.io.Serializable;

/**
 * 接口返回基类
 * Code "200" is success, any other code is a failure told by msg.
 */
public class BaseEntity implements Serializable {
    public String code;
    public String msg;
}
