/*
 * Renders a selectable list cell in which the caller owns the checked state and flips it in
 * onClick. The public entry turns the leading, text and trailing descriptors into composable
 * lambdas through content(). It takes the accessibility role from the leading descriptor and any
 * custom actions from the trailing one, then hands everything to the private layout function. That
 * function draws a rounded container whose background and border follow checked and enabled, and
 * exposes a clickable row with on/off semantics. The example and preview keep a local checked flag
 * and wire a checkbox, styled text, an info button and an empty overlay into the cell.
 */
package com.garmeren.mobrix.design.tables

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ifThen

import strings.StringLookup

/**
 * Stateless wrapper: the cell only changes when the caller changes checked, so onClick must update
 * it. Because the role comes from leading.role(), changing the leading type changes how
 * accessibility services announce the cell. customActions stays null when there is no trailing
 * part.
 */
@Composable
fun ListCellChoiceUDS(
    leading: ListCellChoiceLeadingUDS,
    text: ListCellChoiceText,
    checked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    trailing: ListCellChoiceTrailingUDS? = null,
    enabled: Boolean = true,
    overlay: (@Composable (checked: Boolean, enabled: Boolean) -> Unit)? = null,
    tags: ListCellChoiceUDSTestTags = ListCellChoiceUDSTestTags()
) {
    ListCellChoiceUDSImpl(
        leading = leading.content(),
        text = text.content(),
        trailing = trailing?.content(),
        checked = checked,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        overlay = overlay,
        tags = tags,
        role = leading.role(),
        customActions = trailing?.customAccessibilityActions()
    )
}


/**
 * Each slot lambda receives the same checked, enabled and tags values, so every part can react to
 * selection and enabled state without reading them separately.
 */
@Composable
private fun ListCellChoiceUDSImpl(
    leading: @Composable (
        checked: Boolean,
        enabled: Boolean,
        tags: ListCellChoiceUDSTestTags,
    ) -> Unit,
    text: @Composable (checked: Boolean, enabled: Boolean, tags: ListCellChoiceUDSTestTags) -> Unit,
    trailing: (@Composable (checked: Boolean, enabled: Boolean, tags: ListCellChoiceUDSTestTags) -> Unit)?,
    checked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    overlay: (@Composable (checked: Boolean, enabled: Boolean) -> Unit)? = null,
    tags: ListCellChoiceUDSTestTags = ListCellChoiceUDSTestTags(),
    role: Role,
    customActions: List<CustomAccessibilityAction>? = null
) {
    // The same shape feeds clip, background and border, so the fill and the outline share one
    // corner radius.
    val shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0)
    // Computed on every call but only drawn when checked is true.
    val borderColor = UnifiedDesignSystemTheme.colors.borderCellSelection.applyEnabled(enabled)
    // Only the checked fill goes through applyEnabled. An unchecked, disabled cell therefore keeps
    // the plain surfaceElevation background.
    val backgroundColor = if (checked)
        UnifiedDesignSystemTheme.colors.surfaceCellSelection.applyEnabled(enabled)
    else
        UnifiedDesignSystemTheme.colors.surfaceElevation
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(backgroundColor)
            .ifThen(checked) {
                // This 2dp border is supplied for the checked case only, so unchecked cells have
                // no outline.
                Modifier.border(
                    width = 2.dp,
                    color = borderColor,
                    shape = shape
                )
            }
            .testTag(tags.container),
        contentAlignment = Alignment.TopStart
    ) {
        Column {
            // Clicks are turned off when enabled is false, and role comes from the leading
            // descriptor. The overlay sits inside this row, so it is part of the same clickable
            // and semantic surface.
            Row(
                modifier = Modifier
                    .clickable(
                        enabled = enabled,
                        onClick = onClick,
                        role = role
                    )
                    .semantics {
                        // Both states are set explicitly, so screen readers report the cell as off
                        // rather than leaving the state unset.
                        toggleableState =
                            if (checked) ToggleableState.On else ToggleableState.Off
                        // Custom actions are replaced only when provided, so a cell without
                        // trailing actions keeps its default semantics.
                        if (customActions != null) {
                            this.customActions = customActions
                        }
                    },
                verticalAlignment = Alignment.Top
            ) {
                Column {
                    // The minimum height keeps short single-line text at the height of
                    // padding_7_5.
                    Row(
                        modifier = Modifier
                            .defaultMinSize(
                                minHeight = UnifiedDesignSystemTheme.spaces.padding_7_5
                            )
                            .padding(
                                horizontal = UnifiedDesignSystemTheme.spaces.padding_1_25,
                                vertical = UnifiedDesignSystemTheme.spaces.padding_1_0
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        leading(checked, enabled, tags)
                        // weight(1f) lets the text take all remaining width, which pushes the
                        // trailing slot to the end of the row.
                        Column(
                            modifier = Modifier
                                .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_1_0)
                                .weight(1.0f),
                            verticalArrangement = Arrangement.Center
                        ) {
                            text(checked, enabled, tags)
                        }
                        // The wrapper column is emitted even when trailing is null, leaving an
                        // empty column.
                        Column {
                            trailing?.invoke(checked, enabled, tags)
                        }
                    }
                    // Optional overlay content shown below the cell's main row
                    overlay?.let {
                        // Any non-null overlay, even an empty one, gets this box, so its bottom
                        // padding still adds height to the cell.
                        Box(
                            modifier = Modifier.padding(
                                start = UnifiedDesignSystemTheme.spaces.padding_7,
                                end = UnifiedDesignSystemTheme.spaces.padding_3,
                                bottom = UnifiedDesignSystemTheme.spaces.padding_2_0
                            ),
                            contentAlignment = Alignment.TopStart
                        ) {
                            it(checked, enabled)
                        }
                    }
                }
            }
        }

    }
}

