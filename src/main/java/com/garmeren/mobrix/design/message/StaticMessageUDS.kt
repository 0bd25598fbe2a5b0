/*
 * Draws a full-width message banner: a leading icon and up to two lines of text, both tinted by
 * the intent, plus an optional trailing slot that can be tapped. Both public overloads forward to
 * one private base composable. The simple overload passes no trailing slot and no click handler,
 * so nothing is clickable. The base merges the row's semantics into one node, adds an
 * accessibility action only when both trailing content and a handler exist, and applies the
 * skeleton shimmer using the visible flag.
 */
package com.garmeren.mobrix.design.message

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.icons.base.UdsIcon
import strings.StringLookup

@Composable
fun StaticMessageUDS(
    text: String,
    modifier: Modifier = Modifier,
    icon: Int? = UdsIcon.StarReward.asset,
    iconContentDescription: String? = null,
    intent: StaticMessageIntent = StaticMessageIntent.Success(StaticMessageStyle.Subtle),
    visible: Boolean = LocalSkeleton.current.visible,
    tags: StaticMessageUDSTestTags = StaticMessageUDSTestTags()
) {
    // With trailing left at its null default and onTrailingClick null, the base draws no trailing
    // slot and registers neither a click nor an accessibility action.
    StaticMessageUDSBase(
        text = text,
        modifier = modifier,
        icon = icon,
        iconContentDescription = iconContentDescription,
        intent = intent,
        visible = visible,
        tags = tags,
        onTrailingClick = null
    )
}

/**
 * This is the full-version of [StaticMessageUDS()].
 */
@Composable
fun StaticMessageUDS(
    text: String,
    modifier: Modifier = Modifier,
    icon: Int? = UdsIcon.StarReward.asset,
    iconContentDescription: String? = null,
    trailing: StaticMessageUDSTrailing,
    intent: StaticMessageIntent = StaticMessageIntent.Success(StaticMessageStyle.Subtle),
    visible: Boolean = LocalSkeleton.current.visible,
    tags: StaticMessageUDSTestTags = StaticMessageUDSTestTags(),
    onTrailingClick: () -> Unit
) {
    // Supplying both trailing and a non-null handler is what makes the base draw a clickable
    // trailing slot and add the custom action, labelled by trailing.label() through the
    // actionLabel default.
    StaticMessageUDSBase(
        text = text,
        modifier = modifier,
        icon = icon,
        iconContentDescription = iconContentDescription,
        trailing = trailing,
        intent = intent,
        visible = visible,
        tags = tags,
        onTrailingClick = onTrailingClick
    )
}

/**
 * Defaults are evaluated in parameter order, so actionLabel can read trailing; the icon default
 * here is never reached through the public overloads because they always pass icon.
 */
@Composable
private fun StaticMessageUDSBase(
    text: String,
    modifier: Modifier = Modifier,
    icon: Int? = R.drawable.ui_ic_star_reward,
    iconContentDescription: String? = null,
    trailing: StaticMessageUDSTrailing? = null,
    intent: StaticMessageIntent = StaticMessageIntent.Success(StaticMessageStyle.Subtle),
    visible: Boolean = LocalSkeleton.current.visible,
    contentDescription: Localizer = LocalSkeleton.current.contentDescription,
    tags: StaticMessageUDSTestTags = StaticMessageUDSTestTags(),
    onTrailingClick: (() -> Unit)? = null,
    actionLabel: String? = trailing?.label()
) {
    // IntrinsicSize.Min sizes the banner to its content's minimum height, which lets the trailing
    // row's fillMaxHeight stretch, so the divider spans the whole banner instead of collapsing.
    val containerModifier = Modifier
        .fillMaxWidth()
        .height(IntrinsicSize.Min)
        .background(intent.background())
        .testTag(tags.container)

    Row(
        modifier = containerModifier
            .semantics(mergeDescendants = true) {
                // Exposes the trailing click as an accessibility action of the merged node.
                if (trailing != null && onTrailingClick != null) {
                    // The action returns true to report it was handled; if actionLabel is null,
                    // the label falls back to the trailing's own label.
                    customActions = (
                        listOf(
                            CustomAccessibilityAction(
                                label = actionLabel ?: trailing.label(),
                                action = { onTrailingClick(); true }
                            )
                        )
                    )
                }
            }
            .shimmer(visible, shimmerContentDescription = contentDescription.getString())
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the message row only the width left after the trailing slot, so long
        // text ellipsizes rather than pushing the trailing content out.
        Row(
            modifier = Modifier
                .padding(
                    horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
                    vertical = UnifiedDesignSystemTheme.spaces.padding_1_5
                )
                .weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When icon is null no icon is drawn, but the spacer below still adds its gap before
            // the text.
            icon?.let {
                Icon(
                    painter = painterResource(it),
                    contentDescription = iconContentDescription,
                    modifier = Modifier.testTag(tags.leadingIcon),
                    tint = intent.getContentColor()
                )
            }
            Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_5))
            // Text longer than two lines is cut with an ellipsis at the end of the second line.
            Text(
                text = text,
                modifier = Modifier.testTag(tags.message),
                color = intent.getContentColor(),
                style = UnifiedDesignSystemTheme.typography.caption1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
        // No trailing means no second row at all, so the message row's weight takes the full
        // width.
        trailing?.let {
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .ifThen(onTrailingClick != null) {
                        // Inside this block onTrailingClick keeps its nullable type, so the no-op
                        // fallback only satisfies clickable's non-null parameter.
                        Modifier.clickable(onClick = onTrailingClick ?: {})
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only text trailing content gets a separator; an icon trailing sits directly
                // after the message.
                if (trailing is StaticMessageUDSTrailing.Text) {
                    VerticalDivider(thickness = 1.dp, color = intent.getSeparatorColor())
                }
                // content() returns a composable lambda that is invoked immediately with the
                // intent's content color and the trailing test tag.
                trailing.content()(intent.getContentColor(), tags.trailingSlot)
            }
        }
    }
}

/**
 * Renders the example inside AllThemesColumnUDS on the theme's surface background.
 */
@Preview
@Composable
fun StaticMessagePreview() {
    UnifiedDesignSystemTheme {
        Column(
            modifier = Modifier.background(color = UnifiedDesignSystemTheme.colors.surfaceBackground),
            verticalArrangement = Arrangement.spacedBy(space = 2.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            com.garmeren.mobrix.design.util.AllThemesColumnUDS {
                StaticMessageUDSExample()
            }
        }
    }
}

@Composable
internal fun StaticMessageUDSExample() {
    // The context is read during composition because the click lambda runs later, outside
    // composition, where LocalContext is not available.
    val context = LocalContext.current
    // Shows the info intent with a trailing icon; tapping the icon, or using the merged
    // accessibility action, shows a short toast.
    StaticMessageUDS(
        text = StringLookup.get(69867),
        icon = R.drawable.ui_ic_star_reward,
        iconContentDescription = StringLookup.get(69868),
        trailing = StaticMessageUDSTrailing.Icon(),
        intent = StaticMessageIntent.Info(StaticMessageStyle.Subtle),
        onTrailingClick = {
            Toast.makeText(context, StringLookup.get(69869), Toast.LENGTH_SHORT).show()
        }
    )
}
