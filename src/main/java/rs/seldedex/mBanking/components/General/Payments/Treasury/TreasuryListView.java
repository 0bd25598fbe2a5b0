/*
 * LCE view whose data is a list of TreasuryData, with no methods of its own.
 */
package rs.seldedex.mBanking.components.General.Payments.Treasury;

import java.util.ArrayList;

import rs.seldedex.mBanking.models.TreasuryData;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface TreasuryListView extends MvpLceView<ArrayList<TreasuryData>> {
}
