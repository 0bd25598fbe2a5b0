// STAND-IN (outside code): missing SDK class, written from its callers (MyApplication, PhotoPayComponent, the Kosovo recognizers). The recognition engine (native) is not rebuilt.
package com.microblink.entities.recognizers.photopay;

import android.os.Parcel;

import com.microblink.photopay.entities.recognizers.photopay.PhotoPayUtils;
import com.microblink.recognizers.BaseRecognitionResult;

import java.math.BigDecimal;

/** A legacy payment-slip result: its fields by key, with the amount (in cents) and currency. */
public abstract class AmountCurrencyResult extends BaseRecognitionResult {
    public static final String AMOUNT = "Amount";
    public static final String CURRENCY = "Currency";

    protected AmountCurrencyResult(long nativeContext, boolean owner, boolean temporary) {
        super(nativeContext, owner, temporary);
    }

    protected AmountCurrencyResult(Parcel p) {
        super(p);
    }

    public int getAmount() {
        return getResultHolder().getInt(AMOUNT, 0);
    }

    public String getCurrency() {
        return getResultHolder().getString(CURRENCY);
    }

    public BigDecimal getParsedAmount() {
        return PhotoPayUtils.parseAmount(getAmount());
    }
}
