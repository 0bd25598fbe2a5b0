/*
 * Binds one preferential-rate entry to a list row, showing the source and converted amounts, the
 * issue date, the conversion rate and a live countdown while the offer is valid. onBind fills
 * every text, then picks one of three looks from the remaining time, the converted amount and the
 * status. It also passes row and button clicks to the OnClickListener given to the constructor.
 * The CountDownTimer field outlives each bind, so onBind cancels the previous timer before it may
 * start a new one, and resetTimer lets outside code stop it.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PrefRate;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class PrefRateItemViewHolder extends RecyclerView.ViewHolder {
    public int position;
    private OnClickListener listener;
    public ConstraintLayout motionConteiner;
    AppCompatTextView fromAmountTv;
    AppCompatTextView toAmountTv;
    AppCompatTextView issuedDateTv;
    AppCompatTextView amountConversionTv;
    AppCompatTextView remainingTimeTv;
    AppCompatButton confirmBtn;
    /**
     * Holds the countdown from the last bind that qualified for one; it stays null until such a
     * bind and is replaced by each later one.
     */
    CountDownTimer timer;
    private PrefRateEntry entry;

    /**
     * Stops a running countdown and leaves every view as it is; a null timer, when no countdown
     * was ever started, is ignored.
     */
    public void resetTimer() {
        if (timer != null)
            timer.cancel();
    }

    public void setEntry(PrefRateEntry entry) {
        this.entry = entry;
    }

    public PrefRateItemViewHolder(View itemView, OnClickListener listener) {
        super(itemView);
        this.listener = listener;
        fromAmountTv = itemView.findViewById(R.id.from_amount_tv);
        toAmountTv = itemView.findViewById(R.id.to_amount_tv);
        issuedDateTv = itemView.findViewById(R.id.issued_date_tv);
        amountConversionTv = itemView.findViewById(R.id.amount_conversion_tv);
        remainingTimeTv = itemView.findViewById(R.id.remaining_time_tv);
        confirmBtn = itemView.findViewById(R.id.confirm_btn);
        motionConteiner = itemView.findViewById(R.id.item_container);
    }

    /**
     * Safe to call again on a reused row, because each call rewrites every text, both click
     * handlers and the button state, and cancels any countdown left from an earlier entry.
     */
    public void onBind(PrefRateEntry entry, Context context) {
        setEntry(entry);

        // Both amount lines use the same two-argument format: the formatted amount, then the
        // currency code.
        fromAmountTv.setText(String.format(StringLookup.lookup(98357), Helper.formatPriceWithDecimal(entry.getAmount(), context), entry.getCurrencyCode()));

        // For an entry whose status equals the looked-up value tested here, the same value that
        // later disables the button, both the converted amount and its currency become one
        // placeholder string.
        toAmountTv.setText(String.format(StringLookup.lookup(98357), entry.getStatus().equalsIgnoreCase(StringLookup.lookup(98358)) ? StringLookup.lookup(98359) :
                        Helper.formatPriceWithDecimal(entry.getConvertedAmount(), context)
                , entry.getStatus().equalsIgnoreCase(StringLookup.lookup(98358))
                        ? StringLookup.lookup(98359) : entry.getConvertedCurrencyCode()));
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringLookup.lookup(98360), Locale.getDefault());
        // A null processed date gives an empty date text, so format is never called with null.
        issuedDateTv.setText(entry.getProcessedDateCore() != null ? dateFormat.format(entry.getProcessedDateCore()) : "");

        // The rate is converted amount divided by amount, shown to four decimals, so 100
        // converting to 11.7 is shown as 0.1170. For the placeholder status all three arguments
        // are placeholders instead.
        amountConversionTv.setText(String.format(StringLookup.lookup(98364)
                , entry.getStatus().equalsIgnoreCase(StringLookup.lookup(98358)) ? StringLookup.lookup(98362) :
                        StringLookup.lookup(98361) + entry.getCurrencyCode()
                , entry.getStatus().equalsIgnoreCase(StringLookup.lookup(98358)) ? StringLookup.lookup(98359) :
                        StringLookup.lookup(98363) + Helper.formatPriceWithFourDecimal(entry.getConvertedAmount() / entry.getAmount(), context)
                , entry.getStatus().equalsIgnoreCase(StringLookup.lookup(98358)) ? StringLookup.lookup(98359) :
                        entry.getConvertedCurrencyCode()));

        // The lambda captures this bind's entry, so a reused holder reports the entry it shows
        // now.
        motionConteiner.setOnClickListener(view ->
        {
            listener.onExpandCollapseClicked(entry);
        });

        // Milliseconds until the validation time, so a time 90000 ms ahead gives 90000. A null
        // validation time counts as 0, which gives a large negative value, and then no countdown
        // starts.
        long remainingTime = (entry.getValidationTime() != null ? entry.getValidationTime().getTime() : 0L) - Calendar.getInstance().getTimeInMillis();
        // Cancelled before anything else so that a timer from an entry bound earlier cannot keep
        // writing into this row's views.
        if (timer != null) {
            timer.cancel();
        }
        // A countdown runs only when time remains, the converted amount is positive and the status
        // matches the active value. The first text shows whole seconds, so 90000 ms gives 90.
        if (remainingTime > 0 && entry.getConvertedAmount() > 0 && entry.getStatus().equalsIgnoreCase(StringLookup.lookup(98365)))
        {
            motionConteiner.setBackground(context.getResources().getDrawable(R.drawable.round_bcg_outlined_highlight, context.getTheme()));
            remainingTimeTv.setText(String.format(StringLookup.lookup(98367), remainingTime / 1000));
            // Ticks once a second, and onTick splits the time into minutes and leftover seconds:
            // 90500 ms gives 1 minute and 90 − 60 = 30 seconds.
            timer = new CountDownTimer(remainingTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    remainingTimeTv.setText(String.format(StringLookup.lookup(30691),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                    - TimeUnit.MINUTES
                                    .toSeconds(TimeUnit.MILLISECONDS
                                            .toMinutes(millisUntilFinished))));
                }

                @Override
                public void onFinish() {
                    // On expiry the row gets the plain border, the expired text and a grey button,
                    // replacing the active look set when the countdown began.
                    motionConteiner.setBackground(context.getResources().getDrawable(R.drawable.round_bcg_outlined, context.getTheme()));
                    remainingTimeTv.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.lookup(30689)));
                    confirmBtn.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.lookup(30690)));
                    confirmBtn.setBackgroundColor(context.getResources().getColor(R.color.lighterGrayColor));
                }
            };
            timer.start();
        }
        else if (entry.getConvertedAmount() == 0) {
            motionConteiner.setBackground(context.getResources().getDrawable(R.drawable.round_bcg_outlined_highlight, context.getTheme()));
            remainingTimeTv.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.lookup(98366)));
        } else {
            motionConteiner.setBackground(context.getResources().getDrawable(R.drawable.round_bcg_outlined, context.getTheme()));
            remainingTimeTv.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.lookup(98368)));
        }

        // The two-part label with its separator is used only while the status is active and time
        // remains, and the fallback label otherwise.
        confirmBtn.setText(entry.getStatus().equalsIgnoreCase(StringLookup.lookup(98365)) && remainingTime > 0
                ? ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.lookup(98369)) + StringLookup.lookup(98370) + ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.lookup(98371)) : ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.lookup(98366)));
        // Reset on every bind because onFinish may have greyed this reused button.
        confirmBtn.setBackgroundColor(context.getResources().getColor(R.color.rzbal_yellow));
        // Only the placeholder status disables the button.
        confirmBtn.setEnabled(!entry.getStatus().equalsIgnoreCase(StringLookup.lookup(98358)));
        // The status text is built after the listener returns, so it shows any change the listener
        // made to the entry's status. Its resource key is a looked-up prefix plus the status in
        // upper case.
        confirmBtn.setOnClickListener(view ->
        {
            remainingTimeTv.setVisibility(View.INVISIBLE);
            listener.onMainButtonClicked(entry);
            remainingTimeTv.setVisibility(View.VISIBLE);
            remainingTimeTv.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.lookup(98356) + entry.getStatus().toUpperCase()));
        });
    }

    /**
     * Implemented by the list's owner to receive row events; this holder raises only the first
     * two.
     */
    public interface OnClickListener {
        void onExpandCollapseClicked(PrefRateEntry entry);
        void onMainButtonClicked(PrefRateEntry entry);
        void onRepeatClicked(PrefRateEntry entry);
    }

}
