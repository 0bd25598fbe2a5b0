/*
 * Renders an offer card: a 148dp header picture (or a placeholder icon when no image is given)
 * with an optional top-left pill, an avatar over the header's lower-left corner, then a text block
 * with an optional caption and either a right-slot icon or a full-width action button.
 * CardOfferUDS is the public entry and always forwards to CardOfferUDSInternal with the Large size
 * and a 215dp height. Inside, showAction decides whether the card surface or the action button
 * receives taps. isLoading feeds every shimmer modifier and, on the card, reduces accessibility to
 * the single localizer string, while the pill and caption are left out entirely during loading.
 */
package com.garmeren.mobrix.design.cardoffer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.avatar.AvatarSize
import com.garmeren.mobrix.design.avatar.AvatarUDS
import com.garmeren.mobrix.design.button.ButtonSmallUDS
import com.garmeren.mobrix.design.button.ButtonSmallUDSDefaults
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.disabled
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.shimmer

/**
 * This just wraps the internal implementation and provides sensible default.
 * Feel free to have a look at its source code to understand how parameters fit together.
 *
 * @param item A [CardOfferItem] object, this contains the data used to display the card.
 * @param modifier The [Modifier] applied to the card.
 * @param onClick An optional onClick callback. Note that if [CardOfferItem.action] is provided,
 * [onClick] will be ignored since the [CardOfferAction.onClick] callback will take charge of click
 * events.
 * @param isEnabled Controls the state of the card. When false, the card is shown as disabled and
 * does not react to clicks.
 * @param isClickable When set to false, the card will lose its drop shadow.
 * @param isLoading A boolean flag that is by default based on [LocalSkeleton] that enables the
 * skeleton/loading animation on the view that is utilizing this composable.
 * @param localizer An optional [com.garmeren.mobrix.design.util.Localizer] object
 * @param tags A [CardOfferTestTags] object, this object is part of cardoffer and button with
 * different flavors.
 * **/
@Composable
fun CardOfferUDS(
    item: CardOfferItem,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    isEnabled: Boolean = true,
    isClickable: Boolean = true,
    isLoading: Boolean = LocalSkeleton.current.visible,
    localizer: Localizer = LocalSkeleton.current.contentDescription,
    tags: CardOfferTestTags = CardOfferTestTags()
) {
    // Size is fixed to Large here, so whenever item.action is non-null the action button is shown
    // and the onClick argument never reaches the card; showContent keeps its default of true.
    CardOfferUDSInternal(
        item = item,
        modifier = modifier,
        onClick = onClick,
        size = CardOfferSize.Large,
        height = 215.dp,
        isEnabled = isEnabled,
        isClickable = isClickable,
        isLoading = isLoading,
        localizer = localizer,
        tags = tags,
    )
}



/**
 * Shared implementation that adds size, height and showContent to the public parameters. With a
 * size other than Large and a non-null action, showAction is false, so the card keeps onClick
 * while neither the action button nor the right-slot icon is drawn.
 */
