/*
 * A custom compound view for one client-type choice. It reads its label, type string and initial
 * active flag from XML attributes, inflates a text-plus-arrow layout into itself and reports
 * clicks, with its type, to a ClientTypeSelected listener. The owner changes its look through
 * setIsActive, which restyles the label and shows the arrow only when the button is active.
 */
package rs.seldedex.mBanking.components.General.ClientTypeSelectionComponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rs.seldedex.mBanking.R;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringTable;

public class ClientTypeButton extends LinearLayout {

    private View rootView;
    private TextView tvClientName;
    private String text;
    private String type;
    private Boolean isActive;
    private ClientTypeSelected callback;
    private ImageView ivActiveArrow;

    public ClientTypeButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Indices 0, 1 and 2 are the active flag, label and type entries of the ClientTypeButton
        // styleable; the array is recycled in finally even if a read throws.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClientTypeButton);
        try {
            text = ta.getString(1);
            type = ta.getString(2);
            isActive = ta.getBoolean(0, false);
        } finally {
            ta.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringTable.get(59804));
        // Passing this as root attaches the inflated layout to this view, so rootView is the
        // button itself.
        rootView = inflater.inflate(eu.newfrontier.iBanking.mobile.RZBKS.R.layout.button_client_type, this);

        tvClientName = rootView.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvClientName);

        ivActiveArrow = rootView.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.ivActiveArrow);
        ivActiveArrow.setImageDrawable(ResourceManager.loadImage(StringTable.get(59805)));

        // init click event
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setCallback are ignored; the reported type is the XML attribute
                // value, which is null if that attribute was not set.
                if (callback != null)
                    callback.onClientTypeSelected(type);
            }
        });

        // Runs after tvClientName and ivActiveArrow are looked up, since setState styles both.
        setState();
    }

    public void setCallback(ClientTypeSelected callback) {
        this.callback = callback;
    }

    /**
     * Active shows the arrow with the active text style; inactive uses GONE, so the arrow also
     * takes no space in the layout.
     */
    private void setState() {
        if (isActive) {
            ResourceManager.setStyle(tvClientName, CSSProperties.BUTTON_ACTIVE_CLIENT_TYPE);
            ivActiveArrow.setVisibility(View.VISIBLE);
        } else {
            ResourceManager.setStyle(tvClientName, CSSProperties.BUTTON_INACTIVE_CLIENT_TYPE);
            ivActiveArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Update the button text
     *
     */
    public void setText(String text) {
        this.text = text;

        if (tvClientName != null)
            tvClientName.setText(text);
        invalidate();
        requestLayout();
    }

    /**
     * Update the active state
     *
     */
    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
        setState();

        invalidate();
        requestLayout();
    }

}
