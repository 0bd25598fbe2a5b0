/*
 * Binds a list of corporate domestic payment orders, each a map of string fields, to recycled list
 * rows that show beneficiary, amount, status, value date and channel. The constructor stores the
 * row maps, an errors JSON dictionary, the context and a date format, and the list view then calls
 * getCount and getView. getView inflates and styles a row only when no view is recycled, caching
 * its child views in a ViewHolder kept as the view's tag, and on every call fills the value fields
 * from the map at that position. The status text is built in stages: pick a field, translate it
 * through the errors dictionary, then maybe prefix it with a localized processing, rejected or
 * accepted word.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.DomesticOrderReportCorporateComponent;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import strings.StringLookup;

public class DomesticOrderReportCorporateAdapter extends BaseAdapter {

	/**
	 * The adapter keeps the caller's list object itself, and getView reads the row maps from it by
	 * index.
	 */
	ArrayList<HashMap<String, String>> data;
	/**
	 * Keys are a looked-up prefix followed by a status value, and a hit replaces the status text
	 * shown.
	 */
	JSONObject errors;
	Context context;
	Typeface tf;
	/**
	 * Built once from a looked-up pattern and used both to parse and to format the value date.
	 */
	SimpleDateFormat sdf;

	public DomesticOrderReportCorporateAdapter(ArrayList<HashMap<String, String>> data, JSONObject errors,
			Context context, Typeface font) {
		this.data = data;
		this.errors = errors;
		this.context = context;
		this.tf = font;
		this.sdf = new SimpleDateFormat(StringLookup.get(91709));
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
		// The position doubles as the row id, so an id follows the index, not the order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Only a new row is inflated and styled here; label texts and the arrow image are set once
		// because they are the same for every row.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(StringLookup.get(91711));
			convertView = vi.inflate(R.layout.list_item_domestic_orders_report_corporate, parent, false);
			ResourceManager.setStyle(convertView, CSSProperties.CONFIRMED_ORDERS_LIST_ITEM);
			vh = new ViewHolder();
			vh.tvBeneficiaryCustomerValue = (TextView) convertView.findViewById(R.id.tvBeneficiaryCustomerValue);
			ResourceManager.setStyle(vh.tvBeneficiaryCustomerValue, CSSProperties.CONFIRMED_ORDERS_LIST_VALUES);
			vh.tvAmountValue = (TextView) convertView.findViewById(R.id.tvAmountValue);
			ResourceManager.setStyle(vh.tvAmountValue, CSSProperties.CONFIRMED_ORDERS_LIST_AMOUNT_VALUE);
			vh.tvStatusDescriptionValue = (TextView) convertView.findViewById(R.id.tvStatusDescriptionValue);
			ResourceManager.setStyle(vh.tvStatusDescriptionValue, CSSProperties.CONFIRMED_ORDERS_LIST_VALUES);
			vh.tvValueDateValue = (TextView) convertView.findViewById(R.id.tvValueDateValue);
			ResourceManager.setStyle(vh.tvValueDateValue, CSSProperties.PENDING_ORDERS_LIST_VALUES);
			vh.tvChannelValue = (TextView) convertView.findViewById(R.id.tvChannelValue);
			ResourceManager.setStyle(vh.tvChannelValue, CSSProperties.CONFIRMED_ORDERS_LIST_VALUES);
			vh.tvBeneficiaryCustomerLabel = (TextView) convertView.findViewById(R.id.tvBeneficiaryCustomerLabel);
			ResourceManager.setStyle(vh.tvBeneficiaryCustomerLabel, CSSProperties.CONFIRMED_ORDERS_LIST_LABELS);
			vh.tvBeneficiaryCustomerLabel.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_CORPORATE,
					ResourceConstants.CONFIRMED_ORDER_BENEFICIARY_CUSTOMER));
			vh.tvAmountLabel = (TextView) convertView.findViewById(R.id.tvAmountLabel);
			ResourceManager.setStyle(vh.tvAmountLabel, CSSProperties.CONFIRMED_ORDERS_LIST_LABELS);
			vh.tvAmountLabel.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_CORPORATE,
					ResourceConstants.CONFIRMED_ORDER_AMOUNT));
			vh.tvStatusDescriptionLabel = (TextView) convertView.findViewById(R.id.tvStatusDescriptionLabel);
			ResourceManager.setStyle(vh.tvStatusDescriptionLabel, CSSProperties.CONFIRMED_ORDERS_LIST_LABELS);
			vh.tvStatusDescriptionLabel.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_CORPORATE,
					ResourceConstants.CONFIRMED_ORDER_STATUS_DESCRIPTION));
			vh.tvValueDateLabel = (TextView) convertView.findViewById(R.id.tvValueDateLabel);
			ResourceManager.setStyle(vh.tvValueDateLabel, CSSProperties.PENDING_ORDERS_LIST_LABELS);
			vh.tvValueDateLabel.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_CORPORATE,
					ResourceConstants.CONFIRMED_ORDERS_VALUE_DATE));
			vh.tvChannelLabel = (TextView) convertView.findViewById(R.id.tvChannelLabel);
			ResourceManager.setStyle(vh.tvChannelLabel, CSSProperties.CONFIRMED_ORDERS_LIST_LABELS);
			vh.tvChannelLabel.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_CORPORATE,
					ResourceConstants.CONFIRMED_ORDERS_CHANNEL));
			vh.ivManagedOrdersArrow = (ImageView) convertView.findViewById(R.id.ivManagedOrdersArrow);
			vh.ivManagedOrdersArrow.setImageDrawable(ResourceManager.loadImage(StringLookup.get(91712)));
			// Keeping the holder as the tag lets later calls on a recycled view skip every
			// findViewById lookup.
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Value fields are written on every call because a recycled row still shows the previous
		// row's text.
		vh.tvBeneficiaryCustomerValue.setText(data.get(position).get(StringLookup.get(91713)));

		String statusCode = data.get(position).get(StringLookup.get(91714));
		String statusDescription;
		// When the status code matches the looked-up value, the description comes from a separate
		// field; otherwise the status code itself is used as the text to translate.
		if (statusCode.equals(StringLookup.get(91715)))
			statusDescription = data.get(position).get(StringLookup.get(91716));
		else
			statusDescription = data.get(position).get(StringLookup.get(91714));

		// Replace the value with its error text when the errors dictionary has one
		try {
			// org.json's getString throws JSONException when the key is absent, so the catch is
			// the normal path for any value with no entry, and the text is left unchanged.
			statusDescription = errors.getString(StringLookup.get(91710) + statusDescription);
		} catch (Exception e) {
			/*Fail silently*/
		}

		// This field picks one of three localized words placed before the translated status,
		// joined by looked-up strings; if it matches none of the three, the status text stays as
		// it is.
		if (data.get(position).get(StringLookup.get(91717)).equals(StringLookup.get(91718)))
			statusDescription = StringLookup.get(91715) +
			ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_CORPORATE,ResourceConstants.CONFIRMED_ORDERS_PROCESSING) +
			StringLookup.get(91719) +
			statusDescription;
		else if (data.get(position).get(StringLookup.get(91717)).equals(StringLookup.get(91720)))
			statusDescription = StringLookup.get(91715) +
			ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_CORPORATE,ResourceConstants.CONFIRMED_ORDERS_REJECTED) +
			StringLookup.get(91719) +
			statusDescription;
		else if (data.get(position).get(StringLookup.get(91717)).equals(StringLookup.get(91721)))
			statusDescription = StringLookup.get(91715) +
			ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_CORPORATE,ResourceConstants.CONFIRMED_ORDERS_ACCEPTED) +
			StringLookup.get(91719) +
			statusDescription;

		// Starts at zero so a missing or non-numeric amount renders as a formatted zero and the
		// rest of the row is still filled.
		Double amount = 0d;
		try {
			amount = Double.parseDouble(data.get(position).get(StringLookup.get(91722)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The amount style is applied again on every bind, replacing the style set when the row
		// was inflated.
		ResourceManager.setStyle(vh.tvAmountValue, CSSProperties.AVAILABLE_BALANCE_NEGATIVE_VALUE);
		vh.tvStatusDescriptionValue.setText(statusDescription);
		vh.tvAmountValue.setText(Helper.formatPriceWithDecimal(amount, context));
		// The channel field is parsed to an int, and Helper maps that number to display text.
		vh.tvChannelValue.setText(Helper.mapChannelIdToString(Integer.parseInt(data.get(position).get(StringLookup.get(91723))), context));
		try {
			// The date is parsed and formatted with the same pattern, and a value that fails to
			// parse leaves the field blank instead of showing the raw text.
			vh.tvValueDateValue.setText(sdf.format(sdf.parse(data.get(position).get(StringLookup.get(91724)))));
		} catch (Exception e) {
			vh.tvValueDateValue.setText("");
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Holds the child views of one row so that binding needs no repeated lookups.
	 */
	static class ViewHolder {
		TextView tvBeneficiaryCustomerValue, tvAmountValue, tvStatusDescriptionValue, tvValueDateValue, tvChannelValue, tvBeneficiaryCustomerLabel,
					tvAmountLabel, tvStatusDescriptionLabel, tvValueDateLabel, tvChannelLabel;
		ImageView ivManagedOrdersArrow;
	}
}
