/*
 * Shows a payments provider's composable in an existing ComposeView under
 * UnifiedDesignSystemTheme. The nullable PaymentsOverview list, null included, is forwarded as its
 * pages argument.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardPayments.manager

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardPayments.provider.ComposableProvider
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.model.PaymentsOverview

object ComposeViewManager {

    fun setComposableContent(composeView: ComposeView, content: ComposableProvider, data: ArrayList<PaymentsOverview>?){
        composeView.apply {
            // The composition lasts until the view tree's lifecycle owner is destroyed. Calling
            // this again with new data replaces the previous content.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UnifiedDesignSystemTheme{
                    content.ProvideComposableContent(pages = data)
                }
            }
        }
    }

}
