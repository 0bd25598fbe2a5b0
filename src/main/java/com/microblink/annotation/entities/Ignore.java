/*
 * Memberless marker for methods and constructors; SOURCE retention keeps it out of compiled
 * classes and runtime.
 */
package com.microblink.annotation.entities;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Ignore {
}
