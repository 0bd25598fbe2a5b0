/*
 * Contract for payments dashboard content drawn from the host activity and a payments list, which
 * the implementer must handle when it is null.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardPayments.provider

import android.app.Activity
import androidx.compose.runtime.Composable
import java.util.ArrayList
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.model.PaymentsOverview

interface ComposableProvider {

    @Composable
    fun ProvideComposableContent(activity: Activity, data: ArrayList<PaymentsOverview>?)
}
