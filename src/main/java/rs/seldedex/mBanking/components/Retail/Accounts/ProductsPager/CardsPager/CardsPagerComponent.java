/*
 * Specializes the products pager for payment cards. It opens card rename dialogs, adds the
 * selected card's id to action parameters, opens block and unblock dialogs when the matching
 * events arrive, and adjusts which floating menu buttons show for the selected card. The component
 * passes itself as the listener for both dialogs. Menu filtering runs after the base class's own
 * filtering, hides three card buttons, then shows them again according to the card's status and
 * payment flag.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.CardsPager;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.FloatingMenu.FloatingActionButton;
import rs.seldedex.mBanking.components.BlockCardDialog;
import rs.seldedex.mBanking.components.RenameProductDialog;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerComponent;
import rs.seldedex.mBanking.components.UnblockCardDialog;
import rs.seldedex.mBanking.events.BlockCardEvent;
import rs.seldedex.mBanking.events.UnblockCardEvent;
import rs.seldedex.mBanking.util.FloatingMenuUtil;

import StringLookup.StringLookup;

public class CardsPagerComponent extends ProductsPagerComponent implements BlockCardDialog.BlockCardListener, UnblockCardDialog.UnblockCardListener {

    public final static int CARD_STATUS_CANCELLED = 0;
    public final static int CARD_STATUS_BLOCKED = 0;
    public final static int CARD_STATUS_TEMPORARY_BLOCKED = 0;
    public final static int CARD_STATUS_ACTIVE = 0;
    public final static int CARD_STATUS_ACTIVE2 = 0;
    public final static int CARD_STATUS_SENT_TO_EMBOSS = 0;
    public final static int CARD_STATUS_EXPIRED = 0;

    static {
        // Registers this class with the string lookup when the class loads, before any instance
        // method below can call a lookup.
        StringLookup.register(CardsPagerComponent.class, 939);
    }


    @Override
    protected AlertDialog provideRenameProductDialog(Context context, ProductResponse product) {
        return RenameProductDialog.renameCardInstance(context, product.getProductId(), product.getName());
    }

    @Override
    public JSONObject provideActionParams(String method) {
        try {
            JSONObject additionalParams = new JSONObject();

            // Without a selected card the action data is not touched; otherwise the nested object
            // replaces any earlier one under that key.
            if (getSelectedProduct() != null) {
                additionalParams.put(StringLookup.lookup(52501), getSelectedProduct().getProductId());
                getActionData().put(StringLookup.lookup(52502), additionalParams);
            }

        } catch (Exception e) {
        }

        return FloatingMenuUtil.getActionDataByName(method, getActionData());
    }

    @Override
    public void onCardBlocked(ProductResponse productResponse) {

    }

    @Override
    public void onCardUnblocked(ProductResponse productResponse) {

    }

    /**
     * Each event opens its dialog for whichever card is selected at that moment, with this
     * component as the dialog's listener.
     */
    public void onEvent(BlockCardEvent event) {
        new BlockCardDialog(getActivity(), getSelectedProduct(), this).show();
    }

    public void onEvent(UnblockCardEvent event) {
        new UnblockCardDialog(getActivity(), getSelectedProduct(), this).show();
    }

    @Override
    public void filterFloatingMenu() {
        super.filterFloatingMenu();

        try {
            // All three buttons are hidden first, so each call starts from a hidden state and only
            // the checks below make a button visible.
            FloatingActionButton btnActiveCard = getFabWithUrl(StringLookup.lookup(52498));
            if (btnActiveCard != null)
                btnActiveCard.setVisibility(View.GONE);

            FloatingActionButton btnBlockedCard = getFabWithUrl(StringLookup.lookup(52499));
            if (btnBlockedCard != null)
                btnBlockedCard.setVisibility(View.GONE);

            FloatingActionButton btnPayWithCard = getFabWithUrl(StringLookup.lookup(52500));
            if (btnPayWithCard != null)
                btnPayWithCard.setVisibility(View.GONE);

            // Status 2 and 7 are active cards, 3 and 4 are blocked cards
            int status = getSelectedProduct().getStatus();
            // For example, status 7 shows the active-card button and status 4 shows the
            // blocked-card button, while any other status, such as 5, leaves both hidden.
            if (status == 2 || status == 7) {
                if (btnActiveCard != null)
                    btnActiveCard.setVisibility(View.VISIBLE);
            } else if (status == 3 || status == 4) {
                if (btnBlockedCard != null)
                    btnBlockedCard.setVisibility(View.VISIBLE);
            }

            // The pay button depends only on the payment flag and not on status, so a blocked card
            // with the flag set still shows it.
            if (getSelectedProduct().isAllowPayment) {
                if (btnPayWithCard != null)
                    btnPayWithCard.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
