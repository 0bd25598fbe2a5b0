/*
 * Returns the corporate dashboard manager and also starts a background request whose customer ID
 * is stored in Helper.customerIdCorporate when it arrives.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard;

import android.content.Context;
import android.view.View;

import rs.seldedex.mBanking.api.method.retail.GetCustomerID;
import rs.seldedex.mBanking.components.General.Dashboard.DashboardComponent;
import rs.seldedex.mBanking.components.General.Dashboard.DashboardManager;
import rs.seldedex.mBanking.util.Helper;

public class CorporateDashboardComponent extends DashboardComponent {

    @Override
    public DashboardManager provideDashboardManager(Context context, View view, State state) {
        // The request is not awaited, so code reading Helper.customerIdCorporate right after this
        // may still see the old value; a failure leaves it unchanged.
        new GetCustomerID(true).enqueue(new GetCustomerID.Listener() {
            @Override
            public void onResponse(String customerID) {
                Helper.customerIdCorporate = customerID;
            }

            @Override
            public void onFailure(String message) {

            }
        });

        return new CorporateDashboardManager(context, view, state);
    }
}
