/*
 * Gathers every input a headline group takes; overline is the only parameter without a default, so
 * callers must always supply it.
 */
package com.garmeren.mobrix.design.text

import androidx.compose.ui.Modifier

data class HeadlineGroupConfig(
    val modifier: Modifier = Modifier,
    val heading: HeadlineGroupHeading? = null,
    val overline: HeadlineGroupOverline,
    val caption: HeadlineGroupCaption = HeadlineGroupCaption.None,
    val alignment: HeadlineGroupAlignment = HeadlineGroupAlignment.Center,
    val usePaddings: Boolean = true,
    val enabled: Boolean = true,
    val testTags: HeadlineGroupTestTag = HeadlineGroupTestTag()
)
