package com.lorvavo.electroniccommerce.event;

/**
 * 去首页
 */
public class GoHomeEvent {
}
