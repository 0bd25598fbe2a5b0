package com.microblink.annotation.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Source-only. fullClassName and requires have no defaults and must be given; hasNative defaults
 * to true.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD})
public @interface MetadataField {

    /**
     * @return fully qualified identifier for Java
     */
    String fullClassName();

    /**
     * @return if metadata is used (written) in native code
     */
    boolean hasNative() default true;

    /**
     * @return required imports
     */
    String[] requires();
}
