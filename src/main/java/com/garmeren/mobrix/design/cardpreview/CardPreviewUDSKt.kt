/*
 * Draws the front of a card preview in Compose: a cropped background image, an optional dimming
 * overlay with a status pill, and optional holder name, number and expiry chips in the
 * bottom-start corner. CardFrontPreviewContainer sizes the card from the height its parent allows,
 * making it twice as wide as tall, and hands drawing to CardFrontContainer with details turned on.
 * CardFrontContainer wraps everything in CardContainer, and each drawn element carries a test tag
 * from a CardPreviewUDSTestTag so tests can find it.
 */
package com.garmeren.mobrix.design.cardpreview

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import stringpool.StringLookup

/**
 * Layers its content inside one Box, where later children draw above earlier ones: the image
 * first, then any overlay and pill, then the detail chips. The width argument is forwarded as
 * rotationY and height as alpha, so callers pass rotation and opacity here, not sizes. showDetails
 * defaults to false, so the chips appear only when a caller asks for them.
 */
@Composable
internal fun CardFrontContainer(
    width: Float,
    height: Float,
    painter: Painter,
    status: CardStatus,
    pillLabel: String = status.pillLabel(),
    showDetails: Boolean = false,
    cardholderName: String? = null,
    cardNumber: String? = null,
    expireDate: String? = null,
    isFocused: Boolean = false,
    tag: CardPreviewUDSTestTag = CardPreviewUDSTestTag(),
) {
    // isFocused only changes the elevated flag, and nothing else in this function reads it.
    CardContainer(rotationY = width, alpha = height, elevated = isFocused) {
        Box(contentAlignment = Alignment.TopStart) {
            // The image has no content description, so accessibility services treat it as
            // decorative. Crop fills the whole card, and the border and clip share the radius3
            // shape so the outline follows the clipped corners.
            Image(
                painter = painter,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxSize()
                    .border(
                        width = 1.dp,
                        color = UnifiedDesignSystemTheme.colors.borderRegularPrimary,
                        shape = UnifiedDesignSystemTheme.shapes.radius3,
                    )
                    .clip(UnifiedDesignSystemTheme.shapes.radius3)
                    .testTag(tag.cardPreviewUDSFrontBackground),
                alpha = when (status) {
                    // Only the Inactive status halves the image's opacity. InactiveLabelWithPill
                    // keeps it at 1f and is dimmed by the overlay below instead.
                    CardStatus.Inactive -> 0.5f
                    else -> 1f
                },
            )
            // This is a type check, so any InactiveLabelWithPill instance gets the overlay and
            // pill, and every other status adds nothing here.
            when (status) {
                is CardStatus.InactiveLabelWithPill -> {
                    // Drawn after the image, this half-transparent backdrop fill covers the whole
                    // card with the same corner shape and darkens it under the pill.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                color = UnifiedDesignSystemTheme.colors.surfaceBackdrop.copy(alpha = .5f),
                                shape = UnifiedDesignSystemTheme.shapes.radius3,
                            )
                    )
                    // The text comes from pillLabel, which defaults to status.pillLabel() but can
                    // be overridden. Icon, intent and style are all read from the status itself,
                    // and the size is always Medium.
                    PillUDS(
                        message = pillLabel,
                        icon = status.pillIcon,
                        iconDescription = status.pillIconDescription,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .testTag(tag.cardPreviewUDSFrontStatus),
                        intent = status.pillIntent(),
                        style = status.pillStyleUDS(),
                        size = PillSize.Medium,
                    )
                }

                else -> {}
            }
            // Opacity is 0.8 for every status except Active, so Inactive, InactiveLabelWithPill
            // and any other status show slightly faded details.
            if (showDetails) {
                // Padding comes after align and alpha in the chain, so it insets the whole column
                // from the card's bottom-start corner.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .alpha(if (status != CardStatus.Active) 0.8f else 1f)
                        .padding(
                            start = UnifiedDesignSystemTheme.spaces.padding_2_0,
                            bottom = UnifiedDesignSystemTheme.spaces.padding_2_0,
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each chip applies background before padding, so the tinted radius1 shape
                    // extends under the horizontal padding. A null name, number or expiry falls
                    // back to the same looked-up string, key 8822. Only the name is forced to a
                    // single ellipsized line.
                    Text(
                        text = cardholderName ?: StringLookup.lookup(8822),
                        style = UnifiedDesignSystemTheme.typography.caption1Medium,
                        color = UnifiedDesignSystemTheme.colors.tintOnSolidAccentInvert,
                        modifier = Modifier
                            .background(
                                color = UnifiedDesignSystemTheme.colors.surfaceBackdrop.copy(alpha = .5f),
                                shape = UnifiedDesignSystemTheme.shapes.radius1,
                            )
                            .padding(
                                horizontal = UnifiedDesignSystemTheme.spaces.padding_0_5,
                                vertical = 0.dp,
                            )
                            .testTag(tag.cardPreviewUDSFrontName),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                    )
                    // This vertical gap uses the same padding_0_5 token as the chips' inner
                    // horizontal padding.
                    Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_0_5))
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // Unlike the name, the number and expiry chips set no maxLines or
                        // overflow, so long values keep the Text defaults.
                        Text(
                            text = cardNumber ?: StringLookup.lookup(8822),
                            style = UnifiedDesignSystemTheme.typography.caption1Medium,
                            color = UnifiedDesignSystemTheme.colors.tintOnSolidAccentInvert,
                            modifier = Modifier
                                .background(
                                    color = UnifiedDesignSystemTheme.colors.surfaceBackdrop.copy(alpha = .5f),
                                    shape = UnifiedDesignSystemTheme.shapes.radius1,
                                )
                                .padding(
                                    horizontal = UnifiedDesignSystemTheme.spaces.padding_0_5,
                                    vertical = 0.dp,
                                )
                                .testTag(tag.cardPreviewUDSFrontNumber),
                        )
                        // Horizontal gap between the number and expiry chips, again padding_0_5.
                        Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_0_5))
                        Text(
                            text = expireDate ?: StringLookup.lookup(8822),
                            style = UnifiedDesignSystemTheme.typography.caption1Medium,
                            color = UnifiedDesignSystemTheme.colors.tintOnSolidAccentInvert,
                            modifier = Modifier
                                .background(
                                    color = UnifiedDesignSystemTheme.colors.surfaceBackdrop.copy(alpha = .5f),
                                    shape = UnifiedDesignSystemTheme.shapes.radius1,
                                )
                                .padding(
                                    horizontal = UnifiedDesignSystemTheme.spaces.padding_0_5,
                                    vertical = 0.dp,
                                )
                                .testTag(tag.cardPreviewUDSFrontExpireDate),
                        )
                    }
                }
            }
        }
    }
}

