/*
 * Event carrying a selected product together with the name of whoever sent it. Receivers use
 * isFrom to filter by sender. An optional master product can be attached after construction.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.pager;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;

public class InvestmentFundsProductSelectedEvent {

    private String senderName;
    private ProductResponse selectedProduct;
    private ProductResponse masterProduct;

    public InvestmentFundsProductSelectedEvent(String senderName, ProductResponse selectedProduct) {
        this.senderName = senderName;
        this.selectedProduct = selectedProduct;
    }

    public String getSenderName() {
        return senderName;
    }

    public ProductResponse getSelectedProduct() {
        return selectedProduct;
    }

    /**
     * Returns false when the stored sender name is null, even if the argument is null too.
     * Otherwise it compares with equals.
     */
    public boolean isFrom(String senderName) {
        if(this.senderName == null) return false;
        return this.senderName.equals(senderName);
    }

    public ProductResponse getMasterProduct() {
        return masterProduct;
    }

    /**
     * The only way to set the master product. Until it is called, getMasterProduct returns null.
     */
    public void setMasterProduct(ProductResponse masterProduct) {
        this.masterProduct = masterProduct;
    }
}
