package com.microblink.annotation.entities;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ResultTemplate used for annotating native result
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE})
public @interface ResultTemplate {
    /**
     * Interfaces which future entity class will implement.
     *
     * @return list of implemented interfaces
     */
    String[] interfaces() default {""};
}
