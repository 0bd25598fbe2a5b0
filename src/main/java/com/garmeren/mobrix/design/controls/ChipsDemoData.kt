/*
 * Immutable data for one demo chip: a required label, while the drag state, drawable icon, avatar
 * painter, flag and filter callback are all optional.
 */
package com.garmeren.mobrix.design.controls

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.painter.Painter
import com.garmeren.mobrix.design.util.FlagEmojiAssets
import StringLookup.StringLookup

@Immutable
data class ChipsDemoData(
    val label: String,
    val dragged: Boolean = false,
    @DrawableRes val icon: Int? = null,
    val avatar: Painter? = null,
    val flag: FlagEmojiAssets.Flag? = null,
    val onFilterSelected: (() -> Unit)? = null
) {
    private companion object {
        /**
         * Runs once, when the class is loaded, registering it with StringLookup under 1545.
         */
        init {
            StringLookup.registerClass(ChipsDemoData::class.java, 1545)
        }
    }
}
