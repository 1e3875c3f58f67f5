package com.lorvavo.electroniccommerce.bean;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * Declares no members; every field and method comes from BaseEntity.
 */
public class OrderReceiveConfirmRes extends BaseEntity {
}
