// STAND-IN (outside code): missing Microblink BlinkID SDK type, written from its callers (the combined recognizers' results): outcome of comparing the data read on both sides.
package com.microblink.entities.recognizers.blinkid;

/** Whether the data read on the front and on the back side of a document agree. The engine reports the ordinal. */
public enum DataMatchResult {
    /** No comparison was made (e.g. the second side has not been scanned yet). */
    NotPerformed,
    /** The data of the two sides differ. */
    Failed,
    /** The data of the two sides agree. */
    Success
}
