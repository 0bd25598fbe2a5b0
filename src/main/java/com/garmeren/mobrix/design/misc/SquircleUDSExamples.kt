/*
 * Builds preview galleries for SquircleUDS out of plain Compose layouts and theme spacing. The
 * galleries hold no state, so squircles appear on screen in the order they are called in the
 * source. One gallery stacks three other example composables. One lays out two rows that mix
 * character squircles with checkmark-icon squircles. One renders ten infographic appearances from
 * SquircleUDSDefaults, each in both Subtle and Solid style.
 */
package com.garmeren.mobrix.design.misc

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.badge.Badge
import com.garmeren.mobrix.design.badge.BadgeAppearance
import com.garmeren.mobrix.design.badge.BadgeSize
import com.garmeren.mobrix.design.badge.BadgeVariantUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon

/**
 * Puts the icon, image and char examples in one padded column, with a theme-sized spacer between
 * each pair and none after the last.
 */
@Composable
internal fun SquircleUDSAllExamples() {
    Column(
        modifier = Modifier
            .padding(UnifiedDesignSystemTheme.spaces.padding_1_0),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SquircleUDSIconExample()

        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

        SquircleUDSImageExample()

        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

        SquircleUDSCharExample()
    }
}


/**
 * Lays out two rows of three squircles with no padding or spacers, so the squircles sit flush. The
 * second row moves the checkmark icon from the middle to the front.
 */
@Composable
internal fun SquircleUDSCheckmarkExamples() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top

        ) {
            SquircleUDS(
                char = '9',
            )

            SquircleUDS(
                icon = UdsIcon.CheckmarkOutlined.asset,
            )

            SquircleUDS(
                char = '1',
            )
        }

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top

        ) {
            // Of the six calls in this function, only this one passes an empty trailing lambda.
            SquircleUDS(
                icon = UdsIcon.CheckmarkOutlined.asset,
            ) { }

            SquircleUDS(
                char = '9',
            )

            SquircleUDS(
                char = '2',
            )
        }

    }
}

@Composable
internal fun SquircleUDSInfographicExamples() {
    Column(
        modifier = Modifier
            .padding(UnifiedDesignSystemTheme.spaces.padding_1_0),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Each of the ten appearances becomes one row of two squircles, giving twenty squircles in
        // all.
        val udss = arrayOf(
            SquircleUDSDefaults.infographic01Appearance(),
            SquircleUDSDefaults.infographic02Appearance(),
            SquircleUDSDefaults.infographic03Appearance(),
            SquircleUDSDefaults.infographic04Appearance(),
            SquircleUDSDefaults.infographic05Appearance(),
            SquircleUDSDefaults.infographic06Appearance(),
            SquircleUDSDefaults.infographic07Appearance(),
            SquircleUDSDefaults.infographic08Appearance(),
            SquircleUDSDefaults.infographic09Appearance(),
            SquircleUDSDefaults.infographic10Appearance(),
        )

        // Every squircle uses the same trash icon, small badge, large size and rounded shape. Only
        // the appearance changes from row to row and the style from column to column.
        udss.forEach { uds ->
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top

            ) {
                // list two styles: Subtle & Solid
                listOf<SquircleStyleUDS>(
                    SquircleStyleUDS.Subtle,
                    SquircleStyleUDS.Solid,
                ).forEach { style ->
                    SquircleUDS(
                        icon = UdsIcon.Trash.asset,
                        badge = Badge(variant = BadgeVariantUDS.None, appearance = BadgeAppearance.Danger, size = BadgeSize.Small),
                        style = style,
                        size = SquircleSize.Large,
                        appearance = uds,
                        shape = SquircleShapeType.Rounded
                    ) {}

                    // Modifier.size sets both width and height, so inside the Row this acts as a
                    // horizontal gap. A gap also follows the Solid squircle at the end of each
                    // row.
                    Spacer(modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_1_0))
                }
            }

            // Separates one appearance row from the next, and also adds one gap after the final
            // row.
            Spacer(modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_1_0))
        }
    }
}
