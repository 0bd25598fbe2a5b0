/*
 * Corporate accounts pager that plugs in AccountsPagerPresenter, a rename dialog for corporate
 * accounts, and share text built from the legal entity and the selected account's IBAN.
 */
package rs.seldedex.mBanking.components.Corporate.ProductsPager.AccountsPager;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import rs.seldedex.mBanking.components.RenameProductDialog;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerPresenter;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class AccountsPagerComponent extends ProductsPagerComponent {

    @Override
    public ProductsPagerPresenter createPresenter() {
        return new AccountsPagerPresenter();
    }

    /**
     * The dialog starts with the selected account's product id and its current name.
     */
    @Override
    protected AlertDialog provideRenameProductDialog(Context context, ProductResponse selectedItem) {
        return RenameProductDialog.renameCorporateAccountInstance(context, selectedItem.getProductId(), selectedItem.getName());
    }

    /**
     * The share text is the legal entity name, a fixed separator, then the IBAN. Both
     * Helper.legalEntity and a selected product must be present.
     */
    @Override
    protected String provideShareString() {
        return Helper.legalEntity.getLegalEntityInfo().getName() + StringLookup.get(97107) + getSelectedProduct().getIban();
    }

}
