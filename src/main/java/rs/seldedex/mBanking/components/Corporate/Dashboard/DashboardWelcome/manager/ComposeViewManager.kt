/*
 * Wraps a ComposeView's content in the shared design-system theme and fills it with whatever
 * composable the given ComposableProvider renders.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardWelcome.manager

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardWelcome.provider.ComposableProvider

object ComposeViewManager {
    fun setComposableContent(
        composeView: ComposeView,
        content: ComposableProvider
    ) {
        // Disposes the composition only when the view tree's lifecycle owner is destroyed, so the
        // content survives the view being detached and reattached.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            UnifiedDesignSystemTheme {
                content.ProvideComposableContent()
            }        }
    }
}
