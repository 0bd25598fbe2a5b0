/*
 * Carries a product selection between pagers: the name of the sending pager, the selected product,
 * and an optional master product that is set after construction.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager;

public class ProductSelectedEvent {


	private String senderName;
	private ProductResponse selectedProduct;
	private ProductResponse masterProduct;

	public ProductSelectedEvent(String sender, ProductResponse product) {
		this.senderName = sender;
		this.selectedProduct = product;
	}

	public String getSenderName() {
		return senderName;
	}

	public ProductResponse getSelectedProduct() {
		return selectedProduct;
	}

	/**
	 * Returns false when no sender name was given, so a null sender never matches, even when the
	 * argument is also null.
	 */
	public boolean isFrom(String sender) {
		if (senderName == null) {
			return false;
		}
		return senderName.equals(sender);
	}

	public ProductResponse getMasterProduct() {
		return masterProduct;
	}

	public void setMasterProduct(ProductResponse masterProduct) {
		this.masterProduct = masterProduct;
	}

}
