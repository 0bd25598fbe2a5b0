/*
 * Maps product type codes to ProductType records that give a grid name, method name and turnover
 * grid name. A static block fills one map when the class loads. setProductConfiguration then
 * points productTypes at the map for the chosen Configurations constant, and the three getters
 * read from that map, so it must run before any getter. Every string used here, keys included,
 * comes from StringLookup.
 */
package rs.seldedex.mBanking.util;

import java.util.HashMap;

import StringLookup.StringLookup;

public class ProductTypes {


    /**
     * Selects which map setProductConfiguration installs, and each of the two constants has its
     * own map field.
     */
    public enum Configurations {
        RAIFFEISEN,
        USB
    }

    /**
     * Stays null until setProductConfiguration runs, so a getter called earlier throws
     * NullPointerException.
     */
    private static HashMap<String, ProductType> productTypes;

    /**
     * Its initial value does not set productTypes, and only setProductConfiguration updates the
     * two fields together.
     */
    private static Configurations CURRENT_CONFIG = Configurations.USB;

    private static HashMap<String, ProductType> usbProductTypes = new HashMap<>();
    private static HashMap<String, ProductType> raiffeisenProductTypes = new HashMap<>();

    static {
        // Each put gets its own ProductType instance, so a setter called on one entry leaves the
        // others unchanged. If two looked-up keys are equal, the later put replaces the earlier
        // entry.
        ProductType productType;

        // All 25 entries share the grid, method and turnover grid names, and only the product name
        // varies among four values.
        String firstProductName = StringLookup.get(56005);
        String gridName = StringLookup.get(56006);
        String methodName = StringLookup.get(56007);
        String turnoverGridName = StringLookup.get(56008);

        // The puts form five groups of five whose product names follow the order first, first,
        // second, third, fourth.
        productType = new ProductType(firstProductName, gridName, methodName, turnoverGridName);
        usbProductTypes.put(StringLookup.get(56009), productType);

        productType = new ProductType(firstProductName, gridName, methodName, turnoverGridName);
        usbProductTypes.put(StringLookup.get(56010), productType);

        String secondProductName = StringLookup.get(56011);
        productType = new ProductType(secondProductName, gridName, methodName, turnoverGridName);
        usbProductTypes.put(StringLookup.get(56012), productType);

        String thirdProductName = StringLookup.get(56013);
        productType = new ProductType(thirdProductName, gridName, methodName, turnoverGridName);
        usbProductTypes.put(StringLookup.get(56014), productType);

        String fourthProductName = StringLookup.get(56015);
        productType = new ProductType(fourthProductName, gridName, methodName, turnoverGridName);
        usbProductTypes.put(StringLookup.get(56016), productType);

        // The second group starts here and repeats the same product-name order with new keys.
        productType = new ProductType(firstProductName, gridName, methodName, turnoverGridName);
        usbProductTypes.put(StringLookup.get(56017), productType);

        productType = new ProductType(firstProductName, gridName, methodName, turnoverGridName);
        usbProductTypes.put(StringLookup.get(56018), productType);

        productType = new ProductType(secondProductName, gridName, methodName, turnoverGridName);
        usbProductTypes.put(StringLookup.get(56019), productType);

        productType = new ProductType(thirdProductName, gridName, methodName, turnoverGridName);
        usbProductTypes.put(StringLookup.get(56020), productType);

        productType = new ProductType(fourthProductName, gridName, methodName, turnoverGridName);
        usbProductTypes.put(StringLookup.get(56021), productType);

        productType = new ProductType(firstProductName, gridName, methodName, turnoverGridName);
        usbProductTypes.put(StringLookup.get(56022), productType);

        productType = new ProductType(firstProductName, gridName, methodName, turnoverGridName);
        usbProductTypes.put(StringLookup.get(56023), productType);

        productType = new ProductType(secondProductName, gridName, methodName, turnoverGridName);
        usbProductTypes.put(StringLookup.get(56024), productType);

        productType = new ProductType(thirdProductName, gridName, methodName, turnoverGridName);
        usbProductTypes.put(StringLookup.get(56025), productType);

        productType = new ProductType(fourthProductName, gridName, methodName, turnoverGridName);
        usbProductTypes.put(StringLookup.get(56026), productType);

        productType = new ProductType(firstProductName, gridName, methodName, turnoverGridName);
        usbProductTypes.put(StringLookup.get(56027), productType);

        productType = new ProductType(firstProductName, gridName, methodName, turnoverGridName);
        usbProductTypes.put(StringLookup.get(56028), productType);

        productType = new ProductType(secondProductName, gridName, methodName, turnoverGridName);
        usbProductTypes.put(StringLookup.get(56029), productType);

        productType = new ProductType(thirdProductName, gridName, methodName, turnoverGridName);
        usbProductTypes.put(StringLookup.get(56030), productType);

        productType = new ProductType(fourthProductName, gridName, methodName, turnoverGridName);
        usbProductTypes.put(StringLookup.get(56031), productType);

        productType = new ProductType(firstProductName, gridName, methodName, turnoverGridName);
        usbProductTypes.put(StringLookup.get(56032), productType);

        productType = new ProductType(firstProductName, gridName, methodName, turnoverGridName);
        usbProductTypes.put(StringLookup.get(56033), productType);

        productType = new ProductType(secondProductName, gridName, methodName, turnoverGridName);
        usbProductTypes.put(StringLookup.get(56034), productType);

        productType = new ProductType(thirdProductName, gridName, methodName, turnoverGridName);
        usbProductTypes.put(StringLookup.get(56035), productType);

        productType = new ProductType(fourthProductName, gridName, methodName, turnoverGridName);
        usbProductTypes.put(StringLookup.get(56036), productType);
    }

    /**
     * Returns null for a code with no entry, including a null code. Otherwise it returns the grid
     * name, which is the same string for every entry the static block adds.
     */
    public static String getGridNameByProductCode(String productTypeCode) {
        if(productTypes.containsKey(productTypeCode)) {
            return productTypes.get(productTypeCode).getGridName();
        }

        return null;
    }

    /**
     * Same lookup as getGridNameByProductCode, but returning the method name.
     */
    public static String getMethodNameByProductCode(String productTypeCode) {
        if(productTypes.containsKey(productTypeCode)) {
            return productTypes.get(productTypeCode).getMethodName();
        }

        return null;
    }

    /**
     * Same lookup again, returning the turnover grid name. Like the other getters, it makes two
     * hash lookups, containsKey and then get.
     */
    public static String getTurnoverGridNameByProductCode(String productTypeCode) {
        if(productTypes.containsKey(productTypeCode)) {
            return productTypes.get(productTypeCode).getTurnoverGridName();
        }

        return null;
    }

    /**
     * A null argument sets CURRENT_CONFIG to null but matches neither branch, so productTypes
     * keeps the map it held before or stays null.
     */
    public static void setProductConfiguration(Configurations product) {

        CURRENT_CONFIG = product;

        if(CURRENT_CONFIG == Configurations.USB) {
            productTypes = usbProductTypes;
        } else if (CURRENT_CONFIG == Configurations.RAIFFEISEN) {
            productTypes = raiffeisenProductTypes;
        }
    }
}
