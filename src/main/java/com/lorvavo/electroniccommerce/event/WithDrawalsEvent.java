/*
 * Marker class with no members; an instance carries nothing beyond its type.
 */
package com.lorvavo.electroniccommerce.event;

public class WithDrawalsEvent {
}
