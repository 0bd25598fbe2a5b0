/*
 * Account product model whose card type is a fixed looked-up string and whose icon path is built
 * from the product code placed between two looked-up strings.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Model;

import java.util.ArrayList;

import StringLookup.StringLookup;

public class AccountCard extends ProductCard {

    /**
     * Uses the base constructor without a debt argument, so debt starts at zero.
     */
    public AccountCard(String productId, String productCode, String title, String productNumber, double balance, String currency, ArrayList<ProductTransaction> transactions) {
        super(productId, productCode, title, productNumber, balance, currency, transactions);
    }

    @Override
    public String getProductIconPath() {
        // The path is prefix + lower-cased product code + suffix; a null product code makes
        // toLowerCase throw a NullPointerException.
        StringBuilder path = new StringBuilder(StringLookup.lookup(55869));
        path.append(getProductCode().toLowerCase()).append(StringLookup.lookup(55870));
        return path.toString();
    }

    @Override
    public String getProductCardType() {
        return StringLookup.lookup(55868);
    }
}
