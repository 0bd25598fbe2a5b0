/*
 * Draws a screen-filling illustration whose image area fills the height left above a
 * bottom-anchored headline group and a sticky action footer, with a gradient blending the image's
 * lower edge into the baseline surface. FullScreenIllustrationUDS and
 * StoryFullScreenIllustrationUDS both forward to FullScreenIllustrationInternal; the story variant
 * accepts a null caption and always uses the default navigation bar. The internal composable
 * records the headline and footer heights in pixels through layout callbacks, derives the image
 * area height from them, and picks the content scale by comparing the width the image would need
 * with the available width. The preview functions wrap sample screens in the theme.
 */
package com.garmeren.mobrix.design.fullscreenillustration

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.bars.StickySurface
import com.garmeren.mobrix.design.bars.backArrowAppBarAction
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isDarkIcons
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupTestTag
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.text.RichTextComponentStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import kotlin.ranges.coerceAtLeast
import strings.StringLookup

/**
 * Full screen illustration with bottom anchored headline, caption and container
 * for actions.
 * Illustration image contentScale depends on image and container dimensions.
 * All ratios of painter and window are preserved.
 * If illustration
 * - [fillWidth = ImageWidth < ContainerWidth] is true then the ContentScale is set to FillWidth.
 * - is false then ContentScale is set to FillHeight and accompanied with FillWidth.
 * If icons in system bar decoration are different from image, [isDarkIcons] should be set.
 */
@Composable
fun FullScreenIllustrationUDS(
    modifier: Modifier = Modifier,
    painter: Painter,
    contentDescription: String,
    headline: RichText,
    caption: RichText,
    container: ButtonStackContainer?,
    isDarkIcons: Boolean = UnifiedDesignSystemTheme.colors.surfaceBaseline.isDarkIcons(),
    tag: FullScreenIllustrationUDSTestTag = FullScreenIllustrationUDSTestTag(),
    navigationBar: FullScreenIllustrationNavigationBarUDS? = null,
) {
    // Passes every argument through unchanged; the caption is non-null here even though the
    // internal composable also handles a missing caption.
    FullScreenIllustrationInternal(
        modifier = modifier,
        painter = painter,
        contentDescription = contentDescription,
        headline = headline,
        caption = caption,
        container = container,
        isDarkIcons = isDarkIcons,
        tag = tag,
        navigationBar = navigationBar,
    )
}

/**
 * Full screen illustration with bottom anchored headline, caption and container
 * for actions.
 * Illustration image contentScale depends on image and container dimensions.
 * All ratios of painter and window are preserved.
 * If illustration
 * - [fillWidth = ImageWidth < ContainerWidth] is true then the ContentScale is set to FillWidth.
 * - is false then ContentScale is set to FillHeight and accompanied with FillWidth.
 * If icons in system bar decoration are different from image, [isDarkIcons] should be set.
 */
@Composable
fun StoryFullScreenIllustrationUDS(
    modifier: Modifier = Modifier,
    painter: Painter,
    contentDescription: String,
    headline: RichText,
    caption: RichText?,
    container: ButtonStackContainer?,
    isDarkIcons: Boolean = UnifiedDesignSystemTheme.colors.surfaceBaseline.isDarkIcons(),
    tag: FullScreenIllustrationUDSTestTag = FullScreenIllustrationUDSTestTag(),
) = FullScreenIllustrationInternal(
    modifier = modifier,
    painter = painter,
    contentDescription = contentDescription,
    headline = headline,
    caption = caption,
    container = container,
    isDarkIcons = isDarkIcons,
    tag = tag,
    navigationBar = null,
)

/**
 * Heights start at zero, so the first frame gives the image the full height minus the navigation
 * bar inset. Once the headline and footer report their sizes, the state change recomposes the
 * screen with a smaller image area.
 */
