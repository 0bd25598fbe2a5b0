/*
 * Builds the list of schedule periods offered for standing orders, pairing each code from t.a with
 * a name the localizer resolves against the given Context.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.data

import android.content.Context
import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersLocalizer
import ypncmcas.t

object SchedulePeriodFactory {

    fun create(
        localizer: StandingOrdersLocalizer,
        context: Context,
    ): List<SchedulePeriod> {
        // The order is fixed as monthly, weekly, daily, and a new list is built on each call.
        return listOf(
            SchedulePeriod(
                t.a(60239),
                localizer.schedulePeriodMonthly.getString(context),
            ),
            SchedulePeriod(
                t.a(60240),
                localizer.schedulePeriodWeekly.getString(context),
            ),
            SchedulePeriod(
                t.a(60241),
                localizer.schedulePeriodDaily.getString(context),
            ),
        )
    }
}
