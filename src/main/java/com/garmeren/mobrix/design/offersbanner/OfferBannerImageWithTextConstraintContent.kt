/*
 * Lays out an offers banner inside a ConstraintLayout scope, with an optional image on the left or
 * right and a text column of ribbon, title, caption and action button. One object is built with
 * all banner inputs, and its invoke method composes the whole content on each pass. That pass
 * updates contentTracker and compositionSource, resets the scope, creates fresh references and
 * constrains image and text against each other. Only after the composition is applied does it hand
 * the start and end states and the channel to updateConstraintSides.
 */
package com.garmeren.mobrix.design.offersbanner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.testTag
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.garmeren.mobrix.design.tables.widget.WidgetRibbon
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.Skeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import kotlinx.coroutines.channels.Channel
import ypncmcas.t

/**
 * Holds the shared layout state (contentTracker, compositionSource, scope, channel, start, end)
 * next to the banner's display inputs, so that one invoke call can both compose the content and
 * report back to the layout. The nullable inputs (action button, ribbon, title, caption) each drop
 * their section when null.
 */
@Suppress("LongParameterList")
private class OfferBannerImageWithTextConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<*>,
    private val end: MutableState<*>,
    private val imagePlacement: OfferImagePlacement,
    private val image: Painter,
    private val imageContentDescription: String,
    private val style: OffersBannerStyle,
    private val imageCutCorner: OfferImageCutCorner,
    private val dismissButtonConfig: DismissButtonConfig,
    private val testTags: OffersBannerUDSTestTag,
    private val isLoading: Boolean,
    private val skeleton: Skeleton,
    private val actionButtonConfig: BottomButtonConfig?,
    private val ribbon: WidgetRibbon?,
    private val title: RichText?,
    private val caption: List<RichText>?,
) {

    @Suppress("CognitiveComplexMethod", "LongMethod")
    @Composable
    operator fun invoke() {
        // Writes to contentTracker on every pass through this content, so whatever reads that
        // state is tied to each composition of it.
        contentTracker.value = Unit
        // Sets the source only while it is still Unknown, so a source recorded earlier is not
        // overwritten.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope before createRefs, so references and constraints from the previous pass
        // don't pile up. The two references below are fresh on each pass.
        scope.reset()
        scope.run {
            val (textRef, imageRef) = createRefs()

            // A left image is composed before the text column and a right image after it. Both
            // share imageRef, and at most one of the two branches runs.
            if (imagePlacement == OfferImagePlacement.Left) {
                BannerImageSection(
                    modifier = Modifier
                        .constrainAs(imageRef, remember(textRef) { leftBannerConstraints(textRef) })
                        .width(BANNER_WITH_IMAGE_SIZE),
                    image = image,
                    imageContentDescription = imageContentDescription,
                    style = style,
                    imageCutCorner = imageCutCorner,
                    dismissButtonConfig = dismissButtonConfig,
                    imageAlignment = Alignment.TopStart,
                    testTags = testTags,
                    isLoading = isLoading,
                    skeleton = skeleton,
                )
            }

            // The minimum height matches the image width, so a short text column still fills the
            // banner's height. SpaceBetween keeps the action column at the bottom of that height.
            Column(
                modifier = Modifier
                    .constrainAs(
                        textRef,
                        remember(imagePlacement, imageRef) { columnConstraints(imagePlacement, imageRef) },
                    )
                    .heightIn(min = BANNER_WITH_IMAGE_SIZE)
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A null actionButtonConfig makes the left side null, which is not equal to
                    // ButtonWithDecoration. With no action and the Initial style, showRibbon is
                    // therefore true, while any other style makes it false.
                    val showRibbon = actionButtonConfig?.buttonStyle !=
                        ActionButtonStyle.ButtonWithDecoration &&
                        style == OffersBannerStyle.Initial

                    // The ribbon is also hidden while the skeleton is visible. In every hidden
                    // case the else branch adds a padding_2_0 spacer in its place, so the title
                    // does not sit at the very top.
                    if (ribbon != null && showRibbon && !skeleton.visible) {
                        Column(
                            modifier = Modifier
                                .testTag(testTags.ribbon),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Calls the ribbon's composable content with false and a localized
                            // text.
                            ribbon.content().invoke(
                                false,
                                Localizer.Text(
                                    t.a(27318)
                                ),
                            )
                            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                        }
                    } else {
                        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
                    }

                    // Passes whether a caption and an action exist, so the title can adapt to the
                    // content that follows it.
                    title?.let {
                        OfferBannerTitle(
                            title = it,
                            testTags = testTags,
                            style = style,
                            hasCaption = (caption != null),
                            hasAction = (actionButtonConfig != null),
                            skeleton = skeleton,
                        )
                    }
                    caption?.let {
                        // The gap is added only when a title sits above the caption, so a caption
                        // alone starts right after the top spacer or ribbon.
                        if (title != null) {
                            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_0_5))
                        }
                        OfferBannerCaption(
                            caption = it,
                            style = style,
                            testTags = testTags,
                            withTitle = (title != null),
                            hasAction = (actionButtonConfig != null),
                            skeleton = skeleton,
                        )
                    }
                }

                // Picks the top and bottom padding of the action area from the button style. For
                // example, HyperlinkWithArrow gives padding_1_0 on top and padding_2_0 below. A
                // null config falls through to else and gets padding_1_0 on both sides.
                val (paddingTop, paddingBottom) = when (
                    actionButtonConfig?.buttonStyle
                ) {
                    ActionButtonStyle.ButtonWithDecoration -> Pair(
                        UnifiedDesignSystemTheme.spaces.padding_0_5,
                        UnifiedDesignSystemTheme.spaces.padding_1_5,
                    )

                    ActionButtonStyle.HyperlinkWithArrow,
                    ActionButtonStyle.HyperlinkWithCircle,
                    -> Pair(
                        UnifiedDesignSystemTheme.spaces.padding_1_0,
                        UnifiedDesignSystemTheme.spaces.padding_2_0,
                    )

                    else -> Pair(
                        UnifiedDesignSystemTheme.spaces.padding_1_0,
                        UnifiedDesignSystemTheme.spaces.padding_1_0,
                    )
                }

                // This column is composed even when actionButtonConfig is null, so the else-branch
                // padding still adds space at the bottom of the banner.
                Column(
                    modifier = Modifier.padding(top = paddingTop, bottom = paddingBottom),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.Start,
                ) {
                    actionButtonConfig?.let {
                        OfferActionButton(
                            action = it,
                            testTags = testTags,
                            style = style,
                            skeleton = skeleton,
                        )
                    }
                }
            }

            if (imagePlacement == OfferImagePlacement.Right) {
                BannerImageSection(
                    modifier = Modifier
                        .constrainAs(imageRef, remember(textRef) { rightBannerConstraints(textRef) })
                        .width(BANNER_WITH_IMAGE_SIZE),
                    image = image,
                    imageContentDescription = imageContentDescription,
                    style = style,
                    imageCutCorner = imageCutCorner,
                    dismissButtonConfig = dismissButtonConfig,
                    imageAlignment = Alignment.TopEnd,
                    testTags = testTags,
                    isLoading = isLoading,
                    skeleton = skeleton,
                )
            }

            // SideEffect runs only after this composition has been applied, so
            // updateConstraintSides gets the start and end states and the channel once the refs
            // and constraints of this pass are in place.
            SideEffect {
                scope.updateConstraintSides(
                    start,
                    end,
                    channel,
                )
            }
        }
    }
}
