/*
 * Renders a full-width card banner from a GhostBannerState and shows sample banners for previews.
 * GhostBannerUDS reads the banner data only in the Default state; in the Loading state it has no
 * data, so it draws fixed placeholder title, caption and button text under a shimmer. Inside the
 * card, a Box stacks a content Row (left content, then a Column of title, caption and buttons)
 * under an optional close icon pinned to the top end. The close icon and the matching end padding
 * on the texts both depend on onClick being set and the state being Default.
 */
package com.garmeren.mobrix.design.banner

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.button.ButtonSmallUDS
import com.garmeren.mobrix.design.button.ButtonSmallUDSDefaults
import com.garmeren.mobrix.design.tables.TruncationType
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.text.RichTextComponentStyle
import com.garmeren.mobrix.design.text.RichTextUDS
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.icons.base.UdsIcon
import ypncmcas.t

/** The minimum height of the component's content area, excluding padding. */
private val GHOST_BANNER_MINIMUM_HEIGHT = 104.dp

/**
 * A UDS ghost banner showing a title, a caption, optional left content and buttons.
 *
 * While the state is [GhostBannerState.Loading], placeholder content is shown under a shimmer.
 *
 * @param modifier [Modifier] to be applied to the layout.
 * @param state The state of the component, described in [GhostBannerState].
 * @param contentDescription The accessibility label of the close button.
 * @param onClick Action of the close button. The close button is only shown when this is set and the
 *                state is [GhostBannerState.Default].
 * @param tag A [GhostBannerUDSTestTag] for easy access for tests.
 */
