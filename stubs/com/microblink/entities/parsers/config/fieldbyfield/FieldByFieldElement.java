// STAND-IN (outside code): Microblink SDK (entities layout) field-by-field element, written from its callers (SamplePagerAdapter, FieldByFieldBundle): one field to scan, its title and the parser that reads it.
package com.microblink.entities.parsers.config.fieldbyfield;

import android.content.Context;

import com.microblink.entities.parsers.Parser;

public class FieldByFieldElement {

    private final String title;
    private final int titleResource;
    private final Parser<?> parser;

    public FieldByFieldElement(int titleResource, Parser<?> parser) {
        this.title = null;
        this.titleResource = titleResource;
        this.parser = parser;
    }

    public FieldByFieldElement(String title, Parser<?> parser) {
        this.title = title;
        this.titleResource = 0;
        this.parser = parser;
    }

    /** The title given as text, else the one given as a resource (empty if neither). */
    public String getTitle(Context context) {
        if (title != null) {
            return title;
        }
        return titleResource != 0 ? context.getString(titleResource) : "";
    }
}
