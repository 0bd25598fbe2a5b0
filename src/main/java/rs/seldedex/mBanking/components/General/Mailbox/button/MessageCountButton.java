package rs.seldedex.mBanking.components.General.Mailbox.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

/**
 * This class represents a button with an icon and message count
 */
public class MessageCountButton extends LinearLayout {

    /**
     * The view which holds the icon
     */
    ImageView mIconImageView;

    /**
     * The view which holds message count
     */
    RelativeLayout mCountContainer;

    /**
     * The view which displays message count
     */
    TextView mCountTextView;

    /**
     * The count of messages which should be displayed here
     */
    private int mMessageCount = 0;

    public MessageCountButton(Context context) {
        super(context);
        init();
    }

    public MessageCountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Initialize this view
     */
    private void init() {
        // Inflating with this as the root attaches the layout to the button itself. The returned
        // wrapper is therefore this view, and the children are looked up inside it.
        final View wrapper = LayoutInflater.from(getContext()).inflate(R.layout.custom_message_count_button_layout, this);
        mIconImageView = wrapper.findViewById(R.id.message_count_button_icon_imageView);
        mCountContainer = wrapper.findViewById(R.id.message_count_button_count_container_view);
        mCountTextView = wrapper.findViewById(R.id.message_count_button_count_textView);

        initUI();
    }

    /**
     * Initialize UI elements
     */
    private void initUI() {
        mIconImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.messages));
    }

    /**
     * Sets message count
     *
     * @param count count to set
     */
    public void setMessageCount(int count) {
        // Only stores the value. The views change when updateUI() runs.
        mMessageCount = count;
        updateUI();
    }

    /**
     * Updates UI elements state according to count property
     */
    private void updateUI() {
        // The badge is shown only for positive counts. Zero or a negative count hides it with
        // GONE, so it also takes no layout space.
        if (mMessageCount > 0) {
            mCountTextView.setText(String.valueOf(mMessageCount));
            mCountContainer.setVisibility(VISIBLE);
        } else {
            mCountContainer.setVisibility(GONE);
        }
    }
}