@Composable
internal fun CardOfferUDSInternal(
    item: CardOfferItem,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    size: CardOfferSize = CardOfferSize.Large,
    height: Dp = 215.dp,
    isEnabled: Boolean = true,
    isClickable: Boolean = true,
    isLoading: Boolean = LocalSkeleton.current.visible,
    localizer: Localizer = LocalSkeleton.current.contentDescription,
    tags: CardOfferTestTags = CardOfferTestTags(),
    showContent: Boolean = true,
) {
    // Read once per composition and reused as the description for every shimmer and for the card
    // itself while loading.
    val localizerStr = localizer.getString()
    // True only when both conditions hold; the same flag also gates the action button further
    // down, so the card click and the button click are decided together.
    var showAction = size == CardOfferSize.Large && item.action != null
    // at this point card click will cause the following:
    // - if the action is shown, no card click. The action button takes control of the callback
    // - otherwise the card uses onClick, if it is not null
    val onClick = if(showAction) null else onClick

    // Elevation depends only on isClickable, so a card that is disabled but still clickable keeps
    // elevation2.
    val elevateLevel = if(isClickable){
        UnifiedDesignSystemTheme.elevations.elevation2
    } else {
        0.dp
    }

    // The container color is the same surfaceBaseline used to tint the corner shape in the header,
    // which lets that shape match the card background.
    Card(
        modifier = modifier
            .testTag(tags.cardOfferContainer)
            .ifThen(isLoading) {
                // While loading, clearAndSetSemantics drops the semantics of every descendant
                // (texts, images, pill, button) and exposes just localizerStr, so a screen reader
                // meets one node instead of the shimmering children.
                Modifier.clearAndSetSemantics {
                    this.contentDescription = localizerStr
                }
            }
            .fillMaxWidth(),
        shape = UnifiedDesignSystemTheme.shapes.radius4,
        colors = CardDefaults.cardColors(containerColor = UnifiedDesignSystemTheme.colors.surfaceBaseline),
        elevation = CardDefaults.cardElevation(elevateLevel),
    ) {
        // heightIn(height) sets only a minimum, since its first parameter is min, so with 215dp
        // the card can still grow when the text wraps or the action button is present. The
        // disabled modifier is applied whenever isEnabled is false, whether or not a click handler
        // exists.
        Column(
            modifier = Modifier
                .heightIn(height)
                .ifThen(!isEnabled){ Modifier.disabled() }
                .ifThen(onClick != null) {
                    // Attached only when onClick survived the showAction check; it is enabled only
                    // when isEnabled is true and isLoading is false, so taps in the disabled or
                    // loading state are ignored without removing the modifier.
                    Modifier.clickable(
                        enabled = isEnabled && !isLoading,
                        onClick = {
                            onClick?.invoke()
                        }
                    )
                }
        ) {
            // Children of this Box are drawn in order, so the corner shape image paints over the
            // picture column and the avatar paints over both.
            Box(modifier = Modifier.fillMaxWidth()) {
                Column {
                    // Both the real image and the placeholder use this same 148dp height, so the
                    // header keeps its size whichever branch runs.
                    Box(modifier = Modifier.fillMaxWidth().height(148.dp)) {
                        // With a painter present the image is center-cropped to fill the area, and
                        // the pill row is laid over its top edge.
                        item.image?.let {
                            Image(
                                painter = it,
                                contentDescription = item.imageContentDescription,
                                modifier = Modifier
                                    .fillMaxWidth().height(148.dp)
                                    .testTag(tags.image),
                                alignment = Alignment.Center,
                                contentScale = ContentScale.Crop
                            )
                            // The pill row is left out entirely while loading rather than
                            // shimmered, and it can only appear when item.image is non-null.
                            if (!isLoading) {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
                                    Arrangement.Start,
                                    Alignment.Top
                                ) {
                                    // Only a left pill is supported; the row is laid out Start/Top
                                    // with padding_2_0 on every side, which places the pill at the
                                    // header's top-left corner.
                                    item.pillLeft?.let {
                                        PillUDS(
                                            message = it.label,
                                            icon = it.icon,
                                            iconDescription = it.iconDescription,
                                            modifier = Modifier
                                                .testTag(tags.topLeftPill)
                                                .shimmer(
                                                    isLoading,
                                                    RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_5),
                                                    shimmerContentDescription = localizerStr,
                                                ),
                                            style = it.style,
                                            intent = it.intent,
                                            size = it.size.pillSize
                                        )
                                    }
                                }
                            }
                        } ?: run {
                            // Fallback when item.image is null: a surfaceBackground rectangle that
                            // shimmers as a whole while loading, holding a centered picture icon
                            // that is padding_5 on each side. It shares tags.image with the real
                            // Image, so the same tag locates the header in either branch.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth().height(148.dp)
                                    .background(color = UnifiedDesignSystemTheme.colors.surfaceBackground)
                                    .shimmer(
                                        isLoading,
                                        RectangleShape,
                                        shimmerContentDescription = localizerStr
                                    )
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ui_ic_picture_2),
                                    contentDescription = item.imageContentDescription,
                                    modifier = Modifier
                                        .testTag(tags.image)
                                        .width(
                                            UnifiedDesignSystemTheme.spaces.padding_5
                                        )
                                        .height(
                                            UnifiedDesignSystemTheme.spaces.padding_5
                                        )
                                        .align(Alignment.Center),
                                    tint = UnifiedDesignSystemTheme.colors.tintTertiary
                                )
                            }
                        }

                    }
                    // Strip of height padding_2_5 below the picture; the header Box is therefore
                    // 148dp plus this strip, and the bottom-aligned corner shape and avatar sit
                    // over it and the picture's lower edge.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(UnifiedDesignSystemTheme.spaces.padding_2_5)
                    )
                }
                // Decorative, so contentDescription is null; it is 102dp wide and 72dp tall,
                // aligned to the header's bottom-start and tinted with the card's surfaceBaseline,
                // covering the lower-left part of the picture behind the avatar.
                Image(
                    painter = painterResource(id = R.drawable.ui_shape_card_offer),
                    contentDescription = null,
                    modifier = Modifier.align(
                        Alignment.BottomStart
                    )
                        .height(72.dp)
                        .width(102.dp),
                    colorFilter = ColorFilter.tint(UnifiedDesignSystemTheme.colors.surfaceBaseline)
                )
                // Places the avatar 19dp from the start and 5dp above the bottom of the header,
                // inside the area covered by the corner shape.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomStart).padding(start = 19.dp, top = 0.dp, end = 0.dp, bottom = 5.dp),
                ) {
                    // Builds on item.avatar.modifier, so whatever modifier the item carries is
                    // kept and the test tag and circular shimmer are appended to it; the size is
                    // fixed at MediumSmall regardless of the item.
                    AvatarUDS(
                        modifier = item.avatar.modifier
                            .testTag(tags.avatar)
                            .shimmer(isLoading,
                            CircleShape, shimmerContentDescription = localizerStr),
                        contentDescription = item.avatar.contentDescription,
                        iconRes = item.avatar.placeHolderIcon,
                        style = item.avatar.style,
                        size = AvatarSize.MediumSmall,
                        painter = item.avatar.painter,
                        text = item.avatar.placeHolderText
                    )
                }
            }

            // showContent false removes the whole text and action section, leaving only the
            // header; the public entry always passes true.
            if (showContent) Column(
                modifier = Modifier
                    .padding(
                        start = UnifiedDesignSystemTheme.spaces.padding_2_0,
                        top = 7.dp,
                        end = UnifiedDesignSystemTheme.spaces.padding_2_0,
                        bottom = 16.dp
                    ),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // weight(1f) lets the text column take all width the right-slot icon does not
                    // use; when that icon is absent it takes the full row.
                    Column(modifier = Modifier
                        .weight(1f)
                    ) {
                        // At most two lines ending with an ellipsis, and at least 135dp wide even
                        // when the string is short or empty.
                        Text(
                            text = item.text,
                            modifier = Modifier
                                .testTag(tags.text)
                                .widthIn(min = 135.dp)
                                .shimmer(
                                    isLoading,
                                    RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0),
                                    shimmerContentDescription = localizerStr
                                ),
                            color = UnifiedDesignSystemTheme.colors.tintPrimary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = UnifiedDesignSystemTheme.typography.body2
                        )
                        // The caption is single-line and, like the pill, hidden rather than
                        // shimmered while loading, so a loading card shows only the title
                        // placeholder in this column.
                        item.caption?.let {
                            if (!isLoading) {
                                Text(
                                    text = it,
                                    modifier = Modifier
                                        .testTag(tags.caption),
                                    color = UnifiedDesignSystemTheme.colors.tintSecondary,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = UnifiedDesignSystemTheme.typography.caption2
                                )
                            }
                        }
                    }

                    // no right slot when action != null
                    if (item.action == null) {
                        // right slot icon
                        Icon(
                            painter = painterResource(id = R.drawable.ui_ic_go_right),
                            contentDescription = item.rightSlotContentDescription,
                            modifier = Modifier
                                .testTag(tags.rightSlot)
                                .wrapContentHeight()
                                .widthIn(min = UnifiedDesignSystemTheme.spaces.padding_5)
                                .padding(start = UnifiedDesignSystemTheme.spaces.padding_0_5)
                                .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                                .shimmer(
                                    isLoading,
                                    RoundedCornerShape(100.dp),
                                    shimmerContentDescription = localizerStr
                                ),
                            tint = UnifiedDesignSystemTheme.colors.tintAction
                        )
                    }
                }
                // In every case that draws the button, size is Large and item.action is non-null;
                // while loading, shimmer set to isLoading turns the same button into its
                // placeholder.
                if (showAction || (isLoading && size == CardOfferSize.Large)) {
                    // The button calls action.onClick directly, which is why the card-level click
                    // was cleared when showAction is true; localizer and the action test tags are
                    // forwarded to the button as well.
                    item.action?.let { action ->
                        ButtonSmallUDS(
                            text = action.text,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = UnifiedDesignSystemTheme.spaces.padding_2_5),
                            shimmer = isLoading,
                            leftIcon = action.leadingImage,
                            leftIconDescription = action.leadingImageContentDescription,
                            rightIcon = action.trailingImage,
                            rightIconDescription = action.trailingImageContentDescription,
                            colors = ButtonSmallUDSDefaults.primaryButtonColors(),
                            localizer = localizer,
                            tag = tags.actionTestTags,
                            onClick = action.onClick
                        )
                    }
                }
            }
        }
    }
}
