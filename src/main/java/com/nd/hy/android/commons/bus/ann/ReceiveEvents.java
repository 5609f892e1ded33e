/*
 * Runtime retention is required because EventBus reads this annotation by reflection during
 * delivery. Marked methods may be private and may sit in a superclass of the receiver.
 */
package com.nd.hy.android.commons.bus.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that receives the named events of {@link com.nd.hy.android.commons.bus.EventBus};
 * the method takes no argument or the event's data.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReceiveEvents {
    String[] name();
}
