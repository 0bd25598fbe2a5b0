/*
 * Defines the closed set of info-line variants shown under an amount input: plain text, text with
 * an info button, a pill, an error pill and a loading spinner. Each variant returns a composable
 * lambda from contentWithAlignment that the caller invokes with test tags, the enabled flag and an
 * alignment. Each variant also answers accessibilityAction, and only TextWithIcon returns a
 * non-null action. Pill keeps hidden deprecated constructors and copy overloads that map the older
 * PillStyle onto PillIntent.
 */
package com.garmeren.mobrix.design.input.amount

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.text.style.TextAlign

import com.garmeren.mobrix.design.button.IconButtonType
import com.garmeren.mobrix.design.button.IconButtonUDS
import com.garmeren.mobrix.design.button.IconButtonUDSTestTag
import com.garmeren.mobrix.design.pill.PillIntent
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillStyle
import com.garmeren.mobrix.design.pill.PillStyleUDS
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.pill.toPillIntent
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.icons.base.UdsIcon

import kotlin.DeprecationLevel

import ypncmcas.t

/**
 * InfoLine content for the AmountInput UDS component, such as text labels, pills or error messages.
 */
public sealed class InfoLineAmountInput : AmountInputUDSInfoLineContent {

    /**
     * The accessibility action offered for this info line, or null if there is none.
     */
    internal abstract fun accessibilityAction(): CustomAccessibilityAction?

    /**
     * A simple text label.
     *
     * @property text The text to be displayed.
     */
    public data class Text(val text: String) : InfoLineAmountInput() {
        // The returned lambda tints the text through applyEnabled, so the enabled flag changes
        // only the colour, and it tags the text with testTags.infoLine.
        @Composable
        override fun contentWithAlignment(): @Composable (testTags: AmountInputInfoLineTestTags, enabled: Boolean, infoLineAlignment: AmountInputAlignment) -> Unit =
            { testTags, enabled, infoLineAlignment ->
                androidx.compose.material3.Text(
                    text = text,
                    modifier = Modifier.testTag(testTags.infoLine),
                    color = applyEnabled(UnifiedDesignSystemTheme.colors.tintSecondary, enabled),
                    textAlign = when (infoLineAlignment) {
                        // This when has no else branch, so adding an AmountInputAlignment value
                        // stops this file compiling until every such when handles it.
                        AmountInputAlignment.LEFT_ALIGN -> TextAlign.Left
                        AmountInputAlignment.CENTERED -> TextAlign.Center
                    },
                    style = UnifiedDesignSystemTheme.typography.body2Medium,
                )
            }

        // No custom action is needed because the plain label has nothing to trigger.
        override fun accessibilityAction(): CustomAccessibilityAction? = null
    }

    /**
     * A text label with an info button.
     *
     * @property text The text to be displayed.
     * @property onClick The action to perform when the info button is clicked.
     * @property contentDescription The accessibility description of the info button.
     */
    public data class TextWithIcon(
        val text: String, val onClick: () -> Unit, val contentDescription: String? = null
    ) : InfoLineAmountInput() {
        /**
         * The text and the info button share one row, vertically centred, with the button directly
         * after the text.
         */
        @Composable
        override fun contentWithAlignment(): @Composable (testTags: AmountInputInfoLineTestTags, enabled: Boolean, infoLineAlignment: AmountInputAlignment) -> Unit =
            { testTags, enabled, infoLineAlignment ->
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight with fill = false lets the text take at most the width the button
                    // leaves free without stretching to fill it. A long text therefore wraps or
                    // shrinks instead of pushing the button off the row, and alignment applies
                    // only within the text's own width.
                    androidx.compose.material3.Text(
                        text = text,
                        modifier = Modifier
                            .weight(weight = 1f, fill = false)
                            .testTag(testTags.infoLine),
                        color = applyEnabled(UnifiedDesignSystemTheme.colors.tintSecondary, enabled),
                        textAlign = when (infoLineAlignment) {
                            AmountInputAlignment.LEFT_ALIGN -> TextAlign.Left
                            AmountInputAlignment.CENTERED -> TextAlign.Center
                        },
                        style = UnifiedDesignSystemTheme.typography.body2Medium,
                    )
                    // A null contentDescription is passed to the button as an empty string. The
                    // button gets its own test tag, testTags.infoLineButton, and follows the same
                    // enabled flag as the text.
                    IconButtonUDS(
                        icon = UdsIcon.InfoOutlined.asset,
                        contentDescription = contentDescription.orEmpty(),
                        type = IconButtonType.Medium(),
                        enabled = enabled,
                        iconButtonTestTag = IconButtonUDSTestTag(testTags.infoLineButton),
                        onClick = onClick,
                    )
                }
            }

