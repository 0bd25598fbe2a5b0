/*
 * Builds a fixed-size card preview in Compose, with a back face and a front face stacked in one
 * box, plus a separate tile for adding a new card. Two public overloads pass their arguments by
 * position to one private composable. One sets the action flag off and the other sets it on with
 * two callbacks. The private composable reads a CardPreviewState for each face's rotation, for
 * which face is visible and for whether an animation is running. It launches state.flip() from an
 * optional button, and draws each face through CardContainer, which applies the Y rotation,
 * opacity and z-order. A sample composable at the end wires switches and tabs to the private
 * preview.
 */
package com.garmeren.mobrix.design.cardpreview

import android.content.res.Configuration
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.text.style.TextOverflow
import com.garmeren.mobrix.design.button.IconButtonType
import com.garmeren.mobrix.design.button.IconButtonUDS
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.icons.base.UdsIcon
import androidx.compose.ui.graphics.graphicsLayer
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.garmeren.mobrix.design.bars.SegmentedTabUDS
import com.garmeren.mobrix.design.bars.TabUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.logo.UdsIconLogo
import StringLookup.StringLookup

private const val ACTIVE_ALPHA = 0f
private const val INACTIVE_ALPHA = 0f
private const val CARD_INFO_CONTAINER_INACTIVE_ALPHA = 0f
private const val CAMERA_DISTANCE = 0f
/**
 * Fixed card size shared by the add-card tile and the two-faced preview; 272 by 171 gives an
 * aspect ratio of about 1.59.
 */
val CARD_WIDTH = 272.dp
val CARD_HEIGHT = 171.dp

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

// region CARD PREVIEW

/**
 * CardPreview is a composable function that displays a card preview.
 *
 * @param modifier Modifier for the card preview.
 * @param isInactive State for the card preview.
 * @param onClick Called when the card preview is clicked.
 * @param localizer Localizer for the card preview. Is option, but must be provided if you want to
 * change the default text.
 * @param tag TestTag for the card preview. Is option, but must be provided if you want to
 * change the default test tag.
 */
@Composable
fun CardPreviewUDS(
    modifier: Modifier = Modifier,
    isInactive: Boolean = false,
    onClick: () -> Unit,
    localizer: CardPreviewUDSLocalizer = CardPreviewUDSLocalizer(),
    tag: CardPreviewUDSTestTag = CardPreviewUDSTestTag(),
) {
    // Sizes the tile exactly like the two-faced preview, so an add-card tile and real cards line
    // up in the same list or row.
    Box(
        modifier = modifier
            .width(CARD_WIDTH)
            .height(CARD_HEIGHT),
        contentAlignment = Alignment.Center,
    ) {
        // A rotation of 0 and an alpha of 1 keep the tile flat and fully opaque; the same alpha
        // also becomes its zIndex inside CardContainer.
        CardContainer(
            rotationY = 0f,
            alpha = 1f,
        ) {
            // region ADD NEW CARD
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .border(
                        width = 1.dp,
                        brush = UnifiedDesignSystemTheme.colors.borderGradientPrimary,
                        shape = UnifiedDesignSystemTheme.shapes.radius3,
                    )
                    .background(
                        color = UnifiedDesignSystemTheme.colors.surfaceElevation,
                        shape = UnifiedDesignSystemTheme.shapes.radius3,
                    )
                    .clickable(onClick = onClick),
                contentAlignment = Alignment.Center,
            ) {
                // The column wraps its content, and the centered parent box places the icon and
                // label in the middle of the tile.
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The icon has no content description, so only the text below carries meaning
                    // for accessibility.
                    Icon(
                        painter = painterResource(id = R.drawable.ui_ic_add),
                        contentDescription = null,
                        modifier = Modifier
                            .size(UnifiedDesignSystemTheme.spaces.padding_3)
                            .testTag(tag.cardPreviewAddNewCardIcon),
                        tint = UnifiedDesignSystemTheme.colors.tintAction,
                    )
                    // The label comes from the localizer, so callers change the wording by passing
                    // their own CardPreviewUDSLocalizer rather than a string.
                    Text(
                        text = localizer.addNewCard.getString(),
                        modifier = Modifier
                            .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_1_0)
                            .testTag(tag.cardPreviewAddNewCardLabel),
                        color = UnifiedDesignSystemTheme.colors.tintAction,
                        textAlign = TextAlign.Center,
                        style = UnifiedDesignSystemTheme.typography.caption1
                    )
                }
            }
            // endregion
        }
    }
}
// endregion CARD PREVIEW

