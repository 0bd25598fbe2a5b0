package com.garmeren.mobrix.design.bars

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * onClick is open so subclasses can override it with their own constructor property.
 */
sealed class BarAction(open val onClick: () -> Unit) {

    // Color used to render the action; null when the action has no own color.
    @Composable
    internal abstract fun color(): Color?

    data class IconBarAction(
        val image: Int,
        val contentDescription: String?,
        val showBadge: Boolean = false,
        val digit: Int? = null,
        val tintColor: Color? = null,
        val badgeHasBorder: Boolean = false,
        override val onClick: () -> Unit,
    ) : BarAction(onClick) {
        @Composable
        override fun color(): Color? = tintColor
    }

    /**
     * The base onClick is firstAction's handler; secondAction's handler is not reflected in the
     * base property.
     */
    data class DualIconBarAction(
        val firstAction: IconBarAction,
        val secondAction: IconBarAction,
        var spacerSize: Dp? = null,
    ) : BarAction(firstAction.onClick) {
        /**
         * Returns null because each inner IconBarAction carries its own tintColor.
         */
        @Composable
        override fun color(): Nothing? = null
    }

    /**
     * As with the dual form, the base onClick comes from firstAction only.
     */
    data class TripleBarAction(
        val firstAction: IconBarAction,
        val secondAction: IconBarAction,
        val thirdAction: IconBarAction,
        var spacerSize: Dp? = null,
    ) : BarAction(firstAction.onClick) {
        @Composable
        override fun color(): Nothing? = null
    }

    data class TextBarAction(
        val text: String,
        val textColor: Color? = null,
        val textStyle: TextStyle? = null,
        override val onClick: () -> Unit,
    ) : BarAction(onClick) {
        @Composable
        override fun color(): Color? = textColor
    }
}
