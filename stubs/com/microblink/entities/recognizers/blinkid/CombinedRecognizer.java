// STAND-IN (outside code): missing Microblink BlinkID SDK type, written from its callers (the combined recognizers): a recognizer that reads both sides of a document into one result.
package com.microblink.entities.recognizers.blinkid;

/** A recognizer that scans the front and the back side of a document into one combined result. */
public interface CombinedRecognizer {
    CombinedResult getCombinedResult();
}
