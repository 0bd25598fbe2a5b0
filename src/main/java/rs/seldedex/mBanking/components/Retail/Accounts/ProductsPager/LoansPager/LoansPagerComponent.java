/*
 * Specializes the products pager for loans by changing only the share text, which joins the retail
 * user's full name, a looked-up string and the selected loan's name.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.LoansPager;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerComponent;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class LoansPagerComponent extends ProductsPagerComponent {

    @Override
    protected String provideShareString() {
        return Helper.retailUser.getFullName() + StringLookup.lookup(47172) + getSelectedProduct().getName();
    }
}
