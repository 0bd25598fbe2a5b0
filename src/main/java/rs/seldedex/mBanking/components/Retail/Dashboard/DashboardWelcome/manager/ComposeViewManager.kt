/*
 * Fills a ComposeView with a provider's composable, wrapped in the app theme.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardWelcome.manager

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import rs.seldedex.mBanking.components.Retail.Dashboard.DashboardWelcome.provider.ComposableProvider

object ComposeViewManager {
    fun setComposableContent(composeView: ComposeView, content: ComposableProvider) {
        // Set before setContent so the composition is disposed when the view tree's lifecycle
        // owner is destroyed, not when the view detaches.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        composeView.setContent {
            UnifiedDesignSystemTheme {
                content.ProvideComposableContent()
            }
        }
    }
}
