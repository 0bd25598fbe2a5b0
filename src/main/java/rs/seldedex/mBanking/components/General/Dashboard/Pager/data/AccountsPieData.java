/*
 * Builds the two-slice pie data for an account balance. The base-class constructor calls
 * createData, which reads the spent amount and the initial balance from the item and clamps both
 * at zero. It then stores either a placeholder set or a regular set of spent versus remaining.
 * Slice values are percentages of their sum, and each entry carries a PieTypeModel holding its
 * slice type and raw amount.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Pager.data;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;

import rs.seldedex.mBanking.api.domain.TotalAccountBalance;

import StringLookup.StringLookup;

public class AccountsPieData extends DashboardPieData {

    public AccountsPieData(TotalAccountBalance item) {
        super(item);
    }

    @Override
    protected void createData() {

        float spend = Float.parseFloat(String.valueOf(getItem().getSpendAmount()));
        // The remaining amount is the initial balance minus spend, e.g. 1000 - 250 = 750; an
        // overspend gives a negative result, which the clamp below turns into 0.
        float available = Float.parseFloat(String.valueOf((getItem().getInitialBalanceState().doubleValue() - getItem().getSpendAmount().doubleValue())));
        if (spend < 0)
            spend = 0;
        if (available < 0)
            available = 0;

        // When both clamped values are 0 their sum is 0 and the percentage step would divide by
        // zero, so a single placeholder slice is shown instead.
        if (spend == 0 && available == 0) {
            setDataSet(createNoDataSet());
        } else {
            setDataSet(createRegularDataSet(spend, available));
        }
    }

    private PieDataSet createRegularDataSet(float spend, float available) {
        float range = this.calculateRange(Math.abs(spend), Math.abs(available));
        ArrayList<PieEntry> entries = new ArrayList<>();
        PieTypeData pieTypeData = PieTypeData.AVAILABLE_BALANCE;
        boolean isOverdrawn = false;
        if (spend < 0) {
            pieTypeData = PieTypeData.OVERDRAWN_BALANCE;
            isOverdrawn = true;
        }

        // Scales each amount to a share of 100, e.g. spend 250 and available 750 give range 1000,
        // onePercent 0.1, and slices 25 and 75.
        float onePercent = 100f / range;
        entries.add(new PieEntry((Math.abs(spend) * onePercent), new PieTypeModel(pieTypeData, spend)));
        entries.add(new PieEntry((onePercent * Math.abs(available)), new PieTypeModel(PieTypeData.RESERVED_BALANCE, available)));
        PieDataSet pieDataSet = new PieDataSet(entries, StringLookup.getStringValue(66636));
        pieDataSet.setSliceSpace(0f);
        if (isOverdrawn) {
            pieDataSet.setColors(OVERDRAWN_COLORS);
        } else {
            pieDataSet.setColors(MATERIAL_COLORS);
        }
        return pieDataSet;
    }
}
