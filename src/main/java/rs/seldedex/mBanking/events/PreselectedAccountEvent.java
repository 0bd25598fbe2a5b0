/*
 * Event holding the selected ProductResponse; there is no tag argument, so BaseComponentEvent's
 * no-argument constructor runs, and the product cannot be replaced after construction.
 */
package rs.seldedex.mBanking.events;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;

public class PreselectedAccountEvent extends BaseComponentEvent
{
    ProductResponse selectedProduct;

    public PreselectedAccountEvent(ProductResponse selectedProduct){
        this.selectedProduct = selectedProduct;
    }

    public ProductResponse getSelectedProduct()
    {
        return selectedProduct;
    }
}
