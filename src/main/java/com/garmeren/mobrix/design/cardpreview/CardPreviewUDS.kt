package com.garmeren.mobrix.design.cardpreview

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/**
 * Alpha values are fractions of full opacity, from 0f for fully transparent to 1f for fully
 * opaque, so keep any change within that range.
 */
private const val ACTIVE_ALPHA = 0f
private const val INACTIVE_ALPHA = 0f
private const val CARD_INFO_CONTAINER_INACTIVE_ALPHA = 0f
private const val CAMERA_DISTANCE = 0f
/**
 * Width and height together fix the card's proportions: 272 / 171 ≈ 1.59, so the card is about 1.6
 * times as wide as it is tall. Change both values together to keep that shape.
 */
private val CARD_WIDTH = 272.dp
private val CARD_HEIGHT = 171.dp

/**
 * Card Preview component displaying a card with its status and details.
 *
 * @param painter The image of the card.
 * @param status The current status of the card.
 * @param brandPainter The brand logo painter.
 * @param modifier Modifier for the card preview container. Defaults to empty modifier.
 * @param secondPainter Optional second image painter.
 * @param state The state of the card preview.
 * @param pillLabel The label text shown in the status pill. Defaults to the status label.
 * @param tag Test tags for UI testing within the card.
 */
@Composable
fun CardPreviewUDS(
    painter: Painter,
    title: String,
    subtitle: String,
    text2: String,
    text3: String,
    text4: String,
    status: CardStatus,
    brandPainter: Painter,
    modifier: Modifier = Modifier,
    secondPainter: Painter? = null,
    state: CardPreviewState = rememberCardPreviewStateUDS(),
    pillLabel: String = status.pillLabel(),
    text6: String? = null,
    isActive: Boolean = true,
    isSelected: Boolean = false,
    tag: CardPreviewUDSTestTag = CardPreviewUDSTestTag()
) {
    // Variant without actions: the action flag is off and the action parameters keep their defaults
    CardPreviewUDS(
        painter,
        title,
        subtitle,
        text2,
        text3,
        text4,
        status,
        brandPainter,
        modifier,
        secondPainter,
        state,
        pillLabel,
        text6,
        isActive,
        isSelected,
        false,
        tag = tag
    )
}

/**
 * Card Preview component with two actions and an additional text.
 *
 * @param painter The image of the card.
 * @param status The current status of the card.
 * @param brandPainter The brand logo painter.
 * @param modifier Modifier for the card preview container. Defaults to empty modifier.
 * @param state The state of the card preview.
 * @param secondPainter Optional second image painter.
 * @param pillLabel The label text shown in the status pill. Defaults to the status label.
 * @param localizer Localized texts of the component.
 * @param tag Test tags for UI testing within the card.
 */
@Composable
fun CardPreviewUDS(
    painter: Painter,
    title: String,
    subtitle: String,
    text2: String,
    secondaryText: String,
    text3: String,
    text4: String,
    status: CardStatus,
    brandPainter: Painter,
    modifier: Modifier = Modifier,
    state: CardPreviewState = rememberCardPreviewStateUDS(),
    secondPainter: Painter? = null,
    pillLabel: String = status.pillLabel(),
    text6: String? = null,
    isActive: Boolean = true,
    isSelected: Boolean = false,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    localizer: CardPreviewUDSLocalizer = CardPreviewUDSLocalizer(),
    tag: CardPreviewUDSTestTag = CardPreviewUDSTestTag()
) {
    // Variant with actions: the action flag is on
    CardPreviewUDS(
        painter,
        title,
        subtitle,
        text2,
        text3,
        text4,
        status,
        brandPainter,
        modifier,
        secondPainter,
        state,
        pillLabel,
        text6,
        isActive,
        isSelected,
        true,
        secondaryText,
        onPrimaryAction,
        onSecondaryAction,
        localizer,
        tag
    )
}