@Composable
@Suppress("ModifierReused", "CyclomaticComplexMethod")
public fun GhostBannerUDS(
    modifier: Modifier = Modifier,
    state: GhostBannerState,
    contentDescription: String? = t.a(91248),
    onClick: (() -> Unit)? = null,
    tag: GhostBannerUDSTestTag = GhostBannerUDSTestTag()
) {

    // Null stands for the Loading state from here on: each later `data?.` falls back to a
    // placeholder or to nothing.
    val data = when (state) {
        is GhostBannerState.Default -> state.data
        is GhostBannerState.Loading -> null
    }

    // Background, shape and elevation are built once, outside the Card, and passed in as plain
    // values.
    val containerColor = BannerBackground.BaselineSurface.backgroundColor()
    val cardColors = CardDefaults.cardColors(containerColor = containerColor)
    val cardShape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0)
    // Hovered and dragged elevation are set to zero, so the card does not lift on hover or drag.
    val cardElevation = CardDefaults.cardElevation(hoveredElevation = 0.dp, draggedElevation = 0.dp)

    // The caller's modifier comes first, then the outer padding. The padding therefore acts as a
    // margin, and the 104dp minimum applies to the card itself inside it.
    Card(
        modifier = modifier
            .semantics { testTag = tag.container }
            .padding(
                horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
                vertical = UnifiedDesignSystemTheme.spaces.padding_1_0,
            )
            .fillMaxWidth()
            .defaultMinSize(minHeight = GHOST_BANNER_MINIMUM_HEIGHT),
        shape = cardShape,
        colors = cardColors,
        elevation = cardElevation,
    ) {
        // IntrinsicSize.Min sizes the Box to its content's minimum intrinsic height, and
        // defaultMinSize raises that to at least 104dp. Center alignment keeps a short Row
        // vertically centred in the taller box.
        Box(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .defaultMinSize(minHeight = GHOST_BANNER_MINIMUM_HEIGHT)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // Both flags come from the same sealed state. Since it has only these two variants,
            // exactly one of the flags is true.
            val isDefault = state is GhostBannerState.Default
            val isLoading = state is GhostBannerState.Loading

            // The shimmer sits before the padding, so it covers the whole padded row. Its
            // description is null in Default. In Loading it is the state's skeleton text, falling
            // back to the theme's skeleton description when that text is null.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .shimmer(
                        visible = isLoading,
                        shape = UnifiedDesignSystemTheme.shapes.radius4,
                        shimmerContentDescription = when (state) {
                            is GhostBannerState.Default -> null
                            is GhostBannerState.Loading -> state.skeletonContentDescription
                        } ?: LocalSkeleton.current.contentDescription.getString(),
                    )
                    .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
                horizontalArrangement = Arrangement.spacedBy(
                    space = UnifiedDesignSystemTheme.spaces.padding_2_0,
                ),
                verticalAlignment = Alignment.Top,
            ) {
                // The left slot depends on the variant: a 24dp tinted icon, a 44x28dp clipped
                // image, or nothing.
                when (val leftContent = data?.leftContent) {
                    is GhostBannerLeftContent.Icon -> {
                        // The icon is tinted with the theme's primary tint, so the painter's own
                        // colours are replaced.
                        Icon(
                            painter = leftContent.painter,
                            contentDescription = leftContent.contentDescription,
                            tint = UnifiedDesignSystemTheme.colors.tintPrimary,
                            modifier = Modifier
                                .size(24.dp)
                                .semantics { testTag = tag.leftContent },
                        )
                    }
                    is GhostBannerLeftContent.Card -> {
                        // An Image rather than an Icon, so the painter keeps its own colours.
                        // ContentScale.Fit keeps the whole picture inside the 44x28 box.
                        Image(
                            painter = leftContent.painter,
                            contentDescription = leftContent.contentDescription,
                            contentScale = ContentScale.Fit,
                            modifier = Modifier
                                .size(width = 44.dp, height = 28.dp)
                                .clip(UnifiedDesignSystemTheme.shapes.radius1)
                                .semantics { testTag = tag.leftContent }
                        )
                    }
                    // Empty and the Loading case (null) draw nothing here. spacedBy adds space
                    // only between placed children, so the text column then starts at the row's
                    // padded left edge with no gap.
                    GhostBannerLeftContent.Empty,
                    null -> { /* No-Op */ }
                }

                // weight(1f) gives the text column all width left after the left content, so long
                // text wraps instead of pushing the row wider.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(
                        space = UnifiedDesignSystemTheme.spaces.padding_1_0,
                    ),
                    horizontalAlignment = Alignment.Start,
                ) {

                    // With no data (Loading), a fixed placeholder string fills the title so the
                    // shimmer has a text-shaped area to cover. Both texts cut off with an ellipsis
                    // after two lines.
                    RichTextUDS(
                        text = data?.title ?: RichText(t.a(91271)),
                        style = RichTextComponentStyle.GhostBannerSubtitle,
                        modifier = Modifier
                            .ifThen(onClick != null && isDefault) {
                                // The end padding keeps title text clear of the close icon, which
                                // is overlaid at the top end of the Box. It uses the same
                                // condition as the icon itself.
                                Modifier.padding(end = UnifiedDesignSystemTheme.spaces.padding_3)
                            }
                            .semantics { testTag = tag.title },
                        type = TruncationType.End(maxLines = 2),
                    )

                    // The caption follows the same rules as the title: a placeholder while loading
                    // and a two-line limit.
                    RichTextUDS(
                        text = data?.caption ?: RichText(t.a(91272)),
                        style = RichTextComponentStyle.GhostBannerCaption,
                        modifier = Modifier
                            .ifThen(onClick != null && isDefault) {
                                // The caption applies the same condition as the title, so both
                                // texts leave the same gap on the right.
                                Modifier.padding(end = UnifiedDesignSystemTheme.spaces.padding_3)
                            }
                            .semantics { testTag = tag.caption },
                        type = TruncationType.End(maxLines = 2),
                    )

                    // The top padding is added to the column's own spacing, so the buttons sit
                    // further below the caption than the caption sits below the title.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = UnifiedDesignSystemTheme.spaces.padding_1_0),
                        horizontalArrangement = Arrangement.spacedBy(
                            space = UnifiedDesignSystemTheme.spaces.padding_1_0,
                        ),
                    ) {
                        // One button, two buttons, or (when there is no configuration) possibly a
                        // placeholder. A Default banner whose configuration is null shows no
                        // buttons.
                        when (val buttonConfiguration = data?.buttonConfiguration) {
                            is GhostBannerButtonConfiguration.OneButton -> {
                                // The single button has no weight, so it keeps its natural width
                                // at the start of the row.
                                ButtonSmallUDS(
                                    text = buttonConfiguration.text,
                                    colors = ButtonSmallUDSDefaults.defaultButtonColors(),
                                    onClick = buttonConfiguration.onClick,
                                    modifier = Modifier
                                        .semantics { testTag = tag.primaryButton },
                                )
                            }
                            is GhostBannerButtonConfiguration.TwoButtons -> {
                                // Both buttons take weight(1f), so they split the row's width
                                // equally. For example, a 300dp row with a 12dp gap gives each
                                // button 144dp.
                                ButtonSmallUDS(
                                    text = buttonConfiguration.primaryText,
                                    colors = ButtonSmallUDSDefaults.defaultButtonColors(),
                                    onClick = buttonConfiguration.onPrimaryClick,
                                    modifier = Modifier
                                        .weight(1f)
                                        .semantics { testTag = tag.primaryButton },
                                )
                                // The secondary button uses outlined colours to set it apart from
                                // the filled primary button.
                                ButtonSmallUDS(
                                    text = buttonConfiguration.secondaryText,
                                    colors = ButtonSmallUDSDefaults.outlinedButtonColors(),
                                    onClick = buttonConfiguration.onSecondaryClick,
                                    modifier = Modifier
                                        .weight(1f)
                                        .semantics { testTag = tag.secondaryButton },
                                )
                            }
                            // A null configuration is reached in Loading, and in Default when no
                            // buttons were configured. Only the Loading case draws something.
                            null -> {
                                // Placeholder button shown under the shimmer while loading
                                if (isLoading) {
                                    // The placeholder button has a no-op click and no test tag,
                                    // and weight(1f) makes it span the whole row under the
                                    // shimmer.
                                    ButtonSmallUDS(
                                        text = t.a(91278),
                                        colors = ButtonSmallUDSDefaults.defaultButtonColors(),
                                        modifier = Modifier.weight(1f),
                                        onClick = {},
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // The close icon is drawn after the Row inside the Box, so it sits on top of the
            // content. It never appears while loading, even if onClick is set.
            if (onClick != null && isDefault) {
                // Modifier order matters here. clickable comes before padding and size, so the
                // touch area is the padding_2_0 icon plus padding_1_5 on every side, while only
                // the inner square is painted.
                Icon(
                    modifier = Modifier
                        .clickable(role = Role.Button, onClick = onClick)
                        .align(Alignment.TopEnd)
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_5)
                        .size(UnifiedDesignSystemTheme.spaces.padding_2_0)
                        .semantics { testTag = tag.closeButton },
                    painter = painterResource(R.drawable.ui_ic_close),
                    contentDescription = contentDescription,
                    tint = UnifiedDesignSystemTheme.colors.tintSecondary,
                )
            }
        }
    }
}

/**
 * The preview wraps the examples in AllThemesColumnUDS, so every sample banner is rendered under
 * each theme the helper provides.
 */
@BoxPreviewUDS
@Composable
fun GhostBannerUDSPreview() {

    AllThemesColumnUDS {
        GhostBannerUDSExample()
    }
}

/** Example banners in both states, used by the preview. */
@Composable
@Suppress("CyclomaticComplexMethod")
private fun GhostBannerUDSExample() {
    // The context is read during composition so the click lambdas below can show toasts later
    // without reading composition locals.
    val context = LocalContext.current
    // Each handler only shows a short toast, which confirms in an interactive preview which
    // control was tapped.
    val onCloseClick: () -> Unit = {
        Toast.makeText(context, t.a(91315), Toast.LENGTH_SHORT).show()
    }
    val onPrimaryClick: () -> Unit = {
        Toast.makeText(context, t.a(91316), Toast.LENGTH_SHORT).show()
    }
    val onSecondaryClick: () -> Unit = {
        Toast.makeText(context, t.a(91317), Toast.LENGTH_SHORT).show()
    }

    // The column stacks the four example banners with padding_2_0 between them.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(UnifiedDesignSystemTheme.spaces.padding_2_0),
        horizontalAlignment = Alignment.Start,
    ) {
        // Card left content, two buttons and a close button. This example exercises the
        // equal-width button split and the title and caption end padding.
        GhostBannerUDS(
            state = GhostBannerState.Default(
                data = GhostBannerData(
                    title = RichText(t.a(91301)),
                    caption = RichText(
                        t.a(91303),
                        listOf(
                            RichTextAttribute(
                                RichTextAttributeType.Style(UnifiedDesignSystemTheme.typography.caption1Bold),
                                t.a(91302),
                            ),
                        ),
                    ),
                    leftContent = GhostBannerLeftContent.Card(
                        painter = painterResource(UdsIcon.CardFilled.asset),
                        contentDescription = t.a(91304),
                    ),
                    buttonConfiguration = GhostBannerButtonConfiguration.TwoButtons(
                        t.a(91305),
                        t.a(91306),
                        onPrimaryClick,
                        onSecondaryClick,
                    ),
                ),
            ),
            onClick = onCloseClick,
        )

        // Icon left content with a single button, which keeps its natural width instead of filling
        // the row.
        GhostBannerUDS(
            state = GhostBannerState.Default(
                data = GhostBannerData(
                    title = RichText(t.a(91307)),
                    caption = RichText(
                        t.a(91309),
                        listOf(
                            RichTextAttribute(
                                RichTextAttributeType.Style(UnifiedDesignSystemTheme.typography.caption1Bold),
                                t.a(91308),
                            ),
                        ),
                    ),
                    leftContent = GhostBannerLeftContent.Icon(
                        painter = painterResource(UdsIcon.InfoOutlined.asset),
                        contentDescription = t.a(91310),
                    ),
                    buttonConfiguration = GhostBannerButtonConfiguration.OneButton(
                        t.a(91305),
                        onPrimaryClick,
                    ),
                ),
            ),
            onClick = onCloseClick,
        )

        // Empty left content and no onClick. No close icon is drawn, and the texts get no end
        // padding, so they use the full column width.
        GhostBannerUDS(
            state = GhostBannerState.Default(
                data = GhostBannerData(
                    title = RichText(t.a(91311)),
                    caption = RichText(
                        t.a(91313),
                        listOf(
                            RichTextAttribute(
                                RichTextAttributeType.Style(UnifiedDesignSystemTheme.typography.caption1Bold),
                                t.a(91312),
                            ),
                        ),
                    ),
                    leftContent = GhostBannerLeftContent.Empty,
                    buttonConfiguration = GhostBannerButtonConfiguration.TwoButtons(
                        t.a(91305),
                        t.a(91306),
                        onPrimaryClick,
                        onSecondaryClick,
                    ),
                ),
            ),
        )

        // The Loading example passes a skeleton description and no onClick. It shows the
        // placeholder texts and button under the shimmer.
        GhostBannerUDS(
            state = GhostBannerState.Loading(t.a(91314)),
        )
    }
}
