// STAND-IN (outside code): missing Microblink BlinkID SDK type, written from its callers (the combined recognizers' results): the images of both document sides.
package com.microblink.entities.recognizers.blinkid.imageresult;

import com.microblink.image.Image;

/** A result that holds the images of the front and the back side of the document (null when not asked for). */
public interface CombinedFullDocumentImageResult {
    Image getFullDocumentFrontImage();

    Image getFullDocumentBackImage();
}
