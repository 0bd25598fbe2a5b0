/*
 * Reads a pager's configuration from a JSON object: the grid and method it belongs to, and the key
 * names under which each product row stores its name, currency, balance, icon suffix and the other
 * fields ProductResponse reads. Every setting is optional and stays null or false when its key is
 * absent. The one exception is productType, which gets a looked-up default. The icon id can hold a
 * placeholder between two marker strings: getProductIconSuffixKey extracts it, hasIconSuffix tests
 * for it, and formatIconResId replaces it with a product's value. isSecondary marks a pager that
 * does not load data itself but has a master pager.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class ProductWidgetState {

	private String gridName;
	private String methodName;
	private String orderType;
	private boolean autoLoadData;

	private String nameKey;
	private String currencyKey;
	private String balanceKey;
	private String loanAmountKey;
	private String productNameLabelStrId;
	private String productBalanceLabelStrId;
	private String productIconResId;
	private String productIdKey;
	private String defaultNameKey;
	private String codeCoreKey;

	private String productType;

    private String instanceName;
	private String masterPager;
    private String ibanKey;
    private String productNumberKey;
	private String basicKey;
	private String statusKey;

	private String allowPayment;

    public ProductWidgetState(String gridName, String MethodNameGet, JSONObject collectionWidgetStateData) {
        super();
        // The configuration key names are looked up into locals before parsing. The code core key
        // is looked up inline further down instead.
        String keyCollectionWidgetAllowPayment = StringLookup.get(26050);
        String keyCollectionWidgetStatus = StringLookup.get(26051);
        String keyCollectionWidgetBasicSupplementary = StringLookup.get(26052);
        String keyCollectionWidgetProductNumber = StringLookup.get(26053);
        String keyCollectionWidgetIban = StringLookup.get(26054);
        String keyCollectionWidgetMasterPager = StringLookup.get(26055);
        String keyCollectionWidgetInstanceName = StringLookup.get(26056);
        String productsDataProductType = StringLookup.get(26057);
        String productsDefaultName = StringLookup.get(26059);
        String productIdKey = StringLookup.get(26060);
        String productsProductIconResId = StringLookup.get(26061);
        String productBalanceLabelStrId = StringLookup.get(26062);
        String productNameLabelStrId = StringLookup.get(26063);
        String productsLoanAmountKey = StringLookup.get(26064);
        String productBalanceKey = StringLookup.get(26065);
        String productCurrencyKey = StringLookup.get(26066);
        String productsNameKey = StringLookup.get(26067);
        String autoLoadData = StringLookup.get(26068);
        String productsOrderType = StringLookup.get(26069);

        this.gridName = gridName;
        this.methodName = MethodNameGet;
        try {
            // Each setting is read only when its key is present. A JSONException from any read
            // skips all the reads after it and is logged through Helper, leaving the later fields
            // unset.
            if(collectionWidgetStateData.has(productsOrderType)){
                this.orderType=collectionWidgetStateData.getString(productsOrderType);

            }
            if(collectionWidgetStateData.has(autoLoadData)){
                this.autoLoadData=collectionWidgetStateData.getBoolean(autoLoadData);

            }
            if(collectionWidgetStateData.has(productsNameKey)){
                this.nameKey=collectionWidgetStateData.getString(productsNameKey);
            }
            if(collectionWidgetStateData.has(productCurrencyKey)){
                this.currencyKey=collectionWidgetStateData.getString(productCurrencyKey);
            }
            if(collectionWidgetStateData.has(productBalanceKey)){
                this.balanceKey=collectionWidgetStateData.getString(productBalanceKey);
            }
            if(collectionWidgetStateData.has(productsLoanAmountKey)) {

                this.loanAmountKey = collectionWidgetStateData.getString(productsLoanAmountKey);
            }
            if(collectionWidgetStateData.has(productNameLabelStrId)){
                this.productNameLabelStrId=collectionWidgetStateData.getString(productNameLabelStrId);

            }
            if(collectionWidgetStateData.has(productBalanceLabelStrId)){
                this.productBalanceLabelStrId=collectionWidgetStateData.getString(productBalanceLabelStrId);

            }
            if(collectionWidgetStateData.has(productsProductIconResId)){
                this.productIconResId=collectionWidgetStateData.getString(productsProductIconResId);

            }
            if(collectionWidgetStateData.has(productIdKey)){
                this.productIdKey=collectionWidgetStateData.getString(productIdKey);

            }
            if(collectionWidgetStateData.has(productsDefaultName)){
                this.defaultNameKey=collectionWidgetStateData.getString(productsDefaultName);

            }
            if(collectionWidgetStateData.has(StringLookup.get(26058))){
                this.codeCoreKey=collectionWidgetStateData.getString(StringLookup.get(26058));
            }
            if(collectionWidgetStateData.has(productsDataProductType)) {
                this.productType = collectionWidgetStateData.getString(productsDataProductType);
            }else{
                // Without a configured key the type falls back to a looked-up default rather than
                // null, so ProductResponse still has a key to try.
                this.productType=StringLookup.get(26070);
            }
            if(collectionWidgetStateData.has(keyCollectionWidgetInstanceName)) {
                this.instanceName=collectionWidgetStateData.getString(keyCollectionWidgetInstanceName);
            }
            if(collectionWidgetStateData.has(keyCollectionWidgetMasterPager)) {
                this.masterPager=collectionWidgetStateData.getString(keyCollectionWidgetMasterPager);
            }
            if (collectionWidgetStateData.has(keyCollectionWidgetIban)) {
                ibanKey = collectionWidgetStateData.getString(keyCollectionWidgetIban);
            }
            if (collectionWidgetStateData.has(keyCollectionWidgetProductNumber)) {
                productNumberKey = collectionWidgetStateData.getString(keyCollectionWidgetProductNumber);
            }
            if (collectionWidgetStateData.has(keyCollectionWidgetBasicSupplementary)) {
                basicKey = collectionWidgetStateData.getString(keyCollectionWidgetBasicSupplementary);
            }
            if (collectionWidgetStateData.has(keyCollectionWidgetStatus)) {
                statusKey = collectionWidgetStateData.getString(keyCollectionWidgetStatus);
            }
            if (collectionWidgetStateData.has(keyCollectionWidgetAllowPayment)) {
                allowPayment  = collectionWidgetStateData.getString(keyCollectionWidgetAllowPayment);
            }
		} catch (JSONException e) {
			Helper.logError(StringLookup.get(26071), e);
		}
    }

	public String getOrderType() {
		return orderType;
	}

	public boolean autoLoadData() {
		return autoLoadData;
	}

	public String getGridName(){
		return gridName;
	}
	public String getMethodName(){
		return methodName;
	}
	public String getNameKey() {
		return nameKey;
	}

	public String getCurrencyKey() {
		return currencyKey;
	}

	public String getBalanceKey() {
		return balanceKey;
	}

	public String getLoanAmountKey() {
		return loanAmountKey;
	}

	public String getProductNameLabelStrId() {
		return productNameLabelStrId;
	}

	public String getProductBalanceLabelStrId() {
		return productBalanceLabelStrId;
	}

	public String getProductIconResId() {
		return productIconResId;
	}

	/**
	 * Returns the text after the first character of the start marker and before the end marker,
	 * using the first occurrence of each. It returns null when the id is null, shorter than three
	 * characters, lacks either marker, or has the end marker at or before the start marker. For
	 * example, markers found at indexes 4 and 9 give the characters at 5 to 8.
	 */
	public String getProductIconSuffixKey() {
		if (productIconResId == null) {
			return null;
		}
		int start = productIconResId.indexOf(StringLookup.get(26075));
		int end = productIconResId.indexOf(StringLookup.get(26076));
		if (productIconResId.length() < 3 || start < 0 || end < 0 || end <= start) {
			return null;
		}
		return productIconResId.substring(start + 1, end);
	}

	public boolean hasIconSuffix() {
		return !TextUtils.isEmpty(getProductIconSuffixKey());
	}

	/**
	 * Replaces the whole placeholder, rebuilt from marker strings around the extracted key, with
	 * the replacement and lowercases the result. Any exception, such as a null replacement or a
	 * null icon id, returns a looked-up fallback instead.
	 */
	public String formatIconResId(String replacement) {

		try {
			String response = productIconResId.replace(StringLookup.get(26072) + getProductIconSuffixKey() + StringLookup.get(26073), replacement)
					.toLowerCase();
			return response;
		} catch (Exception e) {
			return StringLookup.get(26074);
		}
	}

	public String getProductIdKey() {
		return productIdKey;
	}

	public String getDefaultNameKey() {
		return defaultNameKey;
	}

	public String getCodeCoreKey() {
		return codeCoreKey;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public String getMasterPager() {
		return masterPager;
	}

	/**
	 * A pager is secondary only when it does not auto-load and names a master pager. With
	 * autoLoadData false and masterPager set the result is true, but autoLoadData true gives false
	 * whatever masterPager holds.
	 */
	public boolean isSecondary() {
		return !autoLoadData && !TextUtils.isEmpty(masterPager);
	}

	public String getProductType() {
		return productType;
	}

    public String getIbanKey() {
        return ibanKey;
    }

    public String getProductNumberKey() {
        return productNumberKey;
    }

	public String getBasicKey() {
		return basicKey;
	}

	public String getStatusKey() {
		return statusKey;
	}

	/**
	 * Returns the key name under which product rows store the allow-payment flag, not the flag
	 * itself.
	 */
	public String getAllowPayment() {
		return allowPayment;
	}

	public void setAllowPayment(String allowPayment) {
		this.allowPayment = allowPayment;
	}
}
