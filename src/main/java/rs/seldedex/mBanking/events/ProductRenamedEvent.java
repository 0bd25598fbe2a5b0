package rs.seldedex.mBanking.events;

/**
 * A product got a new name: its number and the name.
 */
public class ProductRenamedEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 1L;
    private String productId;
    private String newName;

    public ProductRenamedEvent(String productId, String newName) {
        this.productId = productId;
        this.newName = newName;
    }

    public String getProductId() {
        return productId;
    }

    public String getNewName() {
        return newName;
    }
}
