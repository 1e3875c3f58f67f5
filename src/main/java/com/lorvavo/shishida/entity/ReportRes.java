/*
 * Declares no fields or methods of its own; it carries only what BaseEntity provides.
 */
package com.lorvavo.shishida.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

public class ReportRes extends BaseEntity {

}
