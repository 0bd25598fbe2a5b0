/*
 * Holds a selected product with its sender's name, so receivers can test with isFrom who sent it;
 * the master product stays null until setMasterProduct is called.
 */
package rs.seldedex.mBanking.components.Retail.Payments.TopUp.pager;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;

public class TopUpProductSelectedEvent {

    private String senderName;
    private ProductResponse selectedProduct;
    private ProductResponse masterProduct;

    public TopUpProductSelectedEvent(String senderName, ProductResponse selectedProduct) {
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
     * False when the stored name is null; a null argument also gives false through equals.
     */
    public boolean isFrom(String senderName) {
        if (this.senderName == null) return false;
        return this.senderName.equals(senderName);
    }

    public ProductResponse getMasterProduct() {
        return masterProduct;
    }

    public void setMasterProduct(ProductResponse masterProduct) {
        this.masterProduct = masterProduct;
    }
}
