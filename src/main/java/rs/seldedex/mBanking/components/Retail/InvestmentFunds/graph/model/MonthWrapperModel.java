/*
 * Holds one month option and its selected flag for the month grid, with the month mapped from JSON
 * under the serialized name given below.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.graph.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import static StringLookup.StringLookup.lookup;

public class MonthWrapperModel {

    private JSONObject monthListFlat;

    @Expose
    @SerializedName("Month")
    private String kMonth;

    private boolean mSelected = false;

    /**
     * A null month is replaced by a fixed lookup value, and that value is written back into the
     * field, so later calls return it without another lookup.
     */
    public String getMonth() {
        if (kMonth == null)
            kMonth = lookup(95748);
        return kMonth;
    }

    public void setMonth(String month) {
        this.kMonth = month;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
