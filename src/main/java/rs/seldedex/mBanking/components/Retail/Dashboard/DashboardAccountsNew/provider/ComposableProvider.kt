/*
 * Contract for a themed composable that receives the nullable account list forwarded by the Retail
 * ComposeViewManager.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardAccountsNew.provider

import androidx.compose.runtime.Composable

import java.util.ArrayList

import rs.seldedex.mBanking.api.domain.AccountPreview

interface ComposableProvider {
    @Composable
    fun ProvideComposableContent(accounts: ArrayList<AccountPreview>?)
}
