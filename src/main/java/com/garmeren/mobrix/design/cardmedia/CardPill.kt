/*
 * Models a pill shown on card media and renders it through PillUDS. The primary constructor takes
 * a PillIntent and a PillStyleUDS. The deprecated constructors and copy overloads take the older
 * PillStyle and turn it into an intent with toPillIntent. content builds a composable lambda from
 * the stored fields, so a CardPill is made first and rendered later under whatever tag the caller
 * passes.
 */
package com.garmeren.mobrix.design.cardmedia

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.garmeren.mobrix.design.pill.PillIntent
import com.garmeren.mobrix.design.pill.PillStyle
import com.garmeren.mobrix.design.pill.PillStyleUDS
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.pill.toPillIntent
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.shimmer

/**
 * A null intent is kept as is and only becomes PillIntent.Default when content renders the pill.
 */
data class CardPill(
    val label: String,
    val intent: PillIntent? = null,
    val icon: Int?,
    val iconDescription: String?,
    val size: CardPillSize = CardPillSize.Small,
    val style: PillStyleUDS = PillStyleUDS.Subtle
) {
    @Deprecated(
        level = DeprecationLevel.HIDDEN,
        message = "Constructor is deprecated. Use the new constructor with size parameter.",
        replaceWith = ReplaceWith(
            "CardPill(label, style, icon, iconDescription, CardPillSize.Small)"
        )
    )
    /**
     * Hidden from callers; it maps the old style to an intent, fixes size to Small and leaves
     * style at its Subtle default.
     */
    constructor(
        label: String, style: PillStyle? = null, icon: Int?, iconDescription: String?
    ) : this(
        label = label,
        intent = style?.toPillIntent(),
        icon = icon,
        iconDescription = iconDescription,
        size = CardPillSize.Small
    )

    @Deprecated(
        level = DeprecationLevel.HIDDEN,
        message = "Use constructor with intent and style parameters instead"
    )
    constructor(
        label: String,
        style: PillStyle? = null,
        icon: Int?,
        iconDescription: String?,
        size: CardPillSize = CardPillSize.Small,
    ) : this(
        label = label,
        intent = style?.toPillIntent(),
        icon = icon,
        iconDescription = iconDescription,
        size = size
    )

    @Deprecated(
        message = "Copy method is deprecated. Use the new copy method with size parameter.",
        replaceWith = ReplaceWith(
            "copy(label, style, icon, iconDescription, size)"
        )
    )
    /**
     * Keeps label, icon, description and size from this pill unless they are passed, but intent
     * comes only from the style argument, so leaving it out gives a null intent, and style falls
     * back to Subtle.
     */
    fun copy(
        label: String = this.label, style: PillStyle? = null, icon: Int? = this.icon, iconDescription: String? = this.iconDescription
    ): CardPill {
        return CardPill(
            label = label,
            intent = style?.toPillIntent(),
            icon = icon,
            iconDescription = iconDescription,
            size = this.size,
        )
    }

    @Deprecated(
        level = DeprecationLevel.HIDDEN,
        message = "Deprecated copy method. Use the primary copy method instead."
    )
    /**
     * Unlike the copy above, this one keeps the current style but takes size from its argument,
     * which defaults to Small rather than this.size.
     */
    fun copy(
        label: String,
        style: PillStyle? = null,
        icon: Int?,
        iconDescription: String?,
        size: CardPillSize = CardPillSize.Small,
    ): CardPill {
        return CardPill(
            label = label,
            intent = style?.toPillIntent(),
            icon = icon,
            iconDescription = iconDescription,
            size = size,
            style = this.style
        )
    }

    /**
     * The returned lambda sets the tag as a test tag and draws a rounded shimmer over the pill
     * while loading is true; the localizer is read each time the lambda composes to give the
     * shimmer's content description.
     */
    fun content(loading: Boolean, loadingContentDescription: Localizer): @Composable (String) -> Unit = { tag ->
        PillUDS(
            message = label,
            icon = icon,
            iconDescription = iconDescription,
            modifier = Modifier
                .testTag(tag)
                .shimmer(
                    visible = loading, shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_5), shimmerContentDescription = loadingContentDescription.getString()
                ),
            intent = intent ?: PillIntent.Default,
            style = style,
            size = size.pillSize
        )
    }
}
