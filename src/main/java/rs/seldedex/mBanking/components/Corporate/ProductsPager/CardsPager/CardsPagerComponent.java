/*
 * Corporate variant of the retail card pager that plugs in the corporate presenter, the
 * corporate-card rename dialog and its own block and unblock dialogs, and narrows the floating
 * menu per card. Both dialogs act on the product selected when the event arrives. The
 * card-specific menu rules run only after the superclass filter.
 */
package rs.seldedex.mBanking.components.Corporate.ProductsPager.CardsPager;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import rs.seldedex.mBanking.CustomControls.FloatingMenu.FloatingActionButton;
import rs.seldedex.mBanking.components.BlockCardDialog;
import rs.seldedex.mBanking.components.Corporate.Dialog.UnblockCardDialog;
import rs.seldedex.mBanking.components.RenameProductDialog;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerPresenter;
import rs.seldedex.mBanking.events.BlockCardEvent;
import rs.seldedex.mBanking.events.UnblockCardEvent;

import StringLookup.StringLookup;

public class CardsPagerComponent extends rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.CardsPager.CardsPagerComponent {

    @Override
    public ProductsPagerPresenter createPresenter() {
        return new CardsPagerPresenter();
    }

    @Override
    protected AlertDialog provideRenameProductDialog(Context context, ProductResponse p) {
        return RenameProductDialog.renameCorporateCardInstance(context, p.getProductId(), p.getName());
    }

    @Override
    public void onEvent(BlockCardEvent event) {

        // The listener body is empty, so this component does nothing further when the dialog
        // reports a blocked card.
        BlockCardDialog dialog = new BlockCardDialog(getActivity(), getSelectedProduct(), new BlockCardDialog.BlockCardListener() {
            @Override
            public void onCardBlocked(ProductResponse cardForBlock) {

            }
        });
        dialog.show();
    }

    @Override
    public void onEvent(UnblockCardEvent event) {

        UnblockCardDialog dialog = new UnblockCardDialog(getActivity(), getSelectedProduct(), new UnblockCardDialog.UnblockCardListener() {
            @Override
            public void onCardUnblocked(ProductResponse unblockCard) {

            }
        }
        );
        dialog.show();
    }
    
    @Override
    public void filterFloatingMenu() {
        super.filterFloatingMenu();

        // Each of the three buttons is hidden first, so a button ends up visible only when the
        // current card calls for it, and a button not found in the menu is null and is skipped.
        // Any exception, such as a null selected product at the status read, is caught after the
        // hiding, so all three buttons stay hidden.
        try {
            FloatingActionButton fabForStatus2Or7 = getFabWithUrl(StringLookup.get(73720));
            if(fabForStatus2Or7 != null)
                fabForStatus2Or7.setVisibility(View.GONE);
            FloatingActionButton fabForStatus3Or4 = getFabWithUrl(StringLookup.get(73721));
            if(fabForStatus3Or4 != null)
                fabForStatus3Or4.setVisibility(View.GONE);
            FloatingActionButton fabPayment = getFabWithUrl(StringLookup.get(73722));
            if(fabPayment != null)
                fabPayment.setVisibility(View.GONE);

            int status = getSelectedProduct().getStatus();

            // Status 2 or 7 shows only the first button, 3 or 4 shows only the second, and any
            // other value, such as 5, shows neither.
            if (status == 2 || status == 7) {
                if(fabForStatus2Or7 != null)
                    fabForStatus2Or7.setVisibility(View.VISIBLE);

            } else if (status == 3 || status == 4) {
                if(fabForStatus3Or4 != null)
                    fabForStatus3Or4.setVisibility(View.VISIBLE);

            }

            // The payment button does not depend on status, so a status-7 card with payment
            // allowed shows two buttons.
            if(getSelectedProduct().isAllowPayment) {
                if(fabPayment != null)
                    fabPayment.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
