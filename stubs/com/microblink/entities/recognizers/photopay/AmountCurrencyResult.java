// STAND-IN (outside code): missing SDK class, written from its callers (MyApplication, PhotoPayComponent, the Kosovo recognizers). The recognition engine (native) is not rebuilt.
package com.microblink.entities.recognizers.photopay;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.photopay.entities.recognizers.photopay.PhotoPayUtils;

import java.math.BigDecimal;

/** A legacy payment-slip result: its fields by key, with the amount (in cents) and currency. */
public abstract class AmountCurrencyResult implements Parcelable {
    public static final String AMOUNT = "Amount";
    public static final String CURRENCY = "Currency";

    protected final long nativeContext;
    private final Bundle resultHolder;

    protected AmountCurrencyResult(long nativeContext, boolean owner, boolean temporary) {
        this.nativeContext = nativeContext;
        this.resultHolder = new Bundle();
    }

    protected AmountCurrencyResult(Parcel p) {
        this.nativeContext = p.readLong();
        Bundle b = p.readBundle(getClass().getClassLoader());
        this.resultHolder = b == null ? new Bundle() : b;
    }

    /** The recognized fields by key. */
    public Bundle getResultHolder() {
        return resultHolder;
    }

    public int getAmount() {
        return resultHolder.getInt(AMOUNT, 0);
    }

    public String getCurrency() {
        return resultHolder.getString(CURRENCY);
    }

    public BigDecimal getParsedAmount() {
        return PhotoPayUtils.parseAmount(getAmount());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(nativeContext);
        dest.writeBundle(resultHolder);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
