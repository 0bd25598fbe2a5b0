// STAND-IN (outside code): missing Microblink BlinkID SDK type, written from its callers (the recognizers' results): the face image read from the document.
package com.microblink.entities.recognizers.blinkid.imageresult;

import com.microblink.image.Image;

/** A result that holds the face image of the document holder (null when it was not asked for). */
public interface FaceImageResult {
    Image getFaceImage();
}
