/*
 * Declares only a title and a list of SavingCard models, with no methods.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Model;

import java.util.ArrayList;

public class DashboardCreditCards {

    private String title;

    private ArrayList<SavingCard> creditCards;
}
