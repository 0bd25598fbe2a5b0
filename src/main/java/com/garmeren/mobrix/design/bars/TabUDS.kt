/*
 * Describes one tab: its label, click callback and an optional badge, absent by default.
 */
package com.garmeren.mobrix.design.bars

data class TabUDS(
    val onClick: () -> Unit,
    val text: String,
    val badge: SegmentedBadgeConfig? = null
)
