/*
 * Contract for a parameterless composable that ComposeViewManager renders inside the theme.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardWelcome.provider

import androidx.compose.runtime.Composable

interface ComposableProvider {
    @Composable
    fun ProvideComposableContent()
}
