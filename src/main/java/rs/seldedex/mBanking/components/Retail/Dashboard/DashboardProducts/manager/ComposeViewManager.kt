/*
 * Shows a ComposableProvider's content inside an Android ComposeView. The content is wrapped in
 * the design-system theme, and its composition is tied to the view tree's lifecycle.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardProducts.manager

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import rs.seldedex.mBanking.components.Retail.Dashboard.DashboardProducts.provider.ComposableProvider

object ComposeViewManager {

    fun setComposableContent(composeView: ComposeView, content: ComposableProvider) {
        // The composition is disposed when the view-tree lifecycle owner is destroyed, not when
        // the view detaches, so content survives detach and reattach. The strategy is set before
        // setContent.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            UnifiedDesignSystemTheme {
                content.ProvideComposableContent()
            }
        }

    }

}
