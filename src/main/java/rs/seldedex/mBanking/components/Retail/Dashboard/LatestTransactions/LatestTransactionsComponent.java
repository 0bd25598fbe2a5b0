/*
 * Dashboard widget that lists recent turnover for one account, which the user picks from a
 * spinner. onCreate reads the service method name and grid name from widget state. onViewCreated
 * wires the views and asks the presenter for every account. The presenter answers through
 * populateSpinner, which fills the spinner. Each spinner selection asks for that account's
 * turnover, and the presenter answers with setData or showError and then dismissLoader.
 * mContextData and the spinner adapter share one list, so a spinner position is also an index into
 * mContextData.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.LatestTransactions;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.AccountPreview;
import rs.seldedex.mBanking.api.domain.AccountTurnover;
import rs.seldedex.mBanking.components.Retail.Dashboard.LatestTransactions.adapter.LatestTransactionContextMenuSpinnerAdapter;
import rs.seldedex.mBanking.components.Retail.Dashboard.LatestTransactions.adapter.LatestTransactionsAdapter;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class LatestTransactionsComponent extends MvpLceFragment<LinearLayout, List<AccountTurnover>, LatestTransactionsView, LatestTransactionsPresenter> implements LatestTransactionsView {
    // Spinner
    private RelativeLayout rlWidget;
    private LinearLayout llContent = null;
    private View superView = null;
    private StyleableTextView btnViewAll;
    private ProgressDialog progressDialog;
    private RecyclerView transactionList, offersList;
    /**
     * Starts as an empty list and is replaced by populateSpinner. Spinner positions index into it,
     * so it must stay the same list the adapter was built from.
     */
    private List<AccountPreview> mContextData = new ArrayList<>();
    /**
     * Both stay null if the state lacks their keys, and they are passed on unchanged to
     * getAllAccounts.
     */
    private String methodName, gridName;
    private List<AccountTurnover> data = null;
    private Spinner mContextMenuSpinner;
    private ImageView mContextMenuImageView;
    private AccountPreview mSelectedItem;
    private LatestTransactionContextMenuSpinnerAdapter mAdapter;
    // Styles
    private ViewGroup latestTransactionsLayout;
    private ViewGroup latestTransactionsRelativeLayout;
    private ViewGroup contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String methodNameKey = StringLookup.get(24315),
                gridNameKey = StringLookup.get(24316);

        super.onCreate(savedInstanceState);
        try {
            // Any JSONException is swallowed, so a value read before the failure is kept and the
            // other stays null.
            JSONObject state = new JSONObject(getWidgetInstance().getState());
            if (state.has(gridNameKey)) {
                gridName = state.getString(gridNameKey);
            }
            if (state.has(methodNameKey)) {
                methodName = state.getString(methodNameKey);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        View view = inflater.inflate(R.layout.fragment_dashboard_latest_transactions_component_layout, llContent, false);
        ResourceManager.setStyle(view, CSSProperties.GRAY_BACKGROUND);
        // Size is invalidated before the view joins llContent.
        invalidateSize(view);
        llContent.addView(view);
        return superView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rlWidget = view.findViewById(R.id.rlWidget);
        btnViewAll = view.findViewById(R.id.btnViewAll);
        btnViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageController.getInstance().goToPage(StringLookup.get(20699));
            }
        });
        mContextMenuImageView = view.findViewById(R.id.context_menu_imageView);
        // The icon is loaded in every theme but only replaces the layout's image in dark mode,
        // after being tinted white.
        Drawable drawable = ResourceManager.loadImage(StringLookup.get(24317));

        this.latestTransactionsLayout = view.findViewById(R.id.latestTransactionsLayout);
        this.latestTransactionsRelativeLayout = view.findViewById(R.id.latestTransactionsRelativeLayout);
        this.contentView = view.findViewById(R.id.contentView);

        if (SystemThemeUtil.isDarkMode(view.getContext())) {
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            mContextMenuImageView.setImageDrawable(drawable);
            // In dark mode the outer layout, the relative layout and the content view all get the
            // same light card colour.
            latestTransactionsLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            latestTransactionsRelativeLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            contentView.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
        }

        // Tapping the icon opens the spinner's dropdown. The spinner field is assigned a few lines
        // below, which is before any tap can arrive.
        mContextMenuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContextMenuSpinner.performClick();
            }
        });

        mContextMenuSpinner = view.findViewById(R.id.context_menu_spinner);
        // Android spinners report their initial selection once an adapter is set, so the first
        // account's turnover loads without a tap.
        mContextMenuSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter is told the position first so it can mark the chosen entry. The same
                // index then picks the account from mContextData, for example position 1 gives the
                // second account.
                mAdapter.setPosition(i);
                mSelectedItem = mContextData.get(i);
                // An account is asked for only when the entry is non-null; an index beyond the
                // list would throw from get.
                if (mSelectedItem != null) {
                    getPresenter().getAccountTurnover(mSelectedItem.getAccountNumber());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        transactionList = view.findViewById(R.id.recyclerView);
        LinearLayoutManager transactionListManager = new LinearLayoutManager(getActivity());
        transactionListManager.setOrientation(LinearLayoutManager.VERTICAL);
        transactionList.setLayoutManager(transactionListManager);

        // Accounts are requested last, after the spinner and recycler view exist, because the
        // presenter's callbacks fill them.
        getPresenter().getAllAccounts(methodName, gridName);
    }

    private void initSpinner(List<AccountPreview> accountDetailsList) {
        // A new adapter is built for every account list and given the title text view's id as its
        // resource argument.
        mAdapter = new LatestTransactionContextMenuSpinnerAdapter(getContext(), R.id.context_title_textView, accountDetailsList);
        mContextMenuSpinner.setAdapter(mAdapter);
    }

    @Override
    public LatestTransactionsPresenter createPresenter() {
        return new LatestTransactionsImpl(getActivity());
    }

    @Override
    public void setData(List<AccountTurnover> data) {
        this.data = data;
        // Every list gets a new adapter, so an account without turnover shows no rows rather than
        // the previous account's.
        LatestTransactionsAdapter mAdapter = new LatestTransactionsAdapter(getActivity(), this.data);
        transactionList.setAdapter(mAdapter);
    }

    @Override
    protected String getErrorMessage(String s, boolean b) {
        // The message is returned as given and the flag is ignored.
        return s;
    }

    /**
     * Loading is driven by getAllAccounts and spinner selection, not by this callback.
     */
    @Override
    public void loadData(boolean pullToRefresh) {

    }


    @Override
    public void dismissLoader() {
        // Does nothing when no dialog was ever created or it is already hidden, so the presenter
        // may call it more than once per request.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void populateSpinner(List<AccountPreview> accountPreviewList) {
        // A null or empty list changes nothing, so the widget stays as it was. The rlWidget area
        // is shown only once at least one account arrives.
        if (accountPreviewList != null && accountPreviewList.size() > 0) {
            mContextData = accountPreviewList;
            rlWidget.setVisibility(View.VISIBLE);
            initSpinner(mContextData);
        }
    }

    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }

        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception ex) {
        }
    }
}
