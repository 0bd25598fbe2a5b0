/*
 * Represents a reservation of funds on an account, with an order number, product code, reservation
 * and expiry dates, amount, currency, account details and a note. It can be filled in two ways: by
 * the map constructor, or by the no-argument constructor followed by
 * initFromCorporateServiceResponse. Both paths read the same fields, each from its own set of
 * lookup keys. Both parse dates with formatters whose patterns also come from StringLookup. A
 * transient selected flag carries selection state that is not part of the response data.
 */
package rs.seldedex.mBanking.api.domain;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import StringLookup.StringLookup;

public class ReservedFund {
    private String orderNumber;
    private String productCodeCore;
    private Date reservationDate;
    private Double amount;
    private Date expiryDate;
    private String accountCustomName;
    private String currencyCodeNumber;
    private String currencyCode;
    private String accountID;
    private String note;

    /**
     * The transient modifier keeps this flag out of Java serialization. It is set only through
     * setSelected and starts false.
     */
    private transient boolean selected;

    /**
     * Strings are copied as they are, so a missing key yields a null field. Dates that fail to
     * parse and amounts that are not numeric become null rather than a default, so the getters may
     * return null.
     */
    public ReservedFund(HashMap<String, String> params) {
        this.orderNumber = params.get(StringLookup.lookup(85677));
        this.productCodeCore = params.get(StringLookup.lookup(85678));
        SimpleDateFormat dtf = new SimpleDateFormat(StringLookup.lookup(85679));
        try {
            this.reservationDate = dtf.parse(params.get(StringLookup.lookup(85680)));
        } catch (ParseException e) {
            this.reservationDate = null;
        }
        try {
            this.amount = Double.parseDouble(params.get(StringLookup.lookup(85681)));
        } catch (NumberFormatException e) {
            this.amount = null;
        }
        // A second formatter is built from its own pattern entry, so the expiry date need not
        // share the reservation date's format.
        dtf = new SimpleDateFormat(StringLookup.lookup(85682));
        try {
            this.expiryDate = dtf.parse(params.get(StringLookup.lookup(85683)));
        } catch (ParseException e) {
            this.expiryDate = null;
        }
        this.accountCustomName = params.get(StringLookup.lookup(85684));
        this.currencyCodeNumber = params.get(StringLookup.lookup(85685));
        this.currencyCode = params.get(StringLookup.lookup(85686));
        this.accountID = params.get(StringLookup.lookup(85687));
        this.note = params.get(StringLookup.lookup(85688));
    }

    /**
     * Every field stays null until initFromCorporateServiceResponse is called. Before that, the
     * getters return null and isSelected returns false.
     */
    public ReservedFund() {
    }

    /**
     * Overwrites all ten data fields in the same order, and with the same null fallbacks, as the
     * map constructor, but uses a separate group of keys. The selected flag is left unchanged.
     */
    public void initFromCorporateServiceResponse(HashMap<String, String> params) {
        this.orderNumber = params.get(StringLookup.lookup(85689));
        this.productCodeCore = params.get(StringLookup.lookup(85690));
        SimpleDateFormat dtf = new SimpleDateFormat(StringLookup.lookup(85691));

        try {
            this.reservationDate = dtf.parse(params.get(StringLookup.lookup(85692)));
        } catch (ParseException e) {
            this.reservationDate = null;
        }
        try {
            this.amount = Double.parseDouble(params.get(StringLookup.lookup(85693)));
        } catch (NumberFormatException e) {
            this.amount = null;
        }
        dtf = new SimpleDateFormat(StringLookup.lookup(85694));
        try {
            this.expiryDate = dtf.parse(params.get(StringLookup.lookup(85695)));
        } catch (ParseException e) {
            this.expiryDate = null;
        }
        this.accountCustomName = params.get(StringLookup.lookup(85696));
        this.currencyCodeNumber = params.get(StringLookup.lookup(85697));
        this.currencyCode = params.get(StringLookup.lookup(85698));
        this.accountID = params.get(StringLookup.lookup(85699));
        this.note = params.get(StringLookup.lookup(85700));
    }


    public String getAccountCustomName() {
        return this.accountCustomName;
    }

    public String getAccountID() {
        return this.accountID;
    }

    public Double getAmount() {
        return this.amount;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public String getCurrencyCodeNumber() {
        return this.currencyCodeNumber;
    }

    public Date getExpiryDate() {
        return this.expiryDate;
    }

    public String getNote() {
        return this.note;
    }

    public String getOrderNumber() {
        return this.orderNumber;
    }

    public String getProductCodeCore() {
        return this.productCodeCore;
    }

    public Date getReservationDate() {
        return this.reservationDate;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
