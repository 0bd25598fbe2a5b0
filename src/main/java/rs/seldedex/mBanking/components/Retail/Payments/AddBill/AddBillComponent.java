/*
 * Fragment in the loading-content-error frame that lists utilities a retail customer can add as
 * bills. Once the view exists it asks the presenter for the list using the grid and method names,
 * and setData then builds an AddBillAdapter and shows the header. Tapping a row opens
 * AddBillDialog with this fragment as the ICallMethod. The Bundle the dialog passes to
 * onCallMethod triggers a loader and a subscribe request built from three of its strings.
 */
package rs.seldedex.mBanking.components.Retail.Payments.AddBill;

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

public class AddBillComponent extends MvpLceFragment<LinearLayout, ArrayList<TreasuryData>, AddBillView, AddBillPresenter> implements AddBillView, IOpenDialog, ICallMethod {

    private LinearLayout llContent = null;
    private View superView = null;

    private RecyclerView treasuryList;
    private TextView tvHeader;

    private ViewGroup fragmentAddBillLayout, llContentView;
    private ProgressDialog progressDialog;

    @Override
    public AddBillPresenter createPresenter() {
        return new AddBillImpl(getActivity());
    }

    @Override
    public void setData(ArrayList<TreasuryData> data) {
        // Only a non-empty list sets a new adapter and shows the header. An empty result leaves
        // any earlier adapter and the header as they were.
        if (data.size() > 0) {
            AddBillAdapter adapter = new AddBillAdapter(getActivity(), data, this);
            treasuryList.setAdapter(adapter);
            tvHeader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String getErrorMessage(String s, boolean b) {
        return s;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // A refresh repeats the same request as the first load, but passes the pullToRefresh flag
        // through.
        getPresenter().getListOfAvailableUtilities(this.getGridName(), this.getMethodName(), pullToRefresh);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base frame is created first; llContent is found inside it, and the frame itself is
        // what this method returns.
        llContent = (LinearLayout) (superView = super.onCreateView(inflater, container,
                savedInstanceState)).findViewById(R.id.llContent);
        View view = inflater.inflate(R.layout.fragment_component_add_bill, llContent,
                false);
        invalidateSize(view);
        llContent.addView(view);
        return superView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These ids are looked up in the view passed here, which is the frame returned by
        // onCreateView, so the layout added to llContent must already be in place.
        treasuryList = view.findViewById(R.id.contentView);
        tvHeader = view.findViewById(R.id.tvHeader);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        treasuryList.setLayoutManager(llm);

        fragmentAddBillLayout = view.findViewById(R.id.fragmentAddBillLayout);
        llContentView = view.findViewById(R.id.llContentView);

        if (SystemThemeUtil.isDarkMode(getContext())) {
            fragmentAddBillLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            llContentView.setBackgroundColor(getResources().getColor(R.color.transaction_item_divider));
        }

        // The first load runs here with pullToRefresh false, after the RecyclerView has its layout
        // manager, so setData can attach the adapter straight away.
        getPresenter().getListOfAvailableUtilities(this.getGridName(), this.getMethodName(), false);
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
    public void onOpenDialog(TreasuryData data, int position) {
        showDialog(data, position);
    }

    private void showDialog(TreasuryData data, int position) {
        AddBillDialog newFragment = new AddBillDialog(data, position, this);
        // Uses the activity's framework FragmentManager, so the fragment must still be attached
        // when a row is tapped.
        newFragment.show(getActivity().getFragmentManager(), StringLookup.get(85150));
    }

    @Override
    public void onCallMethod(Bundle bundle) {
        // The loader is shown before the request starts. Each value is read by a looked-up key,
        // and a missing key makes Bundle.getString return null.
        showLoader();
        getPresenter().getSubscribeRetailCustomerToUtility(bundle.getString(StringLookup.get(85151)), bundle.getString(StringLookup.get(85152)), bundle.getString(StringLookup.get(85153)));
    }

    @Override
    public void showSuccessDialog() {
        FragmentActivity activity = getActivity();
        Helper.showSuccessDialog(activity, ResourceManager.getString(StringLookup.get(85154), ResourceConstants.SUCCESS_TITLE),
                ResourceManager.getString(StringLookup.get(85154), ResourceConstants.ORDER_SUCCESS_MESSAGE));
    }

    @Override
    public void showLoader() {
        // Any existing dialog is dismissed and dropped, so showProgressDialog builds a fresh one.
        // Exceptions from dismiss are swallowed so they do not stop the new loader from appearing.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception ex) {

            }
        }
        showProgressDialog();
    }

    private void showProgressDialog() {
        // The dialog is created lazily and shown only if it is not already showing, so repeated
        // calls do not stack dialogs.
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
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
        // dismissLoader keeps the instance, so a later showProgressDialog reuses it, while
        // showLoader always replaces it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
