// STAND-IN (outside code): missing SDK class, written from its callers (the SDK's internal classes and DigitalCommerceMcp).
package com.melvalor.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The SDK's own activity: hands the intent that opened it to the SDK, then closes. */
public class MelvalorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Melvalor melvalor = Melvalor.getInstance();
        if (intent != null && melvalor != null) {
            melvalor.processIntent(intent);
        }
        finish();
    }
}
