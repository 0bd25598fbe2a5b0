/*
 * Draws the dashboard greeting as a full-width padded row. The row holds the localized welcome
 * message, followed by a second appended string, and then the retail user's full name. Both texts
 * use the primary tint and headline style and share one baseline.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardWelcome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import rs.seldedex.mBanking.components.Retail.Dashboard.DashboardLocalization
import rs.seldedex.mBanking.util.Helper

import ypncmcas.t

@Composable()
fun DashboardWelcomeWidget() {
    // A new DashboardLocalization is built on every composition of this widget.
    val dashboardWelcomeLocalization = DashboardLocalization().dashboardWelcomeLocalization

    Box(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Both Text elements use alignByBaseline, so the message and the name sit on one text
            // baseline inside the vertically centered Row.
            Text(
                text = dashboardWelcomeLocalization.message.getString()
                        + t.a(79134),
                modifier = Modifier.alignByBaseline(),
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                style = UnifiedDesignSystemTheme.typography.headline4
            )
            // The name is read straight from Helper.retailUser during composition and shown as its
            // own Text after the message.
            Text(
                text = Helper.retailUser.fullName,
                modifier = Modifier.alignByBaseline(),
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                style = UnifiedDesignSystemTheme.typography.headline4
            )
        }
    }

}
