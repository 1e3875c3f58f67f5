/*
 * Empty subclass of BaseEntity; it adds no fields of its own.
 */
package com.lorvavo.electroniccommerce.bean;

import com.lorvavo.httplibrary.model.BaseEntity;

public class FavoriteRes extends BaseEntity {
}
