/*
 * Card product model that adds a card flag, a card type, a product value and a payment permission
 * to the shared product fields. Its icon path is built from the product value rather than the
 * product code. The two constructors are identical except that only the second sets the payment
 * flag.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Model;

import java.util.ArrayList;

import StringLookup.StringLookup;

public class CardCard extends ProductCard {

    private String cardFlag;

    private String cardType;

    /**
     * Stays false when the constructor without the flag argument is used.
     */
    private boolean isAllowPayment;

    private String product;

    public CardCard(String productId, String productCode, String product, String title, String productNumber, double balance, double debt, String currency, String cardFlag, String cardType, ArrayList<ProductTransaction> transactions) {
        // Passes an explicit debt, unlike the account and saving models, which get zero.
        super(productId, productCode, title, productNumber, balance, debt, currency, transactions);
        this.cardFlag = cardFlag;
        this.cardType = cardType;
        this.product = product;
    }

    public CardCard(String productId, String productCode, String product, String title, String productNumber, double balance, double debt, String currency, String cardFlag, String cardType, ArrayList<ProductTransaction> transactions, boolean isAllowPayment) {
        super(productId, productCode, title, productNumber, balance, debt, currency, transactions);
        this.cardFlag = cardFlag;
        this.cardType = cardType;
        this.product = product;
        this.isAllowPayment = isAllowPayment;
    }

    @Override
    public String getProductIconPath() {
        StringBuilder path = new StringBuilder(StringLookup.lookup(7639));
        // The product value is appended exactly as given, without the lower-casing AccountCard
        // applies; a null product appends the text "null".
        path.append(product).append(StringLookup.lookup(7640));

        return path.toString();
    }

    @Override
    public String getProductCardType() {
        return StringLookup.lookup(7638);
    }

    public String getCardType() {
        return cardType;
    }

    public boolean isAllowPayment() {
        return isAllowPayment;
    }
}
