/*
 * Composes the small offers banner inside a ConstraintLayout: a title column with an optional
 * action button sits beside a fixed-width image section, each constrained against the other's ref.
 * Content resets the scope before creating refs, then compares helper hashes after placing
 * children to decide whether onHelpersChanged must run.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.garmeren.mobrix.design.theme.Skeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.design.util.textSkeleton

/**
 * Holds every input for one render; Content is an extension on ConstraintLayoutScope, so it can
 * only be called from a ConstraintLayout content block.
 */
internal class OffersBannerSmallContent(
    private val contentTracker: MutableState<Unit>,
    private val onHelpersChanged: () -> Unit,
    private val testTags: OffersBannerUDSTestTag,
    private val skeleton: Skeleton,
    private val image: Painter,
    private val imageContentDescription: String,
    private val isLoading: Boolean,
    private val rightIconConfig: RightIconConfig,
    private val style: OffersBannerStyle,
    private val title: String,
    private val bottomButtonConfig: BottomButtonConfig?,
) {
    @Composable
    fun ConstraintLayoutScope.Content() {
        contentTracker.value = Unit // signal that the content was (re)composed

        // Read before reset(), which restarts the hash, so the final check compares this pass's
        // helpers with the previous pass's.
        val initialHelpersHashCode = helpersHashCode
        reset() // prepare for new content

        val (titleRef, imageRef) = createRefs()

        Column(
            modifier = Modifier
                .constrainAs(titleRef, remember(imageRef) { titleConstraint(imageRef) })
                .heightIn(min = SMALL_BANNER_SIZE)
                .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier
                    .testTag(testTags.title)
                    .textSkeleton(
                        textStyle = UnifiedDesignSystemTheme.typography.subtitle,
                        isVisible = skeleton.visible,
                        contentDescription = skeleton.contentDescription.getString(),
                    ),
                color = style.titleColor(),
                text = title,
                style = UnifiedDesignSystemTheme.typography.subtitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = run {
                    // Lines grow with font scale: 1.0 gives 2 lines, 1.75 gives 3 and 2.5 gives 4,
                    // so larger text is not truncated early.
                    when (LocalDensity.current.fontScale) {
                        in 0f..1.49f -> 2
                        in 1.5f..2f -> 3
                        else -> 4
                    }
                },
            )

            Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))

            // Without a config no button is composed, and the column holds only the title and
            // spacer.
            bottomButtonConfig?.let { config ->
                OffersBannerButton(
                    title = config.buttonTitle.getString(),
                    modifier = Modifier
                        .testTag(testTags.actionButton)
                        .shimmer(
                            visible = skeleton.visible,
                            contentDescription = skeleton.contentDescription.getString(),
                        ),
                    color = style.buttonColor(),
                    textColor = style.buttonTextColor(),
                    onClick = config.onButtonClickListener,
                )
            }
        }

        BannerImageSection(
            modifier = Modifier
                .constrainAs(imageRef, remember(titleRef) { imageConstraint(titleRef) })
                .width(SMALL_BANNER_SIZE),
            testTags = testTags,
            skeleton = skeleton,
            image = image,
            imageContentDescription = imageContentDescription,
            isLoading = isLoading,
            rightIconConfig = rightIconConfig,
        )

        // Only when helpers changed is onHelpersChanged scheduled, and SideEffect runs it after
        // this composition succeeds rather than during it.
        if (initialHelpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
