/*
 * Wraps a legacy Belgian slip settings object and its result behind the newer recognizer entity
 * API, with native memory reached through a long context handle. Each constructor path gets a
 * settings object, asks the base wrapper to create a native recognizer from the settings' native
 * context, and attaches a Result bound to the result context of that recognizer. Configuration
 * calls go straight to the settings object. Result getters read from the wrapped legacy result and
 * fall back to null or zero when there is none. The parcel and clone paths follow the same
 * settings, then native recognizer, then result order.
 */
package com.microblink.entities.recognizers.photopay.belgium.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.photopay.secured.NativeLibraryLoader;
import com.microblink.recognizers.BaseLegacyRecognizerWrapper;
import com.microblink.recognizers.photopay.belgium.slip.BelgianSlipRecognitionResult;
import com.microblink.recognizers.photopay.belgium.slip.BelgianSlipRecognizerSettings;

import java.math.BigDecimal;

public class BelgiumSlipRecognizer extends BaseLegacyRecognizerWrapper<BelgianSlipRecognizerSettings, BelgiumSlipRecognizer.Result> {

    static {
        // Loads the native library when the class initializes, so the native construct and copy
        // calls below are bound before their first use.
        NativeLibraryLoader.load();
    }

    public boolean isFreeFormReferenceEnabled() {
        // Reads the flag from the settings object; this class keeps no copy of it, so the settings
        // object is the only place it lives.
        return settings.isFreeFormReferenceEnabled();
    }

    public void setFreeFormReferenceEnabled(boolean freeFormReferenceEnabled) {
        settings.setFreeFormReferenceEnabled(freeFormReferenceEnabled);
    }

    public BelgiumSlipRecognizer() {
        this(new BelgianSlipRecognizerSettings());
    }

    private BelgiumSlipRecognizer(BelgianSlipRecognizerSettings recognizerSettings) {
        // The native recognizer is created from the settings' native context, so the settings must
        // exist before this call.
        this(recognizerSettings, BaseLegacyRecognizerWrapper.nativeConstruct(recognizerSettings.getNativeContext()));
    }

    private BelgiumSlipRecognizer(BelgianSlipRecognizerSettings recognizerSettings, long nativeContext) {
        // The Result wraps the result context that the new native recognizer exposes, rather than
        // a separately created native result.
        super(recognizerSettings, new Result(Entity.nativeGetNativeResultContext(nativeContext)), nativeContext);
    }

    @Override
    public BelgiumSlipRecognizer clone() {
        // Clones the settings first and then builds a new native recognizer from the copy, so the
        // clone gets its own settings object and native handle instead of sharing this instance's.
        BelgianSlipRecognizerSettings copiedSettings = settings.cloneSettings();
        return new BelgiumSlipRecognizer(copiedSettings, BaseLegacyRecognizerWrapper.nativeConstruct(copiedSettings.getNativeContext()));
    }

    public static final class RecognizerCreator implements Parcelable.Creator<BelgiumSlipRecognizer> {
        @Override
        public BelgiumSlipRecognizer createFromParcel(Parcel in) {
            // The settings are the first item read from the parcel; the base constructor reads the
            // remaining data.
            BelgianSlipRecognizerSettings recognizerSettings = in.readParcelable(BelgianSlipRecognizerSettings.class.getClassLoader());
            return new BelgiumSlipRecognizer(in, recognizerSettings, BaseLegacyRecognizerWrapper.nativeConstruct(recognizerSettings.getNativeContext()));
        }

        @Override
        public BelgiumSlipRecognizer[] newArray(int size) {
            return new BelgiumSlipRecognizer[size];
        }
    }

    public static final Parcelable.Creator<BelgiumSlipRecognizer> CREATOR = new RecognizerCreator();

    private BelgiumSlipRecognizer(Parcel in, BelgianSlipRecognizerSettings recognizerSettings, long nativeContext) {
        // Same setup as the normal constructor, except that the base class also receives the
        // parcel to restore the rest of its state.
        super(nativeContext, recognizerSettings, new Result(Entity.nativeGetNativeResultContext(nativeContext)), in);
    }

    private final static class ResultCreator implements Parcelable.Creator<Result> {
        @Override
        public Result createFromParcel(Parcel source) {
            return new Result(source);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    }


    public static final class Result extends BaseLegacyRecognizerWrapper.Result<BelgianSlipRecognitionResult> {

        public String getRecipientName() {
            // Every getter guards against a missing legacy result: strings and the parsed amount
            // come back null, and the integer amount comes back 0.
            return getLegacyResult() != null ? getLegacyResult().getRecipientName() : null;
        }

        public int getAmount() {
            return getLegacyResult() != null ? getLegacyResult().getAmount() : 0;
        }

        public String getCurrency() {
            return getLegacyResult() != null ? getLegacyResult().getCurrency() : null;
        }

        public BigDecimal getParsedAmount() {
            return getLegacyResult() != null ? getLegacyResult().getParsedAmount() : null;
        }

        public String getIBAN() {
            return getLegacyResult() != null ? getLegacyResult().getIBAN() : null;
        }

        public String getReference() {
            return getLegacyResult() != null ? getLegacyResult().getReference() : null;
        }

        protected Result(long nativeContext) {
            super(nativeContext);
        }

        private Result(Parcel in) {
            // -1 is passed as the native context, and the result's content is then filled from the
            // parcel.
            super(-1L);
            readFromParcel(in);
        }

        @Override
        public BaseLegacyRecognizerWrapper.Result clone() {
            // Copies the native result and wraps the new context, so the clone does not share this
            // result's native context.
            return new Result(BaseLegacyRecognizerWrapper.Result.nativeCopy(getNativeContext()));
        }

        public static final Parcelable.Creator<Result> CREATOR = new ResultCreator();
    }
}
