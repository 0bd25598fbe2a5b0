package com.microblink.annotation.entities;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Source-only and read at compile time. name and base have no default, so every use must supply
 * them. The array elements default to one empty string, not an empty array.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE})
public @interface EntityTemplate {
    /**
     * Name of the entity.
     *
     * @return name of the entity
     */
    String name();

    /**
     * Interfaces which future entity class will implement.
     *
     * @return list of implemented interfaces
     */
    String[] interfaces() default {""};

    /**
     * Base class which this entity should extend.
     *
     * @return class name the entity should extend
     */
    String base();

    /**
     * Determines whether serialization code is always generated for the entity.
     *
     * @return true if serialization code should always be generated
     */
    boolean alwaysGenerateSerializationCode() default false;

    /**
     * Conditions under which the generated entity is deprecated.
     *
     * @return list of deprecation conditions
     */
    String[] deprecatedIf() default {""};

    /**
     * Whether the generated result consumption calls the super implementation.
     *
     * @return true if super implementation should be called
     */
    boolean callSuperConsumeResult() default false;
}
