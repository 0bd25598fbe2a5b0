/*
 * Carries the state a label renders with; isAccordion defaults to false.
 */
package com.garmeren.mobrix.design.tables

data class ListCellUDSLabelContentParameter(
    val enabled: Boolean,
    val truncated: Boolean,
    val testTags: ListCellUDSTestTags,
    val isAccordion: Boolean = false
)
