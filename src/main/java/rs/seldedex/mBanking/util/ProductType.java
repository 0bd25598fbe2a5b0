/*
 * Mutable holder of four strings for one product type: product name, grid name, method name and
 * turnover grid name. ProductTypes creates instances and reads the last three by product code.
 */
package rs.seldedex.mBanking.util;

public class ProductType {

    private String gridName;
    private String productName;
    private String methodName;
    private String turnoverGridName;

    /**
     * Arguments come in the order product name, grid name, method name, turnover grid name, which
     * differs from the field order, and none is checked for null.
     */
    public ProductType(String productName, String gridName, String methodName, String turnoverGridName) {
        this.productName = productName;
        this.gridName = gridName;
        this.methodName = methodName;
        this.turnoverGridName = turnoverGridName;
    }

    public String getGridName() {
        return gridName;
    }

    public void setGridName(String gridName) {
        this.gridName = gridName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getTurnoverGridName() {
        return turnoverGridName;
    }

    public void setTurnoverGridName(String turnoverGridName) {
        this.turnoverGridName = turnoverGridName;
    }

}
