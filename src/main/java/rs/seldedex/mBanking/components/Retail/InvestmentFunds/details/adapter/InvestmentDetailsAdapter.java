/*
 * Binds a list of InvestmentDetails records to RecyclerView rows. Each row mixes per-item values
 * (fund type, unit price, net return, date) with values from the one selectedProduct shared by all
 * rows (currency, balance, number of units), so every row shows the same balance and unit count.
 * onCreateViewHolder inflates the row and applies dark-mode colours once. onBindViewHolder first
 * blanks all seven text views and then fills them in a fixed order inside a single try block.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.details.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.InvestmentFunds.details.model.InvestmentDetails;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class InvestmentDetailsAdapter extends RecyclerView.Adapter<InvestmentDetailsAdapter.InvestmentDetailsAdapterHolder> {

    private Context context;
    private List<InvestmentDetails> data;
    /**
     * These are reassigned on every inflation, so they hold the views of the most recently created
     * row only. They are read only inside onCreateViewHolder.
     */
    private ViewGroup llInvestment;
    private View separator1, separator2, separator3, separator4, separator5, separator6, separator7;

    /**
     * Supplies the currency, balance and unit count for every row. The constructor keeps the
     * caller's list and product references as given.
     */
    private ProductResponse selectedProduct;
    public InvestmentDetailsAdapter(Context context, List<InvestmentDetails> data, ProductResponse selectedProduct) {
        this.context = context;
        this.data = data;
        this.selectedProduct = selectedProduct;
    }

    @NonNull
    @Override
    public InvestmentDetailsAdapter.InvestmentDetailsAdapterHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so that layout params resolve against it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.investment_details_list_item, viewGroup, false);
        llInvestment = view.findViewById(R.id.llInvestment);

        separator1 = view.findViewById(R.id.separator1);
        separator2 = view.findViewById(R.id.separator2);
        separator3 = view.findViewById(R.id.separator3);
        separator4 = view.findViewById(R.id.separator4);
        separator5 = view.findViewById(R.id.separator5);
        separator6 = view.findViewById(R.id.separator6);
        separator7 = view.findViewById(R.id.separator7);

        // Colours are set at creation time only, so a holder that is rebound later keeps whatever
        // theme was active when it was inflated.
        if (SystemThemeUtil.isDarkMode(context)){
            llInvestment.setBackgroundColor(context.getResources().getColor(R.color.cardBackgroundColor));

            separator1.setBackgroundColor(context.getResources().getColor(R.color.cardBackgroundColorLight));
            separator2.setBackgroundColor(context.getResources().getColor(R.color.cardBackgroundColorLight));
            separator3.setBackgroundColor(context.getResources().getColor(R.color.cardBackgroundColorLight));
            separator4.setBackgroundColor(context.getResources().getColor(R.color.cardBackgroundColorLight));
            separator5.setBackgroundColor(context.getResources().getColor(R.color.cardBackgroundColorLight));
            separator6.setBackgroundColor(context.getResources().getColor(R.color.cardBackgroundColorLight));
            separator7.setBackgroundColor(context.getResources().getColor(R.color.cardBackgroundColorLight));
        }
        return new InvestmentDetailsAdapter.InvestmentDetailsAdapterHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull InvestmentDetailsAdapter.InvestmentDetailsAdapterHolder holder) {
        // Clears any click listener so that a recycled row carries none over from an earlier
        // binding.
        holder.itemView.setOnClickListener(null);
        super.onViewRecycled(holder);
    }


    @Override
    public void onBindViewHolder(@NonNull InvestmentDetailsAdapterHolder investmentDetailsAdapterHolder, int i) {

        // Separator placed between a formatted amount and the currency code in the unit price and
        // balance texts.
        String infix = StringLookup.get(61198);
        InvestmentDetails investmentDetails = data.get(i);

        // If any step fails (non-numeric amount, null balance, unparsable date), every later step
        // is skipped. The affected views stay blank.
        for (TextView tv : new TextView[]{investmentDetailsAdapterHolder.tvAccountType, investmentDetailsAdapterHolder.tvUnitPrice, investmentDetailsAdapterHolder.tvNetReturn, investmentDetailsAdapterHolder.tvCurrency, investmentDetailsAdapterHolder.tvBalance, investmentDetailsAdapterHolder.tvNumOfUnits, investmentDetailsAdapterHolder.tvDate}) tv.setText("");
        try{

            investmentDetailsAdapterHolder.tvAccountType.setText(investmentDetails.getFundType());
            // Double.valueOf throws NumberFormatException on non-numeric text and
            // NullPointerException on null. Either one jumps to the catch and leaves net return,
            // currency, balance, units and date blank. A unit price string "12.5" is parsed to
            // 12.5 and then formatted with four decimals.
            investmentDetailsAdapterHolder.tvUnitPrice.setText(Helper.formatPriceWithFourDecimal(Double.valueOf(investmentDetails.getUnitPrice()), this.context) + infix + selectedProduct.getCurrency());
            investmentDetailsAdapterHolder.tvNetReturn.setText(Helper.formatPriceWithDecimal(Double.valueOf(investmentDetails.getTotalNetReturn()), this.context) + StringLookup.get(61199));
            investmentDetailsAdapterHolder.tvCurrency.setText(selectedProduct.getCurrency());
            // The balance goes through toString and back to Double, so a null balance throws
            // before anything is parsed.
            investmentDetailsAdapterHolder.tvBalance.setText(Helper.formatPriceWithDecimal(Double.valueOf((selectedProduct.getBalance().toString())), this.context) + infix + selectedProduct.getCurrency());
            investmentDetailsAdapterHolder.tvNumOfUnits.setText(selectedProduct.getNumberOfUnits());

            // The date is parsed with one lookup pattern and reformatted with another. A string
            // that does not match the first pattern raises ParseException, and the date stays
            // blank. Both formatters use the default locale and are built anew on each bind.
            SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.get(61200));
            Date date = sdf.parse(investmentDetails.getDate());
            sdf =  new SimpleDateFormat(StringLookup.get(61201));
            investmentDetailsAdapterHolder.tvDate.setText(sdf.format(date));

        }catch (Exception e){

        }

    }

    @Override
    public int getItemCount() {
        // Returns the size of the caller's list. Changes to that list show only after the caller
        // notifies the adapter.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the default, so every row shares one view type and any holder can be reused
        // for any position.
        return super.getItemViewType(position);
    }

    public class InvestmentDetailsAdapterHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per inflated row and reused on every rebind of that holder.
         */
        private TextView tvAccountType, tvUnitPrice, tvNetReturn, tvCurrency,
                tvBalance, tvNumOfUnits, tvDate;

        public InvestmentDetailsAdapterHolder(@NonNull View itemView) {
            super(itemView);

            tvAccountType = itemView.findViewById(R.id.tvAccountType);
            tvCurrency = itemView.findViewById(R.id.tvCurrency);
            tvDate = itemView.findViewById(R.id.tvDate);

            tvBalance = itemView.findViewById(R.id.tvBalance);
            tvNumOfUnits = itemView.findViewById(R.id.tvNumOfUnits);
            tvUnitPrice = itemView.findViewById(R.id.tvUnitPrice);
            tvNetReturn = itemView.findViewById(R.id.tvNetReturn);
        }
    }
}
