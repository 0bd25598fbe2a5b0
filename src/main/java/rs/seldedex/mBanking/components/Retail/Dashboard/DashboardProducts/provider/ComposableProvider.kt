/*
 * Contract for any object whose Compose UI ComposeViewManager hosts.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardProducts.provider

import androidx.compose.runtime.Composable

interface ComposableProvider {
    @Composable
    fun ProvideComposableContent()
}
