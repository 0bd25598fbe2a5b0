/*
 * Service subclass whose calls use the protected API base plus a looked-up path segment.
 */
package rs.seldedex.mBanking.services;

import rs.seldedex.mBanking.util.Constants;

import StringLookup.StringLookup;

public class CorporateMobileService extends Service {

    @Override
    protected String provideMethodPrefix() {

        return Constants.API_URL_PROTECTED + StringLookup.lookup( 103800);
    }

}
