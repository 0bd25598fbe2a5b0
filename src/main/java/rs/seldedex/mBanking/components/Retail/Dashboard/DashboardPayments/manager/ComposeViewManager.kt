/*
 * Hosts payments dashboard Compose content in a ComposeView: the host activity and an optional
 * payments list are handed to the provider, whose composable is rendered inside
 * UnifiedDesignSystemTheme. Calling it again on the same view replaces the earlier content.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardPayments.manager

import android.app.Activity
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import java.util.ArrayList
import rs.seldedex.mBanking.components.Retail.Dashboard.DashboardPayments.provider.ComposableProvider
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.model.PaymentsOverview

object ComposeViewManager {

    // Shows the provider's content on the view, wrapped in the design system theme
    fun setComposableContent(
        composeView: androidx.compose.ui.platform.ComposeView,
        activity: Activity,
        content: ComposableProvider,
        data: ArrayList<PaymentsOverview>?
    ) {
        composeView.apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                UnifiedDesignSystemTheme() {
                    // The activity and list are captured when setContent runs, so changes inside a
                    // plain ArrayList do not trigger recomposition; calling this again is how new
                    // data reaches the view.
                    content.ProvideComposableContent(activity, data)
                }
            }
        }
    }
}
