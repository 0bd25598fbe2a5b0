/*
 * Picks the icon for a transaction by trying several sources in order. First, one specific
 * transaction type gets a generated drawable with fixed text. Otherwise it tries an image named
 * from sign, then iconUrl unless the type is one of two excluded values, then an image keyed by
 * type through the ACCOUNT_HISTORY resources. Last, it draws the counterparty's first letter. Each
 * step runs only while the current drawable is null or reports an intrinsic height of -1.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.LatestTransactions.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.menus.SideMenu.ProfileImageDrawable;

import StringLookup.StringLookup;

public class TransactionalDetailsDrawableMapper {

    private static final String BENEFICIARY_ACCOUNT = null;

    static {
        StringLookup.register(TransactionalDetailsDrawableMapper.class, 2720);
    }


    /**
     * All arguments may be null. The result may be null, or a drawable with height -1, when every
     * image fails and no usable counterparty name is given.
     */
    public static Drawable map(@Nullable String transactionType, @Nullable String sign, @Nullable String counterPartyName, @Nullable String iconUrl) {
        final String backgroundColor = StringLookup.get(31940);
        final String textColor = StringLookup.get(31941);


        if (transactionType != null && transactionType.equals(StringLookup.get(31942))) {
            return new ProfileImageDrawable.Builder()
                    .setText(StringLookup.get(31943))
                    .setTextColor(Color.parseColor(textColor))
                    .setTextSize(18)
                    .setBackgroundColor(Color.parseColor(backgroundColor))
                    .build();
        }

        final String imageExtension = StringLookup.get(31944) ;
        final String notContained =  StringLookup.get(31945) ;
        Drawable d = null;
        if ((sign != null && !sign.equals(notContained))) {
            d = ResourceManager.loadImage(StringLookup.get(31946)+ sign + imageExtension);
        }

        // iconUrl is skipped when it equals the same lookup string used to mean "not contained",
        // or when the type is one of the two excluded types.
        if ((d == null || d.getIntrinsicHeight() == -1) && iconUrl != null && !iconUrl.equals(notContained) && (transactionType == null || (!transactionType.equals(StringLookup.get(31947)) && !transactionType.equals(StringLookup.get(31948))))) {
            d = ResourceManager.loadImage(iconUrl + imageExtension);
        }

        if (d == null || d.getIntrinsicHeight() == -1) {
            if (transactionType != null && !transactionType.equals(notContained))
                d = ResourceManager.loadImage(ResourceManager
                        .getString(ResourceConstants.ACCOUNT_HISTORY, transactionType) + imageExtension);
        }

        // Returns here when an image loaded, or when the name is null, that lookup string, or
        // empty. For example, "ana" with no image gives a drawable showing "A".
        if ((d != null && d.getIntrinsicHeight() != -1) || counterPartyName == null || counterPartyName.equals(notContained) || counterPartyName.length() < 1) {
            return d;
        }
        return new ProfileImageDrawable.Builder()
                .setText(counterPartyName.substring(0, 1).toUpperCase())
                .setTextColor(Color.parseColor(textColor))
                .setTextSize(18)
                .setBackgroundColor(Color.parseColor(backgroundColor))
                .build();
    }
}
