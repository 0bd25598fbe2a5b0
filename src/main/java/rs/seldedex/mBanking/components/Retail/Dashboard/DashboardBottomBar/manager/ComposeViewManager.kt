/*
 * Renders a ComposableProvider's content inside an existing ComposeView, wrapped in
 * UnifiedDesignSystemTheme so the provided UI picks up the design system's styling.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardBottomBar.manager

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import rs.seldedex.mBanking.components.Retail.Dashboard.DashboardBottomBar.provider.ComposableProvider

object ComposeViewManager {
    fun setComposableContent(
        composeView: ComposeView,
        content: ComposableProvider,
    ) {
        composeView.apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, not
            // on detach, so the content survives the view being detached and reattached within the
            // same lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UnifiedDesignSystemTheme {
                    content.ProvideComposableContent()
                }
            }
        }
    }
}
