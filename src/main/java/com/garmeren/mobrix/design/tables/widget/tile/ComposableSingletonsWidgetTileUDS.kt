/*
 * Builds a fixed two-tile widget sample in Compose. cardTileContent and avatarTileContent are
 * standalone tile bodies, and widgetTilesContent wraps each in a WidgetTile with its own
 * WidgetTileHeader before passing both to WidgetTileUDS as tile and secondTile. Because these are
 * properties of an object, each lambda is created once and reused on every composition, and
 * widgetTilesContent reads the two body lambdas only when it is itself composed. Spacing, type
 * styles and colors all come from UnifiedDesignSystemTheme.
 */
package com.garmeren.mobrix.design.tables.widget.tile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.avatar.AvatarWithTextUDS
import com.garmeren.mobrix.design.button.ButtonSmallUDS
import com.garmeren.mobrix.design.button.ButtonSmallUDSDefaults
import com.garmeren.mobrix.design.pill.PillUDSConfiguration
import com.garmeren.mobrix.design.progress.ProgressBarUDS
import com.garmeren.mobrix.design.tables.widgetheader.ActionSlot
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import ypncmcas.t

internal object ComposableSingletonsWidgetTileUDS {
    /**
     * Card tile body, stacked top to bottom: icon, title row, progress bar, caption, then a
     * button. Padding is set on bottom, start and end only, so the top edge gets none.
     */
    val cardTileContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(
                bottom = UnifiedDesignSystemTheme.spaces.padding_2_0,
                start = UnifiedDesignSystemTheme.spaces.padding_2_0,
                end = UnifiedDesignSystemTheme.spaces.padding_2_0
            )
        ) {
            // The second argument is the image's content description.
            Image(
                painterResource(R.drawable.ui_ic_card),
                t.a(92335)
            )
            // A one-unit gap separates the icon from the title row.
            Spacer(
                Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0)
            )
            // CenterVertically puts the larger headline4 text and the smaller caption1 text on a
            // shared center line instead of aligning their tops.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    t.a(92339),
                    style = UnifiedDesignSystemTheme.typography.headline4,
                    color = UnifiedDesignSystemTheme.colors.tintPrimary
                )
                Spacer(
                    Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_0)
                )
                Text(
                    t.a(92340),
                    style = UnifiedDesignSystemTheme.typography.caption1,
                    color = UnifiedDesignSystemTheme.colors.tintPrimary
                )
            }
            // Progress is fixed at 0.3f, so the bar always renders the same partial fill. The
            // vertical padding spaces it from the row above and the caption below.
            ProgressBarUDS(
                0.3f,
                Modifier.padding(vertical = UnifiedDesignSystemTheme.spaces.padding_1_0)
            )
            Text(
                t.a(92341),
                style = UnifiedDesignSystemTheme.typography.caption2,
                color = UnifiedDesignSystemTheme.colors.tintPrimary
            )
            // This gap uses padding_2_0 where the earlier gaps use padding_1_0, giving the button
            // more room.
            Spacer(
                Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0)
            )
            // rightIcon draws the go-right drawable after the label, and primaryButtonColors
            // supplies the button's color set.
            ButtonSmallUDS(
                text = t.a(92343),
                rightIcon = R.drawable.ui_ic_go_right,
                colors = ButtonSmallUDSDefaults.primaryButtonColors(),
                onClick = {}
            )
        }
    }

    /**
     * A small Row which contains 2 AvatarWithText elements
     * */
    val avatarTileContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = UnifiedDesignSystemTheme.spaces.padding_2_0),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The Row has no arrangement, so the two avatars sit side by side at their natural
            // widths. The parent Column's CenterHorizontally then centers the pair as a group
            // across the full width.
            Row {
                // Each avatar gets a visible text and a separate content description.
                AvatarWithTextUDS(
                    text = t.a(92354),
                    contentDescription = t.a(92355)
                )
                AvatarWithTextUDS(
                    text = t.a(92356),
                    contentDescription = t.a(92357)
                )
            }
        }
    }

    /**
     * The first tile's header carries a pill action, while the second header gets only a title, so
     * the pair shows both header variants.
     */
    val widgetTilesContent: @Composable () -> Unit = {
        WidgetTileUDS(
            tile = WidgetTile(
                WidgetTileHeader(
                    t.a(92362),
                    ActionSlot.PillAction(
                        pillUDSConfiguration = PillUDSConfiguration(
                            t.a(92361),
                            onClick = {}
                        )
                    )
                ),
                content = cardTileContent
            ),
            secondTile = WidgetTile(
                WidgetTileHeader(t.a(92363)),
                content = avatarTileContent
            )
        )
    }
}
