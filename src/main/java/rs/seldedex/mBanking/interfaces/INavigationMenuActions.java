/*
 * Lets a caller set the client type and read the active navigation Page.
 */
package rs.seldedex.mBanking.interfaces;

import rs.seldedex.mBanking.models.Page;

public interface INavigationMenuActions {
    void setClientType(boolean isLegalRepresentative);
    Page getActivePage();
}