@Composable
private fun CardPreviewUDS(
    backPainter: Painter,
    backTitle: String,
    backSubtitle: String,
    frontTitle: String,
    frontSubtitle: String,
    backLabel: String,
    status: CardStatus,
    frontPainter: Painter,
    modifier: Modifier = Modifier,
    overlayPainter: Painter? = null,
    state: CardPreviewState = rememberCardPreviewStateUDS(),
    pillLabel: String = status.pillLabel(),
    retryDescription: String? = null,
    showRetry: Boolean = true,
    flipEnabled: Boolean = false,
    highlighted: Boolean = false,
    footer: String? = null,
    onClick: (() -> Unit)? = null,
    onAction: (() -> Unit)? = null,
    localizer: CardPreviewUDSLocalizer = CardPreviewUDSLocalizer(),
    tag: CardPreviewUDSTestTag = CardPreviewUDSTestTag()
) {
    // The public overloads fill these parameters by position: painter becomes backPainter, title
    // becomes backTitle, text2 becomes frontTitle, text3 becomes frontSubtitle, text4 becomes
    // backLabel, brandPainter becomes frontPainter, secondPainter becomes overlayPainter, text6
    // becomes retryDescription, isActive becomes showRetry and isSelected becomes flipEnabled. The
    // action variant also maps secondaryText to footer, and its two callbacks to onClick and
    // onAction.
    Box(
        modifier = modifier
            .width(CARD_WIDTH)
            .height(CARD_HEIGHT),
        contentAlignment = Alignment.Center
    ) {
        // The scope is tied to this composition, so a flip started from the button is cancelled if
        // the preview leaves the screen. The click handler itself returns at once.
        val coroutineScope = rememberCoroutineScope()
        // The offset lambda takes an IntOffset in pixels, so the dp spacing tokens are converted
        // with the current density first.
        val density = LocalDensity.current
        // The flip button is shifted right and up, partly past the card's top end corner.
        val retryButtonOffsetX = with(density) {
            // roundToPx rounds to whole pixels, so the button's shift can differ by up to half a
            // pixel from the exact dp value.
            UnifiedDesignSystemTheme.spaces.padding_2_5.roundToPx()
        }
        // The minus sign turns the padding into an upward shift, because positive y moves content
        // down.
        val retryButtonOffsetY = -with(density) {
            UnifiedDesignSystemTheme.spaces.padding_2_0.roundToPx()
        }
        // Through the public overloads this flag is isActive, so inactive cards show no flip
        // button.
        if (showRetry) {
            // Remembering the source keeps one instance across recompositions; with indication set
            // to null, a tap draws no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            // Modifier order matters here. The offset moves everything, and the click area
            // includes the outer padding. The background starts after that padding, and the second
            // padding insets the icon inside the background. The click is disabled while an
            // animation runs, so a second flip cannot start mid-turn. The zIndex of
            // Float.MAX_VALUE keeps the button above both faces, whose zIndex is only 0 or 1.
            Image(
                painter = painterResource(R.drawable.ui_ic_retry_1),
                contentDescription = retryDescription,
                modifier = Modifier
                    .offset { IntOffset(retryButtonOffsetX, retryButtonOffsetY) }
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = !state.isAnimationRunning,
                        onClick = { coroutineScope.launch { state.flip() } }
                    )
                    .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                    .size(UnifiedDesignSystemTheme.spaces.padding_4)
                    .zIndex(Float.MAX_VALUE)
                    .align(Alignment.TopEnd)
                    .background(
                        color = UnifiedDesignSystemTheme.colors.tintPrimary,
                        shape = UnifiedDesignSystemTheme.shapes.radius3
                    )
                    .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                    .testTag(tag.cardPreviewUDSFlip),
                colorFilter = ColorFilter.tint(UnifiedDesignSystemTheme.colors.tintOnSolid)
            )
        }

        // Both sides are stacked; only the side currently facing the user is opaque.
        CardBackContainer(
            state.backRotationDegree.floatValue,
            if (!state.frontVisible) 1f else 0f,
            overlayPainter,
            frontSubtitle,
            backSubtitle,
            backLabel,
            status,
            frontTitle,
            backPainter,
            backTitle,
            pillLabel,
            footer,
            flipEnabled,
            highlighted,
            onClick,
            onAction,
            localizer,
            tag,
        )

        // The front is declared after the back, so it draws later at equal z-order. It gets the
        // front rotation from the state and full opacity only while state.frontVisible is true.
        CardFrontContainer(
            state.frontRotationDegree.floatValue,
            if (state.frontVisible) 1f else 0f,
            frontPainter,
            status,
            pillLabel,
            highlighted,
            frontSubtitle,
            backSubtitle,
            frontTitle,
            flipEnabled,
            tag,
        )
    }
}

