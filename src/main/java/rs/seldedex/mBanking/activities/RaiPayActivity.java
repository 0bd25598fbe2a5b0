/*
 * Receives activation data in launch-intent extras, copies five string extras into a
 * RaiPayRequestData stored in Helper, then opens the splash screen and closes itself; an intent
 * with no extras is closed at once.
 */
package rs.seldedex.mBanking.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import rs.seldedex.mBanking.models.RaiPayRequestData;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class RaiPayActivity extends AppCompatActivity {

    private RaiPayRequestData data;

    /**
     * Declared null here and filled by the StringLookup.init call in the static block.
     */
    public static final String ACTION_RESPONSE = null;
    public static final String EXTRA_STRING_WALLET_ID = null;
    public static final String EXTRA_STRING_AIID = null;
    public static final String EXTRA_STRING_AI_CONTROL_CODE = null;
    public static final String EXTRA_STRING_ACTIVATION_CODE = null;
    public static final String EXTRA_STRING_EXTERNAL_ACTIVATION_METHOD = null;

    static {
        // initializes the static fields of this class
        StringLookup.init(RaiPayActivity.class, 502);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getExtras() == null) {
            finish();
            return;
        }

        data = new RaiPayRequestData();
        String walletId = StringLookup.get(34183);
        // getStringExtra returns null for an absent key, so any of the five values may be null in
        // the stored data.
        data.setWalletId(getIntent().getStringExtra(walletId));

        String aiid = StringLookup.get(34184);
        data.setAiid(getIntent().getStringExtra(aiid));

        String controlId = StringLookup.get(34185);
        data.setAiControlCode(getIntent().getStringExtra(controlId));

        String activationCodeString = StringLookup.get(34186);
        data.setActivationCode(getIntent().getStringExtra(activationCodeString));

        String externalId = StringLookup.get(34187);
        data.setExternalActivationMethod(getIntent().getStringExtra(externalId));

        // Stored statically so code started after the splash screen can read the request.
        Helper.setRaiPayRequestData(data);

        startActivity(new Intent(this, SplashScreenActivity.class));
        finish();
    }
}
