package com.microblink.annotation.entities;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Transform annotation used for tranforming method from native to {@code @Keep} annotated.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface Transform {

    /**
     * Extra annotations for method/class if needed.
     *
     * @return full name of extra annotation in question
     */
    String[] annotations() default {""};

    /**
     * List of required imports for particular part.
     *
     * @return import to include
     */
    String[] requires() default {""};
}
