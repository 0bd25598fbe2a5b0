/*
 * Supplies composable content that ComposeViewManager renders inside the app theme.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardWelcome.provider

import androidx.compose.runtime.Composable

interface ComposableProvider {
    @Composable
    fun ProvideComposableContent()
}
