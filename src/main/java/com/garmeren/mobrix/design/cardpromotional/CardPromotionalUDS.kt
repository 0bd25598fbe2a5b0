/*
 * Renders a clickable promotional card in Compose. Two public overloads differ only in whether the
 * top and bottom pills may be null, and both forward every argument unchanged to one private
 * renderer. The renderer builds a Material3 Card whose own modifier chain handles the test tag,
 * loading semantics and the disabled look, while an inner Row carries the click. Inside that Row,
 * the left slot draws first, then a column of title with top pill, description, an optional
 * details row and an optional bottom pill. The loading flag and the localizer's string reach every
 * part, so shimmer placeholders stand in for content while loading.
 */
package com.garmeren.mobrix.design.cardpromotional

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.cardmedia.CardLeftSlot
import com.garmeren.mobrix.design.cardmedia.CardPill
import com.garmeren.mobrix.design.pill.PillIntent
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.disabled
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.shimmer

import ypncmcas.t

/**
 * A promotional card composable that displays a left-aligned media slot, textual summary,
 * optional detail metadata, an optional top-end pill and an optional bottom pill.
 *
 * The card is clickable, supports loading shimmer placeholders, and exposes test tags for UI tests.
 */

@Composable
fun CardPromotionalUDS(
    slot: CardLeftSlot,
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    details: List<CardPromotionalDetail> = emptyList(),
    bottomPill: CardPill? = null,
    topPill: CardPill? = null,
    enabled: Boolean = true,
    loading: Boolean = LocalSkeleton.current.visible,
    localizer: Localizer = LocalSkeleton.current.contentDescription,
    elevated: Boolean = true,
    tags: CardPromotionalTestTags = CardPromotionalTestTags(),
    onClick: () -> Unit
) {
    // The loading and localizer defaults read LocalSkeleton.current at the call site, so a card
    // inside a skeleton provider shimmers without the caller passing a flag. Passing explicit
    // values overrides this, and null pills simply skip their sections in the renderer.
    CardPromotionalInternal(
        modifier = modifier,
        slot = slot,
        title = title,
        topPill = topPill,
        description = description,
        details = details,
        bottomPill = bottomPill,
        enabled = enabled,
        loading = loading,
        localizer = localizer,
        onClick = onClick,
        elevated = elevated,
        tags = tags,
    )
}

/**
 * A promotional card composable, offering mandatory non-null [topPill] and [bottomPill] parameters.
 *
 * The card is clickable, supports loading shimmer placeholders, and exposes test tags for UI tests.
 */
@Composable
fun CardPromotionalUDS(
    slot: CardLeftSlot,
    title: String,
    topPill: CardPill,
    description: String,
    details: List<CardPromotionalDetail>,
    bottomPill: CardPill,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = LocalSkeleton.current.visible,
    localizer: Localizer = LocalSkeleton.current.contentDescription,
    elevated: Boolean = true,
    tags: CardPromotionalTestTags = CardPromotionalTestTags(),
    onClick: () -> Unit
) {
    // The pills are non-null here, so this overload always draws both of them. Details has no
    // default, but an empty list is still accepted and then hides the details row.
    CardPromotionalInternal(
        modifier = modifier,
        slot = slot,
        title = title,
        topPill = topPill,
        description = description,
        details = details,
        bottomPill = bottomPill,
        enabled = enabled,
        loading = loading,
        localizer = localizer,
        onClick = onClick,
        elevated = elevated,
        tags = tags,
    )
}

/**
 * Internal implementation of the promotional card, shared between the nullable and non-nullable API overloads.
 */
