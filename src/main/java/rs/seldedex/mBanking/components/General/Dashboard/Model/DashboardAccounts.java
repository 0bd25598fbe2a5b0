/*
 * Pairs a title with a list of account cards, both stored as the references passed to the
 * constructor.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Model;

import java.util.ArrayList;

public class DashboardAccounts {

    private String title;

    private ArrayList<AccountCard> accounts;

    public DashboardAccounts(String title, ArrayList<AccountCard> accounts) {
        this.title = title;
        this.accounts = accounts;
    }
}
