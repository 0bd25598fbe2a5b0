// STAND-IN (outside code): Microblink SDK (entities layout) option interface, written from the recognizers that implement it: whether the recognizer reports glare on the document.
package com.microblink.entities.settings;

/** A recognizer that can report glare on the document. */
public interface GlareDetectorOptions {
    void setDetectGlare(boolean detectGlare);

    boolean shouldDetectGlare();
}
