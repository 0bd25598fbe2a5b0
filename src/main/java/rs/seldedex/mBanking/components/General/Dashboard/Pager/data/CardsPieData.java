/*
 * Builds the used-versus-available pie data for card-type items. createData, run from the
 * base-class constructor, replaces null amounts with 0 and derives the two amounts by a formula
 * chosen from the item's fwType. It clamps both at zero and stores either a placeholder set or a
 * regular two-slice set. Slices are percentages of the two amounts' sum, each tagged with a
 * PieTypeModel.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Pager.data;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;

import rs.seldedex.mBanking.api.domain.TotalAccountBalance;

import StringLookup.StringLookup;

public class CardsPieData extends DashboardPieData {

    public CardsPieData(TotalAccountBalance item) {
        super(item);
    }

    @Override
    protected void createData() {
        // Null amounts default to 0 so the arithmetic below never unboxes null.
        Double spend = (double) 0;
        Double endBalance = (double) 0;
        Double initialBalance = (double) 0;
        if (getItem().getSpendAmount() != null) {
            spend = getItem().getSpendAmount();
        }
        if (getItem().getInitialBalanceState() != null) {
            initialBalance = getItem().getInitialBalanceState();
        }
        if (getItem().getEndBalanceState() != null) {
            endBalance = getItem().getEndBalanceState();
        }
        // If fwType matches none of the three looked-up values, both stay 0 and the placeholder
        // set is used.
        float avail = 0, used = 0;

        if (getItem().getFwType().equals(StringLookup.getStringValue(101106))) {
            used = Float.parseFloat(String.valueOf(spend));
            avail = Float.parseFloat(String.valueOf((initialBalance - spend)));
        } else if(getItem().getFwType().equals(StringLookup.getStringValue(101107))) {
            used = Float.parseFloat(String.valueOf(spend));
            avail = Float.parseFloat(String.valueOf(endBalance));
        } else if(getItem().getFwType().equals(StringLookup.getStringValue(101108))){
            // In this branch used is the drop from initial to end balance and the spend amount is
            // shown as available, e.g. initial 500, end 300 and spend 200 give used 200 and
            // available 200.
            used = Float.parseFloat(String.valueOf(initialBalance - endBalance));
            avail = Float.parseFloat(String.valueOf(spend));
        }


        if (used < 0)
            used = 0;
        if (avail < 0)
            avail = 0;

        // A zero sum would make the percentage division divide by zero, so the placeholder slice
        // is used instead.
        if (used == 0 && avail == 0) {
            setDataSet(createNoDataSet());
        } else {
            setDataSet(createRegularData(used, avail));
        }
    }

    private PieDataSet createRegularData(float used, float avail) {
        float range = this.calculateRange(Math.abs(used), Math.abs(avail));
        ArrayList<PieEntry> entries = new ArrayList<>();
        // Amounts arrive clamped at zero, so both entries are added; each is its share of 100,
        // e.g. used 30 and avail 90 give range 120 and slices 25 and 75.
        if (used >= 0) {
            entries.add(new PieEntry((100f / range) * Math.abs(used), new PieTypeModel(PieTypeData.USED_BALANCE, used)));
        }
        if (avail >= 0) {
            entries.add(new PieEntry((100f / range) * Math.abs(avail), new PieTypeModel(PieTypeData.AVAILABLE_BALANCE, avail)));
        }

        PieDataSet pieDataSet = new PieDataSet(entries, StringLookup.getStringValue(101105));
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setColors(MATERIAL_COLORS);
        return pieDataSet;
    }
}