@Suppress("kotlin:S107")
@Composable
private fun CardPromotionalInternal(
    localizer: Localizer,
    elevated: Boolean,
    modifier: Modifier,
    tags: CardPromotionalTestTags,
    loading: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    slot: CardLeftSlot,
    title: String,
    topPill: CardPill? = null,
    description: String,
    details: List<CardPromotionalDetail> = emptyList(),
    bottomPill: CardPill? = null
) {
    // The string is read once and reused as the accessibility text for the whole card and for
    // every shimmer placeholder. Each loading surface therefore announces the same text.
    val shimmerContentDescription: String = localizer.getString()
    val shape = UnifiedDesignSystemTheme.shapes.radius4
    // When elevated is false the default elevation is 0.dp, which removes the shadow. Otherwise
    // the theme's elevation2 applies.
    val cardElevation = CardDefaults.cardElevation(defaultElevation = if (elevated) UnifiedDesignSystemTheme.elevations.elevation2 else 0.dp)
    val cardColors = CardDefaults.cardColors(
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBaseline
    )
    // Order in this chain matters. The caller's modifier comes first, then the container test tag,
    // then the loading-only semantics override. The merge block follows, so a screen reader treats
    // the card as one node, and the disabled styling is applied only when enabled is false.
    Card(
        shape = shape,
        modifier = modifier
            .testTag(tags.cardPromotionalContainer)
            .ifThen(loading) {
                // This replaces the semantics of all descendants with the single shimmer
                // description. While placeholders show, the title, pills and details are not read
                // out one by one.
                Modifier.clearAndSetSemantics { this.contentDescription = shimmerContentDescription }
            }
            .semantics(mergeDescendants = true) { }
            .ifThen(!enabled) { Modifier.disabled() }
            .padding(
                horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
                vertical = UnifiedDesignSystemTheme.spaces.padding_1_0
            ),
        elevation = cardElevation,
        colors = cardColors,
    ) {
        // The click sits on the inner Row rather than on the Card, so the touch area and ripple
        // cover the padded content. The click is off when the card is disabled and also while
        // loading, so taps on placeholders never reach onClick.
        Row(
            modifier = Modifier
                .clickable(
                    enabled = enabled && !loading,
                    role = Role.Button,
                    onClick = onClick
                )
                .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // slot.content() returns a composable lambda that is then called with the loading
            // state and the left-slot tag. The slot therefore draws its own placeholder.
            slot.content()(loading, tags.leftSlot)
            // weight(1f) gives the text column all the width left after the slot, and the start
            // padding separates it from the slot.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = UnifiedDesignSystemTheme.spaces.padding_2_0),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // SpaceBetween keeps the title at the start and pushes the top pill to the end
                // edge of the column.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        modifier = Modifier
                            .testTag(tags.title)
                            .shimmer(
                                visible = loading,
                                shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_5),
                                shimmerContentDescription = shimmerContentDescription
                            ),
                        text = title,
                        color = UnifiedDesignSystemTheme.colors.tintPrimary,
                        style = UnifiedDesignSystemTheme.typography.headline4
                    )
                    // When topPill is null the safe calls skip it entirely. Otherwise its content
                    // lambda is built with the loading state and localizer, then invoked with the
                    // pill's tag.
                    topPill?.content(loading, localizer)?.invoke(tags.topPill)
                }
                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                // While loading, fillMaxWidth gives the shimmer a full-width bar even if the text
                // is short. maxLines = 2 with ellipsis caps the height, so a four-line description
                // is cut after its second line.
                Text(
                    modifier = Modifier
                        .ifThen(loading) {
                            Modifier.fillMaxWidth()
                        }
                        .testTag(tags.description)
                        .shimmer(
                            visible = loading,
                            shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_5),
                            shimmerContentDescription = shimmerContentDescription
                        ),
                    text = description,
                    color = UnifiedDesignSystemTheme.colors.tintSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = UnifiedDesignSystemTheme.typography.body2
                )
                // An empty list skips both the spacer and the row, so no gap is left under the
                // description.
                if (details.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                    // The shimmer wraps the whole row, so one placeholder covers every detail item
                    // instead of one per item.
                    Row(
                        modifier = Modifier
                            .ifThen(loading) {
                                Modifier.fillMaxWidth()
                            }
                            .shimmer(
                                visible = loading,
                                shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_5),
                                shimmerContentDescription = shimmerContentDescription
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each item gets the icon and text tags combined with its index, which
                        // lets tests tell the items apart.
                        details.forEachIndexed { index, detail ->
                            detail.content()(
                                tags.detailsItemIcon + index,
                                tags.detailsItemText + index
                            )
                            // Spacers go only between items. With two details exactly one spacer
                            // is placed, and none follows the last item.
                            if (index != details.lastIndex) {
                                Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_0))
                            }
                        }
                    }
                }
                // Here bottomPill is smart-cast to non-null, so its content is invoked directly.
                // The spacer above it is twice the one used between the other sections.
                if (bottomPill != null) {
                    Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
                    bottomPill.content(loading, localizer)(
                        tags.bottomPill
                    )
                }
            }
        }
    }
}

/**
 * The preview only delegates, so the sample data stays in one private function.
 */
@Preview
@Composable
fun CardPromotionalPreview() {
    CardPromotionalExample()
}

@Composable
private fun CardPromotionalExample() {
    // This is sample data for the preview; the left slot is a squircle showing the trash icon.
    val slot = CardLeftSlot.Squircle(
        icon = R.drawable.ui_ic_trash,
        iconDescription = t.a(9755)
    )
    // The top pill has no icon, which shows that both icon fields accept null.
    val topPill = CardPill(
        label = t.a(9756),
        intent = PillIntent.Success,
        icon = null,
        iconDescription = null
    )
    // Two details are enough to show the single spacer between items and the index-suffixed tags.
    val details = listOf(
        CardPromotionalDetail(
            icon = R.drawable.ui_ic_terminal_on_map,
            label = t.a(9757),
            iconDescription = t.a(9758)
        ),
        CardPromotionalDetail(
            icon = R.drawable.ui_ic_history,
            label = t.a(9759),
            iconDescription = t.a(9760)
        )
    )

    // Unlike the top pill, the bottom pill carries an icon together with its description.
    val bottomPill = CardPill(
        label = t.a(9761),
        intent = PillIntent.Success,
        icon = R.drawable.ui_ic_checkmark_ring_filled,
        iconDescription = t.a(9762)
    )

    // Both pills are non-null here, so the overload with required pills is chosen as the more
    // specific match. Loading and localizer fall back to the LocalSkeleton defaults.
    CardPromotionalUDS(
        slot = slot,
        title = t.a(9764),
        topPill = topPill,
        description = t.a(9765),
        details = details,
        bottomPill = bottomPill,
        onClick = {}
    )
}
