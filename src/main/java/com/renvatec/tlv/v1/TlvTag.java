/*
 * DefaultTlvStore reads these marks at run time.
 */
package com.renvatec.tlv.v1;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a TlvSignal subclass, its message type; on a field, the tag it is encoded under.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface TlvTag {
    // Field tags are written in two bytes, so only -32768 to 32767 decode back to the same tag.
    int value();
}
