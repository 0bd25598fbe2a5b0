/*
 * A buy/sell selector built from two ExchangeTypeButtons in an inflated layout. It labels them
 * with ResourceManager strings and registers itself as the callback for both. A click comes back
 * through onGenericButtonSelected. That method notifies the ExchangeOfficeTypeChange listener only
 * when the clicked type differs from the stored officeType. It then stores the new type and
 * switches which button is active. Calling setSelected directly preselects a button without
 * notifying the listener.
 */
package rs.seldedex.mBanking.CustomControls.ExchangeTypeComponent;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.interfaces.ExchangeOfficeTypeChange;

import StringLookup.StringLookup;

public class ExchangeTypeComponent extends LinearLayout implements ExchangeTypeSelected{

	public static final String BUY = null;
	public static final String SELL = null;

	private String officeType;

	private ExchangeOfficeTypeChange callback;

	private View v;
	private ExchangeTypeButton btnBuy;
	private ExchangeTypeButton btnSell;

	static {
		// Registers this class's strings with StringLookup when the class loads, before any
		// constructor or setSelected call reads them.
		StringLookup.initStrings(ExchangeTypeComponent.class, 1485);
	}

	public ExchangeTypeComponent(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(StringLookup.get(56945));

		v = inflater.inflate(R.layout.fragment_component_exchange_type, this);

		this.btnBuy = (ExchangeTypeButton) this.v.findViewById(R.id.btnBuy);
		this.btnBuy.setCallback(this);
		this.btnBuy.setText(ResourceManager.getString(ResourceConstants.FX_TRADING, ResourceConstants.FX_TRADE_TYPE_BUY));

		this.btnSell = (ExchangeTypeButton) this.v.findViewById(R.id.btnSell);
		this.btnSell.setCallback(this);
		this.btnSell.setText(ResourceManager.getString(ResourceConstants.FX_TRADING, ResourceConstants.FX_TRADE_TYPE_SELL));
	}


	public String getOfficeType () {
		return this.officeType;
	}

	/**
	 * button must not be null, because equals is called on it. Only the one lookup key activates
	 * buy; any other string, even an unknown one, activates sell and is stored as officeType.
	 */
	public void setSelected (String button) {
		this.officeType = button;

		if (button.equals(StringLookup.get(56946)))
		{
			btnBuy.setIsActive(true);
			btnSell.setIsActive(false);
		}
		else
		{
			btnBuy.setIsActive(false);
			btnSell.setIsActive(true);
		}

	}

	public void setOnChangeListener (ExchangeOfficeTypeChange callback) {
		this.callback = callback;
	}

	/**
	 * The listener runs before setSelected. So inside the listener, getOfficeType still returns
	 * the previous type, or null on the first click.
	 */
	@Override
	public void onGenericButtonSelected(String exchangeTypeButton) {
		// Compared by value: the listener is skipped when an equal type is already selected.
		if (this.callback!=null && !TextUtils.equals(this.officeType, exchangeTypeButton)) {
			this.callback.onExchangeOfficeTypeChanged(exchangeTypeButton);
		}
		this.setSelected(exchangeTypeButton);
	}
}
