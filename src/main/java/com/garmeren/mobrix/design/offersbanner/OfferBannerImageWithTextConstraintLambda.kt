/*
 * Lays out an offer banner inside a ConstraintLayout, with a fixed-width image section pinned to
 * one side and a text column taking the remaining width. The class is built with a
 * ConstraintLayoutScope and all the banner inputs, then called as a composable. Each call writes
 * the content tracker, snapshots the helpers hash, resets the scope, creates two references and
 * places the children. The image is stretched to the text column's height, and the column is at
 * least BANNER_WITH_IMAGE_SIZE tall. If the helpers hash differs after layout, onHelpersChanged is
 * scheduled as a side effect.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.garmeren.mobrix.design.tables.widget.WidgetRibbon
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.Skeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer

import stringlookup.StringLookup

/**
 * Content of the offer banner's constraint layout.
 *
 * - [BannerImageSection] is placed to the left of the text box if [imagePlacement] is `Left`
 *   (top start alignment) and to the right of it if [imagePlacement] is `Right` (top end alignment).
 * - The text box shows an optional ribbon, the title and the caption, and the action button at the bottom.
 */
internal class OfferBannerImageWithTextConstraintLambda(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val imagePlacement: OfferImagePlacement,
    private val image: Painter,
    private val imageContentDescription: String?,
    private val style: OffersBannerStyle,
    private val imageCutCorner: OfferImageCutCorner,
    private val dismissButtonConfig: DismissButtonConfig?,
    private val testTags: OffersBannerUDSTestTag,
    private val isLoading: Boolean,
    private val skeleton: Skeleton,
    private val actionButtonConfig: BottomButtonConfig?,
    private val ribbon: WidgetRibbon?,
    private val title: RichText?,
    private val caption: List<*>?
) {

    @Composable
    operator fun invoke() {
        // The written value is always Unit, so any effect on readers of contentTracker comes from
        // the write itself and the equality policy the state was created with.
        contentTracker.value = Unit

        // Helpers are recreated on every composition; a changed hash triggers the callback below.
        val helpersHashCode: Int = scope.helpersHashCode
        // The hash must be read before this reset, so the later comparison checks the helpers
        // built in this pass against the ones from the previous pass.
        scope.reset()

        with(scope) {
            // Both references are created before any constraint block, because the image and text
            // blocks each link to the other's reference.
            val (textRef, imageRef) = createRefs()

            // Linking the image's top and bottom to the text column with fillToConstraints makes
            // its height match the column. For example, a 140dp column gives a 140dp image, with
            // the width fixed at BANNER_WITH_IMAGE_SIZE.
            if (imagePlacement == OfferImagePlacement.Left) {
                BannerImageSection(
                    Modifier
                        .constrainAs(imageRef) {
                            start.linkTo(parent.start)
                            top.linkTo(textRef.top)
                            bottom.linkTo(textRef.bottom)
                            height = Dimension.fillToConstraints
                        }
                        .width(BANNER_WITH_IMAGE_SIZE),
                    image,
                    imageContentDescription,
                    style,
                    imageCutCorner,
                    dismissButtonConfig,
                    Alignment.TopStart,
                    testTags,
                    isLoading,
                    skeleton
                )
            }

            Column(
                modifier = Modifier
                    .constrainAs(textRef) {
                        top.linkTo(parent.top)
                        // The column spans from the image edge to the opposite parent edge, and
                        // fillToConstraints sizes it to that gap. For example, a 360dp parent with
                        // a 100dp image leaves 260dp before the horizontal padding.
                        if (imagePlacement == OfferImagePlacement.Left) {
                            start.linkTo(imageRef.end)
                            end.linkTo(parent.end)
                        } else {
                            start.linkTo(parent.start)
                            end.linkTo(imageRef.start)
                        }
                        width = Dimension.fillToConstraints
                    }
                    .heightIn(min = BANNER_WITH_IMAGE_SIZE)
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                Column {
                    // The ribbon is shown only for the initial style without a decorated button.
                    val placeBottomAndTop: Boolean =
                        actionButtonConfig?.buttonStyle != ActionButtonStyle.ButtonWithDecoration &&
                            style == OffersBannerStyle.Initial

                    // A null actionButtonConfig gives a null buttonStyle, which still counts as
                    // not decorated. A visible skeleton hides the ribbon, and the padding_2_0
                    // spacer then takes its place so the title keeps a top gap.
                    if (ribbon != null && placeBottomAndTop && !skeleton.visible) {
                        Column(modifier = Modifier.testTag(testTags.ribbon)) {
                            // The ribbon's content lambda is called with false and a localized
                            // text looked up by its numeric key. A padding_1_0 spacer follows it.
                            ribbon.content().invoke(false, Localizer.Text(StringLookup.lookup(27472)))
                            Spacer(
                                modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0)
                            )
                        }
                    } else {
                        Spacer(
                            modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0)
                        )
                    }

                    // The title gets flags for whether a caption and a button exist, so it can
                    // adapt to its neighbours. A null title renders nothing here.
                    title?.let {
                        OfferBannerTitle(
                            it,
                            testTags,
                            style,
                            caption != null,
                            actionButtonConfig != null,
                            skeleton
                        )
                    }

                    if (caption != null) {
                        // The padding_0_5 gap is added only when a title sits above the caption.
                        if (title != null) {
                            Spacer(
                                modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_0_5)
                            )
                        }

                        OfferBannerCaption(
                            caption,
                            style,
                            testTags,
                            title != null,
                            actionButtonConfig != null,
                            skeleton
                        )
                    }
                }

                // Top and bottom padding depend on the button style. TextWithDecoration gives 0.5
                // and 1.5, the two decorated button styles give 1.0 and 2.0, and any other style
                // or no button gives 1.0 and 1.0. This padding applies even when there is no
                // button.
                Column(
                    modifier = Modifier.padding(
                        top = when (actionButtonConfig?.buttonStyle) {
                            ActionButtonStyle.TextWithDecoration -> UnifiedDesignSystemTheme.spaces.padding_0_5
                            ActionButtonStyle.ButtonWithDecoration, ActionButtonStyle.ButtonLinkWithDecoration ->
                                UnifiedDesignSystemTheme.spaces.padding_1_0
                            else -> UnifiedDesignSystemTheme.spaces.padding_1_0
                        },
                        bottom = when (actionButtonConfig?.buttonStyle) {
                            ActionButtonStyle.TextWithDecoration -> UnifiedDesignSystemTheme.spaces.padding_1_5
                            ActionButtonStyle.ButtonWithDecoration, ActionButtonStyle.ButtonLinkWithDecoration ->
                                UnifiedDesignSystemTheme.spaces.padding_2_0
                            else -> UnifiedDesignSystemTheme.spaces.padding_1_0
                        }
                    ),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.Start
                ) {
                    if (actionButtonConfig != null) {
                        OfferActionButton(
                            actionButtonConfig,
                            testTags,
                            style,
                            skeleton
                        )
                    }
                }
            }

            // Placed after the text column in composition order, but its position comes only from
            // the constraints, which mirror the Left case against the parent end.
            if (imagePlacement == OfferImagePlacement.Right) {
                BannerImageSection(
                    Modifier
                        .constrainAs(imageRef) {
                            end.linkTo(parent.end)
                            top.linkTo(textRef.top)
                            bottom.linkTo(textRef.bottom)
                            height = Dimension.fillToConstraints
                        }
                        .width(BANNER_WITH_IMAGE_SIZE),
                    image,
                    imageContentDescription,
                    style,
                    imageCutCorner,
                    dismissButtonConfig,
                    Alignment.TopEnd,
                    testTags,
                    isLoading,
                    skeleton
                )
            }
        }

        // The callback runs only when the helpers hash changed during this pass. Wrapping it in
        // SideEffect delays it until the composition has been applied.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
