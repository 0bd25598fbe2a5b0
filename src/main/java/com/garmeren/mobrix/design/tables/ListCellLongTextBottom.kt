/*
 * Models the choices for the bottom area of a long-text list cell: countdown pills, text beside a
 * countdown, a link, one or two small buttons, and a plain pill. Each variant's content() returns
 * a composable lambda that takes an enabled flag and a test tag, so the caller supplies both when
 * it renders the lambda. Link and ButtonSmall also return a custom accessibility action that calls
 * the same onClick as their visible element. Pill and PillCountdown keep deprecated constructors
 * and copy overloads that turn an old PillStyle into a PillIntent through toPillIntent.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics

import com.garmeren.mobrix.design.button.ButtonSmallUDS
import com.garmeren.mobrix.design.button.ButtonSmallUDSDefaults
import com.garmeren.mobrix.design.pill.PillIntent
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillStyle
import com.garmeren.mobrix.design.pill.PillStyleUDS
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.pill.toPillIntent
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ExtendedClickIndication

/**
 * The bottom part of ListCellLongText UnifiedDesignSystem Composable. See [ListCellLongTextUDS].
 * */
sealed interface ListCellLongTextBottom {
    /**
     * content() is itself composable and returns a lambda. The lambda's first argument is the
     * enabled state and its second is the test tag. Variants that do not react to the enabled
     * state name that argument with an underscore.
     */
    @Composable
    fun content(): @Composable ((Boolean, String) -> Unit)
    /**
     * The default of null means no custom actions. Only Link and ButtonSmall override it, so
     * TwoButtons returns null even though it shows two clickable buttons.
     */
    fun customAccessibilityActions(): List<CustomAccessibilityAction>? = null

    /**
     * Displays pill style countdown. See [PillUDS].
     * */
    data class Countdown(
        val countdownMessage: String,
        val countdownProgress: Float,
    ) : ListCellLongTextBottom {
        /**
         * Ignores the enabled flag and always uses the Info intent and Small size. The test tag
         * goes directly on the pill.
         */
        @Composable
        override fun content(): @Composable (Boolean, String) -> Unit = { _, testTag ->
            PillUDS(
                countdownMessage,
                progress = countdownProgress,
                modifier = Modifier.testTag(testTag),
                intent = PillIntent.Info,
                size = PillSize.Small
            )
        }
    }