/**
 * Draws the back face through CardContainer. Despite their names, width is used as the Y rotation
 * and height as the alpha. The elevation is on only when enabled, which carries flipEnabled. With
 * the public overloads' arguments, the inner content receives the following values. It shows text3
 * as the name and subtitle as the number. It shows text2 as the expiry date and text4 as the
 * description. The action variant's secondaryText becomes the CVV, and the public title becomes
 * the provider image's description.
 */
@Composable
private fun CardBackContainer(
    width: Float,
    height: Float,
    painter: Painter? = null,
    title: String,
    subtitle: String,
    detail: String,
    status: CardStatus,
    label: String,
    backgroundPainter: Painter,
    footer: String,
    hint: String,
    caption: String? = null,

    enabled: Boolean = false,
    highlighted: Boolean = false,
    onPrimaryClick: (() -> Unit)? = null,
    onSecondaryClick: (() -> Unit)? = null,
    localizer: CardPreviewUDSLocalizer = CardPreviewUDSLocalizer(),
    testTag: CardPreviewUDSTestTag = CardPreviewUDSTestTag(),
) {
    // CardContainer also uses the alpha as zIndex, so while the back is shown it sits at 1, above
    // a hidden front at 0.
    CardContainer(
        rotationY = width,
        alpha = height,
        elevated = enabled,
    ) {
        // This box fills the card and tags the back background, so tests can locate the face
        // regardless of which image branch is drawn.
        Box(
            modifier = Modifier
                .testTag(testTag.cardPreviewUDSBackBackground)
                .fillMaxSize()
        ) {
            // The Box inside let returns Unit, which is never null, so the fallback Image after
            // the elvis runs only when painter is null.
            painter?.let {
                // The vertical white gradient is lighter at the top when highlighted, with an
                // alpha of 0.6 instead of 0.8. It is 0.4 in the middle and 0.8 at the bottom,
                // which frames the image panel.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    Color.White.copy(alpha = if (highlighted) 0.6f else 0.8f),
                                    Color.White.copy(alpha = 0.4f),
                                    Color.White.copy(alpha = 0.8f),
                                ),
                            ),
                        )
                ) {
                    // The panel takes 48% of the card width at full height on the right. Its left
                    // corners are rounded by 12dp only in landscape orientation, read from the
                    // current configuration, and stay square in portrait.
                    Card(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(0.48f)
                            .align(Alignment.CenterEnd),
                        colors = CardDefaults.cardColors(
                            containerColor = Color.Transparent.copy(alpha = 0.1f)
                        ),
                        shape = RoundedCornerShape(
                            topStart = if ((LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE)) 12.dp else 0.dp,
                            topEnd = 0.dp,
                            bottomStart = if ((LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE)) 12.dp else 0.dp,
                            bottomEnd = 0.dp,
                        ),
                    ) {
                        // Crop scales the image to cover the whole panel and trims any overflow
                        // instead of letterboxing it.
                        Image(
                            painter = it,
                            contentScale = ContentScale.Crop,
                            contentDescription = "",
                            modifier = Modifier.fillMaxSize(),
                        )
                    }
                }
            } ?: Image(
                painter = backgroundPainter,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(if (highlighted) 0.6f else 1f),
                contentScale = ContentScale.Crop
            )

            // highlighted carries the action flag of the public overloads, so the action variant
            // shows the detailed back with its copy buttons and the other one the compact back.
            CardBackContainer(
                tag = testTag,
                backgroundPainter = painter,
                showFullDetails = highlighted,
                providerPainter = backgroundPainter,
                providerDescription = footer,
                name = title,
                localizer = localizer,
                number = subtitle,
                onCopyNumberClick = onPrimaryClick,
                cvvValue = caption,
                expireDate = label,
                onCopyCvvClick = onSecondaryClick,
                description = detail,
                status = status,
                statusText = hint
            )
        }
    }
}

