// STAND-IN (outside code): missing call UI SDK view, written from its callers (FragmentInCallBinding, widget_call_alert and the CallAlert attributes of R.styleable). An icon and a text in a row, set from the layout's attributes.
package com.brarotro.webrtc.ui.internal.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.brarotro.webrtc.ui.R;
import com.brarotro.webrtc.ui.databinding.WidgetCallAlertBinding;

/** An alert shown over the call (muted microphone, weak connection...): widget_call_alert inflated into this row. */
public class CallAlert extends LinearLayout {
    private final WidgetCallAlertBinding binding;

    public CallAlert(Context context) {
        this(context, null);
    }

    public CallAlert(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        binding = WidgetCallAlertBinding.inflate(LayoutInflater.from(context), this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CallAlert);
        try {
            if (a.hasValue(R.styleable.CallAlert_alertIcon)) {
                binding.alertIcon.setImageDrawable(a.getDrawable(R.styleable.CallAlert_alertIcon));
            }
            ColorStateList iconTint = a.getColorStateList(R.styleable.CallAlert_alertIconTint);
            if (iconTint != null) {
                binding.alertIcon.setImageTintList(iconTint);
            }
            CharSequence text = a.getText(R.styleable.CallAlert_alertText);
            if (text != null) {
                binding.alertText.setText(text);
            }
            ColorStateList textColor = a.getColorStateList(R.styleable.CallAlert_alertTextColor);
            if (textColor != null) {
                binding.alertText.setTextColor(textColor);
            }
        } finally {
            a.recycle();
        }
    }
}