        /**
         * This exposes the same onClick as the info button, so assistive services can trigger it
         * without focusing the button. A null contentDescription falls back to the label from
         * t.a(22823).
         */
        override fun accessibilityAction(): CustomAccessibilityAction =
            CustomAccessibilityAction(contentDescription ?: t.a(22823)) {
                onClick.invoke()
                // Returning true reports the action as handled.
                true
            }
    }

    /**
     * A Pill based on the Design System component.
     *
     * When not given, [intent] is shown as [PillIntent.Default], [size] as [PillSize.Small]
     * and [style] is [PillStyleUDS.Subtle].
     *
     * @property label The text to be displayed.
     * @property intent The intent of the Pill.
     * @property icon The leading icon of the Pill.
     * @property iconDescription The accessibility description of the leading icon.
     * @property size The size of the Pill.
     * @property style The style of the Pill.
     */
    public data class Pill(
        val label: String,
        val intent: PillIntent? = null,
        val icon: Int?,
        val iconDescription: String?,
        val size: PillSize? = null,
        val style: PillStyleUDS = PillStyleUDS.Subtle,
    ) : InfoLineAmountInput() {

        /**
         * DeprecationLevel.HIDDEN stops source code from resolving this constructor, while
         * binaries compiled against it can still link to it.
         */
        @Deprecated(
            message = "Use constructor with intent and style parameters instead",
            level = DeprecationLevel.HIDDEN,
        )
        /**
         * The old PillStyle is turned into an intent through toPillIntent, and a null style leaves
         * intent null. The style parameter of the primary constructor is not passed, so it stays
         * PillStyleUDS.Subtle.
         */
        public constructor(
            label: String, style: PillStyle? = null, icon: Int?,
            iconDescription: String?, size: PillSize? = null,
        ) : this(label = label, intent = style?.toPillIntent(), icon = icon, iconDescription = iconDescription, size = size)

        @Deprecated(
            message = "Use constructor with intent and style parameters instead",
            level = DeprecationLevel.HIDDEN,
        )
        /**
         * No icon arguments are given here, so the call resolves to the constructor below it,
         * which sets icon and iconDescription to null.
         */
        public constructor(
            label: String, style: PillStyle? = null, size: PillSize? = null
        ) : this(
            label = label,
            intent = style?.toPillIntent(),
            size = size
        )

        /**
         * This lets a pill be built without an icon. The primary constructor has no defaults for
         * icon and iconDescription, so this constructor passes null for both.
         */
        public constructor(
            label: String, intent: PillIntent? = null, style: PillStyleUDS = PillStyleUDS.Subtle, size: PillSize? = null,
        ) : this(label = label, intent = intent, style = style, size = size, icon = null, iconDescription = null)

        /**
         * The alignment argument is ignored. Null intent and size are resolved only here, when
         * drawn, so the data class keeps the nulls and equality compares them as given.
         */
        @Composable
        override fun contentWithAlignment(): @Composable (testTags: AmountInputInfoLineTestTags, enabled: Boolean, infoLineAlignment: AmountInputAlignment) -> Unit =
            { testTags, enabled, _ ->
                PillUDS(
                    message = label,
                    icon = icon,
                    iconDescription = iconDescription,
                    modifier = Modifier.testTag(testTags.infoLine),
                    size = size ?: PillSize.Small,
                    intent = intent ?: PillIntent.Default,
                    style = style,
                    enabled = enabled,
                )
            }

        /**
         * HIDDEN is used here for the same reason as on the constructors above.
         */
        @Deprecated(
            message = "Deprecated copy method. Use the primary copy method instead.",
            level = DeprecationLevel.HIDDEN,
        )
        /**
         * This builds a new Pill from the arguments alone, not from this instance. Any value not
         * passed takes the constructor default, so style always becomes Subtle. For example,
         * copy("A", null, 5, "d") gives intent null, size null and style Subtle, whatever this
         * pill held.
         */
        public fun copy(
            label: String, style: PillStyle? = null, icon: Int?,
            iconDescription: String?, size: PillSize? = null,
        ): Pill = Pill(
            label = label,
            intent = style?.toPillIntent(),
            icon = icon,
            iconDescription = iconDescription,
            size = size,
        )

        @Deprecated(
            message = "Deprecated copy method. Use the primary copy method instead.",
            level = DeprecationLevel.HIDDEN,
        )
        /**
         * This resolves to the icon-less constructor, so icon and iconDescription always come out
         * null.
         */
        public fun copy(
            label: String, style: PillStyle? = null, size: PillSize? = null
        ): Pill = Pill(
            label = label,
            intent = style?.toPillIntent(),
            size = size,
        )

        /**
         * A pill has no action of its own to expose.
         */
        override fun accessibilityAction(): CustomAccessibilityAction? = null
    }

    /**
     * An Error Line.
     *
     * @property errorMessage The error message to display.
     */
    public data class Error(val errorMessage: String) : InfoLineAmountInput() {
        /**
         * An error is always drawn as a small Danger pill with no icon, whatever the alignment,
         * and it keeps the same infoLine test tag as the other variants.
         */
        @Composable
        override fun contentWithAlignment(): @Composable (testTags: AmountInputInfoLineTestTags, enabled: Boolean, infoLineAlignment: AmountInputAlignment) -> Unit =
            { testTags, enabled, _ ->
                PillUDS(
                    message = errorMessage,
                    modifier = Modifier.testTag(testTags.infoLine),
                    intent = PillIntent.Danger,
                    size = PillSize.Small,
                    enabled = enabled,
                )
            }

        /**
         * The error is only read out, with nothing to trigger.
         */
        override fun accessibilityAction(): CustomAccessibilityAction? = null
    }

    /**
     * A Loading Line.
     */
    public data object Loading : InfoLineAmountInput() {
        /**
         * Test tags and alignment are unused here. The enabled flag is passed on as
         * the spinner's disabled look.
         */
        @Composable
        override fun contentWithAlignment(): @Composable (testTags: AmountInputInfoLineTestTags, enabled: Boolean, infoLineAlignment: AmountInputAlignment) -> Unit =
            { _, enabled, _ ->
                com.garmeren.mobrix.design.loader.SpinnerUDS(modifier = Modifier.applyEnabled(enabled))
            }

        /**
         * The spinner is decorative and offers no action.
         */
        override fun accessibilityAction(): CustomAccessibilityAction? = null
    }
}
