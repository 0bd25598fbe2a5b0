/*
 * Fragment that lists payment orders in a RecyclerView, lets the user narrow them with a date and
 * amount filter from the options menu, and opens details for a chosen order. onCreateView reads
 * optional state and order-type lists from the widget's JSON state, and onViewCreated then builds
 * a filter starting one month back and asks the presenter for accounts and orders. Results arrive
 * through the view callbacks setData, populateAccountsSpinner and showDetails(Uri). The filter
 * dialog reports back through onFilteredPaymentsOverview, which mutates the shared mFilter and
 * reloads. A PaymentDetailsV4Event received over EventBus requests debit advices for one order id,
 * and the presenter's answer is shown as a document through showDetails(Uri).
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.activities.LoginActivity;
import rs.seldedex.mBanking.api.domain.AccountPreviewAlt;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverview.dialog.PaymentsOverviewFilterDialog;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.adapter.PaymentsOverviewV4Adapter;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.dialog.PaymentsOverviewV4DetailsDialog;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.event.PaymentDetailsV4Event;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.model.PaymentsOverview;
import rs.seldedex.mBanking.interfaces.IFilterPaymentsOverview;
import rs.seldedex.mBanking.interfaces.IFragmentInvalidate;
import rs.seldedex.mBanking.mobrix.foreign_payments.ForeignPaymentsEntryActivity;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;
import rs.seldedex.mBanking.util.json_java.JSONException;
import rs.seldedex.mBanking.util.json_java.JSONObject;
import rs.seldedex.mBanking.util.json_java.XML;

import StringLookup.StringLookup;

public class PaymentsOverviewV4Component extends MvpLceFragment<LinearLayout, List<PaymentsOverview>, PaymentsOverviewV4View, PaymentsOverviewV4Presenter> implements PaymentsOverviewV4View, IFragmentInvalidate, IFilterPaymentsOverview, IShowTransactionDetails {

    // Private fields for content management

    private LinearLayout llContent = null;
    private View superView = null;
    private RecyclerView paymentsOverviewList;
    private PaymentsOverviewV4Adapter adapter;
    private PaymentsOverviewV4DetailsDialog detailsDialog;
    private ProgressDialog progressDialog;
    /**
     * Shared filter: onFilteredPaymentsOverview mutates it, and loadData and the filter dialog
     * read it; it stays null until onViewCreated runs.
     */
    protected TransactionsFilter mFilter;
    private PaymentsOverviewFilterDialog dateFilterDialog;
    /**
     * Stay null when the widget state has no matching key or cannot be parsed; they are passed to
     * the presenter as they are, null included.
     */
    List<String> orderTypes;
    List<String> states;
    Menu menu;
    StyleableTextView tvNoData;

    /**
     * Account list handed to the filter dialog; it is empty until populateAccountsSpinner supplies
     * a non-null list.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    private Boolean showOptionsMenu = true;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is never called, so the filter item
        // would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);


        paymentsOverviewList = (RecyclerView) view.findViewById(R.id.contentView);


        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        paymentsOverviewList.setLayoutManager(mLayoutManager);

        // Default window: the from-date is one month before now and no to-date is set. Calendar
        // clamps the day, so the 31st of a month following a 30-day month becomes the 30th.
        mFilter = new TransactionsFilter(null);
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.MONTH, -1);
        mFilter.setFromDate(cal.getTime());

        // onCreateView has already run at this point, so states and orderTypes are parsed before
        // the first order request uses them.
        getPresenter().getAuthorizedAccountsForOrderPreview();
        getPresenter().getOrderPreviewIBankingList(mFilter, states, orderTypes);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Keys for the two optional lists in the widget's JSON state.
        String sOrderTypes = StringLookup.get(10971);
        String sStates = StringLookup.get(10972);

        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        View layer1 = inflater.inflate(
                R.layout.fragment_component_payments_overview_v4, llContent, false);
        tvNoData = (StyleableTextView) layer1.findViewById(R.id.tvNoData);

        try {
            // If the state is not valid JSON, both lists stay null and the full unfiltered request
            // is made.
            JSONObject json = new JSONObject(getWidgetInstance().getState());

            boolean hasStates = json.has(sStates);
            String delimiter = StringLookup.get(10973);
            try {
                if (hasStates) {
                    // String.split treats the delimiter as a regular expression and drops trailing
                    // empty pieces; wrapping the result in an ArrayList gives a resizable list
                    // instead of the fixed-size Arrays.asList view.
                    states = new ArrayList<>(Arrays.asList(json.getString(sStates).split(delimiter)));
                }
                if (json.has(sOrderTypes)) {
                    orderTypes = new ArrayList<>(Arrays.asList(json.getString(sOrderTypes).split(delimiter)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        invalidateSize(layer1);

        // Registering for EventBus

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }

        llContent.addView(layer1);

        return superView;
    }

    @Override
    public PaymentsOverviewV4Presenter createPresenter() {

        return new PaymentsOverviewV4Impl(getActivity()) {
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreateView so events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setData(List<PaymentsOverview> data) {

        // A null or empty result shows the no-data text, yet an adapter is still built with that
        // same list.
        if(data != null && data.size() > 0){
            tvNoData.setVisibility(View.GONE);
        }else{
            tvNoData.setVisibility(View.VISIBLE);
        }

        // The adapter receives this fragment as its IShowTransactionDetails, so item selections
        // come back into showDetails(PaymentsOverview).
        this.adapter = new PaymentsOverviewV4Adapter(getActivity(), data, this);
        paymentsOverviewList.setAdapter(adapter);

    }

    @Override
    public void loadData(boolean pullToRefresh) {

        // pullToRefresh is ignored; every reload uses the current filter plus the lists taken from
        // the widget state.
        getPresenter().getOrderPreviewIBankingList(mFilter, states, orderTypes);

    }

    @Override
    public void onFilteredPaymentsOverview(Date from, Date to, Double fromAmount, Double toAmount, String paymentType) {

        showLoader();

        // A null payment type keeps the previous product id. Amounts and dates are always
        // overwritten, so a null clears a bound that was set earlier.
        if (paymentType != null) {
            mFilter.setProductId(paymentType);
        }
        mFilter.setFromAmount(fromAmount);
        mFilter.setToAmount(toAmount);
        mFilter.setToDate(to);
        mFilter.setFromDate(from);
        loadData(false);
    }

    /**
     * EventBus calls this by its onEvent name for each posted PaymentDetailsV4Event, including the
     * sticky one delivered at registration.
     */
    public void onEvent(PaymentDetailsV4Event paymentDetailsV4Event) {

        getPresenter().getDebitAdvices(paymentDetailsV4Event.getOrderId());

    }


    @Override
    public void showLoader() {

        // Dropping the old dialog and nulling the field makes showProgressDialog create a new one.
        // Any exception from dismissing is swallowed.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
            }
        }
        showProgressDialog();
    }


    private void showProgressDialog() {

        // Created lazily as a progress dialog with the localized loading text; the false argument
        // is passed to Helper.createProgressDialog, whose meaning is not visible here. The dialog
        // is shown only when it is not already visible, and exceptions from show() are swallowed.
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(
                    this.getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING),
                    false);
        }
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void dismissLoader() {

        // The instance is kept after dismissal, so a later showProgressDialog reuses it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }


    /**
     * Shows a message whose only button closes the dialog; it is used when no document URI came
     * back.
     */
    private void displayEmptyPdfDialog(final Context context) {

        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(context).setMessage(
                StringLookup.get(10964));
        alert
                .setNegativeButton(StringLookup.get(10965),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
    }


    @Override
    public void showDetails(Uri uri) {

        // A null URI means there is nothing to open, so the message dialog is shown instead.
        if (uri == null) {
            displayEmptyPdfDialog(getActivity());
            return;
        }

        // Action and MIME type come from lookup entries; the read-permission flag lets the chosen
        // app read the URI.
        final Intent intent = new Intent();
        intent.setAction(StringLookup.get(10975));
        intent.setDataAndType(uri,
                StringLookup.get(10976));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        PackageManager pm = getActivity().getPackageManager();
        // When no activity can handle the intent, or starting the chooser throws, the fallback
        // dialog is shown instead of failing.
        List<ResolveInfo> activitiesResolved =
                pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);

        if (activitiesResolved.size() > 0) {

            Intent intentPrompt = Intent.createChooser(intent, StringLookup.get(10977));
            try {
                getActivity().startActivity(intentPrompt);
            } catch (Exception e) {
                e.printStackTrace();
                displayDownloadPDFReaderDialog(getActivity());
            }
        } else {
            displayDownloadPDFReaderDialog(getActivity());
        }
    }

    @Override
    public void populateAccountsSpinner(ArrayList<HashMap<String, String>> accountsList) {

        // A null list keeps the previous accounts, but the filter item becomes usable either way.
        if (accountsList != null) {
            this.data = accountsList;
        }

        isClicable = true;
    }



    /**
     * The positive button starts an activity whose action and data URI come from lookup entries,
     * using the passed context. The negative button only closes the dialog.
     */
    private void displayDownloadPDFReaderDialog(final Context context) {

        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(context).setMessage(
                StringLookup.get(10961)
        );
        alert.setPositiveButton(StringLookup.get(10962),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                final Intent intent = new Intent(StringLookup.get(83377));
                                intent.setData(Uri.parse(StringLookup.get(83378)
                                ));
                                context.startActivity(intent);

                            }
                        })
                .setNegativeButton(StringLookup.get(10963),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
    }

    @Override
    public void invalidateOnPause() {

        Helper.logInfo(StringLookup.get(10966),
                StringLookup.get(10967));
        // Turning the menu off while paused stops this fragment's items from showing over another
        // screen.
        showOptionsMenu = false;
        setHasOptionsMenu(showOptionsMenu);

    }

    @Override
    public void invalidateOnResume() {

        Helper.logInfo(StringLookup.get(10968),
                StringLookup.get(10969));
        showOptionsMenu = true;
        setHasOptionsMenu(showOptionsMenu);
        // Forces onCreateOptionsMenu to run again so the items come back visible and enabled.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(Menu _menu, MenuInflater inflater) {

        // The menu is kept for later use and cleared first, so inflating again does not duplicate
        // items.
        menu = _menu;
        menu.clear();

        // An AppCompatActivity host gets the compat menu resource; any other host gets the plain
        // one.
        if (getActivity() instanceof AppCompatActivity) {
            inflater.inflate(R.menu.payments_overview_menu_compat, menu);
        } else {
            inflater.inflate(R.menu.payments_overview_menu, menu);
        }

        Drawable icon = ResourceManager.loadImage(StringLookup.get(10970));
        if (SystemThemeUtil.isDarkMode(getContext())){
            icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        MenuItem filterItem = menu.findItem(R.id.filter_item);
        //filter icon
        filterItem.setIcon(ResourceManager.loadImage(StringLookup.get(10970)));

        // Every item follows showOptionsMenu, for both visibility and enabled state.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(showOptionsMenu);
            menu.getItem(i).setEnabled(showOptionsMenu);
        }
    }

    /**
     * Stays false until populateAccountsSpinner runs, so the filter dialog never opens before the
     * account list has arrived.
     */
    boolean isClicable = false;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.filter_item:

                if(isClicable) {

                    // The dialog starts from the current filter dates and reports back through
                    // onFilteredPaymentsOverview on this fragment.
                    dateFilterDialog = new PaymentsOverviewFilterDialog(getActivity(), mFilter.getFromDate(), mFilter.getToDate(), this, data);

                    dateFilterDialog.show(getActivity().getFragmentManager(), StringLookup.get(10974));
                }
                break;
        }

        // Always returns false, even for the filter item, so the event is not marked as consumed.
        return false;
    }

    @Override
    protected String getErrorMessage(String semanticError, boolean pullToRefresh) {
        // The semantic error is shown unchanged; pullToRefresh makes no difference.
        return semanticError;
    }

    @Override
    public void showDetails(PaymentsOverview paymentsOverview) {

        // getOrderType() must not be null here. Orders whose type differs from the lookup value
        // open the in-app details dialog; a matching order opens the foreign payment entry screen
        // instead.
        if (!paymentsOverview.getOrderType().equals(StringLookup.get(10978))) {

            detailsDialog = new PaymentsOverviewV4DetailsDialog(paymentsOverview);

            detailsDialog.show(getActivity().getFragmentManager(), StringLookup.get(10979));

        } else {

            // The order content is parsed as XML into JSON. Each of the four nested levels is
            // probed with optJSONObject before getJSONObject, so a missing level or a missing
            // final key selects the lookup default rather than throwing.
            JSONObject xmlJSONObj = XML.toJSONObject(paymentsOverview.getContent());
            String keyMain = StringLookup.get(10980);
            String str;
            if (xmlJSONObj.optJSONObject(keyMain) != null
                    && xmlJSONObj.getJSONObject(keyMain).optJSONObject(
                    StringLookup.get(10981)) != null
                    && xmlJSONObj.getJSONObject(keyMain).getJSONObject(
                    StringLookup.get(10981)).optJSONObject(StringLookup.get(10982)) != null
                    &&
                    xmlJSONObj.getJSONObject(keyMain).getJSONObject(
                            StringLookup.get(10981)).getJSONObject(StringLookup.get(10982))
                            .optJSONObject(StringLookup.get(10983)) != null
                    &&
                    xmlJSONObj.getJSONObject(keyMain).getJSONObject(
                            StringLookup.get(10981)).getJSONObject(StringLookup.get(10982))
                            .getJSONObject(StringLookup.get(10983))
                            .has(StringLookup.get(10984))) {
                str = (xmlJSONObj.getJSONObject(keyMain).getJSONObject(
                        StringLookup.get(10981)).getJSONObject(StringLookup.get(10982))
                        .getJSONObject(StringLookup.get(10983))
                        .getString(StringLookup.get(10984)));
            } else {
                str = StringLookup.get(10985);
            }


            // The entry screen receives a one-element list holding only the order's debit account
            // number.
            ArrayList<AccountPreviewAlt> fromPaymentAccounts = new ArrayList<>();
            AccountPreviewAlt alt = new AccountPreviewAlt();
            alt.setAccountNumber(paymentsOverview.getDebitAccount());
            fromPaymentAccounts.add(alt);

            Intent i = new Intent(getActivity(), ForeignPaymentsEntryActivity.class);
            i.putParcelableArrayListExtra(StringLookup.get(10986),
                    fromPaymentAccounts);
            i.putExtra(StringLookup.get(10987), str);

            // Calling the activity's startActivityForResult delivers the result to the hosting
            // activity's onActivityResult, not to this fragment. LoginActivity.SESSION_EXPIRED
            // serves as the request code.
            getActivity().startActivityForResult(i, LoginActivity.SESSION_EXPIRED);
        }
    }
}
