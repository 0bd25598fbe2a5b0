/*
 * Draws the shared frame of a contained text input: an optional top label, then a bordered, filled
 * row holding optional leading content, the caller's field over a placeholder, a trailing icon and
 * optional trailing content, and below it helper content with an optional character counter.
 * ContainedFieldDecoration is the entry point and composes PlaceHolder, Label and BottomText
 * itself. highlightBorder, TrailingIcon, the trailing content and BottomText all read the same
 * TextInputState, and the border and TrailingIcon also read isFocused, so one state change updates
 * the outline, the trailing area and the message color together. The placeholder and the field
 * share one Box and use matching padding, so the hint lines up with typed text.
 */
package com.garmeren.mobrix.design.input.textstylecommon

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.input.TextInputUDSTestTag
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.input.text.TextInputContainedUDSDefaults
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ContentDecoration

import ypncmcas.t

/**
 * Callers pass the real text field as content, while text is read only for the placeholder check,
 * the trailing icon and the counter. For example, with text "abc", counterOffset 2 and maxLength
 * 10, BottomText receives count 5 and maxCount 10.
 */
@Composable
internal fun ContainedFieldDecoration(
    content: @Composable () -> Unit,
    isFocused: Boolean,
    label: String,
    text: String,
    state: TextInputState,
    showMandatory: Boolean,
    bottomContent: (@Composable () -> Unit)?,
    placeholder: String?,
    showBottomText: Boolean,
    enabled: Boolean,
    leadingContent: (@Composable () -> Unit)?,
    trailingContent: (@Composable () -> Unit)?,
    maxLength: Int,
    maxLines: Int = 1,
    labelMaxLines: Int = 1,
    onTrailingClick: () -> Unit,
    showTrailingIcon: Boolean,
    showClear: Boolean,
    showRightButton: Boolean,
    showTopLabel: Boolean,
    tag: TextInputUDSTestTag,
    color: TextInputBackgroundColor,
    counterOffset: Int = 0,
    compactPadding: Boolean = false,
    showTopSpacing: Boolean = true,
    showBottomSpacing: Boolean = true,
    minHeight: Dp? = null,
) {
    // Applied as the column's top padding; it is zero when showTopSpacing is false.
    val verticalSpace = if (showTopSpacing) UnifiedDesignSystemTheme.spaces.padding_2_0 else 0.dp

    Column(
        modifier = Modifier
            .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
            .padding(top = verticalSpace)
            .testTag(tag.container),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With showTopLabel false, no label and no label gaps are drawn, so the row starts right
        // at the column's top padding.
        if (showTopLabel) {
            if (showBottomSpacing)
                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
            Label(
                modifier = Modifier,
                text = label,
                showMandatory = showMandatory,
                maxLines = labelMaxLines,
                testTag = tag.topLabel,
            )
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
        }
        // The border modifier comes before background in the chain, so the border is drawn over
        // the fill. Both use the same shape, so the outline and the fill follow the same corners.
        Row(
            modifier = Modifier
                .applyEnabled(enabled)
                .highlightBorder(state, isFocused)
                .background(
                    color = color.backgroundColor(),
                    shape = TextInputContainedUDSDefaults.shape()
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When leadingContent is null, nothing is added here, so the field's own start padding
            // is the only inset on the left.
            leadingContent?.let {
                Spacer(
                    modifier = Modifier.width(
                        UnifiedDesignSystemTheme.spaces.padding_2_0
                    )
                )
                it.invoke()
            }
            // weight(1f) gives this Box all the width left after the leading and trailing parts.
            // minHeight, when given, sets only a minimum, so a multi-line field can still grow
            // past it.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .then(
                        other = (minHeight
                            ?.let { Modifier.defaultMinSize(minHeight = it) }
                            ?: Modifier)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Composed before the content Box, so it is drawn beneath the field. It shows only
                // while text is empty.
                PlaceHolder(
                    text = text,
                    placeholder = placeholder,
                    placeholderTag = tag.placeholder,
                    compact = compactPadding,
                    maxLines = maxLines,
                )
                // This must match PlaceHolder's start padding for the same compact flag. Otherwise
                // the hint and the typed text would start at different x positions.
                val startPadding = if (compactPadding) {
                    UnifiedDesignSystemTheme.spaces.padding_1_5
                } else {
                    UnifiedDesignSystemTheme.spaces.padding_2_0
                }
                // fillMaxWidth makes this Box's minimum width equal to the available width, less
                // the start padding. propagateMinConstraints hands that minimum to content, so the
                // field spans the whole slot.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = startPadding)
                        .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_1_5)
                        .align(Alignment.TopStart),
                    contentAlignment = Alignment.TopStart,
                    propagateMinConstraints = true,
                ) {
                    content()
                }
            }
            // The clear option is passed as false whenever trailingContent exists, so the clear
            // action and custom trailing content are never requested together.
            TrailingIcon(
                state,
                text,
                showTrailingIcon,
                onTrailingClick,
                showClear && trailingContent == null,
                enabled,
                tag.rightButton,
                isFocused,
                showRightButton,
            )
            // Trailing content is hidden while Loading. In the other three states it shows
            // whenever it is given.
            when (state) {
                TextInputState.Default,
                TextInputState.Danger,
                TextInputState.Success,
                -> trailingContent?.invoke()

                TextInputState.Loading,
                -> Unit

            }
        }
        // counterOffset lets a caller count characters that are not part of text. With the default
        // 0, the counter shows the plain length.
        BottomText(
            state = state,
            showCounter = showBottomText,
            count = text.length + counterOffset,
            maxCount = maxLength,
            tag = tag,
            helperContent = bottomContent
        )
        if (showBottomSpacing)
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
    }
}

