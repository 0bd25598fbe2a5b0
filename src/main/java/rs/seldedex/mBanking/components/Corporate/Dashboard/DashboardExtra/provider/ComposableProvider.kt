/*
 * Contract for a parameterless composable, which implementers must call from composition.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardExtra.provider

import androidx.compose.runtime.Composable

interface ComposableProvider {
    @Composable
    fun ProvideComposableContent()
}
