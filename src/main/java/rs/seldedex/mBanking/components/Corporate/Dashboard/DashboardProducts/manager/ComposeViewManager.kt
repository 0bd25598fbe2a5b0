package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardProducts.manager

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardProducts.provider.ComposableProvider

object ComposeViewManager {
    /**
     * Sets the provided composable content into the given ComposeView
     *
     * @param composeView The ComposeView to set the content in
     * @param content The composable content provider to display
     */
    fun setComposableContent(composeView: ComposeView, content: ComposableProvider) {
        // The composition is disposed only when the view tree's lifecycle owner is destroyed, so
        // detaching and re-attaching this view keeps its state.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            // Content runs inside the theme so it can read UnifiedDesignSystemTheme colors,
            // spacing and typography.
            UnifiedDesignSystemTheme {
                content.ProvideComposableContent()
            }
        }
    }
}
