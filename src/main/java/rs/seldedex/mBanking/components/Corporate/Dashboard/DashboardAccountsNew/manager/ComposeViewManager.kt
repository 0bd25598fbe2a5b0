/*
 * Puts the provider's composable, given the account list, into a ComposeView under
 * UnifiedDesignSystemTheme, disposing it when the view tree's lifecycle is destroyed.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardAccountsNew.manager

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import java.util.ArrayList

import rs.seldedex.mBanking.api.domain.AccountPreview
import rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardAccountsNew.provider.ComposableProvider

object ComposeViewManager {
    fun setComposableContent(
        composeView: ComposeView,
        content: ComposableProvider,
        accounts: ArrayList<AccountPreview>?,
    ) {
        composeView.apply {

            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                UnifiedDesignSystemTheme {
                    // The provider gets accounts as passed in, null included; the list is not
                    // Compose state, so later changes to it do not by themselves cause
                    // recomposition.
                    content.ProvideComposableContent(accounts)
                }
            }

        }
    }
}
