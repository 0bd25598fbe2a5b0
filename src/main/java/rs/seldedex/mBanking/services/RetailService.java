package rs.seldedex.mBanking.services;

import org.json.JSONObject;

import rs.seldedex.mBanking.util.Constants;

import StringLookup.StringLookup;

/**
 * Binds the shared Service request and parsing logic to the retail API prefix.
 */
public class RetailService extends Service {

    @Override
    protected String provideMethodPrefix(){
        return Constants.API_RETAIL_URL_PROTECTED + StringLookup.lookup(39980);
    }

    /**
     * Blocking request for the user's authorized debit accounts (the method GetAuthorizedDebitAccounts
     * calls); returns the raw response text.
     */
    public String requestDebitAccounts(JSONObject body) {
        return executeSynchronously(StringLookup.get(31372), body.toString());
    }

    /**
     * Blocking request for the credit accounts allowed for a debit account (the method
     * GetAuthorizedCreditAccounts calls); returns the raw response text.
     */
    public String requestCreditAccounts(JSONObject body) {
        return executeSynchronously(StringLookup.get(40540), body.toString());
    }

}
