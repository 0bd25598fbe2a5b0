/*
 * Supplies one composable body that ComposeViewManager renders inside the theme.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardBottomBar.provider

import androidx.compose.runtime.Composable

interface ComposableProvider {
    @Composable
    fun ProvideComposableContent()
}
