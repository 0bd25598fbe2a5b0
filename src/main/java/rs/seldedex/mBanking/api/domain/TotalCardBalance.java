/*
 * Card balance summary, parsed exactly like TotalAccountBalance and adding nothing.
 */
package rs.seldedex.mBanking.api.domain;

import org.json.JSONObject;

public class TotalCardBalance extends TotalAccountBalance{

    public TotalCardBalance(JSONObject jsonObject) {
        super(jsonObject);
    }

}
