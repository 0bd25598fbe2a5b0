/*
 * Puts the provider's composable into a ComposeView under UnifiedDesignSystemTheme, with the
 * composition disposed when the view tree's lifecycle is destroyed.
 */
package rs.seldedex.mBanking.components.Coprorate.Dashboard.DashboardExtra.manager

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardExtra.provider.ComposableProvider

object ComposeViewManager {
    fun setComposableContent(
        composeView: ComposeView,
        content: ComposableProvider
    ) {
        composeView.apply {

            // Keeps the composition alive across detach and reattach; it ends only when the view
            // tree's lifecycle owner is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                UnifiedDesignSystemTheme {
                    content.ProvideComposableContent()
                }
            }

        }
    }
}
