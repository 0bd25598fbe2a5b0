/*
 * Draws a segmented progress bar made of equal-width segments, each either fully filled with a
 * theme color or left empty. The count-based overload turns its counts into a list of the given
 * color followed by nulls. It hands that list to the list-based overload, which places one
 * indicator per entry with a fixed spacer between neighbours. An optional caption row under the
 * bar appears only when at least one label has visible text. A preview wraps a sample bar in the
 * theme.
 */
package com.garmeren.mobrix.design.progress

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import ypncmcas.t

@Composable
public fun StepperBarUDS(
    activeSteps: Int,
    inactiveSteps: Int,
    color: ProgressBarColor,
    modifier: Modifier = Modifier,
    leftLabel: String? = null,
    rightLabel: String? = null,
    tags: StepperBarUDSTestTags = StepperBarUDSTestTags(),
) {
    // A blank label counts as absent, so leftLabel "  " with a null rightLabel hides the row and
    // also drops the extra padding.
    val showBottomRow = !leftLabel.isNullOrBlank() || !rightLabel.isNullOrBlank()

    Column(
        modifier = modifier
            .then(
                // Extra padding only when a label row is shown
                if (showBottomRow) {
                    Modifier.padding(
                        horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
                        vertical = UnifiedDesignSystemTheme.spaces.padding_1_0
                    )
                } else {
                    Modifier
                }
            )
            .testTag(tags.container),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // activeSteps 2 and inactiveSteps 3 give [color, color, null, null, null]: two filled
        // segments, then three empty ones. List throws for a negative count, so both counts must
        // be zero or more.
        StepperBarUDS(
            steps = List(activeSteps) { color } + List(inactiveSteps) { null },
            modifier = Modifier,
            tag = tags.indicator,
        )

        if (showBottomRow) {
            Row(
                modifier = Modifier.padding(top = UnifiedDesignSystemTheme.spaces.padding_1_0),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // A label is drawn whenever it is non-null, even if blank, once the other label
                // has made the row visible. Each label takes weight 1f, so two labels split the
                // width evenly and a single label fills it.
                leftLabel?.let {
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .testTag(tags.leftLabel),
                        text = it,
                        color = if (activeSteps == 0) {
                            UnifiedDesignSystemTheme.colors.tintSecondary
                        } else {
                            UnifiedDesignSystemTheme.colors.solidSelection
                        },
                        style = UnifiedDesignSystemTheme.typography.caption1,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                rightLabel?.let {
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .testTag(tags.rightLabel),
                        text = it,
                        color = UnifiedDesignSystemTheme.colors.tintSecondary,
                        style = UnifiedDesignSystemTheme.typography.caption1,
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

@Composable
public fun StepperBarUDS(
    steps: List<ProgressBarColor?>,
    modifier: Modifier = Modifier,
    tag: String = StepperBarUDSTestTags().indicator
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A spacer goes before every segment except the first, so n segments get n - 1 gaps.
        steps.forEachIndexed { index, color ->
            if (index != 0) {
                Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_0))
            }
            BaseStepStepperBar(
                progress = if (color == null) 0f else 1f,
                color = color,
                tag = tag
            )
        }
    }
}

@Composable
private fun RowScope.BaseStepStepperBar(
    progress: Float,
    color: ProgressBarColor?,
    tag: String
) {
    // A null color falls back to the track color, so an empty segment has one uniform color.
    val colored = color?.color?.invoke()
        ?: UnifiedDesignSystemTheme.colors.surfaceElevation
    val gray = UnifiedDesignSystemTheme.colors.surfaceElevation

    // weight(1f) gives every segment an equal share of the width left after the spacers. gapSize 0
    // and an empty stop indicator keep each segment a plain rounded bar.
    LinearProgressIndicator(
        progress = { progress },
        modifier = Modifier
            .weight(1f)
            .clip(RoundedCornerShape(2.dp))
            .testTag(tag),
        color = colored,
        trackColor = gray,
        strokeCap = StrokeCap.Butt,
        gapSize = 0.dp,
        drawStopIndicator = {}
    )
}

@Preview
@Composable
public fun StepperBarUDSPreview() {
    UnifiedDesignSystemTheme {
        StepperBarUDSExample()
    }
}

@Composable
internal fun StepperBarUDSExample() {
    // Shows one filled segment out of five.
    StepperBarUDS(
        activeSteps = 1,
        inactiveSteps = 4,
        color = ProgressBarColor.SUCCESS,
        leftLabel = t.a(73907),
        rightLabel = t.a(73908)
    )
}
