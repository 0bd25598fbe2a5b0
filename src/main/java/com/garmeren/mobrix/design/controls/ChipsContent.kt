/*
 * Describes a chip as a wrapped client value with a label and an optional avatar, icon and flag.
 * Extension functions build plain or filter chip content from a single value or from a list. The
 * label is computed once, when the content is built.
 */
package com.garmeren.mobrix.design.controls

import androidx.compose.ui.graphics.painter.Painter
import com.garmeren.mobrix.design.util.FlagEmojiAssets
import StringLookup.StringLookup
import androidx.annotation.DrawableRes

/**
 * Content of a chip, wrapping a client entity of type [T].
 */
public abstract class ChipsContent<T : Any> {

    /**
     * The client entity this chip represents.
     */
    public abstract val original: T

    /**
     * Used to display the chip label.
     */
    public abstract val label: String

    /**
     * Optional avatar image of the chip.
     */
    public open val avatar: Painter? = null

    /**
     * Optional icon resource of the chip.
     */
    public open val icon: Int? = null

    /**
     * Optional flag of the chip.
     */
    public open val flag: FlagEmojiAssets.Flag? = null

    /**
     * The companion is created when ChipsContent is initialized, so this registration runs before
     * the first chip content exists.
     */
    private companion object {
        init {
            StringLookup.register(ChipsContent::class.java, 895)
        }
    }
}

/**
 * The label lambda is called once here, so later changes to the wrapped value do not update the
 * label.
 */
fun <T : Any> T.asChipsContent(
    @DrawableRes icon: Int? = null,
    avatar: Painter? = null,
    flag: FlagEmojiAssets.Flag? = null,
    label: (T) -> String,
): ChipsContent<T> {
    // Captured in a local because inside the anonymous object `this` refers to the object, not the
    // receiver.
    val original = this
    return object : ChipsContent<T>() {
        override val original = original
        override val label = label(original)
        override val icon = icon
        override val avatar = avatar
        override val flag = flag
    }
}

fun <T : Any> T.asFilterChipsContent(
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
        /**
         * The filter callback is exposed under the open-menu name.
         */
        override val onOpenMenuSelected: (() -> Unit)? = onFilterSelected
    }
}

/**
 * Every chip in the result shares the same icon, avatar and flag, and only the label differs per
 * element. An empty list gives an empty list.
 */
fun <T : Any> List<T>.asChipsContentFromList(
    @DrawableRes icon: Int? = null,
    avatar: Painter? = null,
    flag: FlagEmojiAssets.Flag? = null,
    label: (T) -> String,
): List<ChipsContent<T>> {
    return this.map { original -> original.asChipsContent(icon, avatar, flag, label) }
}

/**
 * Every element gets the same icon, avatar, flag and filter callback.
 */
fun <T : Any> List<T>.asFilterChipsContentFromList(
    @DrawableRes icon: Int? = null,
    avatar: Painter? = null,
    flag: FlagEmojiAssets.Flag? = null,
    onFilterSelected: (() -> Unit)? = null,
    label: (T) -> String,
): List<FilterChipsContent<T>> {
    return this.map { original -> original.asFilterChipsContent(icon, avatar, flag, onFilterSelected, label) }
}
