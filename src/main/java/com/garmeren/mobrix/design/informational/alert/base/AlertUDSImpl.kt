/*
 * Builds an internal alert row from an AlertUDSStyle. AlertUDSImpl resolves colors, leading and
 * trailing slots and test tags from the style, then hands them to BaseAlertUDS with AlertContent
 * as the text slot. The same PaddingValues go to the leading slot, trailing slot, text and
 * container, so spacing lines up across them. A non-null click handler is wired both into the
 * trailing slot and into an accessibility custom action on the merged alert node.
 */
package com.garmeren.mobrix.design.informational.alert.base

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.informational.alert.AlertTrailingType
import com.garmeren.mobrix.design.informational.alert.style.AlertBoxStyleTestTags
import com.garmeren.mobrix.design.informational.alert.style.AlertUDSStyle
import com.garmeren.mobrix.design.informational.alert.style.LoadingAlertUDSStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.udsContentColorFor

import ypncmcas.t

@Composable
internal fun AlertUDSImpl(
    text: String,
    style: AlertUDSStyle,
    type: AlertTrailingType,
    modifier: Modifier = Modifier,
    actionLabel: String = t.a(63999),
    onActionClick: (() -> Unit)? = null,
    values: PaddingValues = PaddingValues(AlertUDSDefaults.contentPadding()),
    shape: Shape = UnifiedDesignSystemTheme.shapes.radius3,
    borderWidth: Dp = 0.dp,
    showBorder: Boolean = false,
    tags: AlertBoxStyleTestTags,
) {
    // Remembered with onActionClick and actionLabel as keys, so the semantics lambda is rebuilt
    // only when one of them changes. With a null handler it sets no custom actions, and screen
    // readers get no action for the alert.
    val semanticsProperties = remember(onActionClick, actionLabel) {
        { semanticsBuilder: SemanticsPropertyReceiver ->
            if (onActionClick != null) {
                semanticsBuilder.customActions = listOf(
                    CustomAccessibilityAction(actionLabel) {
                        onActionClick()
                        // Returning true tells the accessibility framework that the action was
                        // handled.
                        true
                    }
                )
            }
        }
    }
    // mergeDescendants joins the icon, text and action into one accessibility node, and the custom
    // action above is attached to that node.
    val alertModifier = modifier
        .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
        .semantics(
            mergeDescendants = true,
            properties = semanticsProperties
        )
        .testTag(tags.alertContainer)

    // Loading styles tag their leading slot as the spinner, and every other style tags it as the
    // left icon, so tests can tell the two cases apart.
    val leadingIcon = style.defaultLeading(
        padding = values,
        leadingIconTestTag = if (style is LoadingAlertUDSStyle) {
            tags.loadingSpinner
        } else {
            tags.leftIcon
        }
    )
    // The same onActionClick also backs the accessibility action, so a tap and an assistive action
    // run one handler.
    val trailingIcon = style.trailing(
        trailingType = type,
        text = actionLabel,
        padding = values,
        trailingIconTestTag = tags.rightAction,
        onClick = onActionClick // Pass the click action here
    )
    val backgroundColor = style.backgroundColor().value
    // This color is derived from the background, while the message text below uses
    // style.contentColor() instead.
    val contentColor = udsContentColorFor(style.backgroundColor().value)
    val borderColor = style.borderColor().value

    // The border color shows only when showBorder is true and borderWidth is above zero. With the
    // default 0.dp, the border is transparent even if showBorder is set.
    BaseAlertUDS(
        content = {
            AlertContent(
                text = text,
                style = style.textStyle().value.copy(color = style.contentColor().value),
                values = values,
                type = type,
                testTag = tags.textMessage
            )
        },
        leadingContent = leadingIcon,
        trailingContent = trailingIcon,
        contentPadding = values,
        modifier = alertModifier,
        shape = shape,
        containerColor = backgroundColor,
        contentColor = contentColor,
        borderColor = if (showBorder && borderWidth > 0.dp) borderColor else Color.Transparent,
    )
}

/**
 * Alert content, part of the system exposed Alert UDS implementation.
 */
@Composable
private fun RowScope.AlertContent(
    text: String,
    style: TextStyle,
    values: PaddingValues,
    type: AlertTrailingType,
    testTag: String,
) {
    // weight(1f) makes the text fill the row space left after the leading and trailing slots.
    Text(
        modifier = Modifier
            .weight(1f)
            .padding(
                top = values.calculateTopPadding(),
                bottom = values.calculateBottomPadding(),
                end = if (type == AlertTrailingType.None) {
                    // With no trailing element, the text itself carries the end padding so it does
                    // not touch the edge.
                    values.calculateEndPadding(LocalLayoutDirection.current)
                } else {
                    // A trailing element follows the text and also receives these padding values,
                    // so the text adds no end padding of its own.
                    0.dp
                },
            )
            .testTag(testTag),
        text = text,
        style = style,
    )
}
