/*
 * Draws a fixed skeleton of a chat exchange: a centred shimmer bar, then a row with a skeleton
 * avatar beside a column that stacks a large shimmering block and two ChatButtonLoadingView
 * placeholders. It takes no parameters and holds no state, so nothing inside it turns the shimmer
 * or skeleton off. Spacing mixes UnifiedDesignSystemTheme.spaces tokens with fixed dp sizes. A
 * preview composable renders it inside the theme.
 */
package com.garmeren.mobrix.virtualassistant.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.avatar.AvatarSize
import com.garmeren.mobrix.design.avatar.AvatarStyle
import com.garmeren.mobrix.design.avatar.AvatarUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.shimmer

import ypncmcas.StringLookup

@Composable
fun ChatLoadingView() {
    // The outer column aligns children to the start, so the top bar needs its own
    // CenterHorizontally align to be centred.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0, vertical = 0.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Centred shimmer placeholder above the loading message row
        Box(
            modifier = Modifier
                .padding(
                    horizontal = 0.dp, vertical = UnifiedDesignSystemTheme.spaces.padding_2_5
                )
                .size(
                    width = 130.dp, height = UnifiedDesignSystemTheme.spaces.padding_2_0
                )
                .shimmer(
                    visible = true, shape = RoundedCornerShape(
                        UnifiedDesignSystemTheme.spaces.padding_2_0
                    )
                )
                .align(Alignment.CenterHorizontally)
        )

        // Top alignment keeps the avatar level with the top of the block instead of centring it
        // against the taller stack of block plus two button rows.
        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            // The end padding of padding_2_0 is the gap between the avatar and the block. The
            // trailing content lambda is left empty.
            AvatarUDS(
                contentDescription = null,
                skeletonVisible = true,
                text = StringLookup.lookup(0xBB46),
                modifier = Modifier.padding(
                    start = UnifiedDesignSystemTheme.spaces.padding_0_5,
                    top = 0.dp,
                    end = UnifiedDesignSystemTheme.spaces.padding_2_0,
                    bottom = 0.dp
                ),
                style = AvatarStyle.DefaultSolid,
                size = AvatarSize.XSmall
            ) {
            }
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                // RoundedCornerShape takes corners in the order top-start, top-end, bottom-end,
                // bottom-start, so only the bottom-start corner next to the avatar gets the
                // tighter 4 dp radius.
                Box(
                    modifier = Modifier
                        .shimmer(
                            visible = true, shape = RoundedCornerShape(
                                UnifiedDesignSystemTheme.spaces.padding_1_5,
                                UnifiedDesignSystemTheme.spaces.padding_1_5,
                                UnifiedDesignSystemTheme.spaces.padding_1_5,
                                4.dp
                            )
                        )
                        .size(
                            width = 230.dp, height = 96.dp
                        )
                )
                // The two button placeholders stack under the block in call order, each with its
                // own fixed sizes.
                ChatButtonLoadingView(
                    14.dp, 96.dp, 161.dp
                )


                ChatButtonLoadingView(
                    UnifiedDesignSystemTheme.spaces.padding_1_5, 125.dp, 149.dp
                )
            }
        }
    }
}

@Preview
@Composable
fun ChatLoadingViewPreview() {
    UnifiedDesignSystemTheme {
        ChatLoadingView()
    }
}
