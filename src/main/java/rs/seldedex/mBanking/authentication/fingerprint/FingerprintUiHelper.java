/*
 * Listens for a fingerprint through FingerprintManager and mirrors progress in a status TextView
 * and an icon. startListening begins a session with a fresh CancellationSignal; the framework then
 * calls the AuthenticationCallback overrides here. Each override updates the UI at once and
 * forwards the outcome to FingerprintAuthentication.AuthenticationCallback after a short delay.
 * mSelfCancelled and mSucceeded keep reports from being delivered after stopListening or after a
 * success.
 */
package rs.seldedex.mBanking.authentication.fingerprint;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringLookup;

/**
 * Small helper class to manage text/icon around fingerprint authentication UI.
 */
public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {
    private static final String IC_FINGERPRINT_ICON = null;
    private static final long ERROR_TIMEOUT_MILLIS = 0L;
    private static final long SUCCESS_DELAY_MILLIS = 0L;

    private final FingerprintManager mFingerprintManager;
    private final TextView mStatusTextView;
    private final ImageView mIcon;

    /**
     * Receives onAuthenticated after success and onError after errors, help messages and failed
     * touches.
     */
    private final FingerprintAuthentication.AuthenticationCallback mCallback;

    /**
     * Non-null only while a session started by startListening has not been stopped here.
     */
    private CancellationSignal mCancellationSignal;
    /**
     * Restores the touch prompt style, text and icon; showError posts it 1600 ms after each error,
     * and success removes it.
     */
    private Runnable mResetErrorTextRunnable = new Runnable() {
        @Override
        public void run() {
            ResourceManager.setStyle(mStatusTextView,
                    CSSProperties.FINGERPRINT_STATUS_STYLE);
            mStatusTextView.setText(ResourceManager.getString(ResourceConstants.FINGERPRINT_AUTHENTICATION,
                    ResourceConstants.AUTHENTICATION_TOUCH_MESSAGE));
            mIcon.setImageDrawable(ResourceManager.loadImage(StringLookup.get(26457)));
        }
    };

    /**
     * Set by stopListening so the error the framework reports for that cancellation is neither
     * shown nor forwarded.
     */
    private boolean mSelfCancelled;

    /**
     * Set once authentication succeeds, so a pending failed-touch or help report is not delivered
     * after it.
     */
    private boolean mSucceeded;

    static {
        StringLookup.load(FingerprintUiHelper.class, 1454);
    }

    /**
     * Constructor for {@link FingerprintUiHelper}.
     */
    FingerprintUiHelper(FingerprintManager fingerprintManager,
                        ImageView icon, TextView errorTextView, FingerprintAuthentication.AuthenticationCallback callback ) {
        mFingerprintManager = fingerprintManager;
        mIcon = icon;
        mStatusTextView = errorTextView;
        mCallback = callback;
    }

    public boolean isFingerprintAuthAvailable() {
        return mFingerprintManager.isHardwareDetected()
                && mFingerprintManager.hasEnrolledFingerprints();
    }

    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        // When the sensor is missing or no fingerprint is enrolled, it returns without starting
        // and without calling back.
        if (!isFingerprintAuthAvailable()) {
            return;
        }
        // A new signal for each session, since a cancelled signal stays cancelled; both flags are
        // cleared for the new session too.
        mCancellationSignal = new CancellationSignal();
        mSelfCancelled = false;
        mSucceeded = false;
        mFingerprintManager
                .authenticate(cryptoObject, mCancellationSignal, 0 /* flags */, this, null);
         mIcon.setImageDrawable(ResourceManager.loadImage(StringLookup.get(26284)));
    }

    public void stopListening() {
        // Calling it again after the signal is cleared does nothing.
        if (mCancellationSignal != null) {
            mSelfCancelled = true;
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, final CharSequence errString) {
        // Errors arriving after our own cancel are ignored; other errors are shown, then forwarded
        // 1600 ms later with no check of mSucceeded.
        if (!mSelfCancelled) {
            showError(errString);
            mIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCallback.onError(errString.toString());
                }
            }, 1600L);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, final CharSequence helpString) {
        showError(helpString);
        mIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A help message that arrives before a success is forwarded as an error only if no
                // success came within the 1600 ms.
                if (!mSucceeded) {
                    mCallback.onError(helpString.toString());
                }
            }
        }, 1600L);
    }

    @Override
    public void onAuthenticationFailed() {
        // The message is built once and captured for both the display and the delayed report.
        final String mAuthenticationFailedString = ResourceManager.getString(ResourceConstants.FINGERPRINT_AUTHENTICATION,
                ResourceConstants.AUTHENTICATION_FAILED);
        showError(mAuthenticationFailedString);
        mIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mSucceeded) {
                    mCallback.onError(mAuthenticationFailedString);
                }
            }
        }, 1600L);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Removing the pending reset keeps the success text from being replaced by the touch
        // prompt; delayed error reports posted earlier still run but see mSucceeded and skip.
        mStatusTextView.removeCallbacks(mResetErrorTextRunnable);
        mSucceeded = true;
        mIcon.setImageResource(R.drawable.ic_fingerprint_success);
        ResourceManager.setStyle(mStatusTextView, CSSProperties.FINGERPRINT_SUCCESS_STATUS_STYLE);
        mStatusTextView.setText(ResourceManager.getString(ResourceConstants.FINGERPRINT_AUTHENTICATION, ResourceConstants.AUTHENTICATION_SUCCESS));
        // The 1300 ms delay leaves the success icon and text visible before the caller is
        // notified.
        mIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCallback.onAuthenticated();
            }
        }, 1300L);
    }

    private void showError(CharSequence error) {
        mIcon.setImageResource(R.drawable.ic_fingerprint_error);
        mStatusTextView.setText(error);
        ResourceManager.setStyle(mStatusTextView,
                CSSProperties.FINGERPRINT_ERROR_STATUS_STYLE);
        // Removing before posting restarts the window: errors at 0 ms and 1000 ms reset the text
        // at 2600 ms, not at 1600 ms.
        mStatusTextView.removeCallbacks(mResetErrorTextRunnable);
        mStatusTextView.postDelayed(mResetErrorTextRunnable, 1600L);
    }
}
