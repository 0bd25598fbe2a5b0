/*
 * Keeps composable lambdas for the account balance component as single instances in @JvmField
 * fields of one object, so callers reuse the same lambda instead of allocating a new one. The
 * fields build on each other: cardStack wraps cardPreview in three Card entries, and
 * examplesSurface draws examplesColumn, which shows the default and empty examples. Field
 * references sit inside lambda bodies, so they are read only when the lambda runs.
 */
package com.garmeren.mobrix.design.accountbalance

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.cardpreview.CardPreviewUDS
import com.garmeren.mobrix.design.cardpreview.CardStatus
import com.garmeren.mobrix.design.cards.Card
import com.garmeren.mobrix.design.cards.CardStackUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextComponentStyle
import com.garmeren.mobrix.design.text.RichTextUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.painterResource as iconPainterResource
import com.garmeren.mobrix.icons.logo.UdsIconLogo
import StringLookup.StringLookup

internal object ComposableSingletonsAccountBalanceUDS {
    // Centered balance text shown inside the animated content
    @JvmField
    val accountBalanceText: @Composable AnimatedContentScope.(RichText) -> Unit = { text ->
        RichTextUDS(
            text,
            RichTextComponentStyle.AccountBalance,
            textAlign = TextAlign.Center,
        )
    }

    // Sample card preview used as stack content
    @JvmField
    val cardPreview: @Composable () -> Unit = {
        CardPreviewUDS(
            painterResource(R.drawable.ui_ic_world),
            StringLookup.lookup(48159),
            StringLookup.lookup(48160),
            StringLookup.lookup(48161),
            StringLookup.lookup(48162),
            StringLookup.lookup(48163),
            CardStatus.Active,
            iconPainterResource(UdsIconLogo.LogoSymbolFramed),
            isSelected = false,
        )
    }

    // Stack of three sample cards
    @JvmField
    val cardStack: @Composable () -> Unit = {
        CardStackUDS(List(3) { Card(content = cardPreview) })
    }

    /**
     * Stacks the two example composables vertically with no spacing or modifier of its own.
     */
    @JvmField
    val examplesColumn: @Composable () -> Unit = {
        Column {
            // Order sets the on-screen order: the default example is drawn above the empty one.
            AccountBalanceUDSDefaultExample()
            AccountBalanceUDSEmptyExample()
        }
    }

    /**
     * Puts the examples column on a Surface painted with the theme's surfaceBaseline color, so
     * both examples share that background.
     */
    @JvmField
    val examplesSurface: @Composable () -> Unit = {
        Surface(
            color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
            content = examplesColumn,
        )
    }
}