@Composable
fun FullScreenIllustrationInternal(
    modifier: Modifier = Modifier,
    painter: Painter,
    contentDescription: String,
    headline: RichText,
    caption: RichText?,
    container: ButtonStackContainer?,
    isDarkIcons: Boolean,
    tag: FullScreenIllustrationUDSTestTag = FullScreenIllustrationUDSTestTag(),
    navigationBar: FullScreenIllustrationNavigationBarUDS?,
) {
    // Supplies maxHeight and maxWidth from the incoming constraints, which are the totals the
    // image area is derived from.
    BoxWithConstraints(
        modifier = modifier.fillMaxSize(),
    ) {
        val density = LocalDensity.current
        // Converts the bottom navigation bar inset from pixels to dp so it can be subtracted from
        // the available height along with the measured text and footer.
        val navigationBarBottomHeight =
            with(density) { WindowInsets.navigationBars.getBottom(this).toDp() }
        val containerMaxHeight = maxHeight
        val containerMaxWidth = maxWidth

        // container sizes
        val headlineHeight = remember { mutableIntStateOf(0) }
        // Both this and headlineHeight hold raw pixel heights written by onGloballyPositioned
        // callbacks further down, not dp values.
        val footerHeight = remember { mutableIntStateOf(0) }
        // Reads both pixel heights inside derivedStateOf, so it updates whenever either callback
        // writes a new height, even without remember keys.
        val sumHeight = remember {
            derivedStateOf { headlineHeight.intValue + footerHeight.intValue }
        }
        // Converts the summed pixel height to dp using the density captured in this composition.
        val sumHeightDp = remember {
            derivedStateOf {
                with(density) { sumHeight.value.toDp() }
            }
        }
        // Keyed on the max height and inset so a new window size rebuilds it. For example, 800dp
        // max, 200dp of headline and footer and a 48dp inset give a 552dp image area. The result
        // is clamped to 0dp when text and footer take more than the available height.
        val containerHeight = remember(containerMaxHeight, navigationBarBottomHeight) {
            derivedStateOf {
                (containerMaxHeight - sumHeightDp.value - navigationBarBottomHeight).coerceAtLeast(0.dp)
            }
        }

        // image
        val ratio = remember(painter) {
            // Width divided by height of the painter's intrinsic size. For example, a 1200×800
            // image gives 1.5.
            painter.intrinsicSize.width / painter.intrinsicSize.height
        }
        // The width the image would have if scaled to exactly the container height. With the
        // numbers above, 552dp × 1.5 = 828dp.
        val imageWidth = remember(containerHeight, ratio) { derivedStateOf { containerHeight.value * ratio } }
        // When the height-scaled image is narrower than the screen, FillWidth is chosen so it
        // spans the full width. With a 0.5 ratio, 276dp < 400dp, so FillWidth applies. With a 1.5
        // ratio, 828dp ≥ 400dp, so FillHeight applies.
        val fillWidth = remember(imageWidth, containerMaxWidth) { derivedStateOf { imageWidth.value < containerMaxWidth } }

        // The image area and the scaffold are siblings here, so the scaffold draws over the image
        // rather than below it.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The explicit height keeps the image and its gradient within the space left above the
            // headline and footer.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(containerHeight.value)
                    .align(Alignment.TopCenter),
            ) {
                // Top-centre alignment keeps the top edge fixed and centres horizontally. Under
                // FillHeight, surplus width is split evenly on both sides; under FillWidth,
                // surplus height falls below the box.
                Image(
                    painter = painter,
                    contentDescription = contentDescription,
                    alignment = Alignment.TopCenter,
                    modifier = Modifier
                        .testTag(tag.image)
                        .fillMaxWidth()
                        .height(containerHeight.value),
                    contentScale = if (fillWidth.value) ContentScale.FillWidth else ContentScale.FillHeight,
                )

                // gradient overlay
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .background(brush = UnifiedDesignSystemTheme.colors.surfaceTransparentToBaseline)
                        .fillMaxWidth()
                        .height(212.dp),
                )
            }

            // A null navigation bar falls back to a default instance. Either way it is converted
            // with isDarkIcons, which sets the system bar icon tint.
            val navigationBar = (navigationBar ?: FullScreenIllustrationNavigationBarUDS())
                .toNavigationBarUDS(isDarkIcons)

            // The footer body is wrapped in a measured Box, so its height is tracked even when the
            // container is null.
            val footer = ScaffoldFooter.StickyFooterUDS(
                false,
                surface = StickySurface.StickyOnBaseline,
            ) {
                // Writes the footer's pixel height on every layout pass, feeding sumHeight and
                // therefore the image area height.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onGloballyPositioned { footerHeight.intValue = it.size.height },
                ) {
                    // With a null container, nothing is drawn inside the measured Box.
                    container?.Composable()
                }
            }

            // A transparent background lets the image beneath show through; bottom-centre
            // alignment keeps the content anchored at the bottom.
            ScaffoldUDS(
                true,
                contentAlignment = Alignment.BottomCenter,
                backgroundColor = Color.Transparent,
                topBar = navigationBar,
                floatingFooter = footer,
            ) {
                // The weighted spacer takes all free height first, pushing the headline group to
                // the bottom of the scaffold content.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // vertical spacer
                    Box(
                        modifier = Modifier.weight(1f)
                    )

                    // The baseline background continues the gradient's end colour behind the text.
                    // Its measured height includes the caption, so the image area shrinks by the
                    // whole group.
                    HeadlineGroupUDS(
                        heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                            text = headline,
                            componentStyle = RichTextComponentStyle.FullScreenIllustrationHeadline,
                        ),
                        overline = HeadlineGroupOverline.None,
                        alignment = HeadlineGroupAlignment.Center,
                        modifier = Modifier
                            .background(color = UnifiedDesignSystemTheme.colors.surfaceBaseline)
                            .fillMaxWidth()
                            .onGloballyPositioned { headlineHeight.intValue = it.size.height },
                        caption = caption?.let {
                            // A null caption becomes HeadlineGroupCaption.None, so the group
                            // renders the heading alone.
                            HeadlineGroupCaption.RichText(
                                text = it,
                                componentStyle = RichTextComponentStyle.FullScreenIllustrationCaption,
                            )
                        } ?: HeadlineGroupCaption.None,
                        tag = HeadlineGroupTestTag(
                            headingText = tag.title,
                            captionText = tag.description,
                        ),
                    )
                }
            }
        }
    }
}

