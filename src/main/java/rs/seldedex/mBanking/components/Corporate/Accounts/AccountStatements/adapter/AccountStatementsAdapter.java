/*
 * Shows account statements as a RecyclerView list. Each row turns the statement date string into a
 * title made of a looked-up month name and the year, plus a second line with the date in another
 * looked-up pattern. Tapping a row passes the statement number and the title shown to the
 * OnStatement callback. The list is held by reference; update swaps it and redraws every row.
 */
package rs.seldedex.mBanking.components.Corporate.Accounts.AccountStatements.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.AccountStatement;
import rs.seldedex.mBanking.components.Corporate.Accounts.AccountStatements.callback.OnStatement;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class AccountStatementsAdapter extends RecyclerView.Adapter<AccountStatementsAdapter.AccountStatementsAdapterHolder> {

    /**
     * The caller's list is used as given, and update replaces the reference, so the row count
     * always follows whichever list was last supplied.
     */
    private List<AccountStatement> data;
    private final OnStatement callback;

    public AccountStatementsAdapter(List<AccountStatement> data, OnStatement listener) {
        this.data = data;
        this.callback = listener;
    }

    @NonNull
    @Override
    public AccountStatementsAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_statement_list_item, parent, false);

        return new AccountStatementsAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountStatementsAdapterHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void update(List<AccountStatement> data) {
        this.data = data;
        // No diff is computed, so every visible row is rebound after a swap.
        notifyDataSetChanged();
    }

    class AccountStatementsAdapterHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;
        private final TextView tvDate;

        public AccountStatementsAdapterHolder(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDate = itemView.findViewById(R.id.tvDate);

            ImageView arrowView = itemView.findViewById(R.id.ivArrow);
            // The arrow tint is set once, when the holder is created. A holder created in dark
            // mode keeps the white tint for every item later bound to it.
            if (SystemThemeUtil.isDarkMode(itemView.getContext())) {
                arrowView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            }
        }

        /**
         * A null statement date shows the noValue text in both fields. A date that fails to parse
         * is logged and also shows the noValue text in both fields.
         */
        public void bind(AccountStatement data) {
            String noValue = StringLookup.lookup(86626);
            String fall = StringLookup.lookup(86627);


            // The patterns come from the string table and are fixed to Locale.US, so parsing and
            // formatting do not follow the device language. Both formatters are rebuilt on each
            // bind.
            SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.lookup(86628), Locale.US);
            SimpleDateFormat sdf2 = new SimpleDateFormat(StringLookup.lookup(86629), Locale.US);
            try {

                if (data.getStatementDate() != null) {

                    Date startDate = sdf.parse(data.getStatementDate());
                    if (startDate != null) {

                        // get date and separate values
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(startDate);
                        // Calendar.MONTH counts from zero, so a March statement gives month 2 and
                        // the resource key becomes fall followed by "2".
                        int month = calendar.get(Calendar.MONTH);
                        int year = calendar.get(Calendar.YEAR);

                        // The month text comes from ResourceManager. A looked-up separator and the
                        // four-digit year are then appended.
                        String monthString = ResourceManager.getString(StringLookup.lookup(86630), fall + month);
                        monthString += StringLookup.lookup(86631) + year;

                        tvTitle.setText(monthString);

                        tvDate.setText(sdf2.format(startDate));
                    }

                } else {
                    tvTitle.setText(noValue);
                    tvDate.setText(noValue);
                }

            } catch (ParseException e) {
                e.printStackTrace();
                tvTitle.setText(noValue);
                tvDate.setText(noValue);
            }

            // The listener is set again on every bind, so a reused holder reports its current
            // item. The title passed is the text on screen, which is noValue when the date is
            // missing or fails to parse.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onStatementClick(data.getStatementNumber(), tvTitle.getText().toString());
                }
            });
        }
    }
}
