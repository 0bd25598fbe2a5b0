// STAND-IN (outside code): missing Microblink BlinkID SDK type, written from its callers (the recognizers): resolution of the full document image.
package com.microblink.entities.recognizers.blinkid.imageoptions.dpi;

/** Dots per inch of the returned full document image. */
public interface FullDocumentImageDpiOptions {
    int getFullDocumentImageDpi();

    void setFullDocumentImageDpi(int dpi);
}
