// STAND-IN (outside code): Microblink SDK interface, styles each TextView a StatusTextManager's switcher makes.
package com.microblink.fragment.overlay.components.statusmsg;

import android.widget.TextView;

public interface StatusTextStyler {
    void applyStyle(TextView messageTextView);
}
