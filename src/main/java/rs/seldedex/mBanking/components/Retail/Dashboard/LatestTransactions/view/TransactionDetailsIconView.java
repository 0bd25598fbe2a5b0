/*
 * A LinearLayout that layers an icon over a background image. It inflates its layout into itself,
 * binds two ImageViews through ButterKnife, and applies a default bordered background.
 * setBackground is overridden, so any background goes into the background ImageView instead of the
 * layout itself. The nested DrawableBuilder collects text, colors, size and border settings and
 * passes them to ProfileImageDrawable.Builder.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.LatestTransactions.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.components.General.menus.SideMenu.ProfileImageDrawable;

import StringLookup.StringLookup;

public class TransactionDetailsIconView extends LinearLayout {

    @BindView(R.id.transaction_details_bg_imageView)
    ImageView mBackgroundImageView;
    @BindView(R.id.transaction_details_icon_imageView)
    ImageView mIconImageView;

    public TransactionDetailsIconView(Context context) {
        super(context);
        init();
    }

    public TransactionDetailsIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflate and bind must come before setDefaultBackground, because the overridden setBackground
     * uses mBackgroundImageView and would fail while that field is null.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ButterKnife.bind(this, inflater.inflate(R.layout.rzb_custom_view_transaction_details_icon_layout, this));
        setDefaultBackground();
    }

    /**
     * A fill color with a 1-unit border, both parsed from lookup strings when this runs.
     */
    private void setDefaultBackground() {
        setBackground(new ProfileImageDrawable.Builder().setBackgroundColor(Color.parseColor(StringLookup.get(17684)))
                .setBorderThickness(1)
                .setBorderColor(Color.parseColor(StringLookup.get(17685))).build());
    }

    /**
     * Sends the drawable to the background ImageView, so the layout's own background is never
     * changed through this method.
     */
    @Override
    public void setBackground(Drawable background) {
        mBackgroundImageView.setImageDrawable(background);
    }

    /**
     * Passing null clears the icon and leaves the background showing.
     */
    public void setIcon(Drawable drawable) {
        mIconImageView.setImageDrawable(drawable);
    }


    /**
     * Each new builder parses its default text, background and border colors from lookup strings.
     * The text size defaults to 18 and the border to 1.
     */
    public static class DrawableBuilder {

        private int mTextColor = Color.parseColor(StringLookup.get(17234));
        private String mText;
        private int mTextSize = 18;
        private int mBackgroundColor = Color.parseColor(StringLookup.get(17235));
        private int mBorderThickness = 1;
        private int mBorderColor = Color.parseColor(StringLookup.get(17236));

        public int getBorderColor() {
            return mBorderColor;
        }

        public DrawableBuilder setBorderColor(int mBorderColor) {
            this.mBorderColor = mBorderColor;
            return this;
        }

        public int getBorderThickness() {
            return mBorderThickness;
        }

        public DrawableBuilder setBorderThickness(int mBorderThickness) {
            this.mBorderThickness = mBorderThickness;
            return this;
        }

        public int getBackgroundColor() {
            return mBackgroundColor;
        }

        public DrawableBuilder setBackgroundColor(int mBackgroundColor) {
            this.mBackgroundColor = mBackgroundColor;
            return this;
        }



        public String getText() {
            return mText;
        }

        public DrawableBuilder setText(String mText) {
            this.mText = mText;
            return this;
        }

        public int getTextColor() {
            return mTextColor;
        }

        public DrawableBuilder setTextColor(int mTextColor) {
            this.mTextColor = mTextColor;
            return this;
        }

        public int getTextSize() {
            return mTextSize;
        }

        public DrawableBuilder setTextSize(int mTextSize) {
            this.mTextSize = mTextSize;
            return this;
        }

        /**
         * Background and border are always copied over. Text, with its color and size, is passed
         * on only when the text is non-null and differs from one lookup string; otherwise the
         * drawable gets no text.
         */
        public Drawable build() {
            ProfileImageDrawable.Builder builder = new ProfileImageDrawable.Builder();
            builder.setBackgroundColor(getBackgroundColor());
            builder.setBorderThickness(getBorderThickness());
            builder.setBorderColor(getBorderColor());
            if (getText() != null && !getText().equals(StringLookup.get(17237))) {
                builder.setText(getText());
                builder.setTextColor(getTextColor());
                builder.setTextSize(getTextSize());
            }
            return builder.build();
        }
    }

}
