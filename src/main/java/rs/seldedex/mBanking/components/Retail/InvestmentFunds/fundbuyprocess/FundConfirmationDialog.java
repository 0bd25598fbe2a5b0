/*
 * Shows a full-screen, top-anchored summary of a fund purchase and lets the user confirm or go
 * back. The summary covers the source and target accounts, balance, fund type, amount, converted
 * amount, exchange rate, unit price and performance. All values arrive as ready-made strings
 * through the constructor. They are written to the Bundle in onSaveInstanceState, read back in
 * onCreate and placed into views only in setUpView. The callback is not saved, so a dialog that
 * the framework re-creates through the no-argument constructor shows the same data, but its
 * confirm button does nothing.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.fundbuyprocess;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.CustomControls.StyleableImageView;
import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.interfaces.IPaymentConfirmed;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class FundConfirmationDialog extends DialogFragment {

    /**
     * Null when the dialog is built with the no-argument constructor. Confirm checks for this
     * before calling it.
     */
    private final IPaymentConfirmed callback;
    private  String toAccountNumber;
    private  String fromAccountNumber;
    private  String accountBalance;
    private String fundAmount;
    private String convertedAmount;
    private  String unitPrice;
    private String fundPerformance;
    private String fundType;
    private String exchangeRateVal;

    /**
     * Each string is displayed exactly as passed; this class does no formatting or parsing.
     */
    public FundConfirmationDialog(String toAccountNumber, String fromAccountNumber, String accountBalance, String fundAmount, String  convertedAmount, String unitPrice,  String fundPerformance, String fundType,  String exchangeRateVal, IPaymentConfirmed callback) {
        this.toAccountNumber = toAccountNumber;
        this.fromAccountNumber = fromAccountNumber;
        this.accountBalance = accountBalance;
        this.fundAmount = fundAmount;
        this.convertedAmount = convertedAmount;
        this.unitPrice = unitPrice;
        this.fundPerformance = fundPerformance;
        this.fundType = fundType;
        this.exchangeRateVal = exchangeRateVal;
        this.callback = callback;
    }

    /**
     * The framework uses a public no-argument constructor to re-create a fragment after a
     * configuration change or process restart. In that case the data comes from the saved Bundle.
     */
    public FundConfirmationDialog() {
        this.callback = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate. A renamed key restores null and leaves
        // that view empty.
        outState.putString("toAccountNumber", toAccountNumber);
        outState.putString("fromAccountNumber", fromAccountNumber);
        outState.putString("accountBalance", accountBalance);
        outState.putString("fundAmount", fundAmount);
        outState.putString("convertedAmount", convertedAmount);
        outState.putString("unitPrice", unitPrice);
        outState.putString("fundPerformance", fundPerformance);
        outState.putString("fundType", fundType);
        outState.putString("exchangeRateVal", exchangeRateVal);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bundle is non-null only on re-creation. On first creation the constructor's values
        // are kept.
        if (savedInstanceState != null) {
            toAccountNumber = savedInstanceState.getString("toAccountNumber");
            fromAccountNumber = savedInstanceState.getString("fromAccountNumber");
            accountBalance = savedInstanceState.getString("accountBalance");
            fundAmount = savedInstanceState.getString("fundAmount");
            convertedAmount = savedInstanceState.getString("convertedAmount");
            unitPrice = savedInstanceState.getString("unitPrice");
            fundPerformance = savedInstanceState.getString("fundPerformance");
            fundType = savedInstanceState.getString("fundType");
            exchangeRateVal = savedInstanceState.getString("exchangeRateVal");
        }
        // setStyle has to run before the dialog is built, which is why it sits in onCreate rather
        // than in onCreateDialog.
        int style = DialogFragment.STYLE_NO_FRAME, theme = R.style.FullScreenDialog;
        setStyle(style, theme);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is shown embedded rather than as a dialog.
        // Otherwise the window is sized to the screen dimensions stored in MyApplication.
        if (dialog != null) {
            int width = MyApplication.screenWidth;
            int height = MyApplication.screenHeight;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before content is set on the window, and that
        // happens only after this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wlmp = dialog.getWindow().getAttributes();
        wlmp.gravity = Gravity.TOP;
        dialog.getWindow().setAttributes(wlmp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.ConfirmationDialogAnimation;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.review_fund_payment, container);
        ResourceManager.setStyle(view, CSSProperties.GRAY_BACKGROUND);
        this.setUpView(view);
        return view;
    }

    private void setUpView(View view) {
        Button btnModify = view.findViewById(R.id.modify);
        // Closes the dialog without invoking the callback.
        btnModify.setOnClickListener(v -> dismiss());

        Button btnApprove = view.findViewById(R.id.confirm);
        // Confirm does not dismiss the dialog here. It stays open unless the callback or the
        // caller closes it.
        btnApprove.setOnClickListener(v -> {
            if(this.callback != null) {
                this.callback.onPaymentConfirmed();
            }
        });

        StyleableImageView accountImage = view.findViewById(R.id.account);
        Drawable accountImg = ResourceManager.loadImage(StringLookup.get(97159));

        // SRC_ATOP tints every opaque pixel of the icon white, which keeps its shape visible on a
        // dark background.
        if(SystemThemeUtil.isDarkMode(view.getContext()))
            accountImg.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        accountImage.setImageDrawable(accountImg);

        StyleableTextView myAccountTitleTv = view.findViewById(R.id.account_curr_title);
        myAccountTitleTv.setText(this.fromAccountNumber);

        StyleableTextView myBalanceTv = view.findViewById(R.id.my_balance);
        myBalanceTv.setText(this.accountBalance);

        StyleableTextView typeOfFundTv = view.findViewById(R.id.type_of_fund);
        typeOfFundTv.setText(this.fundType);

        StyleableTextView accountNumberTv = view.findViewById(R.id.account_nr);
        accountNumberTv.setText(this.toAccountNumber);

        StyleableTextView exchangeRateTv = view.findViewById(R.id.exchange_rate);
        exchangeRateTv.setText(this.exchangeRateVal);

        StyleableTextView amountTextView = view.findViewById(R.id.amount);
        amountTextView.setText(this.fundAmount);

        StyleableTextView amountConvertedTv = view.findViewById(R.id.amount_converted);
        amountConvertedTv.setText(this.convertedAmount);

        StyleableTextView dateTv = view.findViewById(R.id.date);
        // The time is not saved in state. It is fetched again whenever the view is created, so
        // after re-creation it can differ from the first display.
        dateTv.setText(Helper.getServerTime());

        StyleableTextView unitPriceTv = view.findViewById(R.id.unit_price);
        unitPriceTv.setText(this.unitPrice);

        StyleableTextView fundPerfTv = view.findViewById(R.id.fund_performance);
        fundPerfTv.setText(this.fundPerformance);

        RelativeLayout relativeLayout = view.findViewById(R.id.account_Details);

        // Dark mode swaps the account block's background for a gradient; light mode keeps the
        // layout's own background.
        if(SystemThemeUtil.isDarkMode(getContext())){
            relativeLayout.setBackground( getResources().getDrawable(R.drawable.products_pager_gradient));
        }

        Button btnBack = (Button) view.findViewById(R.id.btnBack);
        Drawable backButtonImg = ResourceManager.loadImage(StringLookup.get(97160));

        ResourceManager.setBackground(btnBack, backButtonImg);
        // Back behaves like modify and only dismisses the dialog.
        btnBack.setOnClickListener(view1 -> dismiss());
    }


}
