/*
 * Models one retail card row, filled either from a map of strings or from a JSON object, and
 * serialized back with toJSONObject. Both constructors call the same setters but look up different
 * key ids, and they handle bad input differently. The map version converts the text itself and
 * only logs failures, while the JSON version relies on JSONObject's typed getters and lets their
 * exceptions escape. The name and description pass through Html.fromHtml before they are stored,
 * and the expiry date is parsed with a SimpleDateFormat pattern taken from StringLookup. Fields
 * that are never set keep the Java defaults: null, false or 0.
 */
package rs.seldedex.mBanking.models;

import android.text.Html;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class CardBalancePreviewRetail {

    private String keyColumn;
    private String cardCustomName;
    private String cardTypeDescription;
    private String description;
    private String primarySupplementary;
    /**
     * Parsed from text in the constructors; toJSONObject writes it back with Date.toString rather
     * than with the parsing pattern.
     */
    private Date validTo;
    private String accountStatus;
    private String cardCategoryCode;
    private String cardStatus;
    /**
     * This boolean and the ones below read false when their key is absent, so an unset flag cannot
     * be told apart from an explicit false.
     */
    private boolean isEbankingCard;
    private String cardCustomType;
    private String cardType;
    private String cardID;
    private String protectedCardID;
    /**
     * Stays 0 when its key is absent, or when the map constructor stopped before reaching it.
     */
    private int cardCategoryID;
    private boolean hasDomesticAccountFlag;
    private boolean hasForeignAccountFlag;
    private boolean creditCardFlag;
    private boolean businessCardFlag;

    /**
     * Reads from a map of string values, so every number, flag and date is converted from text
     * here. Key ids 89993 to 90011 are looked up once into locals named after the fields they
     * fill.
     */
    public CardBalancePreviewRetail(HashMap<String, String> response) {

        final String validTo = StringLookup.get(89993);
        final String protectedCardID = StringLookup.get(89994);
        final String businessCardFlag = StringLookup.get(89995);
        final String creditCardFlag = StringLookup.get(89996);
        final String hasForeignAccountFlag = StringLookup.get(89997);
        final String hasDomesticAccountFlag = StringLookup.get(89998);
        final String cardCategoryID = StringLookup.get(89999);
        final String cardID = StringLookup.get(90000);
        final String cardType = StringLookup.get(90001);
        final String cardCustomType = StringLookup.get(90002);
        final String isEbankingCard = StringLookup.get(90003);
        final String cardStatus = StringLookup.get(90004);
        final String cardCategoryCode = StringLookup.get(90005);
        final String accountStatus = StringLookup.get(90006);
        final String primarySupplementary = StringLookup.get(90007);
        final String description = StringLookup.get(90008);
        final String cardTypeDescription = StringLookup.get(90009);
        final String cardCustomName = StringLookup.get(90010);
        final String keyColumn = StringLookup.get(90011);

        // One try covers all the fields, so the first exception stops the rest. For example, a
        // category id of "A1" makes Integer.parseInt throw and the error is logged; both account
        // flags, the credit and business flags, the protected id and the expiry are then left at
        // their defaults.
        try {
            // Helper.isValidParameter is checked before each read; a key it rejects leaves that
            // field at its default instead of storing the map's value.
            if (Helper.isValidParameter(response, keyColumn)) {
                setKeyColumn(response.get(keyColumn));
            }
            if (Helper.isValidParameter(response, cardCustomName)) {
                setCardCustomName(response.get(cardCustomName));
            }
            if (Helper.isValidParameter(response, cardTypeDescription)) {
                setCardTypeDescription(response.get(cardTypeDescription));
            }
            if (Helper.isValidParameter(response, description)) {
                setDescription(response.get(description));
            }
            if (Helper.isValidParameter(response, primarySupplementary)) {
                setPrimarySupplementary(response.get(primarySupplementary));
            }
            if (Helper.isValidParameter(response, accountStatus)) {
                setAccountStatus(response.get(accountStatus));
            }
            if (Helper.isValidParameter(response, cardCategoryCode)) {
                setCardCategoryCode(response.get(cardCategoryCode));
            }
            if (Helper.isValidParameter(response, cardStatus)) {
                setCardStatus(response.get(cardStatus));
            }
            // Boolean.valueOf gives true only for "true" in any letter case. Values such as "1",
            // "yes" or null give false rather than an error.
            if (Helper.isValidParameter(response, isEbankingCard)) {
                setEbankingCard(Boolean.valueOf(response.get(isEbankingCard)));
            }
            if (Helper.isValidParameter(response, cardCustomType)) {
                setCardCustomType(response.get(cardCustomType));
            }
            if (Helper.isValidParameter(response, cardType)) {
                setCardType(response.get(cardType));
            }
            if (Helper.isValidParameter(response, cardID)) {
                setCardID(response.get(cardID));
            }
            if (Helper.isValidParameter(response, cardCategoryID)) {
                // parseInt accepts only an optional sign followed by decimal digits. "12" gives
                // 12, while "12.0" throws and control jumps to the outer catch.
                setCardCategoryID(Integer.parseInt(response.get(cardCategoryID)));
            }
            if (Helper.isValidParameter(response, hasDomesticAccountFlag)) {
                setHasDomesticAccountFlag(Boolean.valueOf(response.get(hasDomesticAccountFlag)));
            }
            if (Helper.isValidParameter(response, hasForeignAccountFlag)) {
                setHasForeignAccountFlag(Boolean.valueOf(response.get(hasForeignAccountFlag)));
            }
            if (Helper.isValidParameter(response, creditCardFlag)) {
                setCreditCardFlag(Boolean.valueOf(response.get(creditCardFlag)));
            }
            if (Helper.isValidParameter(response, businessCardFlag)) {
                setBusinessCardFlag(Boolean.valueOf(response.get(businessCardFlag)));
            }
            if (Helper.isValidParameter(response, protectedCardID)) {
                setProtectedCardID(response.get(protectedCardID));
            }
            if (Helper.isValidParameter(response, validTo)) {
                // Creates a new SimpleDateFormat on each call, using the default locale and time
                // zone. The inner catch logs a parse failure before it can reach the outer catch,
                // and validTo then stays null while construction goes on.
                SimpleDateFormat format = new SimpleDateFormat(StringLookup.get(90012));
                try {
                    setValidTo(format.parse(response.get(validTo)));
                } catch (ParseException pe) {
                    Helper.logError(StringLookup.get(90013), pe);
                }
            }
        } catch (Exception ex) {
            // Catches anything thrown by the reads above, runtime errors included, so a bad field
            // value is only logged and never escapes this constructor.
            Helper.logError(StringLookup.get(90014), ex);
        }
    }

    /**
     * Reads the same fields from JSON under key ids 90015 to 90033. Unlike the map constructor
     * there is no outer try, so a JSONException from getString, getBoolean or getInt goes to the
     * caller and no object is returned.
     */
    public CardBalancePreviewRetail(JSONObject cardBalancePreviewRetail) throws JSONException {

        final String validTo = StringLookup.get(90033);
        final String protectedCardID = StringLookup.get(90032);
        final String businessCardFlag = StringLookup.get(90031);
        final String creditCardFlag = StringLookup.get(90030);
        final String hasForeignAccountFlag = StringLookup.get(90029);
        final String hasDomesticAccountFlag = StringLookup.get(90028);
        final String cardCategoryID = StringLookup.get(90027);
        final String cardID = StringLookup.get(90026);
        final String cardType = StringLookup.get(90025);
        final String cardCustomType = StringLookup.get(90024);
        final String isEbankingCard = StringLookup.get(90023);
        final String cardStatus = StringLookup.get(90022);
        final String cardCategoryCode = StringLookup.get(90021);
        final String accountStatus = StringLookup.get(90020);
        final String primarySupplementary = StringLookup.get(90019);
        final String description = StringLookup.get(90018);
        final String cardTypeDescription = StringLookup.get(90017);
        final String cardCustomName = StringLookup.get(90016);
        final String keyColumn = StringLookup.get(90015);

        if (Helper.isValidParameter(cardBalancePreviewRetail, keyColumn)) {
            setKeyColumn(cardBalancePreviewRetail.getString(keyColumn));
        }
        if (Helper.isValidParameter(cardBalancePreviewRetail, cardCustomName)) {
            setCardCustomName(cardBalancePreviewRetail.getString(cardCustomName));
        }
        if (Helper.isValidParameter(cardBalancePreviewRetail, cardTypeDescription)) {
            setCardTypeDescription(cardBalancePreviewRetail.getString(cardTypeDescription));
        }
        if (Helper.isValidParameter(cardBalancePreviewRetail, description)) {
            setDescription(cardBalancePreviewRetail.getString(description));
        }
        if (Helper.isValidParameter(cardBalancePreviewRetail, primarySupplementary)) {
            setPrimarySupplementary(cardBalancePreviewRetail.getString(primarySupplementary));
        }
        if (Helper.isValidParameter(cardBalancePreviewRetail, accountStatus)) {
            setAccountStatus(cardBalancePreviewRetail.getString(accountStatus));
        }
        if (Helper.isValidParameter(cardBalancePreviewRetail, cardCategoryCode)) {
            setCardCategoryCode(cardBalancePreviewRetail.getString(cardCategoryCode));
        }
        if (Helper.isValidParameter(cardBalancePreviewRetail, cardStatus)) {
            setCardStatus(cardBalancePreviewRetail.getString(cardStatus));
        }
        if (Helper.isValidParameter(cardBalancePreviewRetail, isEbankingCard)) {
            // getBoolean accepts a JSON boolean or the text "true" or "false" in any letter case;
            // any other value throws JSONException.
            setEbankingCard(cardBalancePreviewRetail.getBoolean(isEbankingCard));
        }
        if (Helper.isValidParameter(cardBalancePreviewRetail, cardCustomType)) {
            setCardCustomType(cardBalancePreviewRetail.getString(cardCustomType));
        }
        if (Helper.isValidParameter(cardBalancePreviewRetail, cardType)) {
            setCardType(cardBalancePreviewRetail.getString(cardType));
        }
        if (Helper.isValidParameter(cardBalancePreviewRetail, cardID)) {
            setCardID(cardBalancePreviewRetail.getString(cardID));
        }
        if (Helper.isValidParameter(cardBalancePreviewRetail, cardCategoryID)) {
            // getInt also accepts a JSON number with a fraction, so 3.5 is truncated to 3 here
            // where the map constructor's parseInt would reject such input.
            setCardCategoryID(cardBalancePreviewRetail.getInt(cardCategoryID));
        }
        if (Helper.isValidParameter(cardBalancePreviewRetail, hasDomesticAccountFlag)) {
            setHasDomesticAccountFlag(cardBalancePreviewRetail.getBoolean(hasDomesticAccountFlag));
        }
        if (Helper.isValidParameter(cardBalancePreviewRetail, hasForeignAccountFlag)) {
            setHasForeignAccountFlag(cardBalancePreviewRetail.getBoolean(hasForeignAccountFlag));
        }
        if (Helper.isValidParameter(cardBalancePreviewRetail, creditCardFlag)) {
            setCreditCardFlag(cardBalancePreviewRetail.getBoolean(creditCardFlag));
        }
        if (Helper.isValidParameter(cardBalancePreviewRetail, businessCardFlag)) {
            setBusinessCardFlag(cardBalancePreviewRetail.getBoolean(businessCardFlag));
        }
        if (Helper.isValidParameter(cardBalancePreviewRetail, protectedCardID)) {
            setProtectedCardID(cardBalancePreviewRetail.getString(protectedCardID));
        }
        if (Helper.isValidParameter(cardBalancePreviewRetail, validTo)) {
            // Parses with the pattern from id 90034 in the default locale and time zone; validTo
            // is set only if this parse succeeds.
            SimpleDateFormat format = new SimpleDateFormat(StringLookup.get(90034));
            try {
                setValidTo(format.parse(cardBalancePreviewRetail.getString(validTo)));
            } catch (ParseException e) {
                // Unlike the map constructor, the failure is reported through logInfo and the
                // exception is not passed on.
                Helper.logInfo(StringLookup.get(90035), StringLookup.get(90036));
            }
        }
    }

    /**
     * Writes every field under output key ids 90037 to 90056, except 90043, which is the fallback
     * value for a missing date. These keys are looked up separately from both constructors' input
     * keys. A JSONException stops the later puts, but the partly built object is still returned.
     */
    public JSONObject toJSONObject() {

        final JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringLookup.get(90037), getKeyColumn());
            jsonObject.put(StringLookup.get(90038), getCardCustomName());
            jsonObject.put(StringLookup.get(90039), getCardTypeDescription());
            jsonObject.put(StringLookup.get(90040), getDescription());
            jsonObject.put(StringLookup.get(90041), getPrimarySupplementary());
            // A null date writes the string from id 90043. Otherwise the value is the text of
            // Date.toString, whose layout is fixed by Date and not by the pattern the constructors
            // parse with.
            jsonObject.put(StringLookup.get(90042), getValidTo() == null ? StringLookup.get(90043) : getValidTo().toString());
            jsonObject.put(StringLookup.get(90044), getAccountStatus());
            jsonObject.put(StringLookup.get(90045), getCardCategoryCode());
            jsonObject.put(StringLookup.get(90046), getCardStatus());
            // The flags and the category id are written as JSON booleans and numbers, not as the
            // strings the map constructor reads.
            jsonObject.put(StringLookup.get(90047), isEbankingCard());
            jsonObject.put(StringLookup.get(90048), getCardCustomType());
            jsonObject.put(StringLookup.get(90049), getCardType());
            jsonObject.put(StringLookup.get(90050), getCardID());
            jsonObject.put(StringLookup.get(90051), getCardCategoryID());
            jsonObject.put(StringLookup.get(90052), isHasDomesticAccountFlag());
            jsonObject.put(StringLookup.get(90053), isHasForeignAccountFlag());
            jsonObject.put(StringLookup.get(90054), isCreditCardFlag());
            jsonObject.put(StringLookup.get(90055), isBusinessCardFlag());
            jsonObject.put(StringLookup.get(90056), getProtectedCardID());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public String getKeyColumn() {
        return keyColumn;
    }

    public void setKeyColumn(String keyColumn) {
        this.keyColumn = keyColumn;
    }

    public String getCardCustomName() {
        return cardCustomName;
    }

    /**
     * Both constructors route the name through here, so getCardCustomName returns rendered text
     * rather than the markup that was read.
     */
    public void setCardCustomName(String cardCustomName) {
        try {
            // Stored as the plain text that Html.fromHtml renders, so tags are removed and
            // entities such as &amp; become characters.
            this.cardCustomName = Html.fromHtml(cardCustomName).toString();
        } catch (Exception e) {
            // the previous value is kept
        }
    }

    public String getCardTypeDescription() {
        return cardTypeDescription;
    }

    public void setCardTypeDescription(String cardTypeDescription) {
        this.cardTypeDescription = cardTypeDescription;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Converts the value the same way as setCardCustomName, so the description is also stored as
     * rendered text.
     */
    public void setDescription(String description) {
        try {
            this.description = Html.fromHtml(description).toString();
        } catch (Exception e) {
            // the previous value is kept
        }
    }

    public String getPrimarySupplementary() {
        return primarySupplementary;
    }

    public void setPrimarySupplementary(String primarySupplementary) {
        this.primarySupplementary = primarySupplementary;
    }

    /**
     * Null when the key was absent or rejected, or when its text failed to parse.
     */
    public Date getValidTo() {
        return validTo;
    }

    public void setValidTo(Date validTo) {
        this.validTo = validTo;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getCardCategoryCode() {
        return cardCategoryCode;
    }

    public void setCardCategoryCode(String cardCategoryCode) {
        this.cardCategoryCode = cardCategoryCode;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public boolean isEbankingCard() {
        return isEbankingCard;
    }

    public void setEbankingCard(boolean ebankingCard) {
        isEbankingCard = ebankingCard;
    }

    public String getCardCustomType() {
        return cardCustomType;
    }

    public void setCardCustomType(String cardCustomType) {
        this.cardCustomType = cardCustomType;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public int getCardCategoryID() {
        return cardCategoryID;
    }

    public void setCardCategoryID(int cardCategoryID) {
        this.cardCategoryID = cardCategoryID;
    }

    public boolean isHasDomesticAccountFlag() {
        return hasDomesticAccountFlag;
    }

    public void setHasDomesticAccountFlag(boolean hasDomesticAccountFlag) {
        this.hasDomesticAccountFlag = hasDomesticAccountFlag;
    }

    public boolean isHasForeignAccountFlag() {
        return hasForeignAccountFlag;
    }

    public void setHasForeignAccountFlag(boolean hasForeignAccountFlag) {
        this.hasForeignAccountFlag = hasForeignAccountFlag;
    }

    public boolean isCreditCardFlag() {
        return creditCardFlag;
    }

    public void setCreditCardFlag(boolean creditCardFlag) {
        this.creditCardFlag = creditCardFlag;
    }

    public boolean isBusinessCardFlag() {
        return businessCardFlag;
    }

    public void setBusinessCardFlag(boolean businessCardFlag) {
        this.businessCardFlag = businessCardFlag;
    }

    /**
     * Returns the value last set by either constructor, or null when its key was not accepted.
     */
    public String getProtectedCardID() {
        return protectedCardID;
    }

    public void setProtectedCardID(String protectedCardID) {
        this.protectedCardID = protectedCardID;
    }
}
