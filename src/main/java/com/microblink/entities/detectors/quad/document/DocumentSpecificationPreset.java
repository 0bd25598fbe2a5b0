/*
 * Seven named document size presets; the sizes themselves live elsewhere, so code mapping presets
 * must handle each constant.
 */
package com.microblink.entities.detectors.quad.document;

/**
 * Predefined document size presets.
 */
public enum DocumentSpecificationPreset {
    /**
     * ordinal() follows declaration order, so inserting or reordering constants changes every
     * later ordinal value.
     */
    DOCUMENT_SPECIFICATION_PRESET_ID1_CARD,
    DOCUMENT_SPECIFICATION_PRESET_ID2_CARD,
    DOCUMENT_SPECIFICATION_PRESET_ID1_VERTICAL_CARD,
    DOCUMENT_SPECIFICATION_PRESET_ID2_VERTICAL_CARD,
    DOCUMENT_SPECIFICATION_PRESET_CHEQUE,
    DOCUMENT_SPECIFICATION_PRESET_A4_PORTRAIT,
    DOCUMENT_SPECIFICATION_PRESET_A4_LANDSCAPE
}
