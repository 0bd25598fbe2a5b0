/*
 * Renders a fixed-size media card: an upper media area that shows an image with optional corner
 * pills, or a picture-icon placeholder when there is no image, and below it a content row with an
 * optional left slot, one or two text lines and an optional chevron. The public entry point passes
 * its arguments unchanged to an internal composable, which builds the Card and stacks the media
 * area over the content row in a clickable Column. Skeleton mode flows from the ambient
 * LocalSkeleton into every part: it hides the caption and pills, shimmers the text and
 * placeholder, and blocks clicks. The card size drives the card's dimensions, line limits, padding
 * and which optional parts appear.
 */
package com.garmeren.mobrix.design.cardmedia

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.disabled
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.shimmer

import ypncmcas.t

/**
 * Public entry point; the skeleton flag and its spoken description default to the values in
 * LocalSkeleton, so a surrounding skeleton provider can turn the card into a loading placeholder
 * without callers passing anything.
 */
@Composable
fun CardMediaUDS(
    size: CardMediaSize,
    content: CardContentItem,
    item: CardMediaItem,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    withElevation: Boolean = true,
    isSkeleton: Boolean = LocalSkeleton.current.visible,
    contentDescription: Localizer = LocalSkeleton.current.contentDescription,
    testTags: CardMediaTestTags = CardMediaTestTags(),
    onClick: () -> Unit,
) {
    CardMediaInternal(
        size = size,
        item = item,
        content = content,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        contentDescription = contentDescription,
        withElevation = withElevation,
        testTags = testTags,
        isSkeleton = isSkeleton,
    )
}

/**
 * Builds the card shell and its click behaviour, then places CardMedia and CardContent in a
 * Column.
 */
@Composable
private fun CardMediaInternal(
    contentDescription: Localizer,
    withElevation: Boolean,
    modifier: Modifier,
    testTags: CardMediaTestTags,
    isSkeleton: Boolean,
    size: CardMediaSize,
    enabled: Boolean,
    onClick: () -> Unit,
    item: CardMediaItem,
    content: CardContentItem,
) {
    // Resolved once here so the semantics lambda below captures a plain string instead of calling
    // the Localizer inside the semantics block.
    val description = contentDescription.getString()
    // The card takes its width and height from size, so its contents must fit inside those bounds;
    // elevation drops to 0.dp when withElevation is false.
    Card(
        colors = CardDefaults.cardColors(containerColor = UnifiedDesignSystemTheme.colors.surfaceBaseline),
        shape = UnifiedDesignSystemTheme.shapes.radius4,
        elevation = CardDefaults.cardElevation(
            defaultElevation = if (withElevation) UnifiedDesignSystemTheme.elevations.elevation2 else 0.dp
        ),
        modifier = modifier
            .testTag(testTags.cardMediaContainer)
            .ifThen(
                condition = isSkeleton,
            ) {
                // In skeleton mode this replaces the semantics of the whole card, children
                // included, with one content description, so a screen reader announces a single
                // loading node rather than each shimmering part.
                Modifier.clearAndSetSemantics { this.contentDescription = description }
            }
            .width(size.width())
            .height(size.height()),
    ) {
        val localModifier = Modifier
        // The disabled look is applied only when enabled is false, while clicks are blocked both
        // when disabled and when in skeleton mode, so a skeleton card looks enabled but ignores
        // taps.
        Column(
            modifier = localModifier
                .ifThen(
                    condition = !enabled,
                ) {
                    Modifier.disabled()
                }.clickable(
                    role = Role.Button,
                    enabled = enabled && !isSkeleton,
                    onClick = { onClick() },
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives the media area all the height left in the fixed-height card after
            // the content row has been measured, so longer text shrinks the image rather than
            // overflowing the card.
            CardMedia(
                size = size,
                item = item,
                isSkeleton = isSkeleton,
                testTags = testTags,
                contentDescription = contentDescription,
                modifier = Modifier.weight(1f),
            )
            CardContent(
                size = size,
                item = content,
                isSkeleton = isSkeleton,
                testTags = testTags,
                contentDescription = contentDescription,
            )
        }
    }
}

/**
 * Lays out the text row under the media; line limits and optional parts depend on the card size
 * and on which fields of item are set.
 */
@Composable
private fun CardContent(
    item: CardContentItem,
    size: CardMediaSize,
    isSkeleton: Boolean,
    contentDescription: Localizer,
    testTags: CardMediaTestTags,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
                vertical = if (size == CardMediaSize.Large
                    && item.leftSlot is CardLeftSlot.Avatar
                    && item.leftSlot.size == CardLeftSlotAvatarSize.MediumSmall) {
                    UnifiedDesignSystemTheme.spaces.padding_1_0
                } else {
                    UnifiedDesignSystemTheme.spaces.padding_1_5
                },
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The slot's content() yields a composable taking the skeleton flag and a test tag; with
        // no left slot nothing is drawn here.
        item.leftSlot?.content()?.invoke(isSkeleton, testTags.leftSlot)
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = if (item.leftSlot != null) UnifiedDesignSystemTheme.spaces.padding_2_0 else 0.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = item.text,
                style = UnifiedDesignSystemTheme.typography.body2,
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                maxLines = if (size == CardMediaSize.Small || item.caption != null) 1 else 2,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .testTag(testTags.text)
                    .shimmer(
                        visible = isSkeleton,
                        shape = RoundedCornerShape(
                            size = UnifiedDesignSystemTheme.spaces.padding_1_5,
                        ),
                        shimmerContentDescription = contentDescription.getString(),
                    ),
            )
            // The caption is left out entirely in skeleton mode, so only the shimmering main text
            // stands in for the text block.
            if (item.caption != null && !isSkeleton) {
                Text(
                    text = item.caption,
                    color = UnifiedDesignSystemTheme.colors.tintSecondary,
                    style = UnifiedDesignSystemTheme.typography.caption2,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier
                        .testTag(testTags.caption),
                )
            }
        }
        // The chevron needs hasRightSlot and a card size other than Small, so a Small card never
        // shows it even when it is requested.
        if (item.hasRightSlot && size != CardMediaSize.Small) {
            Icon(
                painter = painterResource(R.drawable.ui_ic_go_right),
                contentDescription = item.rightSlotContentDescription,
                tint = UnifiedDesignSystemTheme.colors.tintAction,
                modifier = Modifier
                    .testTag(testTags.rightSlot)
                    .wrapContentHeight()
                    .padding(
                        start = UnifiedDesignSystemTheme.spaces.padding_0_5,
                    )
                    .size(UnifiedDesignSystemTheme.spaces.padding_2_5),
            )
        }
    }
}