// Draws the back face of a card with its name, number, expiry date, CVV and provider image,
// either in the detailed layout or in the compact one, chosen by showFullDetails.
@Composable
private fun BoxScope.CardBackContainer(
    tag: CardPreviewUDSTestTag,
    backgroundPainter: Painter?,
    showFullDetails: Boolean,
    providerPainter: Painter,
    providerDescription: String?,
    name: String,
    localizer: CardPreviewUDSLocalizer,
    number: String,
    onCopyNumberClick: (() -> Unit)?,
    cvvValue: String?,
    expireDate: String,
    onCopyCvvClick: (() -> Unit)?,
    description: String,
    status: CardStatus,
    statusText: String?
) {
    // Drawn first, so every later child of this BoxScope paints over it. It fills the parent and
    // gives the face its gradient border and baseline background.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .border(
                width = 1.dp,
                brush = UnifiedDesignSystemTheme.colors.borderGradientPrimary,
                shape = UnifiedDesignSystemTheme.shapes.radius3
            )
            .background(UnifiedDesignSystemTheme.colors.surfaceBaseline)
            .testTag(tag.cardPreviewUDSBackBackground)
    )

    // The watermark starts 150dp from the left and is 156dp wide, so it reaches 306dp, past the
    // 272dp card width. It is drawn at 5% opacity and tinted with the inverted surface color.
    backgroundPainter?.let { painter ->
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .offset(150.dp, (-15).dp)
                .size(156.dp)
                .alpha(0.05f),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(UnifiedDesignSystemTheme.colors.surfaceInverted)
        )
    }
    // The name is narrowed when a background image is shown
    val modifier = Modifier.ifThen(backgroundPainter != null) {
        // The 156dp limit matches the watermark size. Only the detailed layout's name uses this
        // modifier, and the compact name is never narrowed.
        Modifier.widthIn(max = 156.dp)
    }
    // The padding insets all text and the provider image from the card edge. Children default to
    // the top start unless they call align themselves.
    Box(
        modifier = Modifier.padding(
            horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
            vertical = UnifiedDesignSystemTheme.spaces.padding_1_5
        ).fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Through the public overloads, this is true only for the variant with actions, the only
        // one that passes copy callbacks.
        if (showFullDetails) {
            // SpaceBetween over the full height pins the name to the top and the expiry row to the
            // bottom, with the number block in between.
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {

                // A single line with an ellipsis keeps a long name from pushing the number block
                // down.
                Text(
                    text = name,
                    modifier = modifier.testTag(tag.cardPreviewUDSBackName),
                    color = UnifiedDesignSystemTheme.colors.tintPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = UnifiedDesignSystemTheme.typography.body2Medium
                )

                // The localized label sits above the number, with the copy button beside the
                // number in the row below.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Card number label
                    Text(
                        text = localizer.cardNumber.getString(),
                        modifier = Modifier.testTag(tag.cardPreviewUDSBackNumberLabel),
                        color = UnifiedDesignSystemTheme.colors.tintTertiary,
                        style = UnifiedDesignSystemTheme.typography.caption2
                    )

                    // The copy button is always shown in this layout. Its safe call means a tap
                    // does nothing when no callback was given.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Card number value
                        Text(
                            text = number,
                            modifier = Modifier.testTag(tag.cardPreviewUDSBackNumber),
                            color = UnifiedDesignSystemTheme.colors.tintPrimary,
                            style = UnifiedDesignSystemTheme.typography.body2
                        )
                        
                        // COPY BUTTON FOR CARD NUMBER
                        IconButtonUDS(
                            icon = UdsIcon.Copy.asset,
                            contentDescription = null,
                            modifier = Modifier.testTag(tag.cardPreviewUDSBackNumberCopyButton),
                            type = IconButtonType.Small(),
                            onClick = { onCopyNumberClick?.invoke() }
                        )
                    }
                }

                // Expiry on the left and CVV after a fixed spacer; both columns are top-aligned so
                // their labels line up.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Expiry label above the value; the value gets vertical padding matching the
                    // CVV value so both rows have equal height.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = localizer.expiryDate.getString(),
                            modifier = Modifier.testTag(tag.cardPreviewUDSBackExpireDateLabel),
                            color = UnifiedDesignSystemTheme.colors.tintTertiary,
                            style = UnifiedDesignSystemTheme.typography.caption2
                        )
                        Text(
                            text = expireDate,
                            modifier = Modifier
                                .padding(
                                    vertical = UnifiedDesignSystemTheme.spaces.padding_0_5
                                )
                                .testTag(tag.cardPreviewUDSBackExpireDate),
                            color = UnifiedDesignSystemTheme.colors.tintPrimary,
                            style = UnifiedDesignSystemTheme.typography.body2
                        )
                    }
                    // The spacer stays even when the CVV is absent, adding empty width after the
                    // expiry column.
                    Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_5))
                    // The CVV column appears only for a non-null value. The action variant always
                    // passes secondaryText here, and the other variant passes null, but it never
                    // reaches this branch.
                    cvvValue?.let { cvv ->
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Same label style as the number and expiry labels, so the three
                            // captions share one look.
                            Text(
                                text = localizer.cvv.getString(),
                                modifier = Modifier.testTag(tag.cardPreviewUDSBackCvvLabel),
                                color = UnifiedDesignSystemTheme.colors.tintTertiary,
                                style = UnifiedDesignSystemTheme.typography.caption2
                            )
                            
                            // Value and copy button centered vertically, matching the number row
                            // above.
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The vertical padding matches the expiry value, so both values
                                // sit on the same baseline band.
                                Text(
                                    text = cvv,
                                    modifier = Modifier
                                        .padding(
                                            vertical = UnifiedDesignSystemTheme.spaces.padding_0_5
                                        )
                                        .testTag(tag.cardPreviewUDSBackCvv),
                                    color = UnifiedDesignSystemTheme.colors.tintPrimary,
                                    style = UnifiedDesignSystemTheme.typography.body2
                                )
                                
                                // COPY BUTTON FOR CVV
                                IconButtonUDS(
                                    icon = UdsIcon.Copy.asset,
                                    contentDescription = null,
                                    modifier = Modifier.testTag(tag.cardPreviewUDSBackCvvCopyButton),
                                    type = IconButtonType.Small(),
                                    onClick = { onCopyCvvClick?.invoke() }
                                )
                            }
                        }
                    }
                }
            }

            // The density scope lets the dp tokens become pixel ints for the offset lambda.
            with(LocalDensity.current) {
                // The x shift is half of the y shift, which nudges the provider image right and
                // down into the container's padding.
                val offsetValue = (UnifiedDesignSystemTheme.spaces.padding_0_5 / 2).roundToPx()
                val paddingValue = UnifiedDesignSystemTheme.spaces.padding_0_5.roundToPx()

                // align(BottomEnd) overrides the box's TopStart content alignment for this one
                // child. The description comes from the public title, passed through as footer.
                Image(
                    modifier = Modifier
                        .offset { IntOffset(offsetValue, paddingValue) }
                        .size(UnifiedDesignSystemTheme.spaces.padding_5)
                        .align(Alignment.BottomEnd)
                        .testTag(tag.cardPreviewUDSBackProviderImage),
                    painter = providerPainter,
                    contentDescription = providerDescription,
                    alignment = Alignment.BottomEnd
                )
            }
        } else {
            // The compact layout stacks name, number, description and status pill from the top,
            // with small fixed gaps.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Up to two lines here, unlike the single line in the detailed layout, and without
                // the width limit.
                Text(
                    text = name,
                    modifier = Modifier.testTag(tag.cardPreviewUDSBackName),
                    color = UnifiedDesignSystemTheme.colors.tintPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = UnifiedDesignSystemTheme.typography.body2Medium
                )

                // The same small gap follows the name and the number, so the three text lines keep
                // even spacing.
                Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_0_5))

                // Card number value in the compact layout
                Text(
                    text = number,
                    modifier = Modifier.testTag(tag.cardPreviewUDSBackNumber),
                    color = UnifiedDesignSystemTheme.colors.tintTertiary,
                    style = UnifiedDesignSystemTheme.typography.caption1
                )

                Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_0_5))

                // The description is cut to one line with an ellipsis, so the pill below stays in
                // place.
                Text(
                    text = description,
                    modifier = Modifier.testTag(tag.cardPreviewUDSBackDescription),
                    color = UnifiedDesignSystemTheme.colors.tintTertiary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = UnifiedDesignSystemTheme.typography.caption1
                )

                // A larger gap than between the text lines separates the texts from the status
                // pill.
                Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

                // A null status text becomes an empty message. Through the shown callers it is
                // always pillLabel, which defaults to status.pillLabel(). The icon, its
                // description, intent and style all come from the same status.
                PillUDS(
                    modifier = Modifier.testTag(tag.cardPreviewUDSBackStatus),
                    message = statusText.orEmpty(),
                    icon = status.pillIcon,
                    iconDescription = status.pillIconDescription,
                    intent = status.pillIntent(),
                    style = status.pillStyleUDS(),
                    size = PillSize.Small
                )
            }

            // The same pixel offsets as the detailed layout, so the provider image sits in the
            // same corner in both layouts.
            with(LocalDensity.current) {
                val offsetValue = (UnifiedDesignSystemTheme.spaces.padding_0_5 / 2).roundToPx()
                val paddingValue = UnifiedDesignSystemTheme.spaces.padding_0_5.roundToPx()
                
                // The expiry date and provider image share one bottom-end row, whereas the
                // detailed layout shows the expiry on the left.
                Row(
                    modifier = Modifier
                        .offset { IntOffset(offsetValue, paddingValue) }
                        .align(Alignment.BottomEnd),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // In this layout the expiry date has no label and uses the tertiary caption
                    // style.
                    Text(
                        modifier = Modifier.testTag(tag.cardPreviewUDSBackExpireDate),
                        text = expireDate,
                        color = UnifiedDesignSystemTheme.colors.tintTertiary,
                        style = UnifiedDesignSystemTheme.typography.caption1
                    )
                    
                    // A fixed gap between the date and the logo, so a longer date string pushes
                    // the row leftward rather than overlapping the image.
                    Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_5))
                    
                    // Unlike the detailed layout, this image sets no alignment and takes the
                    // default inside its size.
                    Image(
                        modifier = Modifier
                            .size(UnifiedDesignSystemTheme.spaces.padding_5)
                            .testTag(tag.cardPreviewUDSBackProviderImage),
                        painter = providerPainter,
                        contentDescription = providerDescription
                    )
                }
            }
        }
    }
}