/**
 * The modifier applies only to the outer BoxWithConstraints. The inner Box gets a fixed size from
 * the constraints rather than from the caller.
 */
@Composable
private fun CardFrontPreviewContainer(
    painter: Painter,
    status: CardStatus,
    modifier: Modifier = Modifier,
    cardholderName: String? = null,
    cardNumber: String? = null,
    expireDate: String? = null,
    pillLabel: String = status.pillLabel(),
    isFocused: Boolean = false,
    tag: CardPreviewUDSTestTag = CardPreviewUDSTestTag(),
) {
    // wrapContentWidth lets the measured card keep its computed width instead of stretching to the
    // parent's width. maxHeight is the only constraint read here.
    BoxWithConstraints(modifier = modifier.wrapContentWidth()) {
        // .* 2f is to keep the same ratio between the height and the width
        // as the design system back cards inside a list item for outgoing
        @Suppress("UnnecessaryParentheses")
        val width = (maxHeight.value * 2f)
        // For example, a maxHeight of 40 gives a width of 80. The card is sized by this Box; the
        // first two arguments of CardFrontContainer are the rotation and the alpha, as
        // CardPreviewUDS passes them, so the card is drawn unrotated and opaque.
        Box(modifier = Modifier.width(width.dp).height(maxHeight)) {
            // The label, the details and the focus flag are all forwarded unchanged. showDetails
            // is always true here, so this preview always shows the three detail chips, with
            // fallbacks for any null value.
            CardFrontContainer(
                width = 0f,
                height = 1f,
                painter = painter,
                status = status,
                pillLabel = pillLabel,
                showDetails = true,
                cardholderName = cardholderName,
                cardNumber = cardNumber,
                expireDate = expireDate,
                isFocused = isFocused,
                tag = tag,
            )
        }
    }
}
