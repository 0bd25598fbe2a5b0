/*
 * Builds a composable lambda that lays out two sample offer banners in a top-aligned,
 * start-arranged Row on the theme's surface background, then renders them through OffersListUDS.
 */
package com.garmeren.mobrix.design.offers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.tables.widget.WidgetRibbon
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import ypncmcas.t

private val offersListUdsContent: @Composable (() -> Unit) = {
    Row(
        modifier = Modifier.background(UnifiedDesignSystemTheme.colors.surfaceBackground),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // painterResource is itself composable, so both painters are resolved inside this content
        // scope before being placed into the banner data.
        val painterOne = painterResource(UdsIcon.Picture1.asset)
        val painterTwo = painterResource(UdsIcon.Picture2.asset)
        // The first banner carries an Accent ribbon with a star icon, while the second leaves
        // ribbon at its null default, covering both layouts; onClick is a no-op lambda rather than
        // null.
        val offersListBanners = listOf(
            OffersListBanner(
                id = t.a(20566),
                title = t.a(20567),
                caption = t.a(20568),
                painter = painterOne,
                ribbon = WidgetRibbon.Accent(
                    text = t.a(20563),
                    imageResId = R.drawable.ui_ic_star_reward,
                    contentDescription = t.a(20564)
                ),
                onClick = {},
            ),
            OffersListBanner(
                id = t.a(20569),
                title = t.a(20570),
                caption = t.a(20571),
                painter = painterTwo,
                onClick = {},
            )
        )

        OffersListUDS(list = offersListBanners)
    }
}
