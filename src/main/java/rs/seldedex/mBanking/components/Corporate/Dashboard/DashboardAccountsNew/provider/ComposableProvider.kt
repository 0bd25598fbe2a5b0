/*
 * Declares a composable contract that builds UI from a nullable list of account previews, so
 * implementations must be called from composition.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardAccountsNew.provider

import androidx.compose.runtime.Composable
import rs.seldedex.mBanking.api.domain.AccountPreview

interface ComposableProvider {
    @Composable
    fun ProvideComposableContent(data: ArrayList<AccountPreview>?)
}
