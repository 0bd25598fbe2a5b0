package com.garmeren.mobrix.design.cardpreview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.button.IconButtonType
import com.garmeren.mobrix.design.button.IconButtonUDS
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.icons.base.UdsIcon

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
    // First child of the BoxScope, so border and background are drawn beneath every later child;
    // moving it down would paint the surface over the content.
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

    // Watermark drawn after the surface but before the content box, so it sits above the
    // background and beneath the text. The 150.dp / -15.dp offset pushes it past the right edge
    // and top; at 0.05 alpha and tinted it reads only as texture. With no painter nothing is
    // drawn.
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
        // Caps the name at the watermark's 156.dp size. Only the detailed layout's name uses this
        // modifier; the compact name is not narrowed.
        Modifier.widthIn(max = 156.dp)
    }
    // Padding comes before fillMaxSize, so children fill the card minus this inset, and BottomEnd
    // alignment below is measured from the inset corner.
    Box(
        modifier = Modifier.padding(
            horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
            vertical = UnifiedDesignSystemTheme.spaces.padding_1_5
        ).fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // With fillMaxHeight and SpaceBetween, the name sits at the top, the number block in the
        // middle and the expiry/CVV row at the bottom.
        if (showFullDetails) {
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {

                // One line with ellipsis keeps the name from pushing the number block down.
                Text(
                    text = name,
                    modifier = modifier.testTag(tag.cardPreviewUDSBackName),
                    color = UnifiedDesignSystemTheme.colors.tintPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = UnifiedDesignSystemTheme.typography.body2Medium
                )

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

                    // The copy button is always shown; when onCopyNumberClick is null a tap does
                    // nothing.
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
                            image = UdsIcon.Copy.asset,
                            contentDescription = null,
                            modifier = Modifier.testTag(tag.cardPreviewUDSBackNumberCopyButton),
                            type = IconButtonType.Small(),
                            onClick = { onCopyNumberClick?.invoke() }
                        )
                    }
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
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
                        // Same vertical padding as the CVV value, so both values share a baseline
                        // in the row.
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
                    Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_5))
                    // The CVV column is left out when cvvValue is null; its copy button, like the
                    // number's, does nothing when onCopyCvvClick is null.
                    cvvValue?.let { cvv ->
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = localizer.cvv.getString(),
                                modifier = Modifier.testTag(tag.cardPreviewUDSBackCvvLabel),
                                color = UnifiedDesignSystemTheme.colors.tintTertiary,
                                style = UnifiedDesignSystemTheme.typography.caption2
                            )
                            
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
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
                                    image = UdsIcon.Copy.asset,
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

            // IntOffset in the lambda form of offset takes whole pixels, so the Dp values are
            // converted with roundToPx in the current Density. The offset moves the image half a
            // padding_0_5 to the right and one full padding_0_5 down, past the inset's bottom-end
            // corner. For example, at density 2.0 a 4.dp step gives x = 4 px and y = 8 px.
            with(LocalDensity.current) {
                // Dividing a Dp by 2 yields a Dp, so rounding to pixels happens only once, after
                // halving.
                val offsetValue = roundToPx((UnifiedDesignSystemTheme.spaces.padding_0_5 / 2))
                val paddingValue = roundToPx(UnifiedDesignSystemTheme.spaces.padding_0_5)

                // Aligned to the padded box's bottom end rather than placed in the column, so it
                // overlaps the expiry/CVV row instead of taking vertical space.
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
            // The compact layout stacks from the top without fillMaxHeight. The name may take two
            // lines here because no watermark width cap applies.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = name,
                    modifier = Modifier.testTag(tag.cardPreviewUDSBackName),
                    color = UnifiedDesignSystemTheme.colors.tintPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = UnifiedDesignSystemTheme.typography.body2Medium
                )

                Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_0_5))

                // Card number value in the compact layout
                Text(
                    text = number,
                    modifier = Modifier.testTag(tag.cardPreviewUDSBackNumber),
                    color = UnifiedDesignSystemTheme.colors.tintTertiary,
                    style = UnifiedDesignSystemTheme.typography.caption1
                )

                Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_0_5))

                // Cut to one line so the status pill below stays in a fixed position.
                Text(
                    text = description,
                    modifier = Modifier.testTag(tag.cardPreviewUDSBackDescription),
                    color = UnifiedDesignSystemTheme.colors.tintTertiary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = UnifiedDesignSystemTheme.typography.caption1
                )

                Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

                // statusText may be null and is passed through as is; icon, intent and style all
                // derive from status.
                PillUDS(
                    modifier = Modifier.testTag(tag.cardPreviewUDSBackStatus),
                    text = statusText,
                    icon = status.pillIcon,
                    iconDescription = status.pillIconDescription,
                    intent = status.pillIntent(),
                    style = status.pillStyleUDS(),
                    size = PillSize.Small
                )
            }

            // Same pixel offset as the detailed layout, so the provider image lands at the same
            // corner in both modes.
            with(LocalDensity.current) {
                val offsetValue = roundToPx((UnifiedDesignSystemTheme.spaces.padding_0_5 / 2))
                val paddingValue = roundToPx(UnifiedDesignSystemTheme.spaces.padding_0_5)
                
                // Expiry date and provider image are grouped in one row pinned to the bottom end,
                // so the date moves with the image rather than with the column.
                Row(
                    modifier = Modifier
                        .offset { IntOffset(offsetValue, paddingValue) }
                        .align(Alignment.BottomEnd),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        modifier = Modifier.testTag(tag.cardPreviewUDSBackExpireDate),
                        text = expireDate,
                        color = UnifiedDesignSystemTheme.colors.tintTertiary,
                        style = UnifiedDesignSystemTheme.typography.caption1
                    )
                    
                    Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_5))
                    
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
