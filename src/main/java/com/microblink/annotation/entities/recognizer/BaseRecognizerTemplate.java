/*
 * Memberless type marker; SOURCE retention means only compile-time tools such as annotation
 * processors can see it.
 */
package com.microblink.annotation.entities.recognizer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE})
public @interface BaseRecognizerTemplate {
}
