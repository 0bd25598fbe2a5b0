/*
 * Declares the setter through which a ClassifierCallback is supplied, and registers the interface
 * with StringTable when the interface is first initialized.
 */
package com.microblink.entities.recognizers.classifier;

import strings.StringTable;

public interface ClassifierCallbackOptions {
    static boolean initialize() {
        StringTable.register(ClassifierCallbackOptions.class, 151);
        return true;
    }

    String CLASS_NAME = null;

    boolean initialized = initialize();
    void setClassifierCallback(ClassifierCallback classifierCallback);
}
