/*
 * Source-only annotation for types that carries a list of interface names as plain strings.
 */
package com.microblink.annotation.entities;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE})
public @interface EntityInterface {
    // The default is a one-element array, so leaving it unset differs from an explicitly empty
    // array.
    String[] interfaces() default {""};
}
