/*
 * Lists pending domestic orders, one row per map, each showing beneficiary, amount, status and
 * value date under localized labels, with an arrow image. A row is inflated, styled and given its
 * labels and image only when no recycled view is offered. A ViewHolder kept in the view's tag then
 * supplies the value fields, which are refilled on every call. A bad or missing amount shows as
 * zero and a bad date as empty text, rather than failing the list.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.DomesticOrdersReviewCorporateComponent;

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

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class DomesticOrdersReviewCorporateAdapter extends BaseAdapter{

	ArrayList<HashMap<String, String>> data;
	Context context;
	Typeface tf;
	/**
	 * One formatter per adapter parses and formats dates with the same pattern. SimpleDateFormat
	 * is not thread-safe, so it relies on getView running on a single thread.
	 */
	SimpleDateFormat sdf;

	public DomesticOrdersReviewCorporateAdapter(ArrayList<HashMap<String, String>> data,
			Context context, Typeface tf) {
		this.data = data;
		this.context = context;
		this.tf = tf;
		sdf = new SimpleDateFormat(StringLookup.get(23113));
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
		// The row position doubles as the id, so ids stay stable only while the list is not
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(StringLookup.get(23114));
			convertView = inflater.inflate(
					R.layout.list_item_domestic_orders_review_corporate, parent,
					false);
			ResourceManager.setStyle(convertView, CSSProperties.PENDING_ORDERS_LIST_ITEM);
			vh = new ViewHolder();

			vh.tvBeneficiaryCustomerValue = (TextView)convertView
					.findViewById(R.id.tvBeneficiaryCustomerValue);
			ResourceManager.setStyle(vh.tvBeneficiaryCustomerValue, CSSProperties.PENDING_ORDERS_LIST_VALUES);
			vh.tvAmountValue = (TextView)convertView.findViewById(R.id.tvAmountValue);
			ResourceManager.setStyle(vh.tvAmountValue, CSSProperties.PENDING_ORDERS_LIST_AMOUNT_VALUE);
			vh.tvStatusDescriptionValue = (TextView)convertView
					.findViewById(R.id.tvStatusDescriptionValue);
			ResourceManager.setStyle(vh.tvStatusDescriptionValue, CSSProperties.PENDING_ORDERS_LIST_VALUES);
			vh.tvValueDateValue = (TextView)convertView
					.findViewById(R.id.tvValueDateValue);
			ResourceManager.setStyle(vh.tvValueDateValue, CSSProperties.PENDING_ORDERS_LIST_VALUES);
			
			//LABELS
			
			vh.tvBeneficiaryCustomerLabel = (TextView)convertView
					.findViewById(R.id.tvBeneficiaryCustomerLabel);		
			ResourceManager.setStyle(vh.tvBeneficiaryCustomerLabel, CSSProperties.PENDING_ORDERS_LIST_LABELS);
			// Labels are constant, so they are set once at inflation and kept through recycling
			// along with the holder.
			vh.tvBeneficiaryCustomerLabel.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_CORPORATE, ResourceConstants.PENDING_ORDER_BENEFICIARY_CUSTOMER));
			vh.tvAmountLabel = (TextView)convertView.findViewById(R.id.tvAmountLabel);
			ResourceManager.setStyle(vh.tvAmountLabel, CSSProperties.PENDING_ORDERS_LIST_LABELS);
			vh.tvAmountLabel.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_CORPORATE, ResourceConstants.PENDING_ORDER_AMOUNT));
			vh.tvValueDateLabel = (TextView)convertView.findViewById(R.id.tvValueDateLabel);
			ResourceManager.setStyle(vh.tvValueDateLabel, CSSProperties.PENDING_ORDERS_LIST_LABELS);
			vh.tvValueDateLabel.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_CORPORATE, ResourceConstants.PENDING_ORDER_VALUE_DATE));
			vh.tvStatusDescriptionLabel = (TextView)convertView.findViewById(R.id.tvStatusDescriptionLabel);
			ResourceManager.setStyle(vh.tvStatusDescriptionLabel, CSSProperties.PENDING_ORDERS_LIST_LABELS);
			vh.tvStatusDescriptionLabel.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_CORPORATE, ResourceConstants.PENDING_ORDER_STATUS_DESCRIPTION));
			
			//IMAGES
			vh.ivPendingOrdersArrow = (ImageView)convertView.findViewById(R.id.ivPendingOrdersArrow);			
			vh.ivPendingOrdersArrow.setImageDrawable(ResourceManager.loadImage(StringLookup.get(23115)));

			convertView.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// The default shown when the amount is missing or not a number. parseDouble(null) throws
		// NullPointerException and "abc" throws NumberFormatException; both are caught and leave
		// 0.0. A value such as "1234.5" becomes 1234.5 before formatting.
		Double recAmount = 0.00;
		try{
			recAmount = Double.parseDouble(data.get(position).get(StringLookup.get(23116)));
		}catch(Exception e){
			e.printStackTrace();
		}
		// Beneficiary and status are set even when the map value is null, which clears any text a
		// recycled row held.
		vh.tvBeneficiaryCustomerValue.setText(data.get(position).get(StringLookup.get(23117)));
		vh.tvAmountValue.setText(Helper.formatPriceWithDecimal(recAmount, context));
		vh.tvStatusDescriptionValue.setText(data.get(position).get(StringLookup.get(23118)));
		// On a parse failure the date text is cleared, so a recycled row does not keep the text
		// it last showed.
		try{
			// Parsing and then formatting with the same pattern rewrites the stored date text in
			// that pattern. The default SimpleDateFormat is lenient, so out-of-range fields may
			// roll over rather than fail.
			vh.tvValueDateValue.setText(sdf.format(sdf.parse(data.get(position).get(StringLookup.get(23119)))));
		}catch(Exception e){
			e.printStackTrace();
			vh.tvValueDateValue.setText("");
		}
		// Applied on every bind, after the text is set, so a recycled row always ends with this
		// amount style whatever it had before.
		ResourceManager.setStyle(vh.tvAmountValue, CSSProperties.AVAILABLE_BALANCE_NEGATIVE_VALUE);

		return convertView;
	}

	/**
	 * Holds every child looked up at inflation, so later binds need no findViewById calls.
	 */
	static class ViewHolder{
		TextView tvBeneficiaryCustomerLabel, tvAmountLabel, tvStatusDescriptionLabel, tvValueDateLabel;
		TextView tvBeneficiaryCustomerValue, tvAmountValue, tvStatusDescriptionValue, tvValueDateValue;
		
		ImageView ivPendingOrdersArrow;
		

	}
}