/**
 * Fills the weighted top area of the card with either the supplied image or a placeholder box.
 */
@Composable
private fun CardMedia(
    modifier: Modifier,
    item: CardMediaItem,
    size: CardMediaSize,
    isSkeleton: Boolean,
    contentDescription: Localizer,
    testTags: CardMediaTestTags,
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .fillMaxWidth(),
    ) {
        // A null image selects the placeholder branch below; only that branch shimmers in skeleton
        // mode.
        if (item.image != null) {
            Image(
                modifier = Modifier
                    .fillMaxSize()
                    .testTag(testTags.image),
                contentDescription = item.imageContentDescription,
                contentScale = ContentScale.Crop,
                painter = item.image,
                alignment = Alignment.Center,
            )
            // Pills are overlaid on the image only outside skeleton mode.
            if (!isSkeleton) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(all = UnifiedDesignSystemTheme.spaces.padding_2_0),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    // A left pill is suppressed on Small cards even when it is set.
                    if (item.pillLeft != null && size != CardMediaSize.Small) {
                        // The pill's content() takes false and a Localizer and returns a
                        // composable that is then invoked with the pill's test tag; the right pill
                        // below is called the same way.
                        item.pillLeft.content(false, Localizer.Text(t.a(54995))).invoke(testTags.topLeftPill)
                    } else {
                        // Placeholder so the right pill stays at the end
                        Box(contentAlignment = Alignment.TopStart) {}
                    }
                    // Unlike the left pill, the right pill is shown for every card size whenever
                    // it is set.
                    item.pillRight?.content(false, Localizer.Text(t.a(54995)))?.invoke(testTags.topRightPill)
                }
            }
        } else {
            // The placeholder fills the media area with the background surface colour and shimmers
            // with a rectangular shape, so the loading effect covers the whole area up to the
            // card's rounded clip.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(UnifiedDesignSystemTheme.colors.surfaceBackground)
                    .shimmer(
                        visible = isSkeleton,
                        shape = RectangleShape,
                        shimmerContentDescription = contentDescription.getString(),
                    ),
            ) {
                Icon(
                    painter = painterResource(R.drawable.ui_ic_picture_2),
                    contentDescription = item.imageContentDescription,
                    modifier = Modifier
                        .testTag(testTags.image)
                        .width(UnifiedDesignSystemTheme.spaces.padding_5)
                        .height(UnifiedDesignSystemTheme.spaces.padding_5)
                        .align(Alignment.Center),
                    tint = UnifiedDesignSystemTheme.colors.tintTertiary,
                )
            }
        }
    }
}

/**
 * Renders the example card once for each theme that AllThemesColumnUDS provides.
 */
@Preview
@Composable
fun CardMediaPreview() {
    AllThemesColumnUDS {
        CardMediaExample()
    }
}

@Composable
private fun CardMediaExample() {
    // A solid ColorPainter lets the preview take the image branch without loading a drawable.
    val content = CardMediaItem(
        image = ColorPainter(Color.Blue),
        imageContentDescription = t.a(55003),
    )
    val cardContent = CardContentItem(
        text = t.a(55004),
    )
    // remember keeps the same empty click lambda across recompositions.
    CardMediaUDS(
        size = CardMediaSize.Small,
        content = cardContent,
        item = content,
        onClick = remember {
            {}
        },
    )
}
