package com.garmeren.mobrix.design.cardmedia

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.garmeren.mobrix.design.pill.PillIntent
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillStyle
import com.garmeren.mobrix.design.pill.PillStyleUDS
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.pill.toPillIntent

/**
 * Immutable model describing the pill displayed inside a [CardMedia].
 *
 * @property label Text label rendered inside the pill.
 * @property intent Semantic intent of the pill. `null` means use [PillIntent.Default].
 * @property icon Optional drawable resource id.
 * @property iconDescription Accessibility description for [icon].
 * @property style Style of the pill, [PillStyleUDS.Subtle] by default.
 */
data class CardMediaPill(
    val label: String,
    val intent: PillIntent? = null,
    @param:DrawableRes val icon: Int?,
    val iconDescription: String?,
    val style: PillStyleUDS = PillStyleUDS.Subtle
) {
    /**
     * Deprecated runtime secondary constructor that forwards to the primary constructor.
     *
     * @property label Backward-compat label value.
     * @property style Legacy pill style to map to [PillIntent].
     * @property icon Optional drawable resource id.
     * @property iconDescription Accessibility description for [icon].
     */
    @Deprecated(
        level = DeprecationLevel.HIDDEN,
        message = "Use constructor with intent and style parameters instead"
    )
    /**
     * HIDDEN keeps this signature for already-compiled callers while source code cannot call it. A
     * null style yields a null intent, so the pill renders with PillIntent.Default and the Subtle
     * style.
     */
    constructor(
        label: String,
        style: PillStyle? = null,
        @DrawableRes icon: Int?,
        iconDescription: String?
    ) : this(
        label = label,
        intent = style?.toPillIntent(),
        icon = icon,
        iconDescription = iconDescription
    )

    /**
     * Backward-compatible copy function.
     *
     * @property label Replacement label.
     * @property style Legacy pill style to map to [PillIntent].
     * @property icon Optional replacement drawable resource id.
     * @property iconDescription Optional replacement accessibility description.
     * @return A new [CardMediaPill] with the provided overrides.
     */
    @Deprecated(
        level = DeprecationLevel.HIDDEN,
        message = "Deprecated copy method. Use the primary copy method instead."
    )
    /**
     * Builds from the arguments alone, so this instance's style is not carried over and the result
     * uses PillStyleUDS.Subtle. A null style gives a null intent.
     */
    fun copy(
        label: String,
        style: PillStyle? = null,
        @DrawableRes icon: Int?,
        iconDescription: String?
    ): CardMediaPill =
        CardMediaPill(
            label = label,
            intent = style?.toPillIntent(),
            icon = icon,
            iconDescription = iconDescription
        )

    /**
     * Old constructor signature used by legacy callers: `CardMediaPill(label, icon, style, iconDesc)`.
     *
     * @property label Backward-compat label value.
     * @property icon Optional legacy drawable resource id.
     * @property style Legacy pill style to map to [PillIntent].
     * @property iconDescription Accessibility description for [icon].
     *
     * @deprecated Use the primary constructor with intent and style parameters.
     */
    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Use constructor with intent and style parameters instead",
        replaceWith = ReplaceWith(
            expression = "CardMediaPill(label = label, intent = style.toPillIntent(), icon = icon, iconDescription = iconDescription)",
            imports = ["com.garmeren.mobrix.design.pill.toPillIntent"]
        )
    )
    /**
     * Icon comes second here, so the positional legacy call CardMediaPill(label, icon, style,
     * desc) resolves to this overload rather than the primary one. The legacy style only sets the
     * intent.
     */
    constructor(
        label: String,
        @DrawableRes icon: Int?,
        style: PillStyle,
        iconDescription: String?
    ) : this(
        label = label,
        intent = style.toPillIntent(),
        icon = icon,
        iconDescription = iconDescription
    )

    /**
     * Backward-compatible copy function with old signature:
     * copy(label, icon, style, iconDescription)
     *
     * @property label Replacement label value.
     * @property icon Replacement drawable resource id.
     * @property style Replacement legacy pill style.
     * @property iconDescription Replacement accessibility description.
     * @return A new [CardMediaPill] with the provided overrides.
     */
    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Deprecated copy method. Use the primary copy method instead.",
        replaceWith = ReplaceWith(
            expression = "copy(label = label, intent = style.toPillIntent(), icon = icon, iconDescription = iconDescription)",
            imports = ["com.garmeren.mobrix.design.pill.toPillIntent"]
        )
    )
    /**
     * Like the hidden copy, nothing is taken from this instance: style resets to
     * PillStyleUDS.Subtle and intent comes only from the legacy style.
     */
    fun copy(
        label: String,
        @DrawableRes icon: Int?,
        style: PillStyle,
        iconDescription: String?
    ): CardMediaPill =
        CardMediaPill(
            label = label,
            intent = style.toPillIntent(),
            icon = icon,
            iconDescription = iconDescription
        )

    /**
     * Builds the composable lazily so the caller supplies the test tag. A null intent renders as
     * PillIntent.Default, and the pill is always PillSize.Small.
     */
    fun content(): @Composable (testTag: String) -> Unit =
        { testTag ->
            PillUDS(
                label,
                icon,
                iconDescription,
                Modifier.testTag(testTag),
                intent ?: PillIntent.Default,
                style,
                PillSize.Small
            )
        }
}
