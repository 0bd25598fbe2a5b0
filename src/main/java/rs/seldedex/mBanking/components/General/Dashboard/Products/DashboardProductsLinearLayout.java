/*
 * Builds one DashboardProductCardView per ProductCard and adds them as children of this layout, in
 * list order. Each card gets its own generated id and is bound to its data and the
 * DashboardManager after it has been added.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Products;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import rs.seldedex.mBanking.components.General.Dashboard.DashboardManager;
import rs.seldedex.mBanking.components.General.Dashboard.Model.ProductCard;

public class DashboardProductsLinearLayout extends LinearLayout {

    private ArrayList<ProductCard> cardsData = new ArrayList<>();
    private ArrayList<DashboardProductCardView> cardsViews = new ArrayList<>();

    public DashboardProductsLinearLayout(Context context) {
        super(context);
    }

    public DashboardProductsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardProductsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProductCards(ArrayList<ProductCard> cardsData, DashboardManager manager) {
        this.cardsData = cardsData;

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; this one params object, with
        // its top margin, is shared by every card.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        int cardVerticalSpace =(int)getContext().getResources().getDimension(R.dimen.dashboard_card_margin);
        params.setMargins(0, cardVerticalSpace,0,0);
        // An empty list adds nothing; existing children are not removed, so each call appends
        // another full set of cards.
        for (int i = 0; i < cardsData.size() ; i++) {
            ProductCard productCard = cardsData.get(i);
            DashboardProductCardView cardView = new DashboardProductCardView(getContext());
            cardView.setLayoutParams(params);
            // Gives each card a unique id, since every card inflates the same layout and would
            // otherwise carry the same id.
            cardView.setId(View.generateViewId());
            addView(cardView);
            cardView.bindCardData(productCard, manager);
        }
    }

}
