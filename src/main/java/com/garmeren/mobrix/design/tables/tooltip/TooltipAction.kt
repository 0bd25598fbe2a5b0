/*
 * Holds an optional action label and its optional click callback.
 */
package com.garmeren.mobrix.design.tables.tooltip

data class TooltipAction(
    val action: String? = null,
    val onActionClick: (() -> Unit)? = null,
)
