/*
 * Shows a list of order templates, one row per map in the given list, each with the template's
 * name and a fixed arrow image. getView inflates and styles a row only when no recycled view is
 * offered, and keeps its children in a ViewHolder stored as the view's tag. Recycled rows skip
 * that setup and only get new text.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.DomesticOrderTemplatesCorporateComponent;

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

import StringLookup.StringLookup;

public class DomesticOrderTemplatesAdapter extends BaseAdapter{
	
	/**
	 * Row data shared with the owning component, which indexes the same list by click position.
	 * Every adapter call reads it, so it must not be null.
	 */
	ArrayList<HashMap<String, String>> data;
	Context context;
	Typeface tf;

	public DomesticOrderTemplatesAdapter(ArrayList<HashMap<String, String>> data,
			Context context, Typeface tf) {
		
		this.data = data;
		this.context = context;
		this.tf = tf;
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
					.getSystemService(StringLookup.get(99808));
			convertView = inflater.inflate(
					R.layout.list_item_domestic_order_templates, parent,
					false);
			ResourceManager.setStyle(convertView, CSSProperties.TEMPLATE_ITEM);
			vh = new ViewHolder();
			vh.ivTemplateArrow = (ImageView)convertView
					.findViewById(R.id.ivTemplateArrow);
			vh.tvOrderTemplateName = (TextView)convertView.findViewById(R.id.tvOrderTemplateName);
			ResourceManager.setStyle(vh.tvOrderTemplateName, CSSProperties.TEMPLATE_NAME);

			vh.ivTemplateArrow.setImageDrawable(ResourceManager
					.loadImage(StringLookup.get(99809)));

			convertView.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		String templateName;
		// If the name key is missing, get returns null and replace throws; an out-of-range
		// position also throws. Either is caught, and the row shows the fallback text instead of
		// failing the whole list.
		try {
			templateName = data.get(position).get(StringLookup.get(99810)).replace(StringLookup.get(99811), StringLookup.get(99812));
		} catch (Exception e) {
			e.printStackTrace();
			templateName = StringLookup.get(99813);
		}
		vh.tvOrderTemplateName.setText(templateName);

		return convertView;
	}

	static class ViewHolder {
		ImageView ivTemplateArrow;
		TextView tvOrderTemplateName;
		
	}
}
