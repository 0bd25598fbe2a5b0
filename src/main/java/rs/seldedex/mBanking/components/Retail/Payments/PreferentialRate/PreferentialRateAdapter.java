/*
 * Binds preferential-rate orders to list rows and runs countdowns for orders that can still be
 * confirmed. onBindViewHolder fills each row from a PreferentalRateEntry and wires its repeat and
 * confirm buttons to post events on the default EventBus. When an order's status matches a lookup
 * string and its validation time is still ahead of realTime, the row gets a ValidationTimer keyed
 * by order ID. updateTimersForPrefAccElements refreshes the text of every registered timer. It
 * also asks for a rebind of rows whose deadline has passed, and that rebind hides the confirm
 * button and drops the timer. realTime is a local clock in milliseconds that starts from
 * Helper.getServerTimeLong() and moves forward one second per update.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PreferentialRate;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsItemViewHolder;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsState;
import rs.seldedex.mBanking.events.PrefRateConfirmEvent;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.TimeUtils;

import StringLookup.StringLookup;

public class PreferentialRateAdapter extends TransactionsAdapter {
    /**
     * Set when the adapter is built, raised to the server time whenever that is ahead, and
     * otherwise moved forward by 1000 on each timer update.
     */
    long realTime = Helper.getServerTimeLong();
    /**
     * Holds at most one timer per order ID, and the removal loop in onBindViewHolder keeps each
     * TextView in at most one entry.
     */
    private HashMap<String, ValidationTimer> mTimers = new HashMap<>();
    long offset;

    /**
     * The position is the adapter position at bind time, used later to request a rebind once the
     * deadline passes.
     */
    public static class ValidationTimer {
        public TextView timerValue;
        public Date validationTime;
        public int position;

        public ValidationTimer(TextView timerValue, Date validationTime, int position) {
            this.timerValue = timerValue;
            this.validationTime = validationTime;
            this.position = position;
        }
    }

    public PreferentialRateAdapter(Context context, ArrayList<TransactionsEntry> transactions, TransactionsState transactionsState) {
        super(context, transactions, transactionsState);
    }

    @Override
    public void onBindViewHolder(final TransactionsItemViewHolder holder, int position) {
        String separator = StringLookup.get(26026);
        String fallback = StringLookup.get(26027);
        // The cast requires every item in mTransactions to be a PreferentalRateEntry.
        final PreferentalRateEntry entry = (PreferentalRateEntry) mTransactions.get(position);
        holder.dataSection.setVisibility(View.VISIBLE);

        // Any exception while formatting the value date shows the fallback string in both the day
        // and month fields.
        try {
            holder.day.setText(DateFormat.format(StringLookup.get(26028), entry.getValueDate()));
            holder.month.setText(DateFormat.format(StringLookup.get(26029), entry.getValueDate()).toString().toUpperCase());
        } catch (Exception e) {
            holder.day.setText(fallback);
            holder.month.setText(fallback);
        }

        holder.description.setText(entry.getDebitAccount());
        holder.label1.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.get(26030)));

        holder.value1.setText(entry.getOrderId());

        holder.label2.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.get(26031)));

        try {
            holder.value2.setText(Helper.formatPriceWithDecimal(entry.getAmount(), mContext) + separator + entry.getCurrencyCode());
        } catch (Exception e) {
            holder.value2.setText(fallback);
        }

        holder.label3.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.get(26032)));

        try {
            holder.value3.setText(Helper.formatPriceWithFourDecimal(entry.getExchangeRate(), mContext));
        } catch (Exception e) {
            holder.value3.setText(fallback);
        }

        holder.transactionsRow4.setVisibility(View.VISIBLE);

        holder.label4.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.get(26033)));

        // The upper-cased status is appended to a lookup string to form the resource key, so each
        // status value selects its own text.
        holder.value4.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.get(26034) + entry.getStatus().toUpperCase()));

        try {
            // getConvertedCurrencyCode never returns null, so this line shows a currency suffix or
            // the lookup blank, never "null".
            holder.amount.setText(Helper.formatPriceWithDecimal(entry.getConvertedAmount(), mContext) + separator + entry.getConvertedCurrencyCode());
        } catch (Exception e) {
            holder.amount.setText(fallback);
        }

        holder.typeIndicator.setVisibility(View.INVISIBLE);

        // Selected rows show details and let the description wrap; other rows collapse to one line
        // ending in an ellipsis.
        if (entry.isSelected()) {
            holder.detailsContainer.setVisibility(View.VISIBLE);
            holder.description.setSingleLine(false);
            holder.description.setEllipsize(null);
        } else {
            holder.detailsContainer.setVisibility(View.GONE);
            holder.description.setSingleLine(true);
            holder.description.setEllipsize(TextUtils.TruncateAt.END);
        }

        holder.position = position;

        holder.repeatBtn.setVisibility(View.VISIBLE);
        holder.repeatBtn.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.get(26035)));
        holder.repeatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts a repeat request with the repeat flag true; the component turns it into
                // page parameters for a new order.
                EventBus.getDefault().post(new PreferentialRateEvent(entry.getAmount(), entry.getDebitAccount(), entry.getCreditAccount(), true, entry.getCurrencyCode()));
            }
        });

        // Milliseconds left until the deadline; for example, a validation time of 10:05:00 against
        // a realTime of 10:04:30 gives 30000.
        long diff = entry.getValidationTime().getTime() - realTime;

        // Both conditions must hold: the status must match the lookup string case-insensitively,
        // and the deadline must still be in the future.
        if (StringLookup.get(26036).equalsIgnoreCase(entry.getStatus())
                && diff > 0) {
            holder.confirmBtn.setVisibility(View.VISIBLE);
            holder.confirmBtn.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.get(26037)));
            holder.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new PrefRateConfirmEvent(entry.getOrderId(), entry.getOrderType(), entry.getDebitAccount()));
                }
            });
            holder.timer.setVisibility(View.VISIBLE);
            holder.timer.setText(TimeUtils.formatMillisToDuration(diff));

            // A recycled view may still be held by the timer of the order it showed before.
            Iterator<ValidationTimer> it = mTimers.values().iterator();
            while (it.hasNext()) {
                if (it.next().timerValue == holder.timer) {
                    it.remove();
                }
            }

            // Putting the entry under the order ID replaces any earlier timer for the same order,
            // such as one left by a previous bind at another position.
            mTimers.put(entry.getOrderId(), new ValidationTimer(holder.timer, entry.getValidationTime(), position));
        } else {
            holder.confirmBtn.setVisibility(View.GONE);
            holder.timer.setVisibility(View.GONE);

            // Dropping the entry stops the update loop from writing into a timer view that is now
            // hidden or reused.
            if (mTimers.containsKey(entry.getOrderId())) {
                mTimers.remove(entry.getOrderId());
            }
        }
    }

    @Override
    public void setTime(long time) {
        offset = time;
    }

    /**
     * Called once per tick by the component; an empty map returns early without advancing
     * realTime.
     */
    public void updateTimersForPrefAccElements() {
        if (mTimers == null || mTimers.size() == 0)
            return;

        // realTime never moves backwards: it jumps up to the server time when that is ahead, and
        // otherwise keeps counting on its own.
        if(realTime < Helper.getServerTimeLong()) {
            realTime = Helper.getServerTimeLong();
        }

        ArrayList<Integer> changedList = new ArrayList<>();
        for (String id : mTimers.keySet()) {
            ValidationTimer validationTimer = mTimers.get(id);

            // For example, with the deadline at 10:05:00 and realTime at 10:04:59, diff is 1000
            // and the text is updated. One tick later diff is 0, and the row is queued for rebind.
            long diff = validationTimer.validationTime.getTime() - realTime;

            if (diff > 0) {
                validationTimer.timerValue.setText(TimeUtils.formatMillisToDuration(diff));
            } else {
                // Positions are collected and notified after the loop, so the map is not modified
                // during its own key-set iteration; the rebind then removes the expired entry.
                changedList.add(validationTimer.position);
            }
        }

        // This adds one second per call to match the component's 1000 ms update interval.
        realTime += 1000;

        for (Integer index : changedList) {
            notifyItemChanged(index);
        }
    }

    @Override
    public long getItemId(int position) {
        // A numeric order ID becomes the stable item ID; an order ID that does not parse falls
        // back to the superclass ID.
        if (mTransactions != null) {
            PreferentalRateEntry entry = (PreferentalRateEntry) mTransactions.get(position);

            try {
                long value = Long.parseLong(entry.getOrderId());
                return value;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return super.getItemId(position);
    }
}
