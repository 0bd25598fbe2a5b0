/*
 * Wraps a legacy UK slip recognizer in the entity recognizer API, keeping a settings object and a
 * native recognizer built from that settings object's native context. Each way of building one
 * (default, clone or parcel) first obtains settings, then creates the native recognizer from them.
 * It then hands both to the base wrapper, together with a Result bound to the native result
 * context. Result exposes the slip fields by reading the wrapped legacy recognition result. Both
 * the recognizer and its Result can be rebuilt from a parcel through their CREATOR fields.
 */
package com.microblink.entities.recognizers.photopay.uk.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.photopay.secured.NativeLibraryLoader;
import com.microblink.recognizers.BaseLegacyRecognizerWrapper;
import com.microblink.recognizers.photopay.uk.slip.UnitedKingdomSlipRecognitionResult;
import com.microblink.recognizers.photopay.uk.slip.UnitedKingdomSlipRecognizerSettings;

import java.math.BigDecimal;

public class UnitedKingdomSlipRecognizer extends BaseLegacyRecognizerWrapper<UnitedKingdomSlipRecognizerSettings, UnitedKingdomSlipRecognizer.Result> {
    static {
        // The native library is loaded once when the class initialises, so it is in place before
        // any native construct or copy call in this class runs.
        NativeLibraryLoader.load();
    }

    public UnitedKingdomSlipRecognizer() {
        // Starts from default settings; the next constructor creates the native recognizer from
        // them.
        this(new UnitedKingdomSlipRecognizerSettings());
    }

    private UnitedKingdomSlipRecognizer(UnitedKingdomSlipRecognizerSettings settings) {
        this(settings, nativeConstruct(settings.getNativeContext()));
    }

    @Override
    public UnitedKingdomSlipRecognizer clone() {
        UnitedKingdomSlipRecognizerSettings settingsClone = settings.clone();
        // The settings are cloned first and a new native recognizer is built from the clone, so
        // the copy shares neither the settings object nor the native recognizer with this
        // instance.
        return new UnitedKingdomSlipRecognizer(settingsClone, nativeConstruct(settingsClone.getNativeContext()));
    }

    private UnitedKingdomSlipRecognizer(UnitedKingdomSlipRecognizerSettings settings, long nativeBaseRecognizerContext) {
        // The Result is tied to the result context obtained from the given native recognizer.
        super(settings, new Result(Entity.nativeGetNativeResultContext(nativeBaseRecognizerContext)), nativeBaseRecognizerContext);
    }

    private UnitedKingdomSlipRecognizer(Parcel in, UnitedKingdomSlipRecognizerSettings settings, long nativeBaseRecognizerContext) {
        super(nativeBaseRecognizerContext, settings, new Result(Entity.nativeGetNativeResultContext(nativeBaseRecognizerContext)), in);
    }

    private static final class ResultCreator implements Parcelable.Creator<UnitedKingdomSlipRecognizer.Result> {

        @Override
        public UnitedKingdomSlipRecognizer.Result createFromParcel(Parcel in) {
            return new UnitedKingdomSlipRecognizer.Result(in);
        }

        @Override
        public UnitedKingdomSlipRecognizer.Result[] newArray(int size) {
            return new UnitedKingdomSlipRecognizer.Result[size];
        }
    }

    public static final class Result extends BaseLegacyRecognizerWrapper.Result<UnitedKingdomSlipRecognitionResult> {
        public static final Parcelable.Creator<UnitedKingdomSlipRecognizer.Result> CREATOR = new UnitedKingdomSlipRecognizer.ResultCreator();

        public String getAccountNumber() {
            // Every getter uses the same guard: with no legacy result present, the string fields
            // and the parsed amount come back null and the integer fields come back 0.
            return this.getRecognitionResult() != null ? this.getRecognitionResult().getAccountNumber() : null;
        }

        public int getAmount() {
            return this.getRecognitionResult() != null ? this.getRecognitionResult().getAmount() : 0;
        }

        public String getCurrency() {
            return this.getRecognitionResult() != null ? this.getRecognitionResult().getCurrency() : null;
        }

        public BigDecimal getParsedAmount() {
            return this.getRecognitionResult() != null ? this.getRecognitionResult().getParsedAmount() : null;
        }

        public String getReferenceNumber() {
            return this.getRecognitionResult() != null ? this.getRecognitionResult().getReferenceNumber() : null;
        }

        public String getSortingCode() {
            return this.getRecognitionResult() != null ? this.getRecognitionResult().getSortingCode() : null;
        }

        public int getTransactionCode() {
            return this.getRecognitionResult() != null ? this.getRecognitionResult().getTransactionCode() : 0;
        }

        protected Result(long nativeContext) {
            super(nativeContext);
        }

        private Result(Parcel in) {
            // Passes -1 as the native context and then fills the result from the parcel.
            super(-1L);
            this.readFromParcel(in);
        }

        @Override
        public BaseLegacyRecognizerWrapper.Result clone() {
            // The clone wraps the native context returned by nativeCopy instead of sharing this
            // result's context.
            return new Result(nativeCopy(this.getNativeContext()));
        }
    }

    public static final class RecognizerCreator implements Parcelable.Creator<UnitedKingdomSlipRecognizer> {
        @Override
        public UnitedKingdomSlipRecognizer createFromParcel(Parcel in) {
            // Settings are read before anything else, so whatever writes this recognizer must
            // place its settings first; the rest of the parcel then goes to the base wrapper.
            UnitedKingdomSlipRecognizerSettings settings = in.readParcelable(UnitedKingdomSlipRecognizerSettings.class.getClassLoader());
            return new UnitedKingdomSlipRecognizer(in, settings, nativeConstruct(settings.getNativeContext()));
        }

        @Override
        public UnitedKingdomSlipRecognizer[] newArray(int size) {
            return new UnitedKingdomSlipRecognizer[size];
        }
    }

    public static final Parcelable.Creator<UnitedKingdomSlipRecognizer> CREATOR = new UnitedKingdomSlipRecognizer.RecognizerCreator();

}
