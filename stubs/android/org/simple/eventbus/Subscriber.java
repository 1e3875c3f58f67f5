/*
 * Stand-in for AndroidEventBus (org.simple.eventbus), written for this project: only the members
 * the app's code calls. Marks a method of a registered object that receives posted events.
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
}
