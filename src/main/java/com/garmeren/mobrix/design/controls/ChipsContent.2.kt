package com.garmeren.mobrix.design.controls

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.painter.Painter
import com.garmeren.mobrix.design.util.FlagEmojiAssets

fun <T> T.asChipsContent(
    @DrawableRes icon: Int? = null,
    avatar: Painter? = null,
    flag: FlagEmojiAssets.Flag? = null,
    label: (T) -> String,
): ChipsContent<T> {
    // Inside the object expression `this` is the anonymous object, so the receiver is captured
    // here first.
    val original = this
    return object : ChipsContent<T>() {
        override val original = original
        /**
         * The label is computed once, when the object is made, so later changes to original are
         * not reflected.
         */
        override val label = label(original)
        override val icon = icon
        override val avatar = avatar
        override val flag = flag
    }
}

fun <T> T.asFilterChipsContent(
    @DrawableRes icon: Int? = null,
    avatar: Painter? = null,
    flag: FlagEmojiAssets.Flag? = null,
    onFilterSelected: (() -> Unit)? = null,
    label: (T) -> String,
): FilterChipsContent<T> {
    val original = this
    return object : FilterChipsContent<T>() {
        override val original = original
        override val label = label(original)
        override val icon = icon
        override val avatar = avatar
        override val flag = flag
        override val onOpenMenuSelected: (() -> Unit)? = onFilterSelected
    }
}

fun <T> List<T>.asChipsContentFromList(
    @DrawableRes icon: Int? = null,
    avatar: Painter? = null,
    flag: FlagEmojiAssets.Flag? = null,
    label: (T) -> String,
): List<ChipsContent<T>> {
    // Every item shares the same icon, avatar and flag; an empty list gives an empty list.
    return this.map { original -> original.asChipsContent(icon, avatar, flag, label) }
}

fun <T> List<T>.asFilterChipsContentFromList(
    @DrawableRes icon: Int? = null,
    avatar: Painter? = null,
    flag: FlagEmojiAssets.Flag? = null,
    onFilterSelected: (() -> Unit)? = null,
    label: (T) -> String,
): List<FilterChipsContent<T>> {
    // All items share one onFilterSelected callback, which cannot tell which chip was chosen.
    return this.map { original -> original.asFilterChipsContent(icon, avatar, flag, onFilterSelected, label) }
}
