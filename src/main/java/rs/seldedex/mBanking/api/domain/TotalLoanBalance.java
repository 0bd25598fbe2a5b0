/*
 * Loan balance summary, parsed exactly like TotalAccountBalance and adding nothing.
 */
package rs.seldedex.mBanking.api.domain;

import org.json.JSONObject;

public class TotalLoanBalance extends TotalAccountBalance {

    public TotalLoanBalance(JSONObject jsonObject) {
        super(jsonObject);
    }

}
