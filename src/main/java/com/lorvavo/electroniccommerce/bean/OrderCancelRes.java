/*
 * Declares no members; it is a BaseEntity under its own type.
 */
package com.lorvavo.electroniccommerce.bean;

import com.lorvavo.httplibrary.model.BaseEntity;

public class OrderCancelRes extends BaseEntity {
}
