/*
 * Base for the dashboard pie charts. The constructor stores a TotalAccountBalance, calls the
 * subclass's createData to fill in the data set, and then installs a value formatter that returns
 * one fixed looked-up string for every slice value. Subclasses read the item through getItem,
 * scale slices with calculateRange, fall back to createNoDataSet when there is nothing to show,
 * and pick among the shared color arrays. Each entry's data object is a PieTypeModel naming the
 * slice type and its raw amount.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Pager.data;

import android.graphics.Color;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;

import rs.seldedex.mBanking.api.domain.TotalAccountBalance;

import StringLookup.StringLookup;

public abstract class DashboardPieData extends PieData {

    static final int[] MATERIAL_COLORS = {
            Color.parseColor(StringLookup.getStringValue(97646)),
            Color.parseColor(StringLookup.getStringValue(97647)),
            Color.parseColor(StringLookup.getStringValue(97647))
    };


    static final int[] NO_BALANCE_COLORS = {
            Color.parseColor(StringLookup.getStringValue(97648))
    };

    static final int[] OVERDRAWN_COLORS = {
            Color.parseColor(StringLookup.getStringValue(97649)),
            Color.parseColor(StringLookup.getStringValue(97649)),
            Color.parseColor(StringLookup.getStringValue(97648))
    };

    private TotalAccountBalance mItem;

    DashboardPieData(TotalAccountBalance item) {
        mItem = item;
        // createData runs inside this constructor, before any subclass constructor body, so it can
        // rely on mItem but not on subclass fields.
        createData();
        this.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return StringLookup.getStringValue(55778);
            }
        });
    }


    public TotalAccountBalance getItem() {
        return mItem;
    }

    protected abstract void createData();

    /**
     * Sums the given amounts; callers divide 100 by the result, so a zero sum has to be avoided,
     * which the subclasses do by switching to the placeholder set.
     */
    protected float calculateRange(float... args) {
        float range = 0;
        for (float num : args) {
            range += num;
        }
        return range;
    }


    protected PieDataSet createNoDataSet() {
        // The placeholder is one slice of amount 1, so range is 1 and the slice value is 100.
        float range = this.calculateRange(1f);
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry((100f / range) * Math.abs(1f), new PieTypeModel(PieTypeData.NO_BALANCE, 1f)));
        PieDataSet pieDataSet = new PieDataSet(entries, StringLookup.getStringValue(97650));
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setColors(NO_BALANCE_COLORS);
        return pieDataSet;
    }

    public enum PieTypeData {
        AVAILABLE_BALANCE,
        RESERVED_BALANCE,
        USED_BALANCE,
        NO_BALANCE,
        OVERDRAWN_BALANCE
    }

    /**
     * Inner, non-static class, so every PieTypeModel is tied to the DashboardPieData instance that
     * created it.
     */
    public class PieTypeModel {
        private PieTypeData mPieTypeData;
        private float mValue;

        public PieTypeModel(PieTypeData pieTypeData, float value) {
            mPieTypeData = pieTypeData;
            mValue = value;
        }

        public PieTypeData getPieTypeData() {
            return mPieTypeData;
        }

        public float getValue() {
            return mValue;
        }
    }
}
