/*
 * Fragment that lists utilities a business customer can subscribe to and sends the subscription
 * request. When its view is created it asks the presenter for the list, and the presenter answers
 * through setData, which builds an AddBillAdapter with this fragment as the row-click callback. A
 * row click opens AddBillDialog with this fragment as its ICallMethod. When the dialog returns a
 * Bundle, the fragment shows a progress dialog and asks the presenter to subscribe. The presenter
 * later calls showSuccessDialog or shows an error, and always calls dismissLoader.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.AddBill;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.dialogs.AddBillDialog;
import rs.seldedex.mBanking.interfaces.ICallMethod;
import rs.seldedex.mBanking.interfaces.IOpenDialog;
import rs.seldedex.mBanking.models.TreasuryData;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

/**
 * The type arguments tie the base LCE fragment to a LinearLayout content view, a list of
 * TreasuryData as its model, and this view/presenter pair.
 */
public class AddBillComponent extends MvpLceFragment<LinearLayout, ArrayList<TreasuryData>, AddBillView, AddBillPresenter> implements AddBillView, IOpenDialog, ICallMethod {

    private LinearLayout llContent = null;
    private View superView = null;
    private RecyclerView treasuryList;
    private ProgressDialog progressDialog;
    private ViewGroup fragmentAddBillLayout;
    private ViewGroup llContentView;
    private TextView tvHeader;

    @Override
    public AddBillPresenter createPresenter() {
        // The presenter gets the activity as its Context. AddBillImpl casts that Context to
        // FragmentActivity when it shows error dialogs.
        return new AddBillImpl(getActivity());
    }

    @Override
    public void setData(ArrayList<TreasuryData> response) {
        // An empty response clears any previous adapter and hides the header.
        if (response.size() > 0) {

            // Passing this fragment as the IOpenDialog routes row taps to onOpenDialog.
            AddBillAdapter adapter = new AddBillAdapter(getActivity(), response, this);
            treasuryList.setAdapter(adapter);
            tvHeader.setVisibility(View.VISIBLE);
        } else {
            treasuryList.setAdapter(null);
            tvHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Used for reloads; it forwards the refresh flag that the first load in onViewCreated sets
        // to false.
        getPresenter().getListOfAvailableUtilities(getGridName(), getMethodName(), pullToRefresh);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the outer layout. This screen's content is inflated against
        // llContent without attaching, sized through invalidateSize, and then added by hand.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = superView.findViewById(R.id.llContent);
        View contentView = inflater.inflate(R.layout.fragment_component_add_bill, llContent, false);
        invalidateSize(contentView);

        llContent.addView(contentView);
        return superView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // treasuryList and tvHeader have to be found before the request below is sent, because
        // setData writes to both.
        treasuryList = view.findViewById(R.id.contentView);
        tvHeader = view.findViewById(R.id.tvHeader);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        treasuryList.setLayoutManager(layoutManager);

        this.fragmentAddBillLayout = view.findViewById(R.id.fragmentAddBillLayout);
        this.llContentView= view.findViewById(R.id.llContentView);

        if (SystemThemeUtil.isDarkMode(getContext())) {
            this.fragmentAddBillLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            this.llContentView.setBackgroundColor(getResources().getColor(R.color.transaction_item_divider));
        }

        // The list is requested again every time the view is created, for example after the
        // fragment returns from the back stack.
        getPresenter().getListOfAvailableUtilities(getGridName(), getMethodName(), false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected String getErrorMessage(String error, boolean pullToRefresh) {
        // The error text from the base class is shown unchanged.
        return error;
    }


    @Override
    public void onOpenDialog(TreasuryData data, int position) {
        showDialog(data, position);
    }

    private void showDialog(TreasuryData data, int position) {
        AddBillDialog dialog = new AddBillDialog(data, position, this);
        // The dialog is shown through the activity's platform fragment manager, with a looked-up
        // tag.
        dialog.show(getActivity().getFragmentManager(), StringLookup.lookup(72727));
    }

    @Override
    public void onCallMethod(Bundle bundle) {
        // The loader is shown before the request. The presenter's always-callback dismisses it
        // whether the call succeeds or fails.
        showLoader();
        // Bundle.getString returns null for a missing key. The three values are passed by position
        // into the presenter's utilityId, utilityInvoiceNumber and utilityPassword parameters.
        final String utilityId = bundle.getString(StringLookup.lookup(72728));
        final String customerId = bundle.getString(StringLookup.lookup(72729));
        final String accountNumber = bundle.getString(StringLookup.lookup(72730));

        getPresenter().getSubscribeBusinessCustomerToUtility(utilityId, customerId, accountNumber);
    }

    @Override
    public void showSuccessDialog() {
        // The title and the body come from the same looked-up resource group under two different
        // constants.
        String message = ResourceManager.getString(StringLookup.lookup(72731), ResourceConstants.SUCCESS_TITLE);
        String resultMessage = ResourceManager.getString(StringLookup.lookup(72731), ResourceConstants.ORDER_SUCCESS_MESSAGE);
        Helper.showSuccessDialog(getActivity(), message, resultMessage);
    }

    @Override
    public void showLoader() {
        // Any existing progress dialog is dismissed and dropped, so showProgressDialog always
        // builds a new one. Errors from dismiss are ignored.
        if (progressDialog != null) {
            try {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            } catch (final Exception ignored) {
            }
        }
        showProgressDialog();
    }

    private void showProgressDialog() {
        // The dialog is created lazily with the shared loading message.
        if (this.progressDialog == null) {
            FragmentActivity er = getActivity();
            String progress_message = ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING);
            this.progressDialog = Helper.createProgressDialog(er, progress_message, false);
        }
        try {
            // The isShowing check avoids showing twice. Any exception from show, for example when
            // the window is gone, is swallowed.
            if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void dismissLoader() {
        // The instance is kept after dismissal, and the next showLoader replaces it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
