/*
 * Chooses the pie data subclass for a balance item by its fwType. Two looked-up values select
 * AccountsPieData, and every other value, including a third explicitly checked one, yields
 * CardsPieData.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Pager.factory;

import com.github.mikephil.charting.data.PieData;

import rs.seldedex.mBanking.api.domain.TotalAccountBalance;
import rs.seldedex.mBanking.components.General.Dashboard.Pager.data.AccountsPieData;
import rs.seldedex.mBanking.components.General.Dashboard.Pager.data.CardsPieData;

import StringLookup.StringLookup;

public class DashboardPreviewViewPieDataFactory {

    public static PieData create(TotalAccountBalance item){
        // fwType must be non-null, since equals is called on it.
        String fwType = item.getFwType();
        if (fwType.equals(StringLookup.getStringValue(7691))
                || fwType.equals(StringLookup.getStringValue(7690))) {
            return new AccountsPieData(item);
        } else if (fwType.equals(StringLookup.getStringValue(7689))) {
            return new CardsPieData(item);
        } else {
            return new CardsPieData(item);
        }
    }
}
