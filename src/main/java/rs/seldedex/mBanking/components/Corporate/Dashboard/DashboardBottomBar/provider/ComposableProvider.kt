/*
 * Contract for a parameterless composable that ComposeViewManager renders inside the design system
 * theme.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardBottomBar.provider

import androidx.compose.runtime.Composable

interface ComposableProvider {
    @Composable
    fun ProvideComposableContent()
}
