/*
 * Memberless marker for types; with SOURCE retention it exists only during compilation, never at
 * runtime.
 */
package com.microblink.annotation.entities;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE})
public @interface DummyBase {
}
