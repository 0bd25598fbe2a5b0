package com.garmeren.mobrix.design.controls

import androidx.compose.ui.graphics.painter.Painter
import com.garmeren.mobrix.design.util.FlagEmojiAssets
import StringLookup.StringLookup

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
     * The init block runs once, when ChipsContent is first loaded, so registration happens before
     * any subclass instance exists. Being private, the companion cannot be reached from outside.
     */
    private companion object {
        init {
            StringLookup.register(ChipsContent::class.java, 895)
        }
    }
}
