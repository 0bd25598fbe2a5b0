// STAND-IN (outside code): Microblink SDK enum, the side of a two-sided document being scanned.
package com.microblink.fragment.overlay;

public enum DocumentSide {
    FIRST_SIDE,
    SECOND_SIDE
}
