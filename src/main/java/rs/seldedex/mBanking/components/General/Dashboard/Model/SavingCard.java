/*
 * Saving product model whose icon path and card type are both fixed looked-up strings, independent
 * of the product code or any other field.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Model;

import java.util.ArrayList;

import StringLookup.StringLookup;

public class SavingCard extends ProductCard {

    /**
     * Uses the base constructor without a debt argument, so debt is zero and the transaction list
     * is never null.
     */
    public SavingCard(String productId, String productCode, String title, String productNumber, double balance, String currency, ArrayList<ProductTransaction> transactions) {
        super(productId, productCode, title, productNumber, balance, currency, transactions);
    }

    @Override
    public String getProductIconPath() {
        return StringLookup.lookup(16860);
    }

    @Override
    public String getProductCardType() {
        return StringLookup.lookup(16859);
    }
}
