/*
 * Spinner adapter that shows a list of currency labels. The collapsed view is inflated once,
 * styled, and cached in a ViewHolder through the view tag. It shows a dropdown arrow only when the
 * list has more than one entry; otherwise the arrow is hidden and the label is padded. Dropdown
 * rows come from the base ArrayAdapter layout and are restyled each time.
 */
package rs.seldedex.mBanking.components.General.AccountsPagerComponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringTable;

public class SpinnerAccountCurrenciesAdapter extends ArrayAdapter<String> {
    /**
     * The same list given to the base adapter; getView reads items and the arrow decision from it.
     */
    private List<String> data;

    public SpinnerAccountCurrenciesAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);

        this.data = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
        ViewHolder holder;

        // The arrow decision is made only when a view is first inflated. A recycled view keeps its
        // earlier arrow state even if the list size has changed since.
        if(view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item_account_currencies, parent, false);

            holder.tvCurrency = (TextView) view.findViewById(R.id.tvCurrency);
            ResourceManager.setStyle(holder.tvCurrency, CSSProperties.ACCOUNT_CURRENCY_DROPDOWN_SELECTED_VALUE);

            holder.ivArrow = (ImageView) view.findViewById(R.id.ivArrow);

            // The dropdown arrow is only shown when there is more than one currency to choose from
            if(data.size() > 1) {
                holder.ivArrow.setVisibility(View.VISIBLE);
                holder.ivArrow.setImageDrawable(ResourceManager.loadImage(StringTable.get(37438)));
            }
            else {
                holder.ivArrow.setVisibility(View.GONE);
                holder.ivArrow.setClickable(false);
                // Padding is in pixels and is applied only in the single-currency case where the
                // arrow is absent.
                holder.tvCurrency.setPadding(15,5,15,5);
            }

            view.setTag(holder);
        }
        else
            holder = (ViewHolder) view.getTag();

        // A null entry hides the label instead of showing empty text. The label becomes visible
        // again when a recycled view shows a non-null item.
        String item = data.get(position);
        if(item == null) {
            holder.tvCurrency.setVisibility(View.GONE);
        } else {
            holder.tvCurrency.setVisibility(View.VISIBLE);
            holder.tvCurrency.setText(data.get(position));
        }

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // The cast holds because this ArrayAdapter constructor requires the row resource to be a
        // TextView layout.
        TextView text = (TextView) view;

        ResourceManager.setStyle(text, CSSProperties.ACCOUNT_CURRENCY_DROPDOWN_VALUES);

        return view;
    }

    static class ViewHolder {
        TextView tvCurrency;
        ImageView ivArrow;
    }
}
