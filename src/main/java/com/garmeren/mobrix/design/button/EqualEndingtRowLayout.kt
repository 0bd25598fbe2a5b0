/*
 * Lays out a leading part, a middle content part and a trailing part in one row, keeping the
 * content's start inset by the width of the wider end so both ends reserve equal space. Each slot
 * is wrapped in a centred Box tagged with a layout id, and the remembered measure policy finds the
 * children by those ids. It measures both ends first, derives the content's fixed width from the
 * wider end, then places all three parts centred in the row's height. The previews render the row
 * with coloured text at default width and at 140 dp.
 */
package com.garmeren.mobrix.design.button

import StringLookup.StringLookup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Composable
fun EqualEndingRowLayout(
    leading: @Composable () -> Unit,
    content: @Composable () -> Unit,
    trailing: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    offset: Dp = 0.dp,
) {
    // These ids link each Box in the Layout content to the child that the measure policy looks up,
    // so both sides must use the same three values.
    val leadId = StringLookup.lookup(54623)
    val trailId = StringLookup.lookup(54624)
    val contentId = StringLookup.lookup(54625)
    // Keyed on offset only, so the policy is rebuilt when offset changes; the ids are read on
    // every composition.
    val policy = remember(offset) {
        object : MeasurePolicy {
            // Leading and trailing parts get at most a third of the width each; the content
            // fills the middle, leaving equal space for the wider of both ends on each side.
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints,
            ): MeasureResult {
                // A child that has no matching id is skipped through firstOrNull and is treated as
                // width 0 and height 0 below.
                val leadPlaceable = measurables.firstOrNull {
                    it.layoutId == leadId
                }?.measure(constraints.copy(minWidth = 0, maxWidth = constraints.maxWidth / 3))
                val trailPlaceable = measurables.firstOrNull {
                    it.layoutId == trailId
                }?.measure(constraints.copy(minWidth = 0, maxWidth = constraints.maxWidth / 3))
                // With lead 40 px and trail 70 px wide, partWidth is 70, and both sides reserve 70
                // px.
                val partWidth = maxOf(
                    leadPlaceable?.width ?: 0,
                    trailPlaceable?.width ?: 0,
                )

                // Offset in px widens the content past the mirrored gap on the right. With
                // maxWidth 300, partWidth 70 and offset 0, the content gets exactly 160 px.
                val contentWidth = (
                    constraints.maxWidth + offset.toPx().toInt() - (2 * partWidth)
                    )

                val minHeight = constraints.minHeight
                val partHeight = maxOf(
                    trailPlaceable?.height ?: 0,
                    leadPlaceable?.height ?: 0,
                )

                // Width is fixed to contentWidth, and the minimum height is raised to the taller
                // end so the content is at least as tall as the ends.
                val contentPlaceable = measurables.firstOrNull {
                    it.layoutId == contentId
                }?.measure(
                    constraints.copy(
                        minWidth = contentWidth,
                        maxWidth = contentWidth,
                        minHeight = maxOf(partHeight, minHeight),
                    ),
                )

                // The row is as tall as its tallest part, but never below the incoming minHeight.
                val height = maxOf(
                    contentPlaceable?.height ?: 0,
                    minHeight,
                    partHeight,
                )

                // The row always claims the full maximum width, whatever the children measure.
                return layout(constraints.maxWidth, height) {
                    listOfNotNull(
                        contentPlaceable?.let {
                            // The content starts at partWidth. In the example above it spans 70 to
                            // 230, which meets the trailing part placed at 300 - 70.
                            it.placeRelative(
                                partWidth,
                                height.paddingToCenterHorizontally(it),
                            )
                        },
                        leadPlaceable?.let {
                            it.placeRelative(
                                0,
                                height.paddingToCenterHorizontally(it),
                            )
                        },
                        trailPlaceable?.let {
                            // Aligned to the right edge of the full width, so a trailing part
                            // narrower than partWidth leaves its gap next to the content.
                            it.placeRelative(
                                constraints.maxWidth - it.width,
                                height.paddingToCenterHorizontally(it),
                            )
                        },
                    )
                }
            }
        }
    }

    // The Box order does not matter to the policy, since the children are matched by layoutId.
    Layout(
        content = {
            Box(
                modifier = Modifier.layoutId(
                    leadId,
                ),
                contentAlignment = Alignment.Center,
            ) {
                leading()
            }
            Box(
                modifier = Modifier.layoutId(
                    contentId,
                ),
                contentAlignment = Alignment.Center,
            ) {
                content()
            }
            Box(
                modifier = Modifier.layoutId(
                    trailId,
                ),
                contentAlignment = Alignment.Center,
            ) {
                trailing()
            }
        },
        modifier = modifier,
        measurePolicy = policy,
    )
}

/**
 * Returns the top offset that centres the placeable within this height: a 20 px child in a 48 px
 * row gets (48 - 20) / 2 = 14.
 */
private fun Int.paddingToCenterHorizontally(placeable: Placeable): Int {
    return (this - placeable.height) / 2
}

@Composable
@Preview
fun EqualEndingRowLayoutPreview() {
    EqualEndingRowLayoutExample(StringLookup.lookup(54644))
}

@Composable
@Preview(widthDp = 140)
private fun EqualEndingRowLayoutPreview1() {
    // The 140 dp width caps each end at about 46 dp, which shows how the ends behave under that
    // limit.
    EqualEndingRowLayoutExample(trailText = StringLookup.lookup(54647))
}

@Composable
private fun EqualEndingRowLayoutExample(
    leadText: String = StringLookup.lookup(54635),
    trailText: String = StringLookup.lookup(54636),
) {
    // The content slot is left empty, so only the two coloured ends and the space reserved between
    // them are visible.
    EqualEndingRowLayout(
        leading = {
            Text(
                text = leadText,
                modifier = Modifier.background(Color.Red),
                style = UnifiedDesignSystemTheme.typography.caption1,
            )
        },
        content = {},
        trailing = {
            Text(
                text = trailText,
                modifier = Modifier.background(Color.Blue),
                style = UnifiedDesignSystemTheme.typography.caption1,
            )
        },
    )
}
