// STAND-IN (outside code): missing Microblink BlinkID SDK type, written from its callers (the one-sided recognizers' results): the image of the whole document.
package com.microblink.entities.recognizers.blinkid.imageresult;

import com.microblink.image.Image;

/** A result that holds the image of the whole document (null when it was not asked for). */
public interface FullDocumentImageResult {
    Image getFullDocumentImage();
}
