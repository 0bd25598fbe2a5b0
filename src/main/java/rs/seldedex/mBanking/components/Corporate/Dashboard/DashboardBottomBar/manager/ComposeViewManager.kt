/*
 * Attaches a ComposableProvider's content to an existing ComposeView and wraps it in
 * UnifiedDesignSystemTheme, so the provider's UI uses the design system theme.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardBottomBar.manager

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardBottomBar.provider.ComposableProvider

object ComposeViewManager {

    fun setComposableContent(composeView: ComposeView, content:ComposableProvider){
        composeView.apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, not
            // when the view detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UnifiedDesignSystemTheme{
                    content.ProvideComposableContent()
                }
            }
        }
    }

}
