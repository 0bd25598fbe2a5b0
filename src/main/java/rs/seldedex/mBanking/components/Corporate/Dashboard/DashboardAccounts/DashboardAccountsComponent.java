/*
 * Fragment that shows the corporate user's accounts as product cards on the dashboard and handles
 * actions on each card. On view creation it inflates its layout into the base fragment's
 * llContent, registers with EventBus for sticky events, and asks the presenter to fetch all
 * accounts. The presenter answers through showLoader, setData and dismissLoader. Card actions
 * arrive as EventBus events handled by the onEvent overloads: rename, pay, load turnover and open
 * context menu. The registration made in onCreateView is undone in onDestroyView.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardAccounts;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.AccountPreview;
import rs.seldedex.mBanking.api.domain.AccountTurnover;
import rs.seldedex.mBanking.api.method.retail.GetAccountTurnover;
import rs.seldedex.mBanking.components.General.Dashboard.Event.CardContextMenuEvent;
import rs.seldedex.mBanking.components.General.Dashboard.Event.LoadAccountTurnoverEvent;
import rs.seldedex.mBanking.components.General.Dashboard.Event.PayAccountEvent;
import rs.seldedex.mBanking.components.General.Dashboard.Event.RenameAccountEvent;
import rs.seldedex.mBanking.components.General.Dashboard.Model.AccountCard;
import rs.seldedex.mBanking.components.General.Dashboard.Model.ProductCard;
import rs.seldedex.mBanking.components.General.Dashboard.Products.DashboardProductCardView;
import rs.seldedex.mBanking.components.General.Dashboard.Products.DashboardProductsLinearLayout;
import rs.seldedex.mBanking.components.RenameProductDialog;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import strings.StringLookup;

public class DashboardAccountsComponent extends MvpFragment<DashboardAccountsView, DashboardAccountsPresenter> implements DashboardAccountsView {


    /**
     * Container inside the base fragment's view that receives the inflated accounts layout.
     */
    private LinearLayout llContent = null;
    private View superView = null;

    private TextView tvTitle;
    private DashboardProductsLinearLayout mAccounts;
    private RelativeLayout mAccountsSection;
    private String gridName;
    private String methodName;
    /**
     * The context menu currently visible on one card, or null when none is open.
     */
    private View mActiveContextMenu;
    private RecyclerView accountsList;
    private TextView btnViewAll;

    /**
     * Last list passed to setData, kept even when it is empty.
     */
    private List<AccountPreview> data;
    /**
     * Created lazily by showProgressDialog and replaced on each showLoader call.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        String methodNameAttribute = StringLookup.lookup(30406);
        String gridNameAttribute = StringLookup.lookup(30407);

        super.onCreate(savedInstanceState);
        try {
            // The widget state is parsed as a JSON object and both keys are optional, so an absent
            // key or unparsable state leaves gridName and methodName null.
            JSONObject jo = new JSONObject(getWidgetInstance().getState());
            if (jo.has(gridNameAttribute)) {
                gridName = jo.getString(gridNameAttribute);
            }
            if (jo.has(methodNameAttribute)) {
                methodName = jo.getString(methodNameAttribute);
            }
        } catch (JSONException ex) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base class builds the outer view; this component only fills its llContent child.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) this.superView.findViewById(R.id.llContent);

        // Inflated with attachToRoot false, so llContent supplies the layout params, but the view
        // is added explicitly below after invalidateSize.
        View root = inflater.inflate(R.layout.dashboard_accounts_component,llContent, false);

        mAccounts = (DashboardProductsLinearLayout) root.findViewById(R.id.dashboard_product_list);

        tvTitle = (TextView) root.findViewById(R.id.dashboard_product_list_title);
        tvTitle.setText(ResourceManager.getString(ResourceConstants.DASHBOARD_ACCOUNTS, StringLookup.lookup(30408)));
        ResourceManager.setStyle(root,CSSProperties.GRAY_BACKGROUND);

        // In dark mode the product list gets the card background color instead of keeping the gray
        // style applied to the root.
        if (SystemThemeUtil.isDarkMode(getContext())) {
            mAccounts.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        }

        // Sticky registration delivers any sticky event already posted to the matching onEvent
        // method right away. It must stay paired with the unregister in onDestroyView, because
        // EventBus throws if the same subscriber is registered twice when the view is recreated.
        EventBus.getDefault().registerSticky(this);

        invalidateSize(root);

        llContent.addView(root);
        return this.superView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The button is looked up in the view passed in, which is the base fragment view returned
        // by onCreateView.
        btnViewAll = view.findViewById(R.id.btnViewAll);
        btnViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String viewAllPageCode = StringLookup.lookup(89966);
                PageController.getInstance().goToPage(viewAllPageCode);
            }
        });
        
        // Starts the account fetch with two looked-up values as the service parameter and system
        // ID; results come back through setData.
        getPresenter().getAllAccounts(StringLookup.lookup(30412), StringLookup.lookup(30413));

    }


    @Override
    public DashboardAccountsPresenter createPresenter() {
        return new DashboardAccountsImpl(getActivity());
    }

    @Override
    public void setData(List<AccountPreview> data) {
        this.data = data;

        // An empty list leaves the cards already shown in place rather than clearing them.
        if (data.size() > 0) {
            ArrayList<ProductCard> productCards = new ArrayList<>();

            for (AccountPreview account : data) {
                // Each account becomes a card with an empty transaction list; the turnover event
                // fills in transactions later.
                AccountCard accountCard = new AccountCard(account.getAccountNumber(), account.getProductCodeCore(),
                        account.getDisplayName(), account.getRetailAccountNumber(), account.getAvailableBalance(),
                        account.getCurrencyCode(), new ArrayList<>());
                productCards.add(accountCard);
            }
            mAccounts.setProductCards(productCards, null);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    public void onEvent(final RenameAccountEvent event) {
        final DashboardProductCardView view = event.getDashboardProductCardView();
        final ProductCard card = view.getProductCard();

        // The dialog factory may return null, in which case nothing is shown. On success the card
        // is retitled and rebound in place without reloading the list.
        final AlertDialog renameProductDialog = RenameProductDialog.renameCorporateAccountInstance(getContext(), card.getProductId(), card.getTitle(), new RenameProductDialog.RenameListener() {
            @Override
            public void onSuccess(String title, String newTitle) {
                // When the entered title equals a looked-up value, the card falls back to showing
                // its product number.
                if (newTitle.equals(StringLookup.lookup(89899))) {
                    newTitle = card.getProductNumber();
                }
                card.setTitle(newTitle);
                view.bindCardData(card, null);
            }

            @Override
            public void onError(String errorCode, String message) {
            }
        });

        if (renameProductDialog != null) {
            renameProductDialog.show();
        }
    }

    public void onEvent(final PayAccountEvent event) {
        // If no menu page matches the looked-up code, the event is ignored.
        Page payGridPage = Menu.getPage(StringLookup.lookup(30410));
        if(payGridPage != null) {
            JSONArray payGridParameters = new JSONArray();
            JSONObject filterParameters = new JSONObject();
            try {
                // The target page receives a one-element JSON array whose object filters by this
                // card's product ID; if the put fails, the empty object is still sent.
                filterParameters.put(StringLookup.lookup(30411),
                        event.getDashboardProductCardView().getProductCard().getProductId());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            payGridParameters.put(filterParameters);
            PageController.getInstance().goToPage(payGridPage, payGridParameters.toString());
        }
    }

    public void onEvent(final LoadAccountTurnoverEvent event) {
        final DashboardProductCardView dashboardProductCardView = event.getDashboardProductCardView();
        final ProductCard productCard = dashboardProductCardView.getProductCard();
        // The card's loader is shown before the request and hidden on every outcome.
        dashboardProductCardView.setLoadingViewVisibility(true);
        // Requests turnover for this card's product ID, with a looked-up first argument and the
        // value 3.
        new GetAccountTurnover(StringLookup.lookup(30409),  productCard.getProductId(), 3).enqueue(new GetAccountTurnover.Listener() {
            @Override
            public void onResponse(ArrayList<AccountTurnover> transactions) {
                dashboardProductCardView.setLoadingViewVisibility(false);
                // A null or empty result is shown as a card error rather than as an empty
                // transaction list.
                if (transactions != null && transactions.size() > 0) {
                    productCard.updateTransactionsFromAccountTurnovers(transactions);
                    dashboardProductCardView.bindTransactionsData(productCard.getTransactions());
                } else {
                    dashboardProductCardView.setLoadingViewVisibility(false);
                    dashboardProductCardView.showError(ResourceManager.getString(ResourceConstants.DASHBOARD_ACCOUNTS, StringLookup.lookup(89938)));
                }
            }

            @Override
            public void onFailure(String message) {
                dashboardProductCardView.setLoadingViewVisibility(false);
                // The failure message from the API is shown on the card unchanged.
                dashboardProductCardView.showError(message);
            }
        });
    }

    public void onEvent(final CardContextMenuEvent event) {
        // Closing the previous menu first keeps at most one menu visible; tapping the same card
        // again hides its menu and then shows it again.
        hideCurrentlyActiveContextMenu();
        mActiveContextMenu = event.getDashboardProductCardView().getContextMenu();
        mActiveContextMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when no menu is open; otherwise hides the menu and forgets it.
     */
    public void hideCurrentlyActiveContextMenu() {
        if (null != mActiveContextMenu) {
            mActiveContextMenu.setVisibility(View.GONE);
            mActiveContextMenu = null;
        }
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showLoader() {
        // Any existing dialog is dismissed and dropped, so a fresh one is created below;
        // exceptions while dismissing are ignored.
        if(progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            }catch (Exception ignored) {

            }
        }
        showProgressDialog();
    }

    private void showProgressDialog() {
        // Reuses an existing dialog, so after dismissLoader the same instance can be shown again.
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }

        // Any exception from show is swallowed, and in that case no loader appears.
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showError(String errorMessage, boolean pullToRefresh) {

    }

    /**
     * Only dismisses; the dialog reference is kept, so showProgressDialog can reuse it.
     */
    @Override
    public void  dismissLoader(){
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
