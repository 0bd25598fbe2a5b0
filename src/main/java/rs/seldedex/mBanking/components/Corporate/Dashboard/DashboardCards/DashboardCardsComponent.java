/*
 * Fragment that shows the corporate cards section of the dashboard and reacts to actions on single
 * cards. onCreateView inflates the section into the base llContent container and registers for
 * sticky EventBus events. onViewCreated wires the view-all button and asks the presenter for all
 * cards. setData turns each CardPreview into a CardCard and hands the list to the product layout.
 * The onEvent overloads handle rename, turnover, pay and context-menu events from card views, and
 * onDestroyView undoes the registration.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardCards;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import rs.seldedex.mBanking.api.domain.CardPreview;
import rs.seldedex.mBanking.api.domain.CardTurnover;
import rs.seldedex.mBanking.api.method.corporate.GetCardTurnover;
import rs.seldedex.mBanking.components.General.Dashboard.Event.CardContextMenuEvent;
import rs.seldedex.mBanking.components.General.Dashboard.Event.LoadCardTurnoverEvent;
import rs.seldedex.mBanking.components.General.Dashboard.Event.PayCardEvent;
import rs.seldedex.mBanking.components.General.Dashboard.Event.RenameCardEvent;
import rs.seldedex.mBanking.components.General.Dashboard.Model.CardCard;
import rs.seldedex.mBanking.components.General.Dashboard.Model.ProductCard;
import rs.seldedex.mBanking.components.General.Dashboard.Model.ProductTransaction;
import rs.seldedex.mBanking.components.General.Dashboard.Products.DashboardProductCardView;
import rs.seldedex.mBanking.components.General.Dashboard.Products.DashboardProductsLinearLayout;
import rs.seldedex.mBanking.components.RenameProductDialog;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;

import StringLookup.StringLookup;

public class DashboardCardsComponent extends MvpFragment<DashboardCardsView, DashboardCardsPresenter> implements DashboardCardsView {

    private DashboardProductsLinearLayout mCards;
    private RelativeLayout mCardsSection;

    /**
     * The one card context menu now shown, or null; opening another menu hides this one first, so
     * at most one is visible.
     */
    private View mActiveContextMenu;

    /**
     * showLoader dismisses any earlier dialog before it builds a fresh one.
     */
    private ProgressDialog progressDialog;

    private TextView tvTitle;
    private RecyclerView accountsList;
    private TextView btnViewAll;
    /**
     * Set in onCreateView; superView is the base fragment's view that is returned to the
     * framework.
     */
    private LinearLayout llContent = null;
    private View superView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = superView.findViewById(R.id.llContent);

        View view= inflater.inflate(R.layout.dashboard_cards_component, llContent, false);

        mCards = view.findViewById(R.id.dashboard_product_list);
        tvTitle = view.findViewById(R.id.dashboard_product_list_title);

        tvTitle.setText(ResourceManager.getString(ResourceConstants.DASHBOARD_CARDS, StringLookup.lookup(9744)));

        ResourceManager.setStyle(view, CSSProperties.GRAY_BACKGROUND);
        // With a sticky registration, the last posted event of each handled type is delivered at
        // once, so a pending event is processed as soon as the section view exists.
        EventBus.getDefault().registerSticky(this);

        invalidateSize(view);
        llContent.addView(view);

        return superView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btnViewAll = view.findViewById(R.id.btnViewAll);
        btnViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageController.getInstance().goToPage(StringLookup.lookup(23167));
            }
        });

        // Runs after btnViewAll is wired; the presenter shows the progress dialog before the
        // request starts.
        getPresenter().getAllCards();
    }

    @Override
    public void onDestroyView() {
        // Pairs with registerSticky in onCreateView, so events stop reaching card views after this
        // fragment's view is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void showLoader() {
        // Any existing dialog is dismissed and dropped so that a new one is built. If dismiss
        // throws, the null assignment is skipped, and showProgressDialog reuses the old dialog.
        if(progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
            }
        }
        showProgressDialog();
    }

    private void showProgressDialog() {
        // The dialog is created only when absent and shown only if it is not already showing;
        // exceptions from show are swallowed.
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
        // Dismisses the dialog but keeps the reference, so the next showLoader dismisses it again
        // and builds a new one.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @NonNull
    @Override
    public DashboardCardsPresenter createPresenter() {
        return new DashboardCardsImpl(getActivity());
    }

    /**
     * The last list passed in, stored as given, including null.
     */
    private List<CardPreview> data;
    @Override
    public void setData(List<CardPreview> data) {
        this.data = data;

        // A null or empty list hides the title but leaves any cards set earlier in place.
        if(data != null && data.size() > 0) {
            tvTitle.setVisibility(View.VISIBLE);
            ArrayList<ProductCard> cards = new ArrayList<ProductCard>();
            for (CardPreview card:data) {

                ArrayList<ProductTransaction> transactions = new ArrayList<ProductTransaction>();

                // Each card starts with an empty transaction list, which a turnover load fills
                // later. The card flag is lower-cased, so getCardFlag must not return null here.
                ProductCard tmp = new CardCard(card.getCardID(),card.getProductCodeCore(),card.getProductCode(),card.getDisplayName(),
                        card.getProtectedCardID(), card.getCardBalance(),card.getOutstandingDebt(), card.getCurrency(),card.getCardFlag().toLowerCase(),
                        card.getCardType(), transactions);
                cards.add(tmp);
            }
            mCards.setProductCards(cards, null);
        }else{
            tvTitle.setVisibility(View.GONE);
        }
    }


    /**
     * These lce callbacks are left empty; loading is driven by showLoader and dismissLoader
     * instead.
     */
    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showError(String e, boolean pullToRefresh) {

    }


    @SuppressWarnings("unused")
    public void onEvent(RenameCardEvent event) {
        final DashboardProductCardView cardView = event.getDashboardProductCardView();
        final ProductCard pc = cardView.getProductCard();
        AlertDialog dialog = RenameProductDialog.renameCardInstance(getContext(), pc.getProductId(), pc.getTitle(), new RenameProductDialog.RenameListener() {
            @Override
            public void onSuccess(String cardID, String newCardName) {
                // A new name equal to this looked-up value resets the title to the card's product
                // number instead of showing that value.
                if (newCardName.equals(StringLookup.lookup(23168))) {
                    pc.setTitle(pc.getProductNumber());
                } else {
                    pc.setTitle(newCardName);
                }
                cardView.bindCardData(pc, null);
            }
            // Errors leave the title unchanged.
            @Override
            public void onError(String error, String errorCode) {

            }
        });
        // No dialog is shown when the builder returns null.
        if (dialog != null) {
            dialog.show();
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(LoadCardTurnoverEvent event) {
        final DashboardProductCardView cardView = event.getDashboardProductCardView();
        final ProductCard pc = cardView.getProductCard();
        // The loading indicator is cleared in both listener callbacks.
        cardView.setLoadingViewVisibility(true);
        String cardID = pc.getProductId();
        String productCardType = pc.getProductCardType();

        new GetCardTurnover(StringLookup.lookup(9745), cardID, productCardType).enqueue(new GetCardTurnover.Listener() {
            @Override
            public void onResponse(ArrayList<CardTurnover> cardTurnover) {
                cardView.setLoadingViewVisibility(false);
                // A null or empty turnover list collapses the transaction area instead of binding
                // an empty list.
                if (cardTurnover != null && cardTurnover.size() > 0) {
                    pc.updateTransactionsFromCardTurnovers(cardTurnover);
                    cardView.bindTransactionsData(pc.getTransactions());
                } else {
                    cardView.collapseTransactionsContainer();
                }
            }

            @Override
            public void onFailure(String error) {
                cardView.setLoadingViewVisibility(false);
                cardView.showError(error);
            }
        });
    }

    @SuppressWarnings("unused")
    public void onEvent(PayCardEvent event) {
        // Nothing happens when the payment page is not in the menu.
        Page page = Menu.getPage(StringLookup.lookup(9746));
        if (page != null) {
            // The page receives a one-element array holding the card id and its debt formatted
            // with decimals. If a put fails, the partly filled object is still sent.
            JSONArray data = new JSONArray();
            JSONObject params = new JSONObject();
            try {
                //putting id and amount
                params.put(StringLookup.lookup(9747), event.getDashboardProductCardView().getProductCard().getProductId());
                params.put(StringLookup.lookup(9748), Helper.priceWithDecimal(event.getDashboardProductCardView().getProductCard().getDebt()));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            data.put(params);
            PageController.getInstance().goToPage(page, data.toString());
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(CardContextMenuEvent event) {
        // Hiding the open menu first keeps at most one context menu open across all cards.
        hideCurrentlyActiveContextMenu();

        mActiveContextMenu = event.getDashboardProductCardView().getContextMenu();
        mActiveContextMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when no menu is open, and clears the reference so the next menu event starts
     * fresh.
     */
    public void hideCurrentlyActiveContextMenu() {
        if (mActiveContextMenu != null) {
            mActiveContextMenu.setVisibility(View.GONE);
            mActiveContextMenu = null;
        }
    }
}
