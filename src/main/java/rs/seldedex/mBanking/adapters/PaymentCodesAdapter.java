/*
 * Shows a list of payment-code entries, each a string map, as rows with a code line and a
 * description line. getView inflates and styles a row once, caches its two TextViews in a
 * ViewHolder kept as the row's tag, and on later calls refills that cached row from the map at the
 * given position. Labels come from ResourceManager in the language group given at construction.
 */
package rs.seldedex.mBanking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.HashMap;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringLookup;

public class PaymentCodesAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied; getCount, getItem and getView all read this same list.
	 */
	ArrayList<HashMap<String, String>> data;
	Context context;
	String languageGroup;

	static class ViewHolder {
		TextView tvPaymentCode;
		TextView tvDescription;
	}

	public PaymentCodesAdapter(ArrayList<HashMap<String, String>> codesList, Context c, String language) {
		this.data = codesList;
		this.context = c;
		languageGroup = language;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		View v = convertView;
		// Styling runs only when a row is first inflated; a recycled row keeps the styles and the
		// holder set here.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringLookup
					.get(11921));
			v = inflater.inflate(R.layout.list_item_payment_code, parent, false);
			ResourceManager.setStyle(v, CSSProperties.DIALOG_PAYMENT_CODES_LIST_ITEM);

			vh = new ViewHolder();
			vh.tvPaymentCode = (TextView) v.findViewById(R.id.tvPaymentCode);
			ResourceManager.setStyle(vh.tvPaymentCode,
					CSSProperties.DIALOG_PAYMENT_CODES_LIST_PAYMENT_CODE_LABEL);

			vh.tvDescription = (TextView) v.findViewById(R.id.tvDescription);
			ResourceManager.setStyle(vh.tvDescription,
					CSSProperties.DIALOG_PAYMENT_CODES_LIST_DESCRIPTION_LABEL);

			v.setTag(vh);
		} else
			vh = (ViewHolder) v.getTag();

		// Only the localized label plus the looked-up suffix pass through String.format; the map
		// value is appended afterwards, so a percent sign in it is not treated as a format token.
		vh.tvPaymentCode.setText(String.format(ResourceManager.getString(languageGroup,
				ResourceConstants.DIALOG_PAYMENT_CODE_LABEL)
				+ StringLookup.get(11922)) + data.get(position).get(StringLookup.get(11923)));
		vh.tvDescription.setText(String.format(ResourceManager.getString(languageGroup,
				ResourceConstants.DIALOG_PAYMENT_CODES_DESCRIPTION_LABEL)
				+ StringLookup.get(11922)) + data.get(position).get(StringLookup.get(11924)));
		return v;
	}
}
