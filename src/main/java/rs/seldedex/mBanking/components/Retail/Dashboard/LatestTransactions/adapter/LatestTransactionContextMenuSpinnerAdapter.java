/*
 * An ArrayAdapter for a spinner of AccountPreview items. The closed spinner view is inflated but
 * shows nothing, because both of its children are hidden. Each drop-down row shows one account's
 * display name, and the row whose index matches mPosition gets a different text appearance. The
 * owner must call setPosition to move that mark. Both view methods reuse convertView and keep a
 * ViewHolder in its tag.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.LatestTransactions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import rs.seldedex.mBanking.api.domain.AccountPreview;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

public class LatestTransactionContextMenuSpinnerAdapter extends ArrayAdapter<AccountPreview> {
    /**
     * The same list reference the superclass gets, so getDropDownView reads the items the
     * ArrayAdapter counts.
     */
    private List<AccountPreview> mList;
    /**
     * Index of the row styled as the current choice. It starts at 0, so the first item is marked
     * until setPosition is called, and its range is never checked.
     */
    private int mPosition;

    public LatestTransactionContextMenuSpinnerAdapter(@NonNull Context context, int listViewResourceId, @NonNull List<AccountPreview> objects) {
        super(context, listViewResourceId, objects);
        this.mList = objects;
        this.mPosition = 0;
    }

    /**
     * Only stores the index and does not call notifyDataSetChanged, so rows already on screen keep
     * their old styling until they are bound again.
     */
    public void setPosition(int position) {
        this.mPosition = position;
    }

    /**
     * The closed spinner view ignores position and always returns the inflated layout with both
     * children set to GONE.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).
                    inflate(R.layout.rzbal_spinner_item_dashbaord_context_menu_layout, parent, false);

            holder = new ViewHolder();
            holder.setText((TextView) convertView.findViewById(R.id.context_title_textView));
            holder.setView(convertView.findViewById(R.id.contentView));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.getText().setVisibility(View.GONE);
        holder.getView().setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).
                    inflate(R.layout.rzbal_spinner_item_dashbaord_context_menu_layout, parent, false);

            holder = new ViewHolder();
            holder.setText((TextView) convertView.findViewById(R.id.context_title_textView));
            holder.setView(convertView.findViewById(R.id.contentView));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the appearance on every bind, because a recycled row may still carry
        // the other style.
        if (position == mPosition) {
            Helper.setTextAppearance(holder.getText(), true);
        } else {
            Helper.setTextAppearance(holder.getText(), false);
        }

        AccountPreview selectedPreview = mList.get(position);
        String text = selectedPreview.getDisplayName();
        holder.getText().setText(text);

        // The background is set only in dark mode. In light mode a recycled row keeps whatever
        // background its layout gave it.
        if(SystemThemeUtil.isDarkMode(getContext())) {
            holder.getView().setBackgroundColor(convertView.getResources().getColor(R.color.dropDownBackground));
        }


        return convertView;
    }


    /**
     * Caches the two looked-up children in the row's tag, so findViewById runs only when a row is
     * first inflated.
     */
    static class ViewHolder {

        TextView mText;

        public View getView() {
            return mView;
        }

        public void setView(View view) {
            this.mView = view;
        }

        View mView;

        public TextView getText() {
            return mText;
        }

        public void setText(TextView text) {
            this.mText = text;
        }


    }


}
