/*
 * Draws a single-row chat subheader. The row holds an avatar with an optional bottom badge, a
 * one-line title with an optional subtitle, and an optional trailing icon that calls onMoreClick.
 * Its background comes from the sticky surface colour for the highlighted state, and a bottom
 * hairline frames it. The row merges its children into one accessibility node and always exposes
 * onMoreClick as a custom action, even when no icon is drawn. An example composable feeds it state
 * that changes after two seconds, and a preview shows that example inside the theme.
 */
package com.garmeren.mobrix.design.chat.subheader

import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.avatar.AvatarSize
import com.garmeren.mobrix.design.avatar.AvatarStyle
import com.garmeren.mobrix.design.avatar.AvatarUDS
import com.garmeren.mobrix.design.badge.BadgeAppearance
import com.garmeren.mobrix.design.badge.BadgeSize
import com.garmeren.mobrix.design.badge.BadgeVariantUDS
import com.garmeren.mobrix.design.badgebox.BadgeBoxUDS
import com.garmeren.mobrix.design.bars.StickySurface
import com.garmeren.mobrix.design.hairline.HairlinePosition
import com.garmeren.mobrix.design.hairline.HairlineUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.icons.logo.UdsIconLogo
import kotlinx.coroutines.delay
import ypncmcas.t

private const val DELAY_FOR_DEMO = 0L

/**
 * iconRes defaults to the more-vert asset. Passing null removes the trailing icon, and the text
 * column then gets end padding so the title does not run to the row's edge.
 */
@Composable
public fun ChatSubheaderUDS(
    painter: Painter,
    title: String,
    modifier: Modifier = Modifier,
    showBadge: Boolean = false,
    avatarDescription: String? = null,
    contentDescription: String? = null,
    subtitle: String? = null,
    surface: StickySurface = StickySurface.default(),
    highlighted: Boolean = false,
    @DrawableRes iconRes: Int? = UdsIcon.MoreVert.asset,
    tags: ChatSubheaderTestTags = ChatSubheaderTestTags(),
    onMoreClick: () -> Unit,
) {
    // End padding for the text column when no trailing icon is shown
    val endPadding = Modifier.padding(end = UnifiedDesignSystemTheme.spaces.padding_2_0)
    // The caller's modifier and the container test tag go on this outer hairline wrapper, not on
    // the Row, so size or position modifiers from the caller wrap the hairline as well.
    HairlineUDS(
        position = HairlinePosition.Bottom,
        modifier = modifier.testTag(tags.chatSubheaderContainer),
    ) {
        // defaultMinSize only sets a floor. A title-only row still reaches this height, and a
        // wrapping subtitle can make the row taller.
        Row(
            modifier = Modifier
                .background(color = surface.color(selected = highlighted))
                .fillMaxWidth()
                .defaultMinSize(
                    minHeight = UnifiedDesignSystemTheme.spaces.padding_7_5,
                )
                .semantics(mergeDescendants = true) {
                    // listOfNotNull here always holds exactly one action. Its label is
                    // contentDescription, or a fixed string from t.a when that is null. The lambda
                    // returns true to report that the action was handled.
                    customActions = listOfNotNull(
                        CustomAccessibilityAction(contentDescription ?: t.a(71165)) {
                            onMoreClick()
                            true
                        },
                    )
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This leading spacer uses the same padding_2_0 as endPadding, so without an icon the
            // content is inset equally on both sides.
            Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_0))
            // The success badge is drawn over the bottom of the avatar only while showBadge is
            // true. Toggling it does not change the avatar's layout.
            BadgeBoxUDS(
                variant = BadgeVariantUDS.None,
                appearance = BadgeAppearance.Success,
                size = BadgeSize.XSmall,
                isOverComponent = true,
                isBottomBadge = true,
                showBadge = showBadge,
            ) {
                AvatarUDS(
                    modifier = Modifier.testTag(tags.avatar),
                    contentDescription = avatarDescription,
                    style = AvatarStyle.AccentSolid,
                    size = AvatarSize.XSmall,
                    painter = painter,
                )
            }
            // weight(1f) gives the column all width left after the avatar and icon. The title
            // therefore ellipsizes instead of pushing the icon out of the row. The end padding is
            // added only when iconRes is null.
            Column(
                modifier = Modifier
                    .padding(start = UnifiedDesignSystemTheme.spaces.padding_1_5)
                    .ifThen(iconRes == null) { endPadding }
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The title is capped at one line and ends in an ellipsis when too long.
                Text(
                    modifier = Modifier.testTag(tags.name),
                    text = title,
                    style = UnifiedDesignSystemTheme.typography.body2Medium,
                    color = UnifiedDesignSystemTheme.colors.tintPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                // A null subtitle draws no second line. A non-null one has no maxLines or overflow
                // limit, so long text wraps and grows the row.
                subtitle?.let { status ->
                    Text(
                        modifier = Modifier.testTag(tags.status),
                        text = status,
                        style = UnifiedDesignSystemTheme.typography.caption2,
                        color = UnifiedDesignSystemTheme.colors.tintSecondary,
                    )
                }
            }
            // The resource id is passed through it. The result of also is discarded; the block
            // only runs when iconRes is non-null.
            iconRes?.also {
                // Modifier order matters here. The outer padding sits outside the clip and click
                // area, so the rounded ripple and tap target cover only the inner padding_1_0 ring
                // plus the padding_3 icon.
                Icon(
                    modifier = Modifier
                        .testTag(tags.moreButton)
                        .padding(
                            start = UnifiedDesignSystemTheme.spaces.padding_0_5,
                            end = UnifiedDesignSystemTheme.spaces.padding_1_0,
                        )
                        .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0))
                        .clickable(
                            role = Role.Button,
                            onClick = onMoreClick,
                        )
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .size(UnifiedDesignSystemTheme.spaces.padding_3),
                    painter = painterResource(it),
                    contentDescription = contentDescription,
                    tint = UnifiedDesignSystemTheme.colors.tintTertiary,
                )
            }
        }
    }
}

/**
 * Holds its own demo state so the subheader can be seen going from no subtitle and no badge to
 * showing both.
 */
@Composable
internal fun ChatSubHeaderUDSExample() {
    val context = LocalContext.current
    var subtitle: String? by remember { mutableStateOf(null) }
    var showBadge by remember { mutableStateOf(false) }
    // The key is a constant, so the effect starts once when this enters composition. After 2000 ms
    // it sets both state values, which recomposes the subheader.
    LaunchedEffect(key1 = t.a(71138)) {
        delay(timeMillis = 2000L)
        subtitle = t.a(14709)
        showBadge = true
    }
    // surface, highlighted, iconRes and tags keep their defaults, so the more-vert icon is shown.
    // Tapping it shows a short Toast using the context read from LocalContext.
    ChatSubheaderUDS(
        painter = UdsIconLogo.LogoSymbolFramed.painterResource(),
        title = t.a(71139),
        showBadge = showBadge,
        avatarDescription = t.a(71140),
        contentDescription = t.a(71141),
        subtitle = subtitle,
        onMoreClick = {
            Toast
                .makeText(context, t.a(71142), Toast.LENGTH_SHORT)
                .show()
        },
    )
}

/**
 * The preview wraps the example in UnifiedDesignSystemTheme because the subheader reads its
 * spaces, colours and typography.
 */
@Preview
@Composable
public fun ChatSubHeaderUDSPreview() {
    UnifiedDesignSystemTheme {
        ChatSubHeaderUDSExample()
    }
}
