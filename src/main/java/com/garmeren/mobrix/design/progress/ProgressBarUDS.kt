/*
 * Draws a flat linear progress bar from the design system, with optional one-line caption labels
 * underneath. Five public overloads take no labels, left/right strings, left/right
 * ProgressBarLabel values, or a single centre label or string. Every string is wrapped in
 * ProgressBarLabel, and every path ends in InternalProgressBar, which padding-wraps the column
 * only when labels exist and lays the labels out in a weighted Row. Test tags from
 * ProgressBarUDSTestTags mark the container, the indicator and each label.
 */
package com.garmeren.mobrix.design.progress

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.TatrabankTheme
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Composable
fun ProgressBarUDS(
    progress: Float,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(2.dp),
    color: ProgressBarColor = ProgressBarColor.ACCENT,
    spaced: Boolean = true,
    tags: ProgressBarUDSTestTags = ProgressBarUDSTestTags(),
) {
    // The named leftLabel/rightLabel nulls resolve to the ProgressBarLabel overload, so this bar
    // has no labels. Unnamed nulls would clash with the String? overload.
    ProgressBarUDS(
        progress = progress,
        modifier = modifier,
        shape = shape,
        color = color,
        leftLabel = null,
        rightLabel = null,
        spaced = spaced,
        tags = tags,
    )
}

@Composable
fun ProgressBarUDS(
    progress: Float,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(2.dp),
    color: ProgressBarColor = ProgressBarColor.ACCENT,
    leftText: String? = null,
    rightText: String? = null,
    spaced: Boolean = true,
    tags: ProgressBarUDSTestTags = ProgressBarUDSTestTags(),
) {
    // The constructor reference wraps non-null text only, so a null string stays null and draws no
    // label.
    ProgressBarUDS(
        progress = progress,
        modifier = modifier,
        shape = shape,
        color = color,
        leftLabel = leftText?.let(::ProgressBarLabel),
        rightLabel = rightText?.let(::ProgressBarLabel),
        spaced = spaced,
        tags = tags,
    )
}

@Composable
fun ProgressBarUDS(
    progress: Float,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(2.dp),
    color: ProgressBarColor = ProgressBarColor.ACCENT,
    leftLabel: ProgressBarLabel? = null,
    rightLabel: ProgressBarLabel? = null,
    spaced: Boolean = true,
    tags: ProgressBarUDSTestTags = ProgressBarUDSTestTags(),
) {
    // The arguments are positional and must follow InternalProgressBar's parameter order; null
    // fills the centerLabel slot.
    InternalProgressBar(
        progress,
        modifier,
        shape,
        color,
        leftLabel,
        rightLabel,
        null,
        spaced,
        tags
    )
}

@Composable
fun ProgressBarUDS(
    progress: Float,
    label: ProgressBarLabel,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(2.dp),
    color: ProgressBarColor = ProgressBarColor.ACCENT,
    spaced: Boolean = true,
    tags: ProgressBarUDSTestTags = ProgressBarUDSTestTags(),
) {
    // Only the centre slot is filled here, so this overload never mixes side and centre labels.
    InternalProgressBar(
        progress,
        modifier,
        shape,
        color,
        null,
        null,
        label,
        spaced,
        tags
    )
}

@Composable
fun ProgressBarUDS(
    progress: Float,
    text: String,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(2.dp),
    color: ProgressBarColor = ProgressBarColor.ACCENT,
    spaced: Boolean = true,
    tags: ProgressBarUDSTestTags = ProgressBarUDSTestTags(),
) {
    // Because the second argument is a ProgressBarLabel, this resolves to the centre-label
    // overload above.
    ProgressBarUDS(
        progress,
        ProgressBarLabel(text),
        modifier,
        shape,
        color,
        spaced,
        tags
    )
}

@Composable
private fun InternalProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(2.dp),
    color: ProgressBarColor = ProgressBarColor.ACCENT,
    leftLabel: ProgressBarLabel? = null,
    rightLabel: ProgressBarLabel? = null,
    centerLabel: ProgressBarLabel? = null,
    spaced: Boolean = true,
    tags: ProgressBarUDSTestTags = ProgressBarUDSTestTags(),
) {
    // This flag drives both the extra padding and whether the label row is composed at all.
    val hasLabels = leftLabel.isSet() || rightLabel.isSet() || centerLabel.isSet()
    val localModifier = if (hasLabels) {
        // With labels, vertical padding is always padding_1_0, and horizontal padding is
        // padding_2_0 only when spaced. Without labels, spaced has no effect.
        modifier.padding(
            horizontal = if (spaced) UnifiedDesignSystemTheme.spaces.padding_2_0 else 0.dp,
            vertical = UnifiedDesignSystemTheme.spaces.padding_1_0,
        )
    } else {
        modifier
    }
    Column(
        modifier = localModifier.testTag(tags.container),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Progress is passed as a lambda, which the indicator reads when it draws. The butt cap,
        // zero gap and empty stop indicator leave a single plain fill over the track, and
        // clip(shape) supplies the rounded ends.
        LinearProgressIndicator(
            progress = { progress },
            modifier = Modifier
                .clip(shape)
                .fillMaxWidth()
                .testTag(tags.indicator),
            color = color.color(),
            trackColor = UnifiedDesignSystemTheme.colors.surfaceElevation,
            strokeCap = StrokeCap.Butt,
            gapSize = 0.dp,
            drawStopIndicator = {},
        )
        if (hasLabels) {
            Row(
                modifier = Modifier.padding(
                    top = UnifiedDesignSystemTheme.spaces.padding_1_0,
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Labels are composed in left, centre, right order. Each has weight 1f, so left
                // plus right split the row 50/50, and a lone centre label spans the full width and
                // is centred by its TextAlign.
                leftLabel?.let { ProgressText(label = it, align = TextAlign.Start, tag = tags.leftLabel) }
                centerLabel?.let { ProgressText(label = it, align = TextAlign.Center, tag = tags.centerLabel) }
                rightLabel?.let { ProgressText(label = it, align = TextAlign.End, tag = tags.rightLabel) }
            }
        }
    }
}

/**
 * A label's own color wins; when it is null the text falls back to tintSecondary. Long text is cut
 * to one ellipsized line within its weighted share.
 */
@Composable
private fun RowScope.ProgressText(label: ProgressBarLabel, align: TextAlign, tag: String) =
    Text(
        text = label.label,
        modifier = Modifier
            .weight(1f, true)
            .testTag(tag),
        color = label.color?.color() ?: UnifiedDesignSystemTheme.colors.tintSecondary,
        textAlign = align,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = UnifiedDesignSystemTheme.typography.caption1,
    )

@Preview
@Composable
fun ProgressBarUDSExample() =
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The sample bar shows 0.2f, a fifth filled, with no labels, so spaced is ignored here.
        ProgressBarUDS(
            progress = 0.2f,
            spaced = true,
        )
    }

@Preview
@Composable
fun ProgressBarUDSPreview() =
    TatrabankTheme {
        // The example is wrapped in TatrabankTheme, presumably so that the
        // UnifiedDesignSystemTheme lookups for colours, spacing and type resolve in the preview.
        ProgressBarUDSExample()
    }
