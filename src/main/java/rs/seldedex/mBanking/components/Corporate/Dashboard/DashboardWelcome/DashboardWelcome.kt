/*
 * Renders the corporate dashboard's welcome line as one full-width, top-start row: the localized
 * welcome message, then the legal entity's full name. Both texts use the theme's primary tint and
 * headline4 style, so they read as a single headline.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardWelcome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import rs.seldedex.mBanking.components.Corporate.Dashboard.CorporateDashboardLocalization
import rs.seldedex.mBanking.util.Helper

import ypncmcas.t

@Composable
fun DashboardWelcomeWidget() {

    // A new localization object is built on each recomposition, and only its welcome section is
    // read.
    val dashboardWelcomeLocalization =
        CorporateDashboardLocalization().dashboardWelcomeLocalization

    Box(modifier = Modifier
        .fillMaxWidth(),
        contentAlignment = Alignment.TopStart){
        Row(modifier= Modifier
            .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // alignByBaseline on both texts lines them up on their first baseline, which overrides
            // the Row's CenterVertically for these children.
            Text(
                modifier= Modifier.alignByBaseline(),
                text= dashboardWelcomeLocalization.message.getString() + t.a(102991),
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                style = UnifiedDesignSystemTheme.typography.headline4
            )
            // The name is read from Helper.legalEntity each time this composable runs.
            Text(
                modifier= Modifier
                    .alignByBaseline(),
                text= Helper.legalEntity.fullName,
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                style = UnifiedDesignSystemTheme.typography.headline4
            )
        }
    }
}
