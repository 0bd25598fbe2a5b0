/*
 * A fragment that lists corporate payment orders in a RecyclerView and reacts to the presenter's
 * callbacks. onCreateView reads optional state and order-type lists from the widget's JSON state
 * and registers the fragment for sticky EventBus events. onViewCreated then sets up a filter whose
 * from date is six months back and fires the account and order requests. Because onCreateView runs
 * first, both lists are already parsed when the first request goes out. The filter menu opens a
 * dialog only after accounts have arrived, and that dialog reloads the list through
 * onFilteredPaymentsOverview. Tapping an order goes through showDetails(PaymentsOverview), which
 * either shows a details dialog or starts the foreign payment entry screen.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4;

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
import androidx.fragment.app.FragmentActivity;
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
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverview.dialog.PaymentsOverviewFilterDialog;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.adapter.PaymentsOverviewV4Adapter;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.dialog.PaymentsOverviewV4DetailsDialog;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.dialog.TrackPaymentDialog;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.event.PaymentDetailsV4Event;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.event.TrackPaymentEvent;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.model.PaymentsOverview;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.model.TrackPaymentData;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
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

/**
 * Corporate Payments Overview component fragment
 *
 */
public class PaymentsOverviewV4Component extends MvpLceFragment<LinearLayout, List<PaymentsOverview>, PaymentsOverviewV4View, PaymentsOverviewV4Presenter>
        implements PaymentsOverviewV4View, IFragmentInvalidate, IFilterPaymentsOverview, IShowTransactionDetails {

    /**
     * Container in the superclass layout; the component layout is added into it in onCreateView.
     */
    private LinearLayout llContent = null;
    private View superView = null;
    /**
     * Holds the active filter criteria and is shared with every list request and with the filter
     * dialog; it is null until onViewCreated runs.
     */
    protected TransactionsFilter mFilter;
    private PaymentsOverviewV4Adapter adapter;
    private PaymentsOverviewFilterDialog dateFilterDialog;
    private PaymentsOverviewV4DetailsDialog detailsDialog;
    StyleableTextView tvNoData;
    /**
     * Both lists stay null unless the widget state has the matching keys, and they are passed to
     * the presenter as they are.
     */
    List<String> states;
    List<String> orderTypes;

    Menu menu;
    /**
     * Toggled by invalidateOnPause and invalidateOnResume; onCreateOptionsMenu copies it onto
     * every item's visibility and enabled flag.
     */
    private Boolean showOptionsMenu= true;
    private RecyclerView paymentsOverviewList;
    /**
     * Account rows for the filter dialog; it starts as an empty list and a null update never
     * replaces it.
     */
    ArrayList<HashMap<String,String>> data = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Stays false until populateAccountsSpinner runs, so a filter tap before the accounts arrive
     * does nothing.
     */
    boolean isClicable = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        paymentsOverviewList = view.findViewById(R.id.contentView);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        paymentsOverviewList.setLayoutManager(llm);
        // Only the from date is set here, to the current moment minus six months; calendar
        // arithmetic clamps the day, so the 31st of a month becomes the last day of a shorter
        // month.
        mFilter = new TransactionsFilter(null);
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.MONTH, -6);
        mFilter.setFromDate(cal.getTime());
        // Both requests go out back to back; the account response enables the filter menu and the
        // list response arrives through setData.
        getPresenter().getAuthorizedAccountsForOrderPreview();
        getPresenter().getOrderPreviewIBankingList(mFilter, states, orderTypes);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // superView is the LCE layout built by MvpLceFragment; the component layout goes inside
        // its llContent rather than replacing it.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = superView.findViewById(R.id.llContent);
        // Inflated with attachToRoot false so tvNoData and the size can be set up before the view
        // is added.
        View view  = inflater.inflate(R.layout.fragment_component_payments_overview_v4, llContent, false);
        tvNoData = view.findViewById(R.id.tvNoData);

        try {
            // If the state is not valid JSON, the exception is only printed and states and
            // orderTypes stay null.
            JSONObject jsonObject = new JSONObject(getWidgetInstance().getState());
            if (jsonObject.has(StringLookup.get(34391))) {
                // The stored value is split on a looked-up separator into a mutable list.
                states = new ArrayList<>(Arrays.asList(jsonObject.getString(StringLookup.get(34391)).split(StringLookup.get(34392))));
            }
            if (jsonObject.has(StringLookup.get(34390))) {
                orderTypes = new ArrayList<>(Arrays.asList(jsonObject.getString(StringLookup.get(34390)).split(StringLookup.get(34392))));
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }


        invalidateSize(view);
        // The check keeps a recreated view from registering a second time, which EventBus rejects.
        // A sticky registration also delivers the last sticky event of each handled type
        // immediately.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
        llContent.addView(view);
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
        // Pairs with the registration in onCreateView; it happens only when the fragment is
        // destroyed, not when its view is.
        EventBus.getDefault().unregister(this);
    }



    @Override
    public void setData(List<PaymentsOverview> data) {

        // A null or empty list shows the no-data text, yet an adapter is still built from that
        // same list.
        if (data == null || data.size() <= 0) {
            tvNoData.setVisibility(View.VISIBLE);
        }
        else {
            tvNoData.setVisibility(View.GONE);
        }
        // A new adapter replaces the old one on every load; passing this lets the rows call back
        // into showDetails(PaymentsOverview).
        adapter = new PaymentsOverviewV4Adapter(getActivity(), data,this);
        paymentsOverviewList.setAdapter(adapter);

    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // pullToRefresh is ignored; every load uses the current filter and both optional lists.
        getPresenter().getOrderPreviewIBankingList(mFilter, states, orderTypes);
    }

    @Override
    protected String getErrorMessage(String localizedMessage, boolean pullToRefresh){
        return localizedMessage;
    }

    @Override
    public void onFilteredPaymentsOverview(Date dateFrom, Date dateTo,
                                           Double amountFrom, Double amountTo, String selectedItem) {
        // The loader stays up until dismissLoader is called.
        showLoader();
        // A null selection keeps the previously chosen product, while the amounts and dates are
        // always overwritten, null included.
        if(selectedItem != null) {
            mFilter.setProductId(selectedItem);
        }
        mFilter.setFromAmount(amountFrom);
        mFilter.setToAmount(amountTo);
        mFilter.setToDate(dateTo);
        mFilter.setFromDate(dateFrom);
        loadData(false);
    }

    /**
     * Handler EventBus event - Requests debit advices for the event's order
     *
     * @param paymentDetailsEvent PaymentDetailsV4Event
     */
    public void onEvent(PaymentDetailsV4Event paymentDetailsEvent) {
        // Only the order id is forwarded; the resulting document comes back through
        // showDetails(Uri).
        getPresenter().getDebitAdvices(paymentDetailsEvent.getOrderId());
    }


    /**
     * Handler EventBus event - Requests tracking data for the event's transaction
     *
     * @param trackEvent TrackPaymentEvent
     */
    public void onEvent(TrackPaymentEvent trackEvent) {
        // The result returns through onGetTransactionRequestSuccess or
        // onGetTransactionRequestFailure.
        getPresenter().getTransactionRequest(trackEvent.getTransactionId());
    }

    @Override
    public void showLoader() {

        // An existing dialog is dismissed and dropped so a fresh one is built; any exception from
        // dismissing is swallowed.
        if( progressDialog != null ) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch ( Exception e ) {

            }


        }
        showProgressDialog();
    }

    private void showProgressDialog()
    {
        // Created lazily and not cancelable (false), so the user cannot close it while a request
        // runs.
        if( progressDialog == null ) {
            progressDialog = Helper.createProgressDialog( getActivity(),
                    ResourceManager.getString( ResourceConstants.GENERAL, ResourceConstants.LOADING ), false );
        }

        try {

            // Any exception from show is swallowed, so the loader may simply not appear.
            if( ! progressDialog.isShowing() ) {
                progressDialog.show();
            }
        } catch ( Exception ex ) {

        }

    }

    @Override
    public void dismissLoader() {
        // The reference is kept after dismissal, so the next showLoader dismisses it again and
        // builds a new one.
        if( progressDialog == null ) {
            return;
        }

        if( progressDialog.isShowing() ) {
            progressDialog.dismiss();
        }
    }

    /**
     * Single-button notice shown when no document is available; the button only closes it.
     */
    private void displayEmptyPdfDialog(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder( context ).setMessage(StringLookup.get(34383));

        DialogInterface.OnClickListener ok_listener = new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };

        builder.setNegativeButton( StringLookup.get(34384), ok_listener ).show();
    }

    /**
     * Opens the provided document URI via a chooser intent
     *
     * @param uri  document Uri
     */
    @Override
    public void showDetails(Uri uri){
        // A null uri shows the empty-document notice instead of trying to open anything.
        if(uri == null){
            displayEmptyPdfDialog(getActivity());
            return;
        }

        Intent intent = new Intent();
        intent.setAction(StringLookup.get(34395));
        intent.setDataAndType(uri, StringLookup.get(34396));
        // Lets whichever app is chosen read the uri without holding its own permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        PackageManager packageManager = getActivity().getPackageManager();
        // Querying first avoids starting an intent that nothing can handle; an empty result goes
        // to the download prompt.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        boolean isIntentSafe = activities.size() > 0;

        if (isIntentSafe) {
            // Wrapping the intent in a chooser lets the user pick the app, and a failure to start
            // still falls back to the download prompt.
            Intent chooser = Intent.createChooser(intent, StringLookup.get(34397));
            try {
                getActivity().startActivity(chooser);
            } catch (Exception e){
                e.printStackTrace();
                displayDownloadPDFReaderDialog(getActivity());
            }
        } else {
            displayDownloadPDFReaderDialog(getActivity());
        }
    }

    @Override
    public void populateAccountsSpinner(ArrayList<HashMap<String, String>> data) {
        // isClicable becomes true even when data is null, so the filter can then open with the
        // earlier, possibly empty, list.
        if (data != null) this.data = data;
        isClicable = true;
    }

    @Override
    public void onGetTransactionRequestSuccess(TrackPaymentData trackPaymentData) {
        TrackPaymentDialog trackPaymentDialog = TrackPaymentDialog.getInstance(trackPaymentData);
        trackPaymentDialog.show(getActivity().getSupportFragmentManager(), StringLookup.get(34393));
    }

    @Override
    public void onGetTransactionRequestFailure(String errorDescription) {
        // The cast requires that the hosting context is a FragmentActivity.
        Helper.showErrorDialog((FragmentActivity)getContext(), errorDescription);
    }

    /**
     * Two-button prompt: the positive button starts an intent built from a looked-up action and
     * uri, and the negative button only closes it.
     */
    private void displayDownloadPDFReaderDialog(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder( context ).setMessage(StringLookup.get(34380));

        DialogInterface.OnClickListener ok_listener = new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(StringLookup.get(53130));
                intent.setData(Uri.parse(StringLookup.get(53131)));
                context.startActivity(intent);
            }
        };

        DialogInterface.OnClickListener cancel_listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };

        builder.setPositiveButton( StringLookup.get(34381), ok_listener )
                .setNegativeButton( StringLookup.get(34382), cancel_listener )
                .show();
    }

    @Override
    public void invalidateOnPause() {
        Helper.logInfo(StringLookup.get(34385),StringLookup.get(34386));
        // Hides the menu while the component is paused; invalidateOnResume restores it.
        showOptionsMenu= false;
        this.setHasOptionsMenu(false);
    }

    @Override
    public void invalidateOnResume() {

        Helper.logInfo(StringLookup.get(34387),StringLookup.get(34388));
        showOptionsMenu= true;
        setHasOptionsMenu(true);
        // Forces the activity to rebuild its menu, so onCreateOptionsMenu runs again with
        // showOptionsMenu now true.
        getActivity().invalidateOptionsMenu();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        this.menu = menu;
        // Clearing first stops a rebuilt menu from collecting duplicate items.
        menu.clear();
        // An AppCompat host gets its own menu resource, and any other host gets the plain one.
        if (getActivity() instanceof AppCompatActivity)
            inflater.inflate(R.menu.payments_overview_menu_compat, menu);
        else
            inflater.inflate(R.menu.payments_overview_menu, menu);

        String filterImagePath = StringLookup.get(34389);
        Drawable filterDrawable = ResourceManager.loadImage(filterImagePath);

        // If dark mode is set - change menu icon tint
        if (SystemThemeUtil.isDarkMode(getContext())) {
            // Tints the loaded icon white so it stays visible on a dark toolbar.
            filterDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        MenuItem filter = menu.findItem(R.id.filter_item);
        filter.setIcon(filterDrawable);

        // Every item, not just the filter, follows showOptionsMenu.
        for (int i = 0; i < menu.size(); i++) {
            this.menu.getItem(i).setVisible(showOptionsMenu);
            this.menu.getItem(i).setEnabled(showOptionsMenu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Taps arriving before the accounts load are ignored. Returning false on every path lets
        // other handlers still see the selection.
        if( id == R.id.filter_item && isClicable ) {
            dateFilterDialog =
                    new PaymentsOverviewFilterDialog(getActivity(), mFilter.getFromDate(), mFilter.getToDate(), this, data);
            dateFilterDialog.show(getActivity().getFragmentManager(), StringLookup.get(34394));
        }

        return false;
    }

    @Override
    public void showDetails(PaymentsOverview paymentOverview) {
        // Every order type except the looked-up one opens the details dialog. That one type
        // instead opens the foreign payment entry screen, prefilled from the order's XML content.
        if (!paymentOverview.getOrderType().equals(StringLookup.get(34398))) {
            detailsDialog = new PaymentsOverviewV4DetailsDialog(paymentOverview);
            detailsDialog.show(getActivity().getFragmentManager(), StringLookup.get(34399));
        } else {

            // The XML content is converted to JSON so that the debtor details can be read from a
            // four-level nested path.
            JSONObject jsonObject = XML.toJSONObject(paymentOverview.getContent());

            String debitorDetails;

            // Each nested level is checked before the next is read, and the field must exist on
            // the innermost object; if anything fails, a looked-up default is used.
            if (jsonObject.getJSONObject(StringLookup.get(34400)) != null &&
                    jsonObject.getJSONObject(StringLookup.get(34400)).getJSONObject(StringLookup.get(34401)) != null &&
                    jsonObject.getJSONObject(StringLookup.get(34400)).getJSONObject(StringLookup.get(34401)).
                            getJSONObject(StringLookup.get(34402)) != null &&
                    jsonObject.getJSONObject(StringLookup.get(34400)).getJSONObject(StringLookup.get(34401)).
                            getJSONObject(StringLookup.get(34402)).getJSONObject(StringLookup.get(34403)) != null &&
                    jsonObject.getJSONObject(StringLookup.get(34400)).getJSONObject(StringLookup.get(34401)).
                            getJSONObject(StringLookup.get(34402)).getJSONObject(StringLookup.get(34403)).has(StringLookup.get(34404))) {

                debitorDetails = jsonObject.getJSONObject(StringLookup.get(34400)).
                        getJSONObject(StringLookup.get(34401)).getJSONObject(StringLookup.get(34402)).
                        getJSONObject(StringLookup.get(34403)).getString(StringLookup.get(34404));
            } else {
                debitorDetails = StringLookup.get(34405);
            }

            // The entry screen receives a one-element account list that holds only the order's
            // debit account number.
            ArrayList<AccountPreviewAlt> accounts = new ArrayList<>();

            AccountPreviewAlt account = new AccountPreviewAlt();
            account.setAccountNumber(paymentOverview.getDebitAccount());
            accounts.add(account);

            Intent intent = new Intent(getActivity(), ForeignPaymentsEntryActivity.class);
            intent.putParcelableArrayListExtra(StringLookup.get(34406), accounts);
            intent.putExtra(StringLookup.get(34407), debitorDetails);
            // The activity itself starts the screen, so the result goes to the activity's
            // onActivityResult under the request code LoginActivity.SESSION_EXPIRED.
            getActivity().startActivityForResult(intent, LoginActivity.SESSION_EXPIRED);
        }
    }
}
