/*
 * Fills a spinner of creditor templates, showing each template's name. The closed spinner uses a
 * custom layout with a styled name and an arrow image, and both are set up only when that layout
 * is inflated. Dropdown rows come from ArrayAdapter's own dropdown view, which is then given the
 * template name and a separate style.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentTransferExternalComponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.CreditorTemplate;

import StringLookup.StringTable;

public class SpinnerCreditorTemplatesAdapter extends ArrayAdapter<CreditorTemplate> {

    static class ViewHolder {
        TextView tvCreditorName;
        ImageView ivArrow;
    }

    /**
     * The same list is given to the superclass, so both this field and ArrayAdapter's own count
     * and lookups read one list.
     */
    private List<CreditorTemplate> data;

    public SpinnerCreditorTemplatesAdapter(Context context, int resource, List<CreditorTemplate> data) {
        super(context, resource, data);
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On the recycled path this new holder is thrown away and replaced by the one from the
        // tag.
        ViewHolder holder = new ViewHolder();

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item_creditor_templates, parent, false);
            holder.tvCreditorName = (TextView) convertView.findViewById(R.id.tvCreditorName);
            // The style and arrow image are set only at inflation, and a recycled view keeps them,
            // so rebinding only changes the name.
            ResourceManager.setStyle(holder.tvCreditorName, CSSProperties.CREDITOR_TEMPLATES_SELECTED_VALUE);
            holder.ivArrow = (ImageView) convertView.findViewById(R.id.ivArrow);
            holder.ivArrow.setImageDrawable(ResourceManager.loadImage(StringTable.lookup(90431)));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CreditorTemplate creditor = data.get(position);

        // A null entry sets no text, so a recycled view keeps the name from the row it showed
        // before.
        if (creditor != null) {
            holder.tvCreditorName.setText(creditor.getCreditorTemplateName());
        }


        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The cast needs the dropdown resource's root to be a TextView, since ArrayAdapter's
        // default binding puts the item's toString() into it. That text is then replaced by the
        // template name, with no null check on the entry here.
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        textView.setText(data.get(position).getCreditorTemplateName());
        ResourceManager.setStyle(textView, CSSProperties.CREDITOR_TEMPLATES_DROPDOWN_VALUES);
        return textView;
    }
}
