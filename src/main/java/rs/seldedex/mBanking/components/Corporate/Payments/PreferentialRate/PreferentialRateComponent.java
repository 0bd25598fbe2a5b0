/*
 * Corporate version of the preferential-rate screen, built on the retail component. It swaps in a
 * presenter that calls the corporate service. It sends a rate request event on to another menu
 * page as JSON parameters. A confirm event opens the corporate confirmation dialog. Whether
 * confirmation succeeds or fails, the dialog is closed, a result message is shown, and the list is
 * reloaded with loadData(false).
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PreferentialRate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.ConfirmPreferentialRateDialog;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsPresenter;
import rs.seldedex.mBanking.components.Retail.Payments.PreferentialRate.PreferentialRateEvent;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.events.PrefRateConfirmEvent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;

import StringLookup.StringLookup;

public class PreferentialRateComponent extends rs.seldedex.mBanking.components.Retail.Payments.PreferentialRate.PreferentialRateComponent {

    @Override
    public TransactionsPresenter createPresenter() {
        // Replaces the retail presenter, so list loading uses the corporate request format and
        // service.
        return new PreferentialRatePresenter(getActivity());
    }

    @Override
    public void onEvent(PreferentialRateEvent event) {
        // If the menu has no page for this key, the event is silently ignored and no navigation
        // happens.
        Page p = Menu.getPage(StringLookup.get(59983));
        if (p != null) {

            JSONArray pageParams = new JSONArray();
            JSONObject transactionParams = new JSONObject();

            // On a JSONException the object keeps the keys added before the failure, and
            // navigation still goes ahead with that partial data.
            try {
                transactionParams.put(StringLookup.get(59984), event.getFromAccount());
                transactionParams.put(StringLookup.get(59985), event.getToAccount());
                transactionParams.put(StringLookup.get(59986), event.getAmount());
                transactionParams.put(StringLookup.get(59987), event.getCurrency());
                transactionParams.put(StringLookup.get(59988), event.isRepeat());
                // The last entry is a fixed value taken from the lookup, not from the event.
                transactionParams.put(StringLookup.get(59989), StringLookup.get(59990));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The target page receives a one-element JSON array, serialized to a string.
            pageParams.put(transactionParams);

            PageController.getInstance().goToPage(p, pageParams.toString());
        }
    }

    @Override
    public void onEvent(PrefRateConfirmEvent event) {
        // mPrefRateDialog is inherited. The listeners below call dismiss on that field, so it must
        // hold this dialog by the time either callback fires.
        mPrefRateDialog = ConfirmPreferentialRateDialog.instanceForCorporate(getContext(),
            event.getOrderId(), event.getOrderType(), event.getDebitAccount(), new ConfirmPreferentialRateDialog.ConfirmListener() {
                @Override
                public void onSuccess(String message) {
                    mPrefRateDialog.dismiss();
                    Helper.showSuccessDialog(getActivity(),
                        ResourceManager.getString(StringLookup.get(48000), StringLookup.get(47999)),
                        ResourceManager.getString(StringLookup.get(48000), StringLookup.get(48001))
                    );
                    // Reloading after success and after error alike keeps the list in step with
                    // the order's new state on the server.
                    loadData(false);
                }

                @Override
                public void onError(String shortText, String error) {
                    mPrefRateDialog.dismiss();
                    Helper.showErrorDialog(getActivity(),
                        ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL,
                            ResourceConstants.FAILED_DIALOG_TITLE), error);
                    loadData(false);
                }
        });

        // Guards against the factory returning null, in which case nothing is shown.
        if (mPrefRateDialog != null) {
            mPrefRateDialog.show();
        }
    }
}
