package com.microblink.annotation.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation used to generate a wrapper method in implementation of metadata class.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface RecognitionProcessMethod {

    /**
     * Required imports to generate a wrapper method.
     *
     * @return list of imports
     */
    String[] imports();

    /**
     * List of java class sources that must be parsed for this method to generate correolation
     * for their fully qualified names.
     *
     * @return list of class sources
     */
    String[] requires();
}
