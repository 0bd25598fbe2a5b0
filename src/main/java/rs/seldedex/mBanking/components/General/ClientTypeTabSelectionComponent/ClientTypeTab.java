/*
 * A tab version of the client-type button. It reads the same ClientTypeButton attributes, inflates
 * a tab layout into itself and forwards clicks, with its type, directly to a
 * ClientTypeTabSelectionComponent. The active state shows as a text style plus a rounded
 * background on the inner linearLayout, and setIsActive reapplies that look.
 */
package rs.seldedex.mBanking.components.General.ClientTypeTabSelectionComponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import rs.seldedex.mBanking.R;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringTable;

public class ClientTypeTab extends LinearLayout {

    private View rootView;
    private TextView tvClientName;
    private String text;
    private String type;
    private Boolean isActive;
    private ClientTypeTabSelectionComponent callback;
    private LinearLayout linearLayout;

    public ClientTypeTab(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Shares the ClientTypeButton styleable, so indices 0, 1 and 2 are the active flag, label
        // and type; recycle runs in finally even if a read throws.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClientTypeButton);
        try {
            text = ta.getString(1);
            type = ta.getString(2);
            isActive = ta.getBoolean(0, false);
        } finally {
            ta.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringTable.get(49541));
        // Inflated with this as root, so the tab layout becomes the tab's own children and
        // rootView is the tab itself.
        rootView = inflater.inflate(eu.newfrontier.iBanking.mobile.RZBKS.R.layout.button_tab_client_type, this);

        linearLayout = rootView.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.linearLayout);
        tvClientName = rootView.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvClientName);

        // init click event
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while no callback is set.
                if (callback != null)
                    callback.onClientTypeSelected(type);
            }
        });

        // Must follow the lookups of linearLayout and tvClientName, since setState changes both.
        setState();
    }

    public void setCallback(ClientTypeTabSelectionComponent callback) {
        this.callback = callback;
    }

    private void setState() {
        if (isActive) {
            ResourceManager.setStyle(tvClientName, CSSProperties.TAB_ACTIVE_CLIENT_TYPE);
            linearLayout.setBackgroundDrawable(getResources()
                    .getDrawable(eu.newfrontier.iBanking.mobile.RZBKS.R.drawable.client_type_bg_rounded));
        } else {
            ResourceManager.setStyle(tvClientName, CSSProperties.TAB_INACTIVE_CLIENT_TYPE);
            // Null clears the rounded background, so an inactive tab shows whatever lies behind
            // it.
            linearLayout.setBackgroundDrawable(null);
        }
    }

    /**
     * Update the tab text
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
