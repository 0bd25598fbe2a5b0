// STAND-IN (outside code): Microblink SDK document verification activity, called members only. Scans with the DocumentVerificationUISettings its Intent carries.
package com.microblink.activity;

import android.content.Intent;

import com.microblink.uisettings.DocumentVerificationUISettings;
import com.microblink.uisettings.UISettings;

public class DocumentVerificationActivity extends ScanActivity {
    @Override
    protected UISettings<?> createUISettings(Intent intent) {
        return new DocumentVerificationUISettings(intent);
    }
}
