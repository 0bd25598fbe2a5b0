/*
 * Holds one product row for the products pager, built from a map or a JSON object of string values
 * whose key names come from a ProductWidgetState. A field is read only when
 * Helper.isValidParameter accepts its key. Parse failures are printed and leave the field at its
 * default, so a partly bad row still yields an object. A mode value marks the item as normal,
 * empty or invisible. createEmpty and createInvisible make placeholder items that
 * ProductsPagerAdapter and ProductLayout handle specially.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class ProductResponse implements Serializable {

    private static final int MODE_NORMAL = 1;
    private static final int MODE_EMPTY = 2;
    private static final int MODE_INVISIBLE = 3;

    private String name;
    private String currency;
    /**
     * The boxed Doubles stay null when their key is missing or the value does not parse, so
     * callers must allow for null.
     */
    private Double balance;
    private Double loanAmount;
    private String iconResSuffix;
    private String productId;
    private String productType;
    private String codeCore;
    private String iban;
    private String basicSupplementary;


    private String productNumber;

    private String accountId;
    private String defaultName;
    private int status;
    private int statusCode;
    private String productCode;
    public String cardAccountnumber;
    public String numberOfUnits;
    private int mode;
    public boolean isAllowPayment=false;

    static {
        StringLookup.register(ProductResponse.class, 693);
    }

    public ProductResponse() {
    }

    public ProductResponse(HashMap<String, String> mProductData, ProductWidgetState state) {
        init(mProductData, state);
    }

    /**
     * Copies every JSON key into a string map and then runs the same init as the map constructor.
     * A JSONException stops the copy, and init then runs with only the keys read so far.
     */
    public ProductResponse(JSONObject mProductData, ProductWidgetState state) {
        HashMap<String, String> map = new HashMap<>();
        try {
            Iterator<String> keysIterator = mProductData.keys();
            String key;
            while (keysIterator.hasNext()) {
                key = keysIterator.next();
                map.put(key, mProductData.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        init(map, state);
    }

    /**
     * Each field is read under a key name taken from the state. Keys the state leaves unset or the
     * row lacks leave the field at its default.
     */
    private void init(HashMap<String, String> mProductData, ProductWidgetState state) {
        // 1 = normal, 2 = empty, 3 = invisible
        mode = 1;
        if (Helper.isValidParameter(mProductData, state.getNameKey())) {
            name = mProductData.get(state.getNameKey());
        }
        if (Helper.isValidParameter(mProductData, state.getCurrencyKey())) {
            currency = mProductData.get(state.getCurrencyKey());
        }

        // The account id comes from a first looked-up key, and a second key is tried only when the
        // first is not valid.
        if (Helper.isValidParameter(mProductData, StringLookup.get(77536))) {
            accountId = mProductData.get(StringLookup.get(77536));
        } else {
            if (Helper.isValidParameter(mProductData, StringLookup.get(77537))) {
                accountId = mProductData.get(StringLookup.get(77537));
            }
        }

        if (Helper.isValidParameter(mProductData, StringLookup.get(77538))) {
            productCode = mProductData.get(StringLookup.get(77538));
        }

        if (Helper.isValidParameter(mProductData, StringLookup.get(77539))) {
            this.setNumberOfUnits(mProductData.get(StringLookup.get(77539)));
        }

        try {
            if (Helper.isValidParameter(mProductData, state.getBalanceKey())) {
                // A balance that Double.parseDouble rejects, for example "1.234,50", throws
                // NumberFormatException, which is printed and leaves balance null.
                balance = Double.parseDouble(mProductData.get(state.getBalanceKey()));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            if (Helper.isValidParameter(mProductData, state.getLoanAmountKey())) {
                loanAmount = Double.parseDouble(mProductData.get(state.getLoanAmountKey()));
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        // The suffix key is the placeholder extracted from the state's icon id. The value is
        // lowercased before it becomes part of an image key.
        if (state.getProductIconSuffixKey() != null && Helper.isValidParameter(mProductData, state.getProductIconSuffixKey())) {
            iconResSuffix = mProductData.get(state.getProductIconSuffixKey()).toLowerCase();
        }
        try {
            if (Helper.isValidParameter(mProductData, state.getProductIdKey())) {
                productId = mProductData.get(state.getProductIdKey());
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        try {
            if (Helper.isValidParameter(mProductData, state.getIbanKey())) {
                iban = mProductData.get(state.getIbanKey());
            }
        } catch (Exception e5) {
            e5.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(mProductData, state.getDefaultNameKey())) {
                defaultName = mProductData.get(state.getDefaultNameKey());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(mProductData, state.getAllowPayment())) {
                // Boolean.valueOf gives true only for "true" in any letter case, and any other
                // text gives false.
                isAllowPayment = Boolean.valueOf(mProductData.get(state.getAllowPayment()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(mProductData, state.getCodeCoreKey())) {
                codeCore = mProductData.get(state.getCodeCoreKey());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (Helper.isValidParameter(mProductData, state.getProductType())) {
                productType = mProductData.get(state.getProductType());
            }
        } catch (Exception e) {
            // If reading the type throws, the type gets a looked-up fallback value instead of
            // staying null. The product number below is handled the same way.
            productType = StringLookup.get(77535);
            e.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(mProductData, state.getProductNumberKey())) {
                productNumber = mProductData.get(state.getProductNumberKey());
            }
        } catch (Exception e) {
            productNumber = StringLookup.get(77535);
            e.printStackTrace();
        }
        try {
            if (Helper.isValidParameter(mProductData, state.getBasicKey())) {
                basicSupplementary = mProductData.get(state.getBasicKey());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (Helper.isValidParameter(mProductData, state.getStatusKey())) {
                // A non-numeric status leaves status at 0, and statusCode below behaves the same.
                status = Integer.parseInt(mProductData.get(state.getStatusKey()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(mProductData, StringLookup.get(77534))) {
                statusCode = Integer.parseInt(mProductData.get(StringLookup.get(77534)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The display name falls back to defaultName when the name is empty, equals one looked-up
        // value, or matches the product id ignoring case. For example, name "ACC1" with productId
        // "acc1" takes defaultName, which may itself be null.
        if (TextUtils.isEmpty(name) || name.equals(StringLookup.get(77540)) || name.equalsIgnoreCase(productId)) {
            name = defaultName;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name){
        this.name=name;
    }

    public String getCurrency() {
        return currency;
    }

    public Double getBalance() {
        return balance;
    }

    public Double getLoanAmount() {
        return loanAmount;
    }

    public String getIconResSuffix() {
        return iconResSuffix;
    }

    public String getProductId() {
        return productId;
    }

    public String getCodeCore() {
        return codeCore;
    }

    /**
     * The placeholder is in mode 2. Its text fields get one looked-up value and its amounts are
     * 0.0, while accountId, productCode and the remaining fields stay unset.
     */
    public static ProductResponse createEmpty() {
        ProductResponse emptyItem = new ProductResponse();
        emptyItem.mode = 2;

        emptyItem.name=StringLookup.get(77533);
        emptyItem.currency=StringLookup.get(77533);
        emptyItem.balance=0.0;
        emptyItem.loanAmount=0.0;
        emptyItem.iconResSuffix =StringLookup.get(77533);
        emptyItem.productId =StringLookup.get(77533);
        emptyItem.codeCore =StringLookup.get(77533);
        emptyItem.productType =StringLookup.get(77533);

        return emptyItem;
    }

    /**
     * Starts from createEmpty so it carries the same placeholder fields, then switches to mode 3
     * so isEmpty returns false and isInvisible returns true.
     */
    public static ProductResponse createInvisible() {
        ProductResponse invisibleItem = createEmpty();
        invisibleItem.mode = 3;
        return invisibleItem;
    }

    /**
     * Items built by the data constructors are mode 1, so both this check and isInvisible are
     * false for them.
     */
    public boolean isEmpty() {
        return mode == 2;
    }

    public boolean isInvisible() {
        return mode == 3;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String AccountId) {
        this.accountId = AccountId;
    }

    public String getProductType() {
        return productType;
    }

    public String getIban() {
        return iban;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public String getBasicSupplementary() {
        return basicSupplementary;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public String getCardAccountnumber() {
        return cardAccountnumber;
    }

    public void setCardAccountnumber(String cardAccountnumber) {
        this.cardAccountnumber = cardAccountnumber;
    }

    public String getNumberOfUnits() {
        return numberOfUnits;
    }

    public void setNumberOfUnits(String numberOfUnits) {
        this.numberOfUnits = numberOfUnits;
    }

    public boolean isAllowPayment() {
        return isAllowPayment;
    }

    public void setAllowPayment(boolean allowPayment) {
        isAllowPayment = allowPayment;
    }
}
