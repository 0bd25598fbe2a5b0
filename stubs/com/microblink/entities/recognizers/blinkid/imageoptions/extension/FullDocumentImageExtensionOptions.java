// STAND-IN (outside code): missing Microblink BlinkID SDK type, written from its callers (the recognizers): how far the full document image reaches past the document.
package com.microblink.entities.recognizers.blinkid.imageoptions.extension;

/** Option of a recognizer to extend the full document image past the document's edges. */
public interface FullDocumentImageExtensionOptions {
    ImageExtensionFactors getFullDocumentImageExtensionFactors();

    void setFullDocumentImageExtensionFactors(ImageExtensionFactors extensionFactors);
}
