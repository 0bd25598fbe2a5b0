package com.microblink.entities.recognizers.photopay.switzerland.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.photopay.secured.NativeLibraryLoader;
import com.microblink.recognizers.BaseLegacyRecognizerWrapper;
import com.microblink.recognizers.photopay.switzerland.slip.SwissSlipRecognitionResult;
import com.microblink.recognizers.photopay.switzerland.slip.SwissSlipRecognizerSettings;

import java.math.BigDecimal;

/**
 * Adapts a legacy Swiss slip recognizer whose behaviour is set by a SwissSlipRecognizerSettings
 * object. The native recognizer is always built from the settings' native context, so settings
 * must exist before any native handle, and parcel restore reads them first. Result getters
 * delegate to the wrapped legacy result and fall back to 0 or null when there is none.
 */
public class SwitzerlandSlipRecognizer extends BaseLegacyRecognizerWrapper<SwissSlipRecognizerSettings, SwitzerlandSlipRecognizer.Result> {

    public static final Parcelable.Creator<SwitzerlandSlipRecognizer> CREATOR = new RecognizerCreator();

    static {
        // make sure the native side is ready before any native method is used
        NativeLibraryLoader.load();
    }

    public SwitzerlandSlipRecognizer() {
        this(new SwissSlipRecognizerSettings());
    }

    private SwitzerlandSlipRecognizer(SwissSlipRecognizerSettings settings) {
        // The native recognizer is created from the settings' native handle, so the settings
        // object has to exist first.
        this(settings, nativeConstruct(settings.getNativeContext()));
    }

    private SwitzerlandSlipRecognizer(SwissSlipRecognizerSettings settings, long nativeContext) {
        // Result wraps the result context fetched from this recognizer's native object.
        super(settings, new Result(Entity.nativeGetNativeResultContext(nativeContext)), nativeContext);
    }

    @Override
    public SwitzerlandSlipRecognizer clone() {
        // Clones the settings first so the copy does not share them with this recognizer, then
        // builds a fresh native recognizer from them rather than copying this one's native state.
        SwissSlipRecognizerSettings clonedSettings = settings.clone();
        return new SwitzerlandSlipRecognizer(clonedSettings, nativeConstruct(clonedSettings.getNativeContext()));
    }

    private SwitzerlandSlipRecognizer(Parcel parcel, SwissSlipRecognizerSettings settings, long nativeContext) {
        super(nativeContext, settings, new Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
    }

    public static final class Result extends BaseLegacyRecognizerWrapper.Result<SwissSlipRecognitionResult> {

        public static final Parcelable.Creator<Result> CREATOR = new ResultCreator();

        /**
         * Returns 0 when there is no legacy result, so a caller cannot tell "no result" from a
         * zero amount by this value alone.
         */
        public int getAmount() {
            if (getLegacyResult() != null) {
                return getLegacyResult().getAmount();
            }
            return 0;
        }

        /**
         * This getter and the ones below return null when no legacy result is present, and
         * otherwise pass the legacy value through unchanged.
         */
        public String getCurrency() {
            if (getLegacyResult() != null) {
                return getLegacyResult().getCurrency();
            }
            return null;
        }

        public String getCurrencyCode() {
            if (getLegacyResult() != null) {
                return getLegacyResult().getCurrencyCode();
            }
            return null;
        }

        public String getOcrLineResult() {
            if (getLegacyResult() != null) {
                return getLegacyResult().getOcrLineResult();
            }
            return null;
        }

        public BigDecimal getParsedAmount() {
            if (getLegacyResult() != null) {
                return getLegacyResult().getParsedAmount();
            }
            return null;
        }

        public String getReferenceNumber() {
            if (getLegacyResult() != null) {
                return getLegacyResult().getReferenceNumber();
            }
            return null;
        }

        public String getSubscriberNumber() {
            if (getLegacyResult() != null) {
                return getLegacyResult().getSubscriberNumber();
            }
            return null;
        }

        @Override
        public BaseLegacyRecognizerWrapper.Result clone() {
            // Wraps a native copy so the clone holds its own handle.
            return new Result(nativeCopy(getNativeContext()));
        }

        protected Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * Builds the Result with -1 as its native handle and fills its state from the parcel.
         */
        private Result(Parcel parcel) {
            // no native context yet; the state is restored from the parcel
            super(-1L);
            readFromParcel(parcel);
        }
    }

    private static final class ResultCreator implements Parcelable.Creator<Result> {

        @Override
        public Result createFromParcel(Parcel parcel) {
            return new Result(parcel);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }

    }

    public static final class RecognizerCreator implements Parcelable.Creator<SwitzerlandSlipRecognizer> {

        @Override
        public SwitzerlandSlipRecognizer createFromParcel(Parcel parcel) {
            // Settings must come first in the parcel, because the native recognizer is built from
            // them before the rest is read; if they are null, getNativeContext() throws
            // NullPointerException.
            SwissSlipRecognizerSettings settings = parcel.readParcelable(SwissSlipRecognizerSettings.class.getClassLoader());
            return new SwitzerlandSlipRecognizer(parcel, settings, nativeConstruct(settings.getNativeContext()));
        }

        @Override
        public SwitzerlandSlipRecognizer[] newArray(int size) {
            return new SwitzerlandSlipRecognizer[size];
        }
    }
}
