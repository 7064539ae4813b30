// Stand-in for the payment-terminal SDK (com.pax.poslink): the field-key annotation of responses.
package com.pax.poslink.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class KeyAnnotations {
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface FieldKey {
        String name();
    }
}
