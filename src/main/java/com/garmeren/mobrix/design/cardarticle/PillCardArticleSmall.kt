package com.garmeren.mobrix.design.cardarticle

import com.garmeren.mobrix.design.pill.PillIntent
import com.garmeren.mobrix.design.pill.PillStyle
import com.garmeren.mobrix.design.pill.PillStyleUDS
import com.garmeren.mobrix.design.pill.toPillIntent

/**
 * Custom configuration for pill to display in the [CardArticleSmall].
 *
 * @property pillIntent Intent of the pill.
 * @property pillMessage The text message to display in the pill.
 * @property pillStyle Visual style variant of the pill.
 */
public data class PillCardArticleSmall(
    val pillIntent: PillIntent,
    val pillMessage: String,
    val pillStyle: PillStyleUDS = PillStyleUDS.Subtle,
) {
    /**
     * @deprecated Use constructor with [pillIntent] and [pillStyle] parameters instead.
     */
    @Deprecated(
        message = "Use constructor with pillIntent and pillStyle parameters instead",
        replaceWith = ReplaceWith(
            "PillCardArticleSmall(pillIntent = pillStyle.toPillIntent(), pillMessage = pillMessage)",
            "com.garmeren.mobrix.design.pill.toPillIntent"
        ),
        level = DeprecationLevel.WARNING
    )
    /**
     * This maps the legacy PillStyle to an intent. The new pillStyle is not set here, so it always
     * takes the Subtle default.
     */
    public constructor(
        pillStyle: PillStyle,
        pillMessage: String
    ) : this(
        pillIntent = pillStyle.toPillIntent(),
        pillMessage = pillMessage,
    )

    /**
     * @deprecated Use the primary copy method instead.
     */
    @Deprecated(
        message = "Deprecated copy method. Use the primary copy method instead.",
        replaceWith = ReplaceWith(
            "copy(pillIntent = pillStyle.toPillIntent(), pillMessage = pillMessage)",
            "com.garmeren.mobrix.design.pill.toPillIntent"
        ),
        level = DeprecationLevel.WARNING
    )
    /**
     * This builds a fresh instance rather than copying this one. The current pillStyle is not
     * kept; the result always has Subtle. Both arguments are required, and their types keep this
     * overload apart from the generated copy.
     */
    public fun copy(
        pillStyle: PillStyle,
        pillMessage: String
    ): PillCardArticleSmall = PillCardArticleSmall(
        pillIntent = pillStyle.toPillIntent(),
        pillMessage = pillMessage,
    )
}
