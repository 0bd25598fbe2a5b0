/*
 * Compound view that inflates its layout into itself, shows a fixed icon, and overlays a count
 * badge. Callers pass a number to setMessageCount, which stores it and redraws the badge. A
 * positive count shows the number, and zero or a negative count hides the badge container
 * entirely.
 */
package rs.seldedex.mBanking.components.Retail.Offers.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

public class OffersCountButton extends LinearLayout {

    ImageView mIconImageView;
    RelativeLayout mCountContainer;

    TextView mCountTextView;

    /**
     * Starts at zero, but updateUI is not called from init, so the badge keeps whatever visibility
     * the layout gives it until setMessageCount is first called.
     */
    private int mMessageCount = 0;

    public OffersCountButton(Context context) {
        super(context);
        init();
    }

    public OffersCountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout, so the lookups below find them under the returned view.
        View view = inflater.inflate(R.layout.custom_message_count_button_layout, this);
        mIconImageView = (ImageView) view.findViewById(R.id.message_count_button_icon_imageView);
        mCountContainer = (RelativeLayout) view.findViewById(R.id.message_count_button_count_container_view);
        mCountTextView = (TextView) view.findViewById(R.id.message_count_button_count_textView);
        initUI();
    }

    private void initUI(){
        mIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.profile));
    }

    public void setMessageCount(int count) {
        mMessageCount = count;
        updateUI();
    }

    private void updateUI() {

        // Only strictly positive counts show the badge. For 0 or -3 the container becomes GONE and
        // the text view keeps its previous number.
        if(mMessageCount>0) {
            mCountTextView.setText(String.valueOf(mMessageCount));
            mCountContainer.setVisibility(View.VISIBLE);

        }
        else
        {
            mCountContainer.setVisibility(View.GONE);
        }

    }
}
