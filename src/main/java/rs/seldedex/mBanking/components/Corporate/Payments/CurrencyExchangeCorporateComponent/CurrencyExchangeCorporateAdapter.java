/*
 * Binds a list of string maps, one per currency, to list rows that show a code, three rates and a
 * flag image. getView inflates and styles a row only when no recycled view is passed in, and
 * caches its child views in a ViewHolder stored as the view's tag. Every call then restyles the
 * row by position parity and refills its texts from the map at that position. Rates that parse as
 * doubles are shown with four decimals, and any other value is shown as the raw string.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.CurrencyExchangeCorporateComponent;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.HashMap;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class CurrencyExchangeCorporateAdapter extends BaseAdapter {
	/**
	 * Rows are held by reference, so getCount and getView read whatever this list contains at the
	 * time of the call.
	 */
	ArrayList<HashMap<String, String>> data;
	Context context;
	Typeface tf;
	
	public CurrencyExchangeCorporateAdapter(ArrayList<HashMap<String, String>> d, Context c, Typeface tf) {
		this.data = d;
		this.context = c;
		this.tf = tf;
	}
	
	/**
	 * Child views of one row, kept in the row's tag so that recycled rows skip the findViewById
	 * lookups.
	 */
	static class ViewHolder {
		TextView tvExchangeListCurrencyCode;
		TextView tvExchangeListAvgRate;
		TextView tvExchangeListCashBuyingRate;
		TextView tvExchangeListCashSellingRate;
		ImageView ivCurrencyFlag;
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id follows the slot rather than the currency if the
		// list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater;
		
		// The three map keys are resolved once per call, before the branch, because the rate
		// fields below use them whether the row is new or recycled.
		String sellingRateKey = StringLookup.lookup(17198);
		String buyingRateKey = StringLookup.lookup(17199);
		String averageRateKey = StringLookup.lookup(17200);

		// Only new rows are inflated and given their fixed per-view styles; a recycled row already
		// carries those styles and its holder.
		if(convertView == null)  {
			inflater = (LayoutInflater) this.context.getSystemService(StringLookup.lookup(17201));		
			convertView = inflater.inflate(R.layout.list_item_currency_exchange_corporate, parent, false);
			
			ResourceManager.setStyle(convertView, CSSProperties.EXCHANGE_LIST_ITEM);
			
			holder = new ViewHolder();
			holder.tvExchangeListCurrencyCode = (TextView) convertView.findViewById(R.id.tvExchangeListCurrencyCode);
			ResourceManager.setStyle(holder.tvExchangeListCurrencyCode, CSSProperties.EXCHANGE_LIST_CURRENCY);

			holder.tvExchangeListAvgRate = (TextView) convertView.findViewById(R.id.tvExchangeListAvgRate);
			ResourceManager.setStyle(holder.tvExchangeListAvgRate, CSSProperties.EXCHANGE_LIST_AVERAGE_RATE);			
			holder.tvExchangeListCashBuyingRate = (TextView) convertView.findViewById(R.id.tvExchangeListCashBuyingRate);
			ResourceManager.setStyle(holder.tvExchangeListCashBuyingRate, CSSProperties.EXCHANGE_LIST_BUYING_RATE);
			holder.tvExchangeListCashSellingRate = (TextView) convertView.findViewById(R.id.tvExchangeListCashSellingRate);
			ResourceManager.setStyle(holder.tvExchangeListCashSellingRate, CSSProperties.EXCHANGE_LIST_SELLING_RATE);
			
			holder.ivCurrencyFlag = (ImageView) convertView.findViewById(R.id.ivCurrencyFlag);
			
			// Storing the holder here is what lets the else branch recover it from a recycled
			// view.
			convertView.setTag(holder);
		}
		else  {
			holder = (ViewHolder) convertView.getTag();
		}	
		
		// The background style is reapplied on every call, because a recycled row may come from a
		// position of the other parity: positions 0 and 2 get one style, and 1 and 3 get the
		// other.
		if(position % 2 == 0) {
			ResourceManager.setStyle(convertView, CSSProperties.EXCHANGE_LIST_ITEM_ODD);
		}
		else {
			ResourceManager.setStyle(convertView, CSSProperties.EXCHANGE_LIST_ITEM_EVEN);
		}
		
		holder.tvExchangeListCurrencyCode.setText(this.data.get(position).get(StringLookup.lookup(17202)));
		
		// Each rate is parsed in its own try, so one bad value does not affect the others. If a
		// value is missing or not numeric, parseDouble throws and the raw map value is shown
		// instead.
		try {
			Double avg = Double.parseDouble(this.data.get(position).get(averageRateKey));
			holder.tvExchangeListAvgRate.setText(Helper.formatPriceWithFourDecimal(avg, this.context));
		}
		catch (Exception e) {
			holder.tvExchangeListAvgRate.setText(this.data.get(position).get(averageRateKey));
			e.printStackTrace();
		}        
		try {
			Double bid = Double.parseDouble(this.data.get(position).get(buyingRateKey));
			holder.tvExchangeListCashBuyingRate.setText(Helper.formatPriceWithFourDecimal(bid, this.context));
		}
		catch (Exception e) {
			holder.tvExchangeListCashBuyingRate.setText(this.data.get(position).get(buyingRateKey));
			e.printStackTrace();
		}		
		try {
			Double ask = Double.parseDouble(this.data.get(position).get(sellingRateKey));
			holder.tvExchangeListCashSellingRate.setText(Helper.formatPriceWithFourDecimal(ask, this.context));
		}
		catch (Exception e) {
			holder.tvExchangeListCashSellingRate.setText(this.data.get(position).get(sellingRateKey));
			e.printStackTrace();
		}
		
		
		// The image name is the currency code with a fixed suffix appended; if the map has no
		// code, string concatenation produces "null" followed by the suffix.
		String imageName = data.get(position).get(StringLookup.lookup(17202)) + StringLookup.lookup(17203);
		holder.ivCurrencyFlag.setImageDrawable(ResourceManager.loadImage(imageName));
	
		return convertView;
	}	
}
