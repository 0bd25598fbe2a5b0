// STAND-IN (outside code): missing Microblink BlinkID SDK type, written from its callers (ClassFilter): what the engine found out about the document's class, handed to a class filter.
package com.microblink.entities.recognizers.blinkid.generic.classinfo;

/** The class (kind) of a document the engine is reading, offered to a {@code ClassFilter}. No engine: nothing fills it. */
public final class ClassInfo {
}
