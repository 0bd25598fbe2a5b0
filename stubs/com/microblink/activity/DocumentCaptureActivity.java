// STAND-IN (outside code): Microblink SDK document capture activity, called members only. Scans with the DocumentCaptureUISettings its Intent carries.
package com.microblink.activity;

import android.content.Intent;

import com.microblink.uisettings.DocumentCaptureUISettings;
import com.microblink.uisettings.UISettings;

public class DocumentCaptureActivity extends ScanActivity {
    @Override
    protected UISettings<?> createUISettings(Intent intent) {
        return new DocumentCaptureUISettings(intent);
    }
}
