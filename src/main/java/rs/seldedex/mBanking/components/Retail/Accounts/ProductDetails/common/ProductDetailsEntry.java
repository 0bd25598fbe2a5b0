package rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common;

/**
 * One row of a product's details: the property name (then its title) and its shown value, with
 * the style name for the value where the value picks one.
 */
public class ProductDetailsEntry {
    private String name;
    private String value;
    private String valueStyle;

    public ProductDetailsEntry() {
    }

    public ProductDetailsEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueStyle() {
        return valueStyle;
    }

    public void setValueStyle(String valueStyle) {
        this.valueStyle = valueStyle;
    }
}