/**
 * Wraps the sample in the theme so the colours and isDarkIcons defaults resolve from it.
 */
@Composable
fun FullScreenIllustrationPreview() = UnifiedDesignSystemTheme {
    FullScreenIllustrationUDSSample()
}

/**
 * Uses a solid green ColorPainter as the image, texts fetched from StringLookup by number, a
 * caption link with an empty callback and one button, plus a back-arrow navigation bar.
 */
@Composable
private fun FullScreenIllustrationUDSSample() {
    // The context is needed for the button's Toast and is the remember key for its click lambda.
    val context = LocalContext.current
    FullScreenIllustrationUDS(
        painter = ColorPainter(Color.Green),
        contentDescription = StringLookup.get(24225),
        headline = RichText(StringLookup.get(24219)),
        caption = RichText(
            StringLookup.get(24223),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Link(StringLookup.get(24221), {}),
                    StringLookup.get(24222),
                ),
            ),
        ),
        container = ButtonStackContainer(
            ButtonStackUDSContent(
                StringLookup.get(24224),
                onClick = remember(context) { { Toast.makeText(context, StringLookup.get(24227), Toast.LENGTH_SHORT).show() } },
            ),
        ),
        navigationBar = FullScreenIllustrationNavigationBarUDS(
            leftAction = backArrowAppBarAction(onClick = {}),
        ),
    )
}

/**
 * Theme wrapper for the story sample, the same as the other preview.
 */
@Composable
fun StoryFullScreenIllustrationPreview() {
    UnifiedDesignSystemTheme {
        StoryFullScreenIllustrationUDSSample()
    }
}

/**
 * Builds the story variant with the same kind of green painter, linked caption and single button.
 * No navigation bar is passed because this variant always uses the default.
 */
@Composable
private fun StoryFullScreenIllustrationUDSSample() {
    // Captured for the Toast shown on click and used as the remember key, so the lambda is
    // recreated only when the context changes.
    val context = LocalContext.current
    StoryFullScreenIllustrationUDS(
        painter = ColorPainter(Color.Green),
        contentDescription = StringLookup.get(24245),
        headline = RichText(StringLookup.get(24239)),
        caption = RichText(
            StringLookup.get(24243),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Link(StringLookup.get(24241), {}),
                    StringLookup.get(24242),
                ),
            ),
        ),
        container = ButtonStackContainer(
            ButtonStackUDSContent(
                StringLookup.get(24244),
                onClick = remember(context) { { Toast.makeText(context, StringLookup.get(24247), Toast.LENGTH_SHORT).show() } },
            ),
        ),
    )
}
