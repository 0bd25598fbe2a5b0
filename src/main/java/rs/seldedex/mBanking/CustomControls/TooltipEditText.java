/*
 * Extends LabelEditText with an icon at the right end of etField that opens a tooltip popup. The
 * tooltip text and style name come from layout attributes or setters. A separate initial pair is
 * kept so that clear() can restore them after showError has replaced them with error text, an
 * error style and a different icon. Releasing a touch over the icon shows a new popup, unless
 * setKeyboardVisible(true) was called. closeTooltip dismisses only the most recently shown popup.
 */
package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.michael.easydialog.EasyDialog;

import rs.seldedex.mBanking.R;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.ScreenUtil;

import StringLookup.StringLookup;

public class TooltipEditText extends LabelEditText  {
	
	EasyDialog toolTip;
	String tooltipLabel, tooltipStyleName, initialTooltipLabel, initialTooltipStyleName;
	EditText editText;
	boolean keyboardVisible = false;


	public TooltipEditText(Context context) {
		super(context);

		this.context = context;

		init();
	}

	public TooltipEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TooltipEditText);

		try
		{
			// The current and initial values start equal. Later changes made through showError or
			// setTooltipLabel touch only the current value.
			this.initialTooltipLabel = this.tooltipLabel = a.getString(0);
			this.initialTooltipStyleName = this.tooltipStyleName = a.getString(1);
		}
		finally
		{
			a.recycle();
		}

		// init runs after the attributes are read, because initToolTipLabel checks tooltipLabel to
		// decide whether to add the icon.
		init();
	}

	@Override
	public void init () {
		super.init();
		initToolTipLabel();
	}

	public void setKeyboardVisible (boolean visible) {
		this.keyboardVisible = visible;
	}

    /**
     * Does nothing when tooltipLabel is null, so such a field gets neither icon nor listener. Each
     * call replaces the previous touch listener.
     */
    private void initToolTipLabel () {

        if (this.tooltipLabel != null)
        {
            setInfoIcon(StringLookup.get(29129));
            etField.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                    // icon set by setInfoIcon.
                    final int DRAWABLE_RIGHT = 2;
                    if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                        // This hit-tests against the icon's width. For example, in a 300px field
                        // with a 60px-wide icon, a release at x of 240 or more counts as a tap on
                        // the icon.
                        if (event.getX() >= (etField.getWidth() - etField.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()))
                        {
                        	if (keyboardVisible == false)
                        	{
                        		showTooltip();
                        		// Returning true consumes the release, so the EditText does not
                        		// handle the tap. Every false return lets the field handle the
                        		// touch as usual.
                        		return true;	
                        	}
                        	return false;
                        }
                    }
                    return false;
                }
            });
        }
    }
    
    
    public void closeTooltip ()
    {
    	if (this.toolTip != null)
    	{
			if (this.toolTip.getDialog().isShowing())  
			{
				this.toolTip.getDialog().dismiss();	
			}
    	}
    }


    /**
     * Builds and shows a new dialog on each call and keeps only the latest one in toolTip. The
     * style and text are applied after show, using the current tooltipStyleName and tooltipLabel.
     */
    private void showTooltip() {
         
        this.toolTip = new EasyDialog(getContext())
        .setLayoutResourceId(eu.newfrontier.iBanking.mobile.RZBKS.R.layout.layout_tooltip)
        .setLocationByAttachedView(etField)
        .setGravity(Gravity.CENTER_HORIZONTAL)
        .setAnimationAlphaShow(300, 0.5f, 1.0f)  
        .setAnimationAlphaDismiss(300, 1.0f, 0.0f)
        .setTouchOutsideDismiss(true)
        .setMatchParent(true)
        .setMarginLeftAndRight(24, 24)
        .show(); 
        
        ResourceManager.styleTooltipDialog (this.toolTip, this.tooltipStyleName);
        
        TextView tvTooltipLabel = (TextView) this.toolTip.getDialog().findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvTooltipLabel);        
        tvTooltipLabel.setText(this.tooltipLabel);         
    }
    
	/**
	 * The error text is shown the next time the tooltip opens. Any popup already open keeps its
	 * old text.
	 */
	@Override
	public void showError(String errorText) {
		this.tooltipStyleName = StringLookup.get(29131);
		this.tooltipLabel = errorText;
		setInfoIcon(StringLookup.get(29132));
	}

	@Override
	public void clear() {
		this.tooltipStyleName = this.initialTooltipStyleName;
		this.tooltipLabel = this.initialTooltipLabel;
		setInfoIcon(StringLookup.get(29130));
	}

	/**
	 * ResourceManager.loadImage must return a non-null Drawable, because setBounds is called on it
	 * directly.
	 */
	private void setInfoIcon (String icon)
	{
		Drawable img = ResourceManager.loadImage (icon);
		img.setBounds(0,0, ScreenUtil.convertDpToPixel(20), ScreenUtil.convertDpToPixel(20));    		
		etField.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
	}
	
	/**
	 * Sets only the current label. A later clear() brings back the initial label.
	 */
	public void setTooltipLabel (String tooltipLabel)
	{
		this.tooltipLabel = tooltipLabel;
	}
	
	/**
	 * Runs initToolTipLabel again. This lets a field created without a tooltip label gain the icon
	 * and listener once a label is set.
	 */
	public void setInitialTooltipLabel (String tooltipLabel)
	{
		this.tooltipLabel = tooltipLabel;
		this.initialTooltipLabel = tooltipLabel;

        initToolTipLabel();
	}

	public void setInitialTooltipStyleName (String styleName)
	{
		this.tooltipStyleName = styleName;
		this.initialTooltipStyleName = styleName;

        initToolTipLabel();
	}
}
