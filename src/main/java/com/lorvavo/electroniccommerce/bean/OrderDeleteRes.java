/*
 * Adds only an explicit no-argument constructor to BaseEntity and declares no fields.
 */
package com.lorvavo.electroniccommerce.bean;

import com.lorvavo.httplibrary.model.BaseEntity;

public class OrderDeleteRes extends BaseEntity {

    public OrderDeleteRes() {
    }

}
