/*
 * Lays out the small offers banner as constraint layout content: a title-and-button column on the
 * left and a fixed-width image section on the right, both tied together through the shared scope.
 * Each invocation writes contentTracker, which the measure policy reads. A content recomposition
 * can therefore lead to a fresh measure. After each successful composition, a SideEffect clones
 * the scope's container into a RawConstraintSet. The first snapshot fills both start and end, and
 * later snapshots are sent to the channel.
 */
package com.garmeren.mobrix.design.offersbanner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import com.garmeren.mobrix.design.theme.Skeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.design.util.textSkeleton
import kotlinx.coroutines.channels.Channel

internal class OffersBannerSmallContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val testTags: OffersBannerUDSTestTag,
    private val skeleton: Skeleton,
    private val image: Painter,
    private val imageContentDescription: String,
    private val isLoading: Boolean,
    private val rightIconConfig: RightIconConfig,
    private val style: OffersBannerStyle,
    private val title: String,
    private val bottomButtonConfig: BottomButtonConfig?,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Only a source still at Unknown is moved to Content; any other value already set is left
        // as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope before refs and constraints are created again, so this pass describes
        // only the current layout.
        scope.reset()
        val bannerPaddingDp = UnifiedDesignSystemTheme.spaces.padding_2_0

        val (titleRef, rightSideRef) = scope.createRefs()
        // The column runs from the parent's start to the image's start and fills that span. The
        // image keeps its fixed width, and the title and button get the rest of the row.
        val titleAndButtonContainerModifier = with(scope) {
            Modifier.constrainAs(titleRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(rightSideRef.start)
                width = Dimension.fillToConstraints
            }
        }
            .heightIn(min = SMALL_BANNER_SIZE)
            .padding(bannerPaddingDp)

        // SpaceBetween pushes the button to the bottom whenever the column is taller than its
        // content, for example when the minimum height exceeds title, spacer and button together.
        Column(
            modifier = titleAndButtonContainerModifier,
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            val titleModifier = Modifier
                .testTag(testTags.title)
                .textSkeleton(
                    UnifiedDesignSystemTheme.typography.subtitle,
                    skeleton.visible,
                    skeleton.contentDescription.getString(),
                )
            val titleStyle = UnifiedDesignSystemTheme.typography.subtitle
            val titleColor = style.titleColor()
            // Worked values for the mapping below: fontScale 1.0 gives 2 lines, 1.75 gives 3 and
            // 2.5 gives 4; longer titles are cut with an ellipsis.
            val fontScale = LocalDensity.current.fontScale
            // Larger font scales get more lines for the title
            val titleMaxLines = when (fontScale) {
                in 0f..1.49f -> 2
                in 1.5f..2f -> 3
                else -> 4
            }
            Text(
                text = title,
                modifier = titleModifier,
                color = titleColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = titleMaxLines,
                style = titleStyle,
            )

            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))

            // Without a button config the column holds only the title and the spacer.
            if (bottomButtonConfig != null) {
                OffersBannerButton(
                    modifier = Modifier
                        .testTag(testTags.actionButton)
                        .shimmer(
                            skeleton.visible,
                            contentDescription = skeleton.contentDescription.getString()
                        ),
                    bottomButtonConfig.buttonTitle.getString(),
                    style.buttonColor(),
                    style.buttonTextColor(),
                    bottomButtonConfig.onButtonClickListener,
                )
            }
        }

        // The image section shares the column's top and bottom and fills that height, so it grows
        // with the title column while staying SMALL_BANNER_SIZE wide at the parent's end.
        val imageContainerModifier = with(scope) {
            Modifier.constrainAs(rightSideRef) {
                top.linkTo(titleRef.top)
                bottom.linkTo(titleRef.bottom)
                end.linkTo(parent.end)
                start.linkTo(titleRef.end)
                height = Dimension.fillToConstraints
            }
        }
            .width(SMALL_BANNER_SIZE)

        BannerImageSection(
            modifier = imageContainerModifier,
            testTags = testTags,
            skeleton = skeleton,
            image = image,
            imageContentDescription = imageContentDescription,
            isLoading = isLoading,
            rightIconConfig = rightIconConfig,
        )

        // Runs only after a composition succeeds, so the snapshot reflects the constraints
        // declared in this pass.
        SideEffect {
            val newConstraintSet = RawConstraintSet(scope.containerObject.clone())
            // On the first pass neither state is set, so both get the same set. Once both exist,
            // new sets go to the channel through trySend, which does not suspend and reports
            // failure in its result instead of throwing.
            if (start.value == null || end.value == null) {
                start.value = newConstraintSet
                end.value = start.value
            } else {
                channel.trySend(newConstraintSet)
            }
        }
    }
}
