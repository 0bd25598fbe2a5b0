/*
 * Card-spending screen built on the shared transactions component. It plugs in a card-spending
 * presenter, a card-spending adapter and a filter dialog without the type section, and it opens a
 * details dialog when a row is tapped. Two flags, read from the widget state JSON once the view
 * exists, decide what a tap does: whether card disputes are enabled, and whether developer test
 * mode replaces some server calls with looked-up fixed values. The last dialog shown is kept in a
 * field, so a later CardDisputeRedirectionEvent can close it before navigating.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.CardSpending;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.FloatingMenu.FloatingActionButton;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.CustomersInfoForBrarotro;
import rs.seldedex.mBanking.api.method.retail.GetClaimTransaction;
import rs.seldedex.mBanking.api.method.retail.GetCustomersInfoForBrarotro;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.CardSpending.dialog.CardSpendingDetailsDialog;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionClickCallback;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsNewAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsNewComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsPresenter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsState;
import rs.seldedex.mBanking.components.TransactionsFilterDialog;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.mobrix.card_dispute.event.CardDisputeRedirectionEvent;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class CardSpendingComponent extends TransactionsNewComponent implements TransactionClickCallback {

    /**
     * Both flags start false and are set in getHolosState. onTransactionClick branches on them, so
     * they hold their configured values only after onViewCreated has run.
     */
    private boolean enableCardDispute;
    private boolean devTestMode;
    /**
     * The most recently shown details dialog. Each tap that opens a dialog replaces it, and
     * onEvent dismisses it.
     */
    private CardSpendingDetailsDialog detailsDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The flags are read after the base class has finished its own view setup.
        getHolosState();
    }

    /**
     * Parses the widget state string as JSON. A missing key gives false for that flag. Invalid
     * JSON, or a value that is not a boolean, throws JSONException and sets both flags to false.
     * For example, a state holding only the dispute key set to true enables disputes while test
     * mode stays false.
     */
    private void getHolosState() {

        String PROP_DEVELOPER_TEST_MODE = StringLookup.lookup(44625);
        String PROP_ENABLE_CARD_DISPUTE = StringLookup.lookup(44626);

        try {
            String state = getWidgetInstance().getState();
            JSONObject jsonObject = new JSONObject(state);
            if (jsonObject.has(PROP_ENABLE_CARD_DISPUTE))
                this.enableCardDispute = jsonObject.getBoolean(PROP_ENABLE_CARD_DISPUTE);
            else
                this.enableCardDispute = false;

            if (jsonObject.has(PROP_DEVELOPER_TEST_MODE))
                this.devTestMode = jsonObject.getBoolean(PROP_DEVELOPER_TEST_MODE);
            else
                this.devTestMode = false;

        } catch (JSONException e) {
            e.printStackTrace();
            this.enableCardDispute = false;
            this.devTestMode = false;
        }
    }

    @Override
    public TransactionsPresenter createPresenter() {
        // The presenter builds the request and turns the response rows into entries; see
        // CardSpendingPresenter.
        return new CardSpendingPresenter(getActivity());
    }

    @Override
    protected TransactionsNewAdapter provideTransactionsAdapter(FragmentActivity activity,
                                                                ArrayList<TransactionsEntry> transactionsList,
                                                                TransactionsState transactionsState) {
        // The component itself is passed as the click callback, so taps on rows arrive in
        // onTransactionClick.
        return new CardSpendingAdapter(activity, transactionsList, transactionsState, this);
    }

    @Override
    public TransactionsFilterDialog provideFilterDialog(Activity activity, String currentAccountId,
                                                        TransactionsFilter transactionsFilter,
                                                        TransactionsFilterDialog.TransactionsFilterListener transactionsFilterListener) {

        // This is the base filter dialog with its transaction-type section hidden.
        return new CardSpendingFilterDialog(activity, currentAccountId, transactionsFilter, transactionsFilterListener);
    }

    @Override
    public void onTransactionClick(final TransactionsEntry entry) {
        getClaimTransaction(entry);
    }

    /**
     * Chooses one of five paths to build the details dialog. With disputes off, it uses fixed
     * looked-up values and passes false as the last argument. With disputes on and the entry's
     * disputable value equal to a looked-up string, it fetches the claim transaction first, then
     * takes contact details from fixed values in test mode or from a customer-info request. With
     * disputes on but that check failing, it uses fixed values in test mode, or otherwise a
     * customer-info request with looked-up dispute id and status.
     */
    private void getClaimTransaction(final TransactionsEntry entry) {

        String dialogTag = StringLookup.lookup(44615);

        if (enableCardDispute) {

            if (entry.getDisputable().equals(StringLookup.lookup(44616))) {

                // The claim request is keyed by value1, which the presenter fills from the row's
                // reference column.
                String transactionId = entry.getValue1();
               new GetClaimTransaction(transactionId).enqueue(new GetClaimTransaction.Listener() {
                    @Override
                    public void onResponse(final String disputeId, final String disputeStatus) {
                        // The response arrives asynchronously. If the fragment has lost its
                        // activity in the meantime, nothing is shown.
                        if (getActivity() == null)
                            return;

                        if (devTestMode) {

                           String phoneNumber = StringLookup.lookup(19515);
                           String email = StringLookup.lookup(19514);
                           detailsDialog = new CardSpendingDetailsDialog(entry, disputeId, disputeStatus, phoneNumber, email, true);
                           detailsDialog.show(getActivity().getFragmentManager(), StringLookup.lookup(19516));

                        } else {

                            // The customer's phone and email are fetched only after the claim
                            // answer arrives, and the dispute id and status from that answer are
                            // carried into the dialog.
                            new GetCustomersInfoForBrarotro().enqueue(new GetCustomersInfoForBrarotro.Listener() {
                                @Override
                                public void onResponse(CustomersInfoForBrarotro customersInfoForBrarotro) {
                                    if (getActivity() == null)
                                        return;
                                    detailsDialog = new CardSpendingDetailsDialog(entry, disputeId, disputeStatus,
                                            customersInfoForBrarotro.getPhoneNumber(), customersInfoForBrarotro.getEmail(), true);
                                    detailsDialog.show(getActivity().getFragmentManager(), StringLookup.lookup(66104));
                                }

                                @Override
                                public void onFailure(String message) {
                                    // If either request fails, an error dialog shows a looked-up
                                    // title and the server message, and no details dialog opens.
                                    Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.lookup(66102), StringLookup.lookup(66103)), message);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.lookup(19512), StringLookup.lookup(19513)), message);
                    }
                });


            } else {
                // Developer test mode - fixed customer info
                if (devTestMode) {
                    String disputeId = StringLookup.lookup(44618);
                    String disputeStatus = StringLookup.lookup(44619);
                    String phoneNumber = StringLookup.lookup(44620);
                    String email = StringLookup.lookup(44617);
                    detailsDialog = new CardSpendingDetailsDialog(entry, disputeId, disputeStatus, phoneNumber, email, true);
                    detailsDialog.show(getActivity().getFragmentManager(), dialogTag);


                } else {

                    // Customer info is still fetched for the phone and email. Because no claim was
                    // requested, it is paired with a looked-up dispute id and status.
                    new GetCustomersInfoForBrarotro().enqueue(new GetCustomersInfoForBrarotro.Listener() {
                        @Override
                        public void onResponse(CustomersInfoForBrarotro customersInfoForBrarotro) {
                            if (getActivity() == null)
                                return;
                            String disputeId = StringLookup.lookup(19488);
                            String disputeStatus = StringLookup.lookup(19489);
                            detailsDialog = new CardSpendingDetailsDialog(entry, disputeId, disputeStatus,
                                    customersInfoForBrarotro.getPhoneNumber(), customersInfoForBrarotro.getEmail(), true);
                            detailsDialog.show(getActivity().getFragmentManager(), StringLookup.lookup(19490));
                        }

                        @Override
                        public void onFailure(String message) {
                            Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.lookup(19486), StringLookup.lookup(19487)), message);
                        }
                    });
                }
            }
        } else {
            // Card dispute not enabled
            String disputeId = StringLookup.lookup(44622);
            String disputeStatus = StringLookup.lookup(44623);
            String phoneNumber = StringLookup.lookup(44624);
            String email = StringLookup.lookup(44621);
            // The false last argument sets this path apart: the other four dialog constructions
            // all pass true.
            detailsDialog = new CardSpendingDetailsDialog(entry, disputeId, disputeStatus, phoneNumber, email, false);
            detailsDialog.show(getActivity().getFragmentManager(), dialogTag);
        }
    }

    @Override
    public void filterFloatingMenu() {
        // After the base class has filtered the floating menu, the button found under a looked-up
        // URL is forced visible. Any failure is printed, and the menu stays as the base class left
        // it.
        super.filterFloatingMenu();

        try {
            FloatingActionButton floatingActionButton = getFabWithUrl(StringLookup.lookup(44627));

            if (floatingActionButton != null)
                floatingActionButton.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Filter dialog that hides the transaction-type section after the base constructor has built
     * the view. The null check covers a layout without that section.
     */
    private class CardSpendingFilterDialog extends TransactionsFilterDialog {

        public CardSpendingFilterDialog(final Activity activity, String currentAccountId,
                                        TransactionsFilter transactionsFilter, TransactionsFilterListener transactionsFilterListener) {
            super(activity, currentAccountId, transactionsFilter, transactionsFilterListener);

            View view = findViewById(R.id.transactions_filter_type_section);
            if (view != null) {
                view.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Handles a redirection event. After 250 ms, the stored details dialog is dismissed if one was
     * ever created, and the page controller opens the event's URL. new Handler() binds to the
     * looper of the thread that delivers the event, so that thread must have one.
     */
    public void onEvent(final CardDisputeRedirectionEvent event) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (detailsDialog != null)
                    detailsDialog.dismiss();
                PageController.getInstance().goToPage(event.getUrl());
            }
        }, 250);
    }
}
