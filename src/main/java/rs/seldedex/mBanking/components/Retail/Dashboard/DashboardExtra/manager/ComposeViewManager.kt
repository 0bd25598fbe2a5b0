/*
 * Hosts Compose content inside a classic Android ComposeView. The stateless object sets how the
 * composition is disposed, then installs a lambda that renders whatever the given
 * ComposableProvider draws inside UnifiedDesignSystemTheme. Calling it again on the same view
 * replaces the earlier content.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardExtra.manager

import androidx.compose.ui.platform.ViewCompositionStrategy
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import rs.seldedex.mBanking.components.Retail.Dashboard.DashboardExtra.provider.ComposableProvider

object ComposeViewManager {

    // Shows the provider's content on the view, wrapped in the design system theme
    fun setComposableContent(
        composeView: androidx.compose.ui.platform.ComposeView,
        content: ComposableProvider
    ) {
        composeView.apply {
            // The composition is kept until the view tree's lifecycle owner is destroyed, not when
            // the view is detached from its window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                UnifiedDesignSystemTheme() {
                    content.ProvideComposableContent()
                }
            }
        }
    }
}
