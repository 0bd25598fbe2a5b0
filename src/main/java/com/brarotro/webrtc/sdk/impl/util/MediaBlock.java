/*
 * Holds one session description media block, made of its m and c lines and its attribute lines,
 * and renders it as text.
 */
package com.brarotro.webrtc.sdk.impl.util;

import java.util.List;

import ypncmcas.t;

/**
 * Represents Session Description media block
 *
 */
public class MediaBlock {
    private final String m;
    private final String c;
    private final List<LineAttribute> attributes;

    public MediaBlock(String m, String c, List<LineAttribute> attributes) {
        this.m = m;
        this.c = c;
        // Keeps the caller's list reference, so later changes to that list appear in getAttributes
        // and toString.
        this.attributes = attributes;
    }

    public String getM() {
        return m;
    }

    public String getC() {
        return c;
    }

    public List<LineAttribute> getAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        // The same separator goes between m and c, between c and the attributes, and between each
        // pair of rendered attributes.
        String separator = t.a(57303);
        return String.format(
                t.a(57304),
                m,
                separator,
                c,
                separator,
                ListUtility.join(separator, ListUtility.map(attributes, LineAttribute::toString))
        );
    }
}
