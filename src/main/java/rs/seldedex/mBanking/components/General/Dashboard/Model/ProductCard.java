/*
 * Abstract base for dashboard product models that stores identity, balance, debt, currency and a
 * transaction list, and leaves the icon path and card type to subclasses. Both constructors go
 * through init, and the shorter one sets debt to zero. The transaction list is never null: init
 * supplies an empty one, and the two update methods replace it with lists rebuilt from account or
 * card turnover records. The static block runs before any subclass method can call
 * StringLookup.lookup, because Java initialises a superclass before its subclasses.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Model;

import java.util.ArrayList;

import rs.seldedex.mBanking.api.domain.AccountTurnover;
import rs.seldedex.mBanking.api.domain.CardTurnover;

import StringLookup.StringLookup;

public abstract class ProductCard {

    private String productId;

    private String productCode;

    private String title;

    private String productNumber;

    private double balance;

    /**
     * Zero for any product built with the constructor that takes no debt argument.
     */
    private double debt;

    private String currency;

    private ArrayList<ProductTransaction> transactions;

    static {
        // Runs once, when the class is initialised, which happens before any AccountCard, CardCard
        // or SavingCard instance exists.
        StringLookup.load(ProductCard.class, 2150);
    }

    /**
     * Called by the account and saving models; debt is passed to init as 0.
     */
    public ProductCard(String productId, String productCode, String title, String productNumber, double balance, String currency, ArrayList<ProductTransaction> transactions) {
        init(productId, productCode, title, productNumber, balance, 0, currency, transactions);
    }

    public ProductCard(String productId, String productCode, String title, String productNumber, double balance, double debt, String currency, ArrayList<ProductTransaction> transactions) {
        init(productId, productCode, title, productNumber, balance, debt, currency, transactions);
    }

    /**
     * The only place fields are assigned on construction; the strings and amounts are stored
     * unchecked, so null titles or numbers pass straight through.
     */
    private void init(String productId, String productCode, String title, String productNumber, double balance, double debt, String currency, ArrayList<ProductTransaction> transactions) {
        this.productId = productId;
        this.productCode = productCode;
        this.title = title;
        this.productNumber = productNumber;
        this.balance = balance;
        this.debt = debt;
        this.currency = currency;
        // Replacing null with an empty list lets callers iterate getTransactions without a null
        // check.
        this.transactions = transactions == null ? new ArrayList<>() : transactions;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getDebt() {
        return debt;
    }

    public void setDebt(double debt) {
        this.debt = debt;
    }

    /**
     * Returns the live list, not a copy: adding to it changes this model, and a later update call
     * swaps in a new list, so a list reference held from before no longer reflects the model.
     */
    public ArrayList<ProductTransaction> getTransactions() {
        return transactions;
    }

    public abstract String getProductIconPath();

    public abstract String getProductCardType();


    public static final String CARD_TYPE_SAVING = null;

    public static final String CARD_TYPE_CC = null;

    public static final String CARD_TYPE_ACCOUNT = null;

    /**
     * Rebuilds the transactions by mapping each turnover's value date, description, amount,
     * currency code and debit flag into a ProductTransaction, in input order. A null argument
     * leaves the current list untouched, while an empty list produces an empty transaction list.
     */
    public void updateTransactionsFromAccountTurnovers(ArrayList<AccountTurnover> accountTurnovers) {
        if (accountTurnovers != null) {
            // A fresh list is assigned instead of clearing the old one, so lists previously
            // returned by getTransactions keep their old entries.
            this.transactions = new ArrayList<>();

            for (AccountTurnover accountTurnover : accountTurnovers) {
                ProductTransaction productTransaction = new ProductTransaction(accountTurnover.getValueDate(),
                        accountTurnover.getDescription(),
                        accountTurnover.getAmount(),
                        accountTurnover.getCurrencyCode(),
                        accountTurnover.isDebitTransaction());
                this.transactions.add(productTransaction);
            }
        }
    }

    /**
     * Same mapping as the account version but over card turnovers; a null argument again keeps the
     * existing transactions.
     */
    public void updateTransactionsFromCardTurnovers(ArrayList<CardTurnover> cardTurnovers) {
        if (cardTurnovers != null) {
            this.transactions = new ArrayList<>();

            for (CardTurnover cardTurnover : cardTurnovers) {
                ProductTransaction productTransaction = new ProductTransaction(cardTurnover.getValueDate(),
                        cardTurnover.getDescription(),
                        cardTurnover.getAmount(),
                        cardTurnover.getCurrencyCode(),
                        cardTurnover.isDebitTransaction());
                this.transactions.add(productTransaction);
            }
        }
    }
}
