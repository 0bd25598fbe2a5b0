/*
 * Screen state for the preferential-rate list; it only hands its JSON definition to
 * TransactionsState, and the presenter casts to it when building entries.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PrefRate;

import org.json.JSONObject;

import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsState;

public class PrefRateState extends TransactionsState {
    public PrefRateState(JSONObject data) {
        super(data);
    }
}
