/*
 * Contract for a type that supplies one composable for the Extra dashboard ComposeViewManager.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardExtra.provider

import androidx.compose.runtime.Composable

interface ComposableProvider {

    @Composable
    fun ProvideComposableContent()
}
