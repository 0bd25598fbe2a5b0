// STAND-IN (outside code): Microblink SDK (entities layout) field-by-field bundle, written from its callers (FieldByFieldOverlaySettings): the fields to scan one after another.
package com.microblink.entities.parsers.config.fieldbyfield;

public class FieldByFieldBundle {

    private final FieldByFieldElement[] elements;

    public FieldByFieldBundle(FieldByFieldElement... elements) {
        this.elements = elements == null ? new FieldByFieldElement[0] : elements.clone();
    }
}
