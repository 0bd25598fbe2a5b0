package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import StringLookup.StringLookup;

/**
 * BtnViewPager simple linear layout that has button as a child, with specific data.
 */
public class BtnViewPager extends LinearLayout {
    LayoutInflater mInflater;
    private LinearLayout rlCurrencyView;
    private Button btnCurrency;
    private ViewPager viewPager;
    private Context context;

    public BtnViewPager(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        this.context=context;
        init();
    }

    public BtnViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public BtnViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        init();
    }

    /**
     * Called when to initialize the components
     */
    public void init() {
        // With attachToRoot true, the inflated views become children of this layout, so
        // findViewById on this finds them.
        mInflater.inflate(R.layout.btn_view_pager, this, true);
        rlCurrencyView =  findViewById(R.id.rlCurrencyView);
        btnCurrency =  findViewById(R.id.btnCurrency);
    }

    /**
     * Used to set passed values
     *
     * @param currencyFormat - text for button
     * @param currencyId     - currency ID, not used
     * @param pagerPosition  - element of the pagerAdapter, also used as tag
     */
    public void setValues(String currencyFormat, int currencyId, final int pagerPosition, final ViewPager viewPager) {
        // The tag and the text share the same lookup prefix. The tag carries the pager position,
        // the text carries the currency format.
        btnCurrency.setTag(StringLookup.get(81536) + pagerPosition);
        btnCurrency.setText(StringLookup.get(81536) + currencyFormat);
        btnCurrency.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pager and position are captured when setValues is called. Calling it again
                // replaces this listener.
                viewPager.setCurrentItem(pagerPosition);
            }
        });
    }


    /**
     * Method used to select current button, when the button is pressed or selected (based on the parameter selected)
     *
     * @param selected - if it is sent true button is selected, and if it's sent false button is unselected
     */
    public void selectButton(boolean selected) {
        // Selected and pressed always change together, so both state drawables stay in step.
        if (selected) {
            btnCurrency.setSelected(true);
            btnCurrency.setPressed(true);
        } else {
            btnCurrency.setSelected(false);
            btnCurrency.setPressed(false);
        }
    }

    public Button getCurrencyButton() {
        return btnCurrency;
    }


    /**
     * Sets wrap_content width and height on the container and the button
     */
    public void setWidthOfButtonToWrap() {
        // This is LinearLayout.LayoutParams with wrap_content width and no weight. One instance is shared by
        // both the container and the button.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlCurrencyView.setLayoutParams(params);
        btnCurrency.setLayoutParams(params);
    }
}
