/*
 * Holds one session description attribute line as a name with an optional id and value, and
 * renders it in one of three formats.
 */
package com.brarotro.webrtc.sdk.impl.util;

import ypncmcas.t;

/**
 * Represents an attribute line in Session Description
 *
 */
public class LineAttribute {
    private final String name;
    private final String id;
    private final String value;

    public LineAttribute(String name, String id, String value) {
        this.name = name;
        this.id = id;
        this.value = value;
    }

    public LineAttribute(String name, String id) {
        this(name, id, null);
    }

    public LineAttribute(String name) {
        this(name, null, null);
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // The format depends on which parts are present: both id and value, id only, or neither. A
        // value without an id, as in LineAttribute(name, null, value), falls to the last format
        // and is dropped from the output.
        if (id != null && value != null) {
            return String.format(t.a(1899), name, id, value);
        }

        if (id != null) {
            return String.format(t.a(1900), name, id);
        }
        return String.format(t.a(1901), name);
    }
}
