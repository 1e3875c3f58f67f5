/*
 * Declares no members; every field and method comes from BaseEntity.
 */
package com.lorvavo.electroniccommerce.bean;

import com.lorvavo.httplibrary.model.BaseEntity;

public class GoodsAddRes extends BaseEntity {
}
