/*
 * Builds two composable lambdas that show sample content in rows, each stretched to full width
 * with a light gray border, so the shimmer and text skeleton modifiers can be seen with their flag
 * off and on. Each lambda emits a Column and then loops over fixed inputs, adding one Row per
 * combination. The two lambdas share no state and do not depend on each other, so either can be
 * used alone.
 */
package com.garmeren.mobrix.design.util

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import ypncmcas.t

object ComposableSingletonsShimmer {

    /**
     * composableLambdaInstance wraps the block in a ComposableLambda under a fixed key; tracked is
     * false for this instance.
     */
    internal val shimmerBoxes = androidx.compose.runtime.internal.composableLambdaInstance(
        key = 342632684,
        tracked = false,
        block = @Composable {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // Two rows: the flag false first, then true, so the two forms sit one above the
                // other.
                listOf(false, true).forEach { isPlaceholderAnimated ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(1.dp, Color.LightGray),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // shimmer comes after the red background in the modifier chain, and
                        // testTag and size come last; the box is square, with padding_2_0 as both
                        // width and height.
                        Box(
                            modifier = Modifier
                                .background(Color.Red)
                                .shimmer(
                                    isPlaceholderAnimated,
                                    skeletonShapeWithPaddings(UnifiedDesignSystemTheme.spaces.padding_0_5),
                                )
                                .testTag(t.a(70046))
                                .size(UnifiedDesignSystemTheme.spaces.padding_2_0)
                        )
                    }
                }
            }
        }
    )

    /**
     * Built the same way as shimmerBoxes, with its own key.
     */
    internal val textSkeletons = androidx.compose.runtime.internal.composableLambdaInstance(
        key = -731174554,
        tracked = false,
        block = @Composable {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // Nested loops give 3 styles × 2 texts × 2 flag values = 12 rows, ordered by
                // style, then text, then flag; the second text is a string repeated 10 times.
                listOf(
                    UnifiedDesignSystemTheme.typography.caption1,
                    UnifiedDesignSystemTheme.typography.headline1,
                    UnifiedDesignSystemTheme.typography.body1Medium,
                ).forEach { typography ->

                    listOf(
                        t.a(70056),
                        t.a(70055).repeat(10)
                    ).forEach { sampleText ->
                        listOf(
                            false,
                            true
                        ).forEach { isPlaceholderAnimated ->

                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .border(1.dp, Color.LightGray),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // The same typography goes to textSkeleton and to the Text style,
                                // so both work from one style; the flag is passed as visible.
                                Text(
                                    text = sampleText,
                                    modifier = Modifier.textSkeleton(
                                        style = typography,
                                        visible = isPlaceholderAnimated,
                                    ),
                                    style = typography
                                )
                            }
                        }
                    }
                }
            }
        }
    )
}
