/*
 * Builds a labeled icon button: the public composable forwards every argument by name to a private
 * one. The private one stacks a large icon button above a centered text label inside a clickable
 * column. The column and the inner icon button call the same onClick and share one enabled value,
 * which is false whenever the button is selected. Test tags from the tags object go on the
 * container, the icon and the label. Two previews render an example inside AllThemesColumnUDS.
 */
package com.garmeren.mobrix.design.button

import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.theme.LocalAnimations
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import ypncmcas.t

/**
 * The animated default reads LocalAnimations at the call site, so it follows the surrounding
 * composition unless the caller overrides it.
 */
@Composable
fun IconButtonWithTextUDS(
    @DrawableRes icon: Int,
    text: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    configuration: LargeIconButtonBadgeConfiguration? = null,
    contentDescription: String? = null,
    enabled: Boolean = true,
    shape: IconButtonShape = IconButtonShape.RoundedCorners,
    uds: IconButtonColorsUDS = IconButtonUDSDefaults.containedButtonColors(),
    selected: Boolean = false,
    animated: Boolean = LocalAnimations.current,
    style: IconButtonTextStyle = IconButtonTextStyle.Button,
    largePadding: Boolean = true,
    tags: IconButtonWithTextUDSTestTags = IconButtonWithTextUDSTestTags(),
) = IconButtonTextInternal(
    selected = selected,
    enabled = enabled,
    modifier = modifier,
    configuration = configuration,
    tags = tags,
    onClick = onClick,
    icon = icon,
    contentDescription = contentDescription,
    uds = uds,
    animated = animated,
    text = text,
    style = style,
    shape = shape,
    largePadding = largePadding
)

/**
 * Callers pass every parameter by name, so reordering this parameter list does not change the call
 * in IconButtonWithTextUDS.
 */
@Composable
private fun IconButtonTextInternal(
    selected: Boolean,
    enabled: Boolean,
    modifier: Modifier,
    configuration: LargeIconButtonBadgeConfiguration?,
    tags: IconButtonWithTextUDSTestTags,
    onClick: () -> Unit,
    @DrawableRes icon: Int,
    contentDescription: String?,
    uds: IconButtonColorsUDS,
    animated: Boolean,
    text: String?,
    style: IconButtonTextStyle,
    shape: IconButtonShape,
    largePadding: Boolean
) {
    // A selected button cannot be clicked again
    val actualEnabled = enabled && !selected
    // The column is clickable with indication set to null, so it shows no ripple of its own.
    // mergeDescendants makes the icon and the label one accessibility node with the Button role.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .semantics(mergeDescendants = true) {
                // The container tag sits on the merged node, so tests can find the whole control
                // by it.
                testTag = tags.container
            }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = actualEnabled,
                role = Role.Button,
                onClick = onClick
            )
            .padding(
                horizontal = if (largePadding) UnifiedDesignSystemTheme.spaces.padding_1_0 else UnifiedDesignSystemTheme.spaces.padding_0_5,
                vertical = UnifiedDesignSystemTheme.spaces.padding_1_0
            )
    ) {
        // This gets the same onClick and actualEnabled as the column. selected is passed as
        // disabledStyle and animated as loadingStyle.
        IconButtonUDS(
            icon = icon,
            contentDescription = contentDescription,
            onClick = onClick,
            type = IconButtonType.Large(configuration),
            enabled = actualEnabled,
            shape = shape,
            colors = uds,
            disabledStyle = selected,
            loadingStyle = animated,
            iconButtonTestTag = IconButtonUDSTestTag(tags.icon, tags.iconButtonContainer)
        )

        // A null text falls back to the value t.a returns. The label colour goes through
        // applyEnabled with actualEnabled, so it follows the same state as click handling.
        Text(
            text = text ?: t.a(59375),
            modifier = Modifier
                .semantics {
                    // This tag is separate from the container tag, so tests can check the label
                    // text on its own.
                    testTag = tags.text
                }
                .padding(
                    top = UnifiedDesignSystemTheme.spaces.padding_1_0,
                    start = UnifiedDesignSystemTheme.spaces.padding_0_5,
                    end = UnifiedDesignSystemTheme.spaces.padding_0_5,
                ),
            color = applyEnabled(
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                enabled = actualEnabled
            ),
            textAlign = TextAlign.Center,
            style = style.textStyle()
        )
    }
}

@Preview
@Composable
fun IconButtonWithTextPreview() {
    // Wraps the example so that one preview covers each theme AllThemesColumnUDS provides.
    AllThemesColumnUDS {
        IconButtonWithTextContentExample()
    }
}

@Preview
@Composable
private fun IconButtonWithTextContentExample() {
    // The context is read during composition because the onClick lambda runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    // The example keeps text non-null and leaves selected false, so the preview shows the enabled
    // state.
    IconButtonWithTextUDS(
        icon = R.drawable.ui_ic_trash,
        text = t.a(59382),
        onClick = {
            Toast.makeText(context, t.a(59383), Toast.LENGTH_SHORT).show()
        },
        uds = IconButtonUDSDefaults.containedButtonColors(),
        style = IconButtonTextStyle.Button
    )
}
