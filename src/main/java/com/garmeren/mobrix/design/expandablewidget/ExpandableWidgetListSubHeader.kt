/*
 * Describes a list subheader as plain data; content() turns it into a composable lambda that draws
 * ListSubHeaderUDS from the stored fields.
 */
package com.garmeren.mobrix.design.expandablewidget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.tables.ListSubHeaderColorStyle
import com.garmeren.mobrix.design.tables.ListSubHeaderSize
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.ListSubHeaderUDSTestTags
import com.garmeren.mobrix.design.tables.ListSubHeaderUDSTrailing

/**
 * Only title is required; the rest default to enabled, Medium size, TintPrimary style and no
 * trailing element.
 */
data class ExpandableWidgetListSubHeader(
    val modifier: Modifier = Modifier,
    val title: String,
    val enabled: Boolean = true,
    val size: ListSubHeaderSize = ListSubHeaderSize.Medium,
    val colorStyle: ListSubHeaderColorStyle = ListSubHeaderColorStyle.TintPrimary,
    val trailing: ListSubHeaderUDSTrailing? = null,
    val testTags: ListSubHeaderUDSTestTags = ListSubHeaderUDSTestTags(),
) {
    /**
     * The lambda draws nothing until it is invoked in composition; colorStyle is passed as style
     * and testTags as tags.
     */
    internal fun content(): @Composable () -> Unit = {
        ListSubHeaderUDS(
            modifier = modifier,
            text = title,
            enabled = enabled,
            size = size,
            style = colorStyle,
            trailing = trailing,
            tags = testTags,
        )
    }
}
