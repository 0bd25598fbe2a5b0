/*
 * Shows a horizontally scrollable row of four outlined icon buttons with localized captions. Each
 * button asks the shared PageController singleton to open a page whose name StringLookup returns
 * for a numeric key. The captions come from a CorporateDashboardLocalization created in the
 * composable body, so a new one is built on each recomposition. A private extension walks a
 * Context's wrapper chain to find its Activity.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardExtra

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.button.IconButtonTextStyle
import com.garmeren.mobrix.design.button.IconButtonUDSDefaults
import com.garmeren.mobrix.design.button.IconButtonWithTextUDS

import eu.newfrontier.iBanking.mobile.RZBKS.R

import rs.seldedex.mBanking.components.Corporate.Dashboard.CorporateDashboardLocalization
import rs.seldedex.mBanking.controllers.PageController

import StringLookup.StringLookup

@Composable
fun DashboardExtraWidget() {
    val localization = CorporateDashboardLocalization().dashboardExtraLocalization
    val context = LocalContext.current
    // The outer Box fills the width and scrolls horizontally, so all four 144 dp cells (576 dp in
    // total) can be reached on narrower screens. On wider screens, Center alignment keeps the row
    // in the middle.
    Box(modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        contentAlignment = Alignment.Center) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Each button sits in a fixed 144 dp cell, so captions of different lengths still give
            // evenly spaced buttons.
            Box(Modifier.width(144.dp),
                contentAlignment = Alignment.Center) {
                // The page name is looked up only when the button is tapped, inside onClick, not
                // during composition.
                IconButtonWithTextUDS(icon = R.drawable.transactions, text = localization.transactions.getString(), onClick = {
                    PageController.getInstance().goToPage(StringLookup.get(72795))
                }, uds = IconButtonUDSDefaults.outlinedButtonColors(), style = IconButtonTextStyle.Caption1Medium)
            }
            Box(Modifier.width(144.dp),
                contentAlignment = Alignment.Center) {
                IconButtonWithTextUDS(icon = R.drawable.templates, text = localization.templates.getString(), onClick = {
                    PageController.getInstance().goToPage(StringLookup.get(72796))
                }, uds = IconButtonUDSDefaults.outlinedButtonColors(), style = IconButtonTextStyle.Caption1Medium)
            }
            Box(Modifier.width(144.dp),
                contentAlignment = Alignment.Center) {
                IconButtonWithTextUDS(icon = R.drawable.cards, text = localization.cards.getString(), onClick = {
                    PageController.getInstance().goToPage(StringLookup.get(72797))
                }, uds = IconButtonUDSDefaults.outlinedButtonColors(), style = IconButtonTextStyle.Caption1Medium)
            }
            Box(Modifier.width(144.dp),
                contentAlignment = Alignment.Center) {
                IconButtonWithTextUDS(icon = R.drawable.statements, text = localization.statements.getString(), onClick = {
                    PageController.getInstance().goToPage(StringLookup.get(72798))
                }, uds = IconButtonUDSDefaults.outlinedButtonColors(), style = IconButtonTextStyle.Caption1Medium)
            }
        }
    }
}

/**
 * Finds the Activity by unwrapping ContextWrapper layers recursively. For a wrapper around a
 * wrapper around an Activity, it recurses twice and then returns the Activity. A Context that is
 * neither an Activity nor a wrapper yields null.
 */
private fun Context.getActivityOrNull(): Activity? =
    when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.getActivityOrNull()
        else -> null
    }
