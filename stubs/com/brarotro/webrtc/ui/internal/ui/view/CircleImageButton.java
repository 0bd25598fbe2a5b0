// STAND-IN (outside code): missing call UI SDK view, written from its callers (FragmentIncomingCallBinding, fragment_incoming_call and the CircleImageButton attributes of R.styleable). A round image button drawn from the layout's colour and icon attributes.
package com.brarotro.webrtc.ui.internal.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.brarotro.webrtc.ui.R;

/** The accept and decline buttons of the incoming call screen: an icon on a filled circle. */
public class CircleImageButton extends AppCompatImageButton {

    public CircleImageButton(Context context) {
        this(context, null);
    }

    public CircleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageButton);
        try {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            ColorStateList background = a.getColorStateList(R.styleable.CircleImageButton_circleBackground);
            if (background != null) {
                circle.setColor(background);
            }
            setBackground(circle);
            if (a.hasValue(R.styleable.CircleImageButton_circleBtnIcon)) {
                setImageDrawable(a.getDrawable(R.styleable.CircleImageButton_circleBtnIcon));
            }
            ColorStateList iconColor = a.getColorStateList(R.styleable.CircleImageButton_circleBtnIconColor);
            if (iconColor != null) {
                setImageTintList(iconColor);
            }
        } finally {
            a.recycle();
        }
    }
}
