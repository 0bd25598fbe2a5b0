/*
 * Loading, content and error view for preferential-rate rows, whose content is the list of entries
 * the presenter builds.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PrefRate;

import java.util.ArrayList;

import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface PrefRateView extends MvpLceView<ArrayList<TransactionsEntry>> {

}
