/*
 * Specializes the shared products pager for accounts. Renaming opens the account variant of the
 * rename dialog, action parameters carry the selected account's id, and the share text joins the
 * retail user's full name to the selected account's IBAN. The base pager calls each hook and holds
 * the selected product and the action data they read.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.AccountsPager;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;

import rs.seldedex.mBanking.components.RenameProductDialog;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerComponent;
import rs.seldedex.mBanking.util.FloatingMenuUtil;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class AccountsPagerComponent extends ProductsPagerComponent {

    @Override
    protected AlertDialog provideRenameProductDialog(Context context, ProductResponse product) {
        return RenameProductDialog.renameAccountInstance(context, product.getProductId(), product.getName());
    }

    @Override
    public JSONObject provideActionParams(String method) {

        try {
            JSONObject additionalParams = new JSONObject();

            // With no product selected, the action data stays unchanged and only the lookup by
            // method name runs. Otherwise the nested object replaces any earlier one under the
            // same key.
            if (getSelectedProduct() != null) {
                additionalParams.put(StringLookup.lookup(70622), getSelectedProduct().getProductId());
                getActionData().put(StringLookup.lookup(70623), additionalParams);
            }

        } catch (Exception e) {
        }

        return FloatingMenuUtil.getActionDataByName(method, getActionData());
    }


    @Override
    protected String provideShareString() {
        return Helper.retailUser.getFullName() + StringLookup.lookup(70624) + getSelectedProduct().getIban();
    }
}