@Composable
internal fun ListCellChoiceUDSExample() {
    // The example holds its own state; the onClick below negates it, so each tap alternates false
    // → true → false.
    var checked by remember { mutableStateOf(false) }

    val leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingCheckbox
    val context = LocalContext.current
    // The subtitle is styled over its whole text, while the label and caption each pass an extra
    // looked-up string to their style attribute.
    val text = ListCellChoiceText(
        subtitle = RichText(
            StringLookup.get(18496),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(color = UnifiedDesignSystemTheme.colors.solidDanger),
                    wholeText = true
                )
            ),
        ),
        label = RichText(
            StringLookup.get(18498),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(color = UnifiedDesignSystemTheme.colors.solidDanger),
                    StringLookup.get(18497)
                )
            ),
        ),
        caption = RichText(
            StringLookup.get(18500),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(color = UnifiedDesignSystemTheme.colors.solidWarning),
                    StringLookup.get(18499)
                )
            ),
        )
    )

    // Tapping the icon shows a short toast. This trailing descriptor also supplies the custom
    // accessibility actions the cell exposes.
    val trailing = ListCellChoiceTrailingUDS.IconButton(
        icon = R.drawable.ui_ic_info_outlined,
        iconDescription = StringLookup.get(18501),
        onIconClicked = {
            Toast.makeText(
                context,
                StringLookup.get(18502),
                Toast.LENGTH_SHORT
            ).show()
        }
    )
    // An empty but non-null overlay, so the overlay box and its padding are still laid out below
    // the main row.
    val overlay: @Composable (Boolean, Boolean) -> Unit = { _, _ -> }

    // The padding modifier goes to the container, so it sits outside the clipped background and
    // border.
    ListCellChoiceUDS(
        leading = leading,
        text = text,
        checked = checked,
        onClick = { checked = checked.not() },
        modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_1_0),
        trailing = trailing,
        overlay = overlay
    )
}

/**
 * The preview takes no parameters and relies on the example's internal state.
 */
@Preview(showBackground = true)
@Composable
fun ListCellChoiceUDSPreview() {
    AllThemesColumnUDS {
        ListCellChoiceUDSExample()
    }
}
