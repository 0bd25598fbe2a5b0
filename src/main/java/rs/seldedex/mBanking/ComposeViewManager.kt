/*
 * Fills a ComposeView with a provider's content inside the unified design system theme and passes
 * activity, zone and campaign ID through unchanged.
 */
package rs.seldedex.mBanking

import android.app.Activity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

object ComposeViewManager {

    fun setComposableContent(
        composeView: ComposeView,
        content: ComposableProvider,
        activity: Activity,
        zone: String?,
        campaignId: String?
    ) {
        // The composition is disposed when the view tree's lifecycle is destroyed, not when the
        // view detaches from its window.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        composeView.setContent {
            UnifiedDesignSystemTheme {
                content.ProvideComposableContent(activity, zone, campaignId)
            }
        }
    }
}
