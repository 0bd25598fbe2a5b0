/*
 * Holds the preferential-rate grid state, adding nothing to TransactionsState but the distinct
 * type the presenter's cast requires.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PreferentialRate;

import org.json.JSONObject;

import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsState;

public class PreferentialRateState extends TransactionsState {

    public PreferentialRateState(JSONObject componentParams) {
        super(componentParams);
    }

}
