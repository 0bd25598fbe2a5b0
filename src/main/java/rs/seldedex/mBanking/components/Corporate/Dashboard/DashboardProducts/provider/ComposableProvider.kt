/*
 * Fun interface whose one composable method emits UI, so a lambda can implement it.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardProducts.provider

import androidx.compose.runtime.Composable

fun interface ComposableProvider {
    @Composable
    fun ProvideComposableContent()
}
