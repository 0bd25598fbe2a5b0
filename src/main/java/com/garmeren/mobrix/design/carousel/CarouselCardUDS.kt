/*
 * Models the cards a carousel can show as one closed set of three variants: a card with its CVV
 * and copy actions, a card without them, and a new-card entry. Each variant overrides onClick and
 * passes it up to the base constructor, so code holding any CarouselCardUDS can fire the tap
 * handler without checking which variant it has. The @Immutable mark lets Compose treat instances
 * as unchanging after they are built.
 */
package com.garmeren.mobrix.design.carousel

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.painter.Painter
import com.garmeren.mobrix.design.cardpreview.CardPreviewState
import com.garmeren.mobrix.design.cardpreview.CardPreviewUDSLocalizer
import com.garmeren.mobrix.design.cardpreview.CardPreviewUDSTestTag
import com.garmeren.mobrix.design.cardpreview.CardStatus

/**
 * Being sealed, a when over CarouselCardUDS is exhaustive once it covers CardInfoUDS, CardUDS and
 * NewCard.
 */
sealed class CarouselCardUDS(
    open val onClick: () -> Unit
) {
    /**
     * The two copy callbacks have no default, so callers must supply them. The back image, preview
     * state and flip description default to null, and the flip icon and elevation are off unless
     * set.
     */
    @Immutable
    data class CardInfoUDS(
        val cardProviderImage: Painter,
        val cardProviderName: String,
        val number: String,
        val expirationDate: String,
        val cvv: String,
        val name: String,
        val cardDescription: String,
        val cardStatus: CardStatus,
        val cardFrontBackgroundImage: Painter,
        val statusText: String,
        override val onClick: () -> Unit,
        val cardBackBackgroundImage: Painter? = null,
        val cardPreviewState: CardPreviewState? = null,
        val flipIconDescription: String? = null,
        val showFlipIcon: Boolean = false,
        val applyElevation: Boolean = false,
        val onCardNumberCopyClick: () -> Unit,
        val onCvvCopyClick: () -> Unit,
        val localizer: CardPreviewUDSLocalizer = CardPreviewUDSLocalizer(),
        val testTags: CardPreviewUDSTestTag = CardPreviewUDSTestTag(),
    ) : CarouselCardUDS(
        onClick = onClick,
    )

    /**
     * Holds the same fields as CardInfoUDS except cvv, the two copy callbacks and localizer.
     */
    @Immutable
    data class CardUDS(
        val cardProviderImage: Painter,
        val cardProviderName: String,
        val number: String,
        val expirationDate: String,
        val name: String,
        val cardDescription: String,
        val cardStatus: CardStatus,
        val cardFrontBackgroundImage: Painter,
        val statusText: String,
        override val onClick: () -> Unit,
        val cardBackBackgroundImage: Painter? = null,
        val cardPreviewState: CardPreviewState? = null,
        val flipIconDescription: String? = null,
        val showFlipIcon: Boolean = false,
        val applyElevation: Boolean = false,
        val testTags: CardPreviewUDSTestTag = CardPreviewUDSTestTag(),
    ) : CarouselCardUDS(
        onClick = onClick,
    )

    /**
     * Holds no card data. Because onClick is the last parameter, callers can pass it as a trailing
     * lambda.
     */
    @Immutable
    data class NewCard(
        val applyElevation: Boolean = false,
        val localizer: CardPreviewUDSLocalizer = CardPreviewUDSLocalizer(),
        val testTags: CardPreviewUDSTestTag = CardPreviewUDSTestTag(),
        override val onClick: () -> Unit
    ) : CarouselCardUDS(
        onClick = onClick,
    )
}
