// STAND-IN (outside code): missing Microblink BlinkID SDK type, written from its callers (the combined recognizers' results): the result of a two-sided scan.
package com.microblink.entities.recognizers.blinkid;

/** Result of a recognizer that scans both sides of a document. */
public interface CombinedResult {
    /** Whether the first side has been read, so that the second side is the next to scan. */
    boolean isScanningFirstSideDone();
}
