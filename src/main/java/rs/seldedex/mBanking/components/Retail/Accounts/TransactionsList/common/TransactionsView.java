/*
 * The load/content/error view whose content is a list of transaction entries.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common;

import java.util.ArrayList;

import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface TransactionsView extends MvpLceView<ArrayList<TransactionsEntry>> {
}
