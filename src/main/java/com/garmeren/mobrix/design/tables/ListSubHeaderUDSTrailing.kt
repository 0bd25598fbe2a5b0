/*
 * Defines the kinds of trailing content a list sub-header can show (a pill, a countdown pill, a
 * text button or an icon), each as a ListSubHeaderUDSTrailing that returns a composable lambda
 * from content(). ListSubHeaderUDS calls content() and invokes the result with its enabled flag
 * and the rightAction test tag, so no variant stores its own enabled state or tag. Pill and
 * CountdownPill hold a nullable PillIntent that falls back to PillIntent.Default only when drawn.
 * They also keep deprecated constructors and copy overloads that turn an old PillStyle into an
 * intent through toPillIntent.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import com.garmeren.mobrix.design.pill.PillIntent
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillStyle
import com.garmeren.mobrix.design.pill.PillStyleUDS
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.pill.toPillIntent
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled

private const val DISABLE_ALPHA = 0f


sealed interface ListSubHeaderUDSTrailing {
    /**
     * Returns the drawing lambda instead of drawing directly, so a variant is plain data that can
     * be built outside composition. The caller passes the enabled state and the test tag to put on
     * the drawn element.
     */
    fun content(): @Composable (enabled: Boolean, testTag: String) -> Unit

    /**
     * The sub-header's own pill size choice, with two cases that Pill.content maps one-to-one onto
     * PillSize.
     */
    sealed class ListSubHeaderPillSize {
        data object Medium : ListSubHeaderPillSize()

        data object Small : ListSubHeaderPillSize()
    }


    /**
     * Trailing pill whose intent may be null; a null intent is drawn as PillIntent.Default. icon
     * and iconDescription have no defaults, so callers must pass them even when they are null.
     */
    data class Pill(
        val label: String,
        val intent: PillIntent? = null,
        val icon: Int?,
        val iconDescription: String?,
        val size : ListSubHeaderPillSize = ListSubHeaderPillSize.Small,
        val style : PillStyleUDS = PillStyleUDS.Subtle,
        ): ListSubHeaderUDSTrailing {

        /**
         * Hidden from Kotlin source but still compiled into the class, so code already built
         * against this signature keeps linking. It maps style to an intent, fixes size to Small
         * and leaves the PillStyleUDS at Subtle.
         */
        @Deprecated(
            message = "Use primary constructor with size parameter instead",
            replaceWith = ReplaceWith(
                "Pill(label, style, icon, iconDescription, ListSubHeaderPillSize.Small)"
            ),
            level = DeprecationLevel.HIDDEN
        )
        constructor(
            label: String,
            style: PillStyle? = null,
            icon: Int?,
            iconDescription: String?,
        ) : this(label, style?.toPillIntent(), icon, iconDescription, ListSubHeaderPillSize.Small)

        /**
         * Same mapping as the hidden constructor, but with style first. That order gives it a JVM
         * signature distinct from the hidden one, and the warning points callers to the named
         * primary form.
         */
        @Deprecated(
            message = "Use primary constructor with size parameter instead",
            level = DeprecationLevel.WARNING,
            replaceWith = ReplaceWith(
                "Pill(label = label, intent =  style?.toPillIntent(), icon = icon, iconDescription = iconDescription, size = ListSubHeaderPillSize.Small)",
                "com.garmeren.mobrix.design.pill.toPillIntent"
            )
        )
        constructor(
            style: PillStyle?,
            label: String,
            icon: Int?,
            iconDescription: String?,
        ) : this(label, style?.toPillIntent(), icon, iconDescription, ListSubHeaderPillSize.Small)

        /**
         * Hidden overload that also takes a size. It converts style with toPillIntent and, like
         * the other deprecated constructors, leaves the PillStyleUDS at Subtle.
         */
        @Deprecated(
            message = "Use constructor with intent parameter instead",
            level = DeprecationLevel.HIDDEN
        )
        constructor(
            label: String,
            style: PillStyle? = null,
            icon: Int?,
            iconDescription: String?,
            size: ListSubHeaderPillSize = ListSubHeaderPillSize.Small,
        ) : this(label, style?.toPillIntent(), icon, iconDescription, size)

        /**
         * Visible overload with icon before style. A positional call whose third argument is a
         * PillStyle resolves here rather than to the primary constructor, because the primary
         * constructor takes an Int? in that position.
         */
        @Deprecated(
            message = "Use constructor with intent parameter instead",
            replaceWith = ReplaceWith(
                "Pill(label = label, intent = style?.toPillIntent() , icon = icon, iconDescription = iconDescription, size = size)",
                "com.garmeren.mobrix.design.pill.toPillIntent"
            ),
            DeprecationLevel.WARNING
        )
        constructor(
            label: String,
            icon: Int?,
            style: PillStyle?,
            iconDescription: String?,
            size: ListSubHeaderPillSize = ListSubHeaderPillSize.Small,
        ) : this(label, style?.toPillIntent(), icon, iconDescription, size)

        /**
         * Hidden copy that keeps this.size but passes no PillStyleUDS, so the result carries
         * Subtle whatever this.style was. Its style defaults to null, so the intent is cleared
         * unless one is given.
         */
        @Deprecated(
            message = "Use copy with size parameter instead",
            replaceWith = ReplaceWith(
                "copy(label, style, icon, iconDescription, size)"
            ),
            level = DeprecationLevel.HIDDEN
        )
        fun copy(
            label: String = this.label,
            style: PillStyle? = null,
            icon: Int? = this.icon,
            iconDescription: String? = this.iconDescription
        ): Pill {
            return Pill(label, style?.toPillIntent(), icon, iconDescription, size)
        }

        /**
         * Visible copy told apart from the hidden one by style coming first and having no default.
         * It carries this.style over, and size always stays the current one.
         */
        @Deprecated(
            message = "Use copy with size parameter instead",
            level = DeprecationLevel.WARNING,
            replaceWith = ReplaceWith(
                "copy(label = label, intent = style?.toPillIntent(), icon = icon, iconDescription = iconDescription, size = size)",
                "com.garmeren.mobrix.design.pill.toPillIntent"
            ),
        )
        fun copy(
            style: PillStyle?,
            label: String = this.label,
            icon: Int? = this.icon,
            iconDescription: String? = this.iconDescription
        ): Pill {
            return Pill(label, style?.toPillIntent(), icon, iconDescription, size, this.style)
        }

        /**
         * Hidden copy that also accepts size. Like the other hidden copy, it builds the result
         * with the Subtle default style and clears the intent when style is omitted.
         */
        @Deprecated(
            message = "Use copy with intent parameter instead",
            level = DeprecationLevel.HIDDEN
        )
        fun copy(
            label: String = this.label,
            style: PillStyle? = null,
            icon: Int? = this.icon,
            iconDescription: String? = this.iconDescription,
            size: ListSubHeaderPillSize = this.size
        ): Pill {
            return Pill(label, style?.toPillIntent(), icon, iconDescription, size)
        }

        /**
         * Warning-level copy that accepts size and keeps this.style. Because style has no default,
         * the intent is replaced on every call, and passing null clears it.
         */
        @Deprecated(
            message = "Use copy with intent parameter instead",
            level = DeprecationLevel.WARNING,
            replaceWith = ReplaceWith(
                "copy(label = label, intent = style?.toPillIntent(), icon = icon, iconDescription = iconDescription, size = size)",
                "com.garmeren.mobrix.design.pill.toPillIntent"
            ),
        )
        fun copy(
            style: PillStyle?,
            label: String = this.label,
            icon: Int? = this.icon,
            iconDescription: String? = this.iconDescription,
            size: ListSubHeaderPillSize = this.size
        ): Pill {
            return Pill(label, style?.toPillIntent(), icon, iconDescription, size, this.style)
        }

        /**
         * Wraps the pill in a Box padded by padding_2_0 so it sits inset from the header edge. The
         * test tag goes on the pill, not the Box, and enabled is forwarded to PillUDS.
         */
        override fun content(): @Composable (enabled: Boolean, testTag: String) -> Unit =
            { enabled, testTag ->
                Box(
                    modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
                ) {
                    PillUDS(
                        message = label,
                        intent = intent ?: PillIntent.Default,
                        icon = icon,
                        iconDescription = iconDescription,
                        style = style,
                        size = when (size) {
                            // Exhaustive over the sealed size class with no else branch, so a new
                            // size case will not compile until it is mapped here.
                            ListSubHeaderPillSize.Small -> PillSize.Small
                            ListSubHeaderPillSize.Medium -> PillSize.Medium
                        },
                        enabled = enabled,
                        modifier = Modifier.testTag(testTag)
                    )
                }
            }
    }

    /**
     * Pill that shows progress. Unlike Pill, size uses the pill library's own PillSize, and there
     * is no icon resource, only the iconVisible flag.
     */
    data class CountdownPill(
        val message: String,
        val progress: Float,
        val intent: PillIntent? = null,
        val size: PillSize = PillSize.default,
        val clockwise: Boolean = true,
        val iconVisible: Boolean = true,
        val style : PillStyleUDS = PillStyleUDS.Subtle
    ) : ListSubHeaderUDSTrailing {

        /**
         * Hidden old constructor that maps style to intent and never sets the PillStyleUDS, so
         * objects built through it use Subtle.
         */
        @Deprecated(
            message = "Use constructor with intent and style parameters instead",
            level = DeprecationLevel.HIDDEN
        )
        constructor(
            message: String,
            progress: Float,
            style: PillStyle? = null,
            size: PillSize = PillSize.default,
            clockwise: Boolean = true,
            iconVisible: Boolean = true,
        ) : this(
            message = message,
            progress = progress,
            intent = style?.toPillIntent(),
            size = size,
            clockwise = clockwise,
            iconVisible = iconVisible
        )

        /**
         * Visible overload with size before a style that has no default here. The replacement
         * keeps the same field mapping through named arguments.
         */
        @Deprecated(
            message = "Use constructor with intent and style parameters instead",
            level = DeprecationLevel.WARNING,
            replaceWith = ReplaceWith(
                "CountdownPill(message = message, progress = progress, intent = style?.toPillIntent(), size = size, clockwise = clockwise, iconVisible = iconVisible)",
                "com.garmeren.mobrix.design.pill.toPillIntent"
            )
        )
        constructor(
            message: String,
            progress: Float,
            size: PillSize = PillSize.default,
            style: PillStyle?,
            clockwise: Boolean = true,
            iconVisible: Boolean = true,
        ) : this(
            message = message,
            progress = progress,
            intent = style?.toPillIntent(),
            size = size,
            clockwise = clockwise,
            iconVisible = iconVisible
        )

        /**
         * Builds a new CountdownPill from its arguments alone. message and progress are required,
         * and any of size, clockwise and iconVisible left out take their declared defaults, not
         * this object's values. The PillStyleUDS is reset to Subtle.
         */
        @Deprecated("Deprecated copy method. Use the primary copy method instead.", level = DeprecationLevel.HIDDEN)
        fun copy(
            message: String,
            progress: Float,
            style: PillStyle? = null,
            size: PillSize = PillSize.default,
            clockwise: Boolean = true,
            iconVisible: Boolean = true,
        ): CountdownPill = CountdownPill(
            message = message,
            progress = progress,
            intent = style?.toPillIntent(),
            size = size,
            clockwise = clockwise,
            iconVisible = iconVisible
        )

        /**
         * Same construction as the hidden copy, but with a required style as the first parameter.
         * Omitted fields again take declared defaults instead of the current values.
         */
        @Deprecated(
            message = "Deprecated copy method. Use the primary copy method instead.",
            level = DeprecationLevel.WARNING,
            replaceWith = ReplaceWith(
                "copy(message = message, progress = progress, intent = style?.toPillIntent(), size = size, clockwise = clockwise, iconVisible = iconVisible)",
                "com.garmeren.mobrix.design.pill.toPillIntent"
            )
        )
        fun copy(
            style: PillStyle?,
            message: String,
            progress: Float,
            size: PillSize = PillSize.default,
            clockwise: Boolean = true,
            iconVisible: Boolean = true,
        ): CountdownPill = CountdownPill(
            message = message,
            progress = progress,
            intent = style?.toPillIntent(),
            size = size,
            clockwise = clockwise,
            iconVisible = iconVisible
        )
        /**
         * The enabled argument is discarded, so the countdown pill draws the same whether or not
         * the header is enabled. The Box padding and test tag placement match Pill.
         */
        override fun content(): @Composable (enabled: Boolean, testTag: String) -> Unit = { _, testTag ->
            Box(
                modifier = Modifier
                    .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
            ) {
                PillUDS(
                    message = message,
                    intent = intent ?: PillIntent.Default,
                    progress = progress,
                    clockwise = clockwise,
                    iconVisible = iconVisible,
                    modifier = Modifier.testTag(testTag),
                    size = size,
                    style = style
                )
            }
        }
    }

    /**
     * Text button. Because onClick is a data-class property, equality and hashCode include the
     * lambda, which compares by reference.
     */
    data class Button(val text: String, val onClick: () -> Unit) : ListSubHeaderUDSTrailing {
        /**
         * Modifier order matters here. The outer padding_1_0 acts as a margin outside the
         * clickable region, and clip rounds the ripple to the same radius. clickable covers the
         * inner padding, so the touch area is larger than the text, and the tag marks the whole
         * node. When enabled is false the click is turned off, and the colour goes through
         * applyEnabled with 0.25f, as in the Icon variant.
         */
        override fun content(): @Composable (enabled: Boolean, testTag: String) -> Unit =
            { enabled, testTag ->
                Text(
                    text = text,
                    modifier = Modifier
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0))
                        .clickable(enabled = enabled, onClick = onClick)
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .testTag(testTag),
                    color = UnifiedDesignSystemTheme.colors.tintAction.applyEnabled(
                        enabled, 0.25f
                    ),
                    style = UnifiedDesignSystemTheme.typography.body2,
                )
            }
    }

    /**
     * Icon action that is clickable only when onClick is given and the header is enabled. The tint
     * falls back to the theme's tintAction when it is null.
     */
    data class Icon(
        val painter: Painter,
        val contentDescription: String?,
        val tint: Color? = null,
        val onClick: (() -> Unit)? = null,
    ) : ListSubHeaderUDSTrailing {

        /**
         * clickable comes before padding and size, so the touch area includes the padding_2_0 ring
         * around the padding_3 icon. The unbounded ripple with radius padding_2_0 draws a circle
         * that can spread past the node.
         */
        override fun content(): @Composable (enabled: Boolean, testTag: String) -> Unit =
            { enabled, testTag ->
                Icon(
                    painter = painter,
                    contentDescription = contentDescription,
                    modifier = Modifier
                        .then(
                            if (enabled && onClick != null) {
                                // Supplies its own remembered MutableInteractionSource for the
                                // custom ripple. onClick is smart-cast to non-null by the
                                // enclosing check.
                                Modifier.clickable(
                                    indication = ripple(
                                        bounded = false,
                                        radius = UnifiedDesignSystemTheme.spaces.padding_2_0
                                    ),
                                    interactionSource = remember { MutableInteractionSource() },
                                    onClick = { onClick.invoke() },
                                )
                            } else {
                                // An icon that is disabled or has no onClick gets no click
                                // handling, ripple or click semantics.
                                Modifier
                            }
                        )
                        .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
                        .size(UnifiedDesignSystemTheme.spaces.padding_3)
                        .testTag(testTag),
                    tint = (tint ?: UnifiedDesignSystemTheme.colors.tintAction).applyEnabled(
                        enabled,
                        0.25f
                    )
                )
            }
    }
}
