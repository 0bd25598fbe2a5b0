package com.garmeren.mobrix.design.tables

/**
 * Internal enum for supported rich text types in list cells
 */
enum class ListCellRichTextType {
    LabelListCell,
    CaptionListCell,
    ValueListCell,
    /**
     * Accordion variants exist only for label and caption.
     */
    LabelAccordion,
    CaptionAccordion,
}