/**
 * Draws the hint only when text is empty and placeholder is non-null, so a null placeholder adds
 * nothing even on empty input. The BoxScope receiver is needed for align. The start padding
 * follows compact, while the end padding stays fixed, and long hints are cut with an ellipsis
 * after maxLines lines.
 */
@Composable
private fun BoxScope.PlaceHolder(
    text: String,
    placeholder: String?,
    placeholderTag: String,
    compact: Boolean = false,
    maxLines: Int,
) {
    if (text.isEmpty() && placeholder != null) {
        Text(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(
                    start =
                        if (compact)
                            UnifiedDesignSystemTheme.spaces.padding_1_5
                        else UnifiedDesignSystemTheme.spaces.padding_2_0,
                    end = UnifiedDesignSystemTheme.spaces.padding_2_0
                )
                .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_1_5)
                .semantics { testTag = placeholderTag },
            text = placeholder,
            color = UnifiedDesignSystemTheme.colors.tintTertiary,
            style = UnifiedDesignSystemTheme.typography.body2,
            maxLines = maxLines,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Adds nothing, not even the top spacer, unless helper content or the counter is requested. Helper
 * content takes the remaining width through weight. A spacer with a minimum width keeps it apart
 * from the counter on the right. ContentDecoration is given the state's message color and caption2
 * style, while the counter sets its own tintSecondary color.
 */
@Composable
private fun BottomText(
    state: TextInputState,
    showCounter: Boolean,
    count: Int,
    maxCount: Int,
    tag: TextInputUDSTestTag,
    helperContent: (@Composable () -> Unit)?,
) {
    if (helperContent != null || showCounter) {
        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            ContentDecoration(
                color = state.messageContentColor(),
                style = UnifiedDesignSystemTheme.typography.caption2,
            ) {
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    helperContent?.invoke()
                }
                Spacer(
                    Modifier.defaultMinSize(
                        minWidth = UnifiedDesignSystemTheme.spaces.padding_4,
                    )
                )
                // The count is not clamped, so a value above maxCount is shown as it is. For
                // example, count 12 and maxCount 10 are both printed unchanged.
                if (showCounter) {
                    Text(
                        modifier = Modifier.semantics { testTag = tag.rightHelperText },
                        text = "$count${t.a(47387)}$maxCount",
                        color = UnifiedDesignSystemTheme.colors.tintSecondary
                    )
                }
            }
        }
    }
}

/**
 * Builds the label text, and when showMandatory is true it appends an inline slot that
 * inlineContentMap fills with a danger-tinted icon. The id given to appendInlineContent must equal
 * the map key. Otherwise the slot has no content to show.
 */
@Composable
internal fun Label(
    modifier: Modifier,
    text: String,
    showMandatory: Boolean,
    maxLines: Int,
    testTag: String,
) {
    val annotatedText = buildAnnotatedString {
        append(text)
        if (showMandatory) {
            appendInlineContent(t.a(47430))
        }
    }
    val density = LocalDensity.current
    val spacePadding = UnifiedDesignSystemTheme.spaces.padding_1_0
    // Placeholder sizes are in sp, so the dp values are converted through density. If padding_1_0
    // is P, the slot is 2.dp plus P wide and P tall, which fits the icon's 2.dp start padding plus
    // its P-sized square. For example, with P as 8.dp, density 2 and font scale 1, the width is 20
    // px, or 10 sp.
    val inlineContentMap = mapOf(
        t.a(47430) to InlineTextContent(
            placeholder = Placeholder(
                with(density) { (2.dp + spacePadding).toPx().toSp() },
                with(density) { spacePadding.toPx().toSp() },
                PlaceholderVerticalAlign.TextCenter,
            ),
        ) {
            Icon(
                modifier = Modifier
                    .padding(start = 2.dp)
                    .size(spacePadding),
                painter = painterResource(R.drawable.ui_ic_asterix),
                contentDescription = stringResource(id = R.string.ui_textinput_mandatory),
                tint = UnifiedDesignSystemTheme.colors.solidDanger,
            )
        }
    )
    Text(
        text = annotatedText,
        color = UnifiedDesignSystemTheme.colors.tintSecondary,
        style = UnifiedDesignSystemTheme.typography.caption2Medium,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
        inlineContent = inlineContentMap,
        modifier = modifier.testTag(testTag)
    )
}

/**
 * Focus matters only in Default and Loading, where it switches between a thick tintAction border
 * and a thin borderRegularStrong one. Danger and Success use the thick border in their solid color
 * whether focused or not. composed lets these theme values be read where the modifier is applied.
 */
private fun Modifier.highlightBorder(
    state: TextInputState,
    isFocused: Boolean,
) = composed {
    val height = when (state) {
        TextInputState.Default,
        TextInputState.Loading,
        ->
            if (isFocused) {
                TextInputContainedUDSDefaults.thickBorder
            } else {
                TextInputContainedUDSDefaults.thinBorder
            }

        TextInputState.Danger,
        TextInputState.Success,
        -> {
            TextInputContainedUDSDefaults.thickBorder
        }
    }
    val color = when (state) {
        TextInputState.Default,
        TextInputState.Loading,
        -> if (isFocused) {
            UnifiedDesignSystemTheme.colors.tintAction
        } else {
            UnifiedDesignSystemTheme.colors.borderRegularStrong
        }

        TextInputState.Danger -> {
            UnifiedDesignSystemTheme.colors.solidDanger
        }

        TextInputState.Success -> {
            UnifiedDesignSystemTheme.colors.solidSuccess
        }
    }
    // Uses the same shape as the row's background, so the outline traces the fill exactly.
    border(
        width = height, color = color, shape = TextInputContainedUDSDefaults
            .shape()
    )
}

@Preview
@Composable
fun InputContainedCommonPreview() {
    AllThemesColumnUDS {
    }
}
