/*
 * Themes a ComposeView and renders a provider's composable with a nullable account list. The
 * setContent lambda captures the list once, and it is not Compose state, so showing a different
 * list needs another call to setComposableContent.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardAccountsNew.manager

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import java.util.ArrayList

import rs.seldedex.mBanking.api.domain.AccountPreview
import rs.seldedex.mBanking.components.Retail.Dashboard.DashboardAccountsNew.provider.ComposableProvider

object ComposeViewManager {
    fun setComposableContent(
        composeView: ComposeView,
        content: ComposableProvider,
        accounts: ArrayList<AccountPreview>?
    ) {
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            UnifiedDesignSystemTheme {
                // A null list is passed through unchanged, and the provider decides how to render
                // it.
                content.ProvideComposableContent(accounts)
            }        }
    }
}
