/*
 * Shows a bottom sheet header and one radio row per schedule period, passing a tapped period to
 * the caller.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.common

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.BottomSheetHeaderUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import rs.seldedex.mBanking.mobrix.standing_orders.data.SchedulePeriod

@Composable
fun BottomSheetSchedulePeriodsContent(title: String, periods: List<SchedulePeriod>, selectedPeriod: SchedulePeriod? = null, setPeriod: (SchedulePeriod) -> Unit) {
    BottomSheetHeaderUDS(title = BarTitle.TextBarTitle(title))
    // Radios match on code, so a null selectedPeriod leaves all of them inactive; an empty list
    // shows only the header.
    periods.forEach { period ->
        ListCellUDS(label = ListCellUDSLabel.Label(label = period.name),
            leading = ListCellUDSLeading.None,
            trailing = ListCellUDSTrailing.Radio(active = period.code == selectedPeriod?.code),
            minHeight = ListCellUDSDefaults.mediumMinHeight,
            showDivider = true) {
            // Selection is held by the caller, so the radio moves only once selectedPeriod is
            // updated.
            setPeriod(period)
        }
    }
}
