package rs.seldedex.mBanking.services;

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

}
