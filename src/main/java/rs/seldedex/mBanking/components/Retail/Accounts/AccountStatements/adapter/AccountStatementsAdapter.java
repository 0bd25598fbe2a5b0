/*
 * Shows a list of account statements in a RecyclerView, one row per statement, each row titled
 * with a localized month name and year and showing the statement date in a second format. The
 * holder parses each statement's date text, builds both texts, and on a row tap hands the
 * statement number and the displayed title to the OnStatement callback. The list is kept by
 * reference and swapped as a whole through update.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.AccountStatements.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import rs.seldedex.mBanking.components.Retail.Accounts.AccountStatements.callback.OnStatement;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class AccountStatementsAdapter extends RecyclerView.Adapter<AccountStatementsAdapter.AccountStatementsAdapterHolder> {

    /**
     * Not final so that update can replace it; getItemCount and binding always read whichever list
     * was passed in last.
     */
    private List<AccountStatement> data;
    private final OnStatement callback;

    public AccountStatementsAdapter(List<AccountStatement> data, OnStatement callback) {
        this.data = data;
        this.callback = callback;
    }

    @Override
    public AccountStatementsAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_statement_list_item, parent, false);
        return new AccountStatementsAdapterHolder(v);
    }

    @Override
    public void onBindViewHolder(AccountStatementsAdapterHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replaces the list and redraws every row; there is no per-item diff, so even a one-item
     * change rebinds all visible rows.
     */
    public void update(List<AccountStatement> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    class AccountStatementsAdapterHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle, tvDate;

        public AccountStatementsAdapterHolder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.tvTitle);
            tvDate = v.findViewById(R.id.tvDate);
            // The arrow icon is tinted once per holder, and only in dark mode; in light mode it
            // keeps the layout's colour.
            ImageView ivAllItemsFeeIcon = v.findViewById(R.id.ivArrow);
            // Adjust colors in dark mode
            if (SystemThemeUtil.isDarkMode(v.getContext())) {
                ivAllItemsFeeIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            }
        }

        public void bind(AccountStatement statement) {
            final String fallbackText = StringLookup.get(45632);
            final String monthKeyPrefix = StringLookup.get(45633);
            // Parser for the incoming statement date text and formatter for the date row; both are
            // built on each bind and fixed to Locale.US, so month and digit handling do not follow
            // the device language.
            SimpleDateFormat s = new SimpleDateFormat(StringLookup.get(45634), Locale.US);
            SimpleDateFormat targetFormat = new SimpleDateFormat(StringLookup.get(45635), Locale.US);

            try {
                // A null date, or one that fails to parse, puts the fallback text in both fields.
                // A date that parses to null leaves the recycled row's previous texts in place.
                if (statement.getStatementDate() != null) {
                    Date date = s.parse(statement.getStatementDate());
                    if (date != null) {
                        String dateStr;
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);

                        // Calendar.MONTH is zero-based, so a statement dated in March looks up the
                        // key prefix followed by 2; the returned resource text starts the title,
                        // and the year is appended after a looked-up separator.
                        dateStr = ResourceManager.getString(StringLookup.get(45636), monthKeyPrefix + cal.get(Calendar.MONTH));
                        dateStr += StringLookup.get(45637) + cal.get(Calendar.YEAR);
                        tvTitle.setText(dateStr);

                        String targetDate = targetFormat.format(date);
                        tvDate.setText(targetDate);
                    }
                } else {
                    tvTitle.setText(fallbackText);
                    tvDate.setText(fallbackText);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                tvTitle.setText(fallbackText);
                tvDate.setText(fallbackText);
            }

            // The listener is set again on every bind so a recycled row reports its current
            // statement; the title is read from the view at click time, so it sends the fallback
            // text when the date was missing or unparsable.
            itemView.setOnClickListener(v -> {
                callback.onStatementClick(statement.getStatementNumber(), tvTitle.getText().toString());
            });
        }
    }
}
