/*
 * Binds product-detail entries to list rows, each showing a name and a value. A row's action
 * button is shown only on the reserved-funds row, and only when that row's amount is above zero.
 * update swaps in a new entry list and redraws. setSelectedProduct supplies the product whose id
 * the button passes to ReservedFundsDialog.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.ReservedFundsDialog;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;

import StringLookup.StringLookup;

public class ProductDetailsAdapter extends RecyclerView.Adapter<ProductDetailsAdapter.ProductDetailsItemViewHolder>
{
    protected ArrayList<ProductDetailsEntry> mEntries;
    private Context mContext;
    private ProductDetailsState mState;
    private ProductResponse mSelectedProduct;
    private int mSelectedIndex;

    public ProductDetailsAdapter(Context context, ArrayList<ProductDetailsEntry> entries, ProductDetailsState state)
    {
        mContext = context;
        // A null list becomes an empty one, so getItemCount returns 0 until update is called.
        mEntries = entries != null ? entries : new ArrayList<ProductDetailsEntry>();
        mState = state;
        mSelectedIndex = -1;
    }

    @Override
    public ProductDetailsItemViewHolder onCreateViewHolder(ViewGroup parent, int position)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_product_details, parent, false);
        return new ProductDetailsItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductDetailsItemViewHolder holder, int position)
    {
        ProductDetailsEntry entry = mEntries.get(position);
        holder.name.setText(entry.getName());
        holder.value.setText(entry.getValue());

        holder.position = position;
        // The button is reset on every bind because rows are recycled. Without this, a reused
        // reserved-funds row would keep its button.
        holder.actionButton.setVisibility(View.GONE);

        String reservedFundsDefinitionName = ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.get(3041));
        // Matches against the resource title, not the raw grid name, because
        // setupTitlesFromResources renames entries to such titles before they are shown.
        if (reservedFundsDefinitionName.equalsIgnoreCase(entry.getName()))
        {
            try
            {
                // Only the text before the first separator is parsed, using a DecimalFormat
                // pattern. Any parse failure or null value falls into the empty catch and leaves
                // the button hidden.
                String[] tokens = entry.getValue().split(StringLookup.get(3042));
                Number number = new DecimalFormat(StringLookup.get(3043)).parse(tokens[0]);
                double resultingAmount = number.doubleValue();

                if (resultingAmount > 0)
                {
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // mSelectedProduct is read at click time, so setSelectedProduct must
                            // have been called before the user taps.
                            ReservedFundsDialog dialog = provideReservedFundsDialog(mContext, mSelectedProduct.getProductId());
                            if (dialog != null)
                            {
                                dialog.show();
                            }
                        }
                    });
                }
                else
                {
                    holder.actionButton.setVisibility(View.GONE);
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return mEntries.size();
    }

    public void update(ArrayList<ProductDetailsEntry> entries)
    {
        // The list is stored as given, without the constructor's null guard, so callers pass a
        // non-null list. notifyDataSetChanged redraws every row.
        mEntries = entries;
        notifyDataSetChanged();
    }

    public void setSelectedProduct(ProductResponse product)
    {
        mSelectedProduct = product;
    }

    /**
     * Subclasses can override this to supply another dialog, or null, which the click handler
     * skips.
     */
    protected ReservedFundsDialog provideReservedFundsDialog(Context context, String productID)
    {
        return new ReservedFundsDialog(context, productID);
    }

    /**
     * Each holder looks up its three child views once, when the row is inflated, and reuses them
     * on every bind.
     */
    public class ProductDetailsItemViewHolder extends RecyclerView.ViewHolder
    {
        public TextView name, value;
        public View actionButton;
        /**
         * Records the adapter position this holder was last bound to.
         */
        public int position;

        public ProductDetailsItemViewHolder(View view)
        {
            super(view);
            name = (TextView) view.findViewById(R.id.product_details_name);
            value = (TextView) view.findViewById(R.id.product_details_value);
            actionButton = view.findViewById(R.id.product_details_action_btn);
        }
    }
}
