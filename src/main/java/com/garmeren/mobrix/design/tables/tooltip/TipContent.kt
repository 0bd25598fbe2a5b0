package com.garmeren.mobrix.design.tables.tooltip

import com.garmeren.mobrix.design.text.RichText

/**
 * Wrapper class for rich-text content to be displayed inside a tooltip.
 *
 * @property caption Main text content of the tooltip.
 * @property title Optional title of the tooltip.
 */
data class TipContent(
    val caption: RichText,
    val title: RichText? = null
)