/**
 * Shared wrapper for the add-card tile and the back face. It fills the parent and draws a rounded
 * Card with the given content in a TopStart box. The elevation is elevation2 only when elevated is
 * true, otherwise zero.
 */
@Composable
internal fun CardContainer(
    rotationY: Float,
    alpha: Float,
    elevated : Boolean = false,
    content: @Composable BoxScope.() -> Unit
) {
    // graphicsLayer runs before alpha and zIndex, so the rotation applies to the whole faded card.
    // A zIndex equal to the alpha puts an opaque face at 1 above a hidden one at 0. The callers
    // shown pass only 0 or 1.
    Card(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer {
                cameraDistance = 30f // Lower value creates more drastic perspective
                // The angle is negated, so a rotation value of 180 turns the card by -180 degrees
                // about its vertical axis.
                this.rotationY = -rotationY // Applying a perspective rotation (tilt) along the Y-axis
            }
            // Semi-transparent
            .alpha(alpha)
            .zIndex(alpha),
        shape = UnifiedDesignSystemTheme.shapes.radius3,
        colors = CardDefaults.cardColors(containerColor = UnifiedDesignSystemTheme.colors.surfaceBaseline),
        elevation = CardDefaults.cardElevation(defaultElevation = if (elevated) UnifiedDesignSystemTheme.elevations.elevation2 else 0.dp)
    ) {
        // The inner box gives content a BoxScope, so the faces can use align and fillMaxSize
        // against the card.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}

/**
 * Sample screen. Three switches drive the private preview: the first controls showRetry, the
 * second highlighted (the detailed back with copy buttons) and the third flipEnabled. The tabs set
 * the card status.
 */
@Composable
fun CardPreviewUDSExample() {
    // Each switch value is remembered across recompositions and starts on, so the sample first
    // shows the flip button and the detailed back.
    var switchValue1 by remember { mutableStateOf(true) }
    var switchValue2 by remember { mutableStateOf(true) }
    var switchValue3 by remember { mutableStateOf(true) }
    // The explicit type parameter lets the state hold any CardStatus, not just the type of Active.
    var cardStatus by remember { mutableStateOf<CardStatus>(CardStatus.Active) }

    Box(
        modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_3),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The context is captured here, so the click lambdas below can show a Toast without
            // reading a composition local.
            val context = LocalContext.current
            // All texts below come from StringLookup by number and are passed to the preview
            // unchanged.
            val visaIcon = painterResource(R.drawable.ui_ic_world)
            val previewCreditText = StringLookup.lookup(8901)
            val previewBackText = StringLookup.lookup(8902)
            val previewSavingsText = StringLookup.lookup(8903)
            val previewDebitText = StringLookup.lookup(8904)
            val previewDetailText = StringLookup.lookup(8905)
            // A snapshot of the status for this composition; a tab click changes cardStatus and
            // triggers a recomposition with the new value.
            val currentCardStatus = cardStatus
            val loadCr = painterResource(UdsIconLogo.LogoSymbolFramed)
            val loadDb = painterResource(UdsIconLogo.LogoSymbolBlack)
            // The sample state starts with the back position, so the detailed or compact back is
            // what appears first.
            val state = rememberCardPreviewStateUDS(CardPreviewPositionState.Back)
            val previewConfigText = StringLookup.lookup(8906)
            // These aliases only rename the switch values; the card reads them as showRetry,
            // highlighted and flipEnabled below.
            val previewSwitch1Text = switchValue1
            val previewSwitch3Text = switchValue3
            val previewSwitch2Text = switchValue2
            val previewSwitchLabelText = StringLookup.lookup(8907)

            // Calls the private overload directly with named arguments. onClick and onAction reach
            // the number and CVV copy buttons, so their Toasts appear only while the second switch
            // selects the detailed back.
            CardPreviewUDS(
                backPainter = visaIcon,
                backTitle = previewCreditText,
                backSubtitle = previewBackText,
                frontTitle = previewSavingsText,
                frontSubtitle = previewDebitText,
                backLabel = previewDetailText,
                status = currentCardStatus,
                frontPainter = loadCr,
                overlayPainter = loadDb,
                state = state,
                retryDescription = previewConfigText,
                showRetry = previewSwitch1Text,
                flipEnabled = previewSwitch3Text,
                highlighted = previewSwitch2Text,
                footer = previewSwitchLabelText,
                onClick = { Toast.makeText(context, StringLookup.lookup(8912), Toast.LENGTH_SHORT).show() },
                onAction = { Toast.makeText(context, StringLookup.lookup(8913), Toast.LENGTH_SHORT).show() }
            )

            // Three statuses; InactiveLabelWithPill is constructed with its defaults. Each tab's
            // text is the status's toString.
            val statuses = listOf<CardStatus>(CardStatus.Active, CardStatus.Inactive, CardStatus.InactiveLabelWithPill())
            // Each tab's click handler captures its own status and writes it to cardStatus, which
            // recomposes the preview.
            val tabList = mutableListOf<TabUDS>()
            statuses.forEach { status ->
                tabList.add(TabUDS(onClick = { cardStatus = status }, text = status.toString()))
            }

            // The tab selection index is fixed at 0 and does not follow cardStatus.
            SegmentedTabUDS(tabs = tabList, scrollable = false, selectedIndex = 0)

            // Tapping the cell flips the first switch, which shows or hides the flip button on the
            // card.
            ListCellUDS(
                label = ListCellUDSLabel.Label(label = RichText(StringLookup.lookup(8909))),
                trailing = ListCellUDSTrailing.Switch(switchValue1),
                padding = UnifiedDesignSystemTheme.spaces.padding_1_0,
                onClick = { switchValue1 = !switchValue1 }
            )
            // Tapping the cell flips the second switch, which swaps the back between the detailed
            // and compact layouts.
            ListCellUDS(
                label = ListCellUDSLabel.Label(label = RichText(StringLookup.lookup(8910))),
                trailing = ListCellUDSTrailing.Switch(switchValue2),
                padding = UnifiedDesignSystemTheme.spaces.padding_1_0,
                onClick = { switchValue2 = !switchValue2 }
            )
            // Tapping the cell flips the third switch, which turns the back face's elevation on
            // and off.
            ListCellUDS(
                label = ListCellUDSLabel.Label(label = RichText(StringLookup.lookup(8911))),
                trailing = ListCellUDSTrailing.Switch(switchValue3),
                padding = UnifiedDesignSystemTheme.spaces.padding_1_0,
                onClick = { switchValue3 = !switchValue3 }
            )
        }
    }
}
