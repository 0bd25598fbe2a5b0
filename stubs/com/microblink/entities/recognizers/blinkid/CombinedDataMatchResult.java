// STAND-IN (outside code): missing Microblink BlinkID SDK type, written from its callers (the combined recognizers' results): result that compares the data of both sides.
package com.microblink.entities.recognizers.blinkid;

/** Result of a combined recognizer that compares the data read on both sides of the document. */
public interface CombinedDataMatchResult {
    DataMatchResult getDocumentDataMatch();
}
