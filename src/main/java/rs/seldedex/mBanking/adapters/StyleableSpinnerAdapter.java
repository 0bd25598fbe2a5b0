/*
 * Spinner adapter for strings whose closed view is a custom inflated row with a styled label and
 * an arrow image, while drop-down rows come from ArrayAdapter's own layout and get a second style.
 * Both style names go to ResourceManager.setStyle unchanged.
 */
package rs.seldedex.mBanking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringLookup;

public class StyleableSpinnerAdapter extends ArrayAdapter<String> {

	private List<String> data;
	private String dropDownStyle, selectedStyle;

	static class ViewHolder {
		TextView tvName;
		ImageView ivArrow;
	}

	public StyleableSpinnerAdapter(Context context, int resource, List<String> objects, String dropDownStyle,
			String selectedStyle) {
		super(context, resource, objects);
		this.data = objects;
		this.dropDownStyle = dropDownStyle;
		this.selectedStyle = selectedStyle;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = new ViewHolder();
		View v = convertView;
		// The label style and the arrow image are set only on inflation; recycled views reuse them
		// through the tagged holder.
		if (v == null) {
			v = LayoutInflater.from(getContext()).inflate(R.layout.styleable_spinner_item, parent, false);

			vh.tvName = ((TextView) v.findViewById(R.id.tvName));
			ResourceManager.setStyle(vh.tvName, selectedStyle);

			vh.ivArrow = ((ImageView) v.findViewById(R.id.ivArrow));
			vh.ivArrow.setImageDrawable(ResourceManager.loadImage(StringLookup.get(89068)));

			v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}

		String currentItem = data.get(position);
		// A null item leaves the label's earlier text in place.
		if (currentItem != null) {
			vh.tvName.setText(currentItem);
		}

		return v;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// ArrayAdapter builds or reuses the row from the constructor's resource, whose root must
		// be a TextView for this cast; the style is applied on every call, so reused rows are
		// restyled too.
		TextView v = (TextView) super.getDropDownView(position, convertView, parent);

		v.setText(data.get(position));
		ResourceManager.setStyle(v, dropDownStyle);

		return v;
	}

}
