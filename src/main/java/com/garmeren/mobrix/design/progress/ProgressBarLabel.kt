package com.garmeren.mobrix.design.progress

/**
 * Container for progress bar label data including content and styling.
 * Labels can contain text content and optional color styling.
 */
public data class ProgressBarLabel(
    /**
     * The text content to display for this label.
     */
    val label: String,

    /**
     * Optional color styling for the label.
     */
    val color: ProgressBarColor? = null,
)
