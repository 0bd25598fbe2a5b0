/*
 * Declares a contract for any implementer that emits Compose content from an optional, possibly
 * null list of payments overview pages.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardPayments.provider

import androidx.compose.runtime.Composable
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.model.PaymentsOverview
import java.util.ArrayList

interface ComposableProvider {
    @Composable
    fun ProvideComposableContent(pages: ArrayList<PaymentsOverview>?)
}
