package com.garmeren.mobrix.design.tables.contained

/**
 * Test tags of the parts of a contained cell.
 */
data class ContainedCellUDSTestTags(
    val container: String = "containedCell",
    val holderLeftIcon: String = "containedCellLeftIcon",
    val holderRightIcon: String = "containedCellRightIcon",
    val title: String = "containedCellTitle",
    val firstSubtitle: String = "containedCellFirstSubtitle",
    val secondSubtitle: String = "containedCellSecondSubtitle",
)