    /**
     * Displays text and countdown on the same line. See [Countdown].
     * */
    data class TextAndCountdown(
        val text: String,
        val countdownMessage: String,
        val countdownProgress: Float,
    ) : ListCellLongTextBottom {
        /**
         * The test tag sits on the Row, not on the text or the pill. The end padding keeps the row
         * clear of the cell's trailing edge by padding_2_0.
         */
        @Composable
        override fun content(): @Composable (Boolean, String) -> Unit = { _, testTag ->
            Row(
                modifier = Modifier
                    .padding(end = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .testTag(testTag),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f, false) lets the text shrink and wrap when space runs out, but it does
                // not force the text to fill the row. The pill therefore follows right after short
                // text and is only pushed to the edge by long text.
                Text(
                    modifier = Modifier.weight(1f, false),
                    text = text,
                    color = UnifiedDesignSystemTheme.colors.tintSecondary,
                    style = UnifiedDesignSystemTheme.typography.caption1,
                )
                // Fixed padding_1_5 gap, so text and pill never touch even when the text is
                // squeezed.
                Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_5))
                // Has no test tag and, like Countdown, has a fixed Info intent and Small size; the
                // enabled flag is not forwarded.
                PillUDS(
                    countdownMessage,
                    progress = countdownProgress,
                    intent = PillIntent.Info,
                    size = PillSize.Small
                )
            }
        }
    }

    /**
     * Displays text param as a link. The onClick parameter gets invoked when the user clicks the text.
     * */
    data class Link(
        val text: String,
        val onClick: () -> Unit,
    ) : ListCellLongTextBottom {

        /**
         * ExtendedClickIndication always receives onClick, and only its indication is tied to the
         * enabled flag. The Text is marked invisibleToUser, so screen readers reach the link
         * through the custom action from customAccessibilityActions rather than through the text
         * node.
         */
        @Composable
        override fun content(): @Composable (Boolean, String) -> Unit = { enabled, testTag ->
            ExtendedClickIndication(
                onClick = onClick,
                showIndication = enabled,
            ) {
                // The colour is tintAction passed through applyEnabled with the same enabled flag.
                // The underlined caption style is the only visual cue that this text is a link.
                Text(
                    text = text,
                    modifier = Modifier
                        .testTag(testTag)
                        .semantics { invisibleToUser() },
                    color = applyEnabled(
                        color = UnifiedDesignSystemTheme.colors.tintAction,
                        enabled = enabled
                    ),
                    style = UnifiedDesignSystemTheme.typography.caption1Underlined
                )
            }
        }

        /**
         * The action is labelled with the link text. Its lambda returns true to report the action
         * as handled after calling onClick. A new list is built on each call.
         */
        override fun customAccessibilityActions(): List<CustomAccessibilityAction>? {
            return listOf(CustomAccessibilityAction(text) {
                onClick()
                true
            })
        }
    }

    /**
     * Displays ButtonSmall element, similar to [ButtonSmallUDS], except the button is not full width
     * and doesn't have a maximum button, if the text is long the button will become wider.
     * */
    data class ButtonSmall(
        val text: String,
        val colors: ButtonSmallUDSDefaults.ButtonSmallColorsUDS? = null,
        val leadingImage: Int? = null,
        val trailingImage: Int? = null,
        val onClick: () -> Unit,
    ) : ListCellLongTextBottom {
        /**
         * The button wraps its content rather than filling the width. When colors is null the
         * theme's defaultButtonColors() are used, and leadingImage and trailingImage map to
         * leftIcon and rightIcon.
         */
        @Composable
        override fun content(): @Composable (Boolean, String) -> Unit = { enabled, testTag ->
            ButtonSmallUDS(
                text = text,
                modifier = Modifier.testTag(testTag),
                enabled = enabled,
                leftIcon = leadingImage,
                rightIcon = trailingImage,
                colors = colors ?: ButtonSmallUDSDefaults.defaultButtonColors(),
                onClick = onClick,
            )
        }

        /**
         * Same pattern as Link: one action labelled with the button text that calls onClick and
         * returns true. This method receives no enabled flag, so the action it returns does not
         * depend on the enabled state.
         */
        override fun customAccessibilityActions(): List<CustomAccessibilityAction>? {
            return listOf(CustomAccessibilityAction(text) {
                onClick()
                true
            })
        }
    }

    /**
     * Displays 2 ButtonSmall elements next to each other.
     * */
    data class TwoButtons(
        val left: ButtonSmall,
        val right: ButtonSmall,
    ) : ListCellLongTextBottom {
        /**
         * Reads the fields of left and right directly and never calls their content() or
         * customAccessibilityActions(). The row fills the width, and each button sits in a
         * weight(1f) Box, so each half gets an equal share of the width that remains after the end
         * padding and the spacer.
         */
        @Composable
        override fun content(): @Composable (Boolean, String) -> Unit = { enabled, testTag ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = UnifiedDesignSystemTheme.spaces.padding_2_0),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Both buttons receive the same test tag. After enabled, the literal true is
                    // passed as a positional argument, which the single ButtonSmall variant leaves
                    // at its default.
                    ButtonSmallUDS(
                        text = left.text,
                        modifier = Modifier.testTag(testTag),
                        enabled = enabled,
                        true,
                        leftIcon = left.leadingImage,
                        rightIcon = left.trailingImage,
                        colors = left.colors ?: ButtonSmallUDSDefaults.defaultButtonColors(),

                        onClick = left.onClick,
                    )
                }
                // padding_1_0 gap between the two halves, narrower than the padding_1_5 gap used
                // in TextAndCountdown.
                Spacer(modifier = Modifier.width(width = UnifiedDesignSystemTheme.spaces.padding_1_0))
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Mirrors the left button with the right button's fields, including the same
                    // test tag and the positional true.
                    ButtonSmallUDS(
                        text = right.text,
                        modifier = Modifier.testTag(testTag),
                        enabled = enabled,
                        true,
                        leftIcon = right.leadingImage,
                        rightIcon = right.trailingImage,
                        colors = right.colors ?: ButtonSmallUDSDefaults.defaultButtonColors(),
                        onClick = right.onClick,
                    )
                }
            }
        }
    }

    /**
     * Displays pill. See [PillUDS].
     * */
    data class Pill(
        val label: String,
        val icon: Int?,
        val iconDescription: String?,
        val size: PillSize = PillSize.Small,
        val intent: PillIntent? = null,
        val style: PillStyleUDS = PillStyleUDS.Subtle,
    ) : ListCellLongTextBottom {

        /**
         * @param style use [Pill] instead
         */
        @Deprecated(
            message = "Use constructor with intent and style parameters instead",
            level = DeprecationLevel.WARNING,
            replaceWith = ReplaceWith(
                "Pill(label = label, icon = icon, iconDescription = iconDescription, size = size, intent = style.toPillIntent())",
                imports = ["com.garmeren.mobrix.design.pill.toPillIntent"]
            )
        )
        /**
         * Delegates to the primary constructor with the converted intent. The newer style
         * parameter is not passed, so it falls back to Subtle.
         */
        constructor(
            label: String,
            icon: Int?,
            iconDescription: String?,
            size: PillSize = PillSize.Small,
            style: PillStyle,
        ) : this(label, icon, iconDescription, size, style.toPillIntent())

        /**
         * Delegates to the icon-less constructor below, because the arguments match (String,
         * PillSize, PillIntent). The result has no icon or description, and its style is Subtle.
         */
        @Deprecated(
            message = "Use constructor with intent and style parameters instead",
            level = DeprecationLevel.WARNING,
            replaceWith = ReplaceWith(
                "Pill(label = label, size = size, intent = style.toPillIntent())",
                imports = ["com.garmeren.mobrix.design.pill.toPillIntent"]
            )
        )
        constructor(
            label: String,
            size: PillSize,
            style: PillStyle,
        ) : this(label, size, style.toPillIntent())

        /**
         * Shorthand for a pill without an icon: icon and iconDescription are passed as null to the
         * primary constructor.
         */
        constructor(
            label: String,
            size: PillSize,
            intent: PillIntent? = null,
            style: PillStyleUDS = PillStyleUDS.Subtle,
        ) : this(label, null, null, size, intent, style)

        /**
         * A null intent falls back to PillIntent.Default. Unlike Countdown, this variant forwards
         * the enabled flag to PillUDS.
         */
        @Composable
        override fun content(): @Composable (Boolean, String) -> Unit = { enabled, testTag ->
            PillUDS(
                message = label,
                icon = icon,
                iconDescription = iconDescription,
                modifier = Modifier.testTag(testTag),
                intent = intent ?: PillIntent.Default,
                style = style,
                size = size,
                enabled = enabled,
            )
        }

        /**
         * A required PillStyle parameter sets this overload apart from the generated copy. It
         * builds a new Pill only from its arguments and never reads the receiver's fields, so
         * style always resets to Subtle.
         */
        @Deprecated(
            message = "Deprecated copy method. Use the primary copy method instead.",
            level = DeprecationLevel.WARNING,
            replaceWith = ReplaceWith(
                "copy(label = label, icon = icon, iconDescription = iconDescription, size = size, intent = style.toPillIntent())",
                imports = ["com.garmeren.mobrix.design.pill.toPillIntent"]
            )
        )
        fun copy(
            label: String,
            icon: Int?,
            iconDescription: String?,
            size: PillSize = PillSize.Small,
            style: PillStyle,
        ): Pill = Pill(label, icon, iconDescription, size, style.toPillIntent())

        /**
         * Builds through the icon-less constructor, so the copy has null icon and iconDescription
         * and a Subtle style, whatever the receiver held.
         */
        @Deprecated(
            message = "Deprecated copy method. Use the primary copy method instead.",
            level = DeprecationLevel.WARNING,
            replaceWith = ReplaceWith(
                "copy(label = label, size = size, intent = style.toPillIntent())",
                imports = ["com.garmeren.mobrix.design.pill.toPillIntent"]
            )
        )
        fun copy(
            label: String,
            size: PillSize,
            style: PillStyle,
        ): Pill = Pill(label, size, style.toPillIntent())
    }

    /**
     * Displays pill style countdown. See [PillUDS].
     * */
    data class PillCountdown(
        val countdownMessage: String,
        val countdownProgress: Float,
        val clockwise: Boolean = true,
        val iconVisible: Boolean = true,
        val size: PillSize = PillSize.Small,
        val intent: PillIntent? = null,
        val style: PillStyleUDS = PillStyleUDS.Subtle,
    ) : ListCellLongTextBottom {

        /**
         * @param style use [PillCountdown] instead
         */
        @Deprecated(
            message = "Use constructor with intent and style parameters instead",
            level = DeprecationLevel.WARNING,
            replaceWith = ReplaceWith(
                "PillCountdown(countdownMessage = countdownMessage, countdownProgress = countdownProgress, clockwise = clockwise, iconVisible = iconVisible, size = size, intent = style.toPillIntent())",
                imports = ["com.garmeren.mobrix.design.pill.toPillIntent"]
            )
        )
        /**
         * Converts the old PillStyle into an intent and leaves the newer style at Subtle, as
         * Pill's deprecated constructor does.
         */
        constructor(
            countdownMessage: String,
            countdownProgress: Float,
            clockwise: Boolean = true,
            iconVisible: Boolean = true,
            size: PillSize = PillSize.Small,
            style: PillStyle,
        ) : this(countdownMessage, countdownProgress, clockwise, iconVisible, size, style.toPillIntent())
        /**
         * Unlike Countdown, a null intent falls back to PillIntent.Default rather than Info. The
         * enabled, clockwise and iconVisible values are all forwarded to PillUDS.
         */
        @Composable
        override fun content(): @Composable (Boolean, String) -> Unit = { enabled, testTag ->
            PillUDS(
                message = countdownMessage,
                progress = countdownProgress,
                modifier = Modifier.testTag(testTag),
                intent = intent ?: PillIntent.Default,
                style = style,
                size = size,
                clockwise = clockwise,
                iconVisible = iconVisible,
                enabled = enabled,
            )
        }

        /**
         * Like Pill's deprecated copy, this overload takes every value from its arguments, ignores
         * the receiver, and resets style to Subtle.
         */
        @Deprecated(
            message = "Deprecated copy method. Use the primary copy method instead.",
            level = DeprecationLevel.WARNING,
            replaceWith = ReplaceWith(
                "copy(countdownMessage = countdownMessage, countdownProgress = countdownProgress, clockwise = clockwise, iconVisible = iconVisible, size = size, intent = style.toPillIntent())",
                imports = ["com.garmeren.mobrix.design.pill.toPillIntent"]
            )
        )
        fun copy(
            countdownMessage: String,
            countdownProgress: Float,
            clockwise: Boolean = true,
            iconVisible: Boolean = true,
            size: PillSize = PillSize.Small,
            style: PillStyle,
        ): PillCountdown = PillCountdown(
            countdownMessage,
            countdownProgress,
            clockwise,
            iconVisible,
            size,
            style.toPillIntent()
        )
    }
}
