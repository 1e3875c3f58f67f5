/*
 * Empty subclass of BaseEntity with no fields of its own.
 */
package com.lorvavo.electroniccommerce.bean;

import com.lorvavo.httplibrary.model.BaseEntity;

public class WithDrawalsRes extends BaseEntity {
}
