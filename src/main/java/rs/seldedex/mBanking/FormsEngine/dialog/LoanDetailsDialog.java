/*
 * Shows a full-screen, top-anchored dialog listing the terms of a loan that are passed in through
 * the fragment arguments. onCreate reads twelve strings and an offer flag from the arguments, and
 * restores the fromForms flag from saved state. onCreateView then binds these values to text
 * views, formatting the numeric ones through Helper, and uses fromForms to choose how the fee,
 * package and day rows are worded. When the offer flag is false, the installment row shows the
 * branch instead and the rows from fee through final amount are hidden. onCreateDialog and onStart
 * set where the window sits and how large it is.
 */
package rs.seldedex.mBanking.FormsEngine.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class LoanDetailsDialog  extends DialogFragment {

    /**
     * These hold the raw argument strings. amount, installment, feeAmount, insuranceAmount and
     * finalAmount go through Double.valueOf in onCreateView, so each must hold a numeric string or
     * view creation throws.
     */
    String name, amount, tenor, interestRate, installment, fee, feeAmount, insurancePackage, insuranceAmount, dayOfMonth, finalAmount, branch;
    /**
     * Read with getBoolean, so it is false when the argument is absent. It is unboxed in the check
     * near the end of onCreateView.
     */
    Boolean isOffer;
    /**
     * Chooses the label-plus-amount wording for the fee and package rows and the raw day value for
     * the day row. It is only set by the one-argument constructor, so onSaveInstanceState carries
     * it across recreation.
     */
    private boolean fromForms;

    View separator1, separator2, separator3,separator4, separator5, separator6, separator7, separator8;

    /**
     * The framework uses this constructor when it re-creates the fragment. fromForms then starts
     * false until onCreate restores it from the saved state.
     */
    public LoanDetailsDialog() {
    }

    public LoanDetailsDialog(boolean fromForms) {
        this.fromForms = fromForms;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onCreate reads back.
        outState.putBoolean("fromForms", fromForms);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog);
        // The saved value wins on recreation. If the key is missing, the current field value is
        // kept.
        if (savedInstanceState != null) {
            fromForms = savedInstanceState.getBoolean("fromForms", fromForms);
        }

        // Arguments must be set before the dialog is shown; with no bundle, the reads below fail
        // with a NullPointerException.
        Bundle args = getArguments();
        name = args.getString(StringLookup.get(80377));
        amount = args.getString(StringLookup.get(80378));
        tenor = args.getString(StringLookup.get(80379));
        interestRate = args.getString(StringLookup.get(80380));
        installment = args.getString(StringLookup.get(80381));
        fee = args.getString(StringLookup.get(80382));
        feeAmount = args.getString(StringLookup.get(80383));
        insurancePackage = args.getString(StringLookup.get(80384));
        insuranceAmount = args.getString(StringLookup.get(80385));
        dayOfMonth = args.getString(StringLookup.get(80386));
        finalAmount = args.getString(StringLookup.get(80387));
        branch = args.getString(StringLookup.get(80388));
        isOffer = args.getBoolean(StringLookup.get(80389));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_loan_details, container);
        ResourceManager.setStyle(root, CSSProperties.PAYMENT_ORDER_CONFIRMATION_DIALOG);

        Button btnBack = root.findViewById(R.id.btnBack);
        ResourceManager.setBackground(btnBack, ResourceManager.loadImage(StringLookup.get(80390)));

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        separator1 = root.findViewById(R.id.separator1);
        separator2 = root.findViewById(R.id.separator2);
        separator3 = root.findViewById(R.id.separator3);
        separator4 = root.findViewById(R.id.separator4);
        separator5 = root.findViewById(R.id.separator5);
        separator6 = root.findViewById(R.id.separator6);
        separator7 = root.findViewById(R.id.separator7);
        separator8 = root.findViewById(R.id.separator8);


        // In dark mode, all eight dividers get the light card background colour.
        if (SystemThemeUtil.isDarkMode(getContext())) {
            separator1.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            separator2.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            separator3.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            separator4.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            separator5.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            separator6.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            separator7.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            separator8.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
        }

        TextView tvName = root.findViewById(R.id.tvName);
        tvName.setText(name);

        TextView tvAmount = root.findViewById(R.id.tvAmount);
        // The amount string is parsed as a double, formatted by Helper, and then given the same
        // suffix used by the installment and final amount rows.
        tvAmount.setText(Helper.formatPriceWithDecimal(Double.valueOf(amount), getContext()) + StringLookup.get(80391));

        TextView tvTenor = root.findViewById(R.id.tvTenor);
        tvTenor.setText(tenor + ResourceManager.getString(StringLookup.get(80393), StringLookup.get(80392)));

        TextView tvInterestRate = root.findViewById(R.id.tvInterestRate);
        tvInterestRate.setText(interestRate + StringLookup.get(80394));

        TextView tvInstallment = root.findViewById(R.id.tvInstallment);
        tvInstallment.setText(Helper.formatPriceWithDecimal(Double.valueOf(installment), getContext()) + StringLookup.get(80391));

        TextView tvFee = root.findViewById(R.id.tvFee);
        // From forms, the row joins the fee label, a looked-up separator and the formatted amount.
        // Otherwise it shows only the formatted feeAmount, followed by the suffix used for the
        // interest rate.
        if (fromForms) {
            tvFee.setText(fee + StringLookup.get(80395) + Helper.formatPriceWithDecimal(Double.valueOf(feeAmount), getContext()) + StringLookup.get(80391));
        } else  {
            tvFee.setText(Helper.formatPriceWithDecimal(Double.valueOf(feeAmount), getContext()) + StringLookup.get(80394));
        }

        TextView tvPackage = root.findViewById(R.id.tvPackage);
        if(fromForms) {
            tvPackage.setText(insurancePackage + StringLookup.get(80396) + Helper.formatPriceWithDecimal(Double.valueOf(insuranceAmount), getContext()) + StringLookup.get(80391));
        } else  {
            tvPackage.setText(Helper.formatPriceWithDecimal(Double.valueOf(insuranceAmount), getContext()) + StringLookup.get(80394));
        }

        TextView tvDay = root.findViewById(R.id.tvDay);
        // From forms, dayOfMonth is shown as-is. Otherwise it is parsed with the looked-up date
        // pattern and only its day of month is shown, so a parsed date on the 15th displays 15
        // plus the label. A ParseException leaves the layout's own text in place.
        if(fromForms){
            tvDay.setText(dayOfMonth + ResourceManager.getString(StringLookup.get(80393), StringLookup.get(80397)));
        } else {
            SimpleDateFormat inputFormat = new SimpleDateFormat(StringLookup.get(80398));
            Date date;
            try {
                date = inputFormat.parse(dayOfMonth);
                tvDay.setText(date.getDate() + ResourceManager.getString(StringLookup.get(80393), StringLookup.get(80397)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        TextView tvFinalAmount = root.findViewById(R.id.tvFinalAmount);
        tvFinalAmount.setText(Helper.formatPriceWithDecimal(Double.valueOf(finalAmount), getContext()) + StringLookup.get(80391));

        // Not an offer: show the branch in the installment row and hide the offer-only rows
        if(!isOffer){
            TextView headerInstallment = root.findViewById(R.id.headerInstallment);
            headerInstallment.setText(ResourceManager.getString(StringLookup.get(80393), StringLookup.get(80399)));

            // This replaces the formatted installment set above, so for non-offers the installment
            // figure is never shown.
            tvInstallment.setText(branch);

            // Four dividers and four rows (fee, package, day of month, final amount) are hidden.
            // Only name, amount, tenor, interest rate and the branch row stay visible.
            separator5.setVisibility(View.GONE);
            LinearLayout llFee = root.findViewById(R.id.llFee);
            llFee.setVisibility(View.GONE);
            separator6.setVisibility(View.GONE);
            LinearLayout llPackage = root.findViewById(R.id.llPackage);
            llPackage.setVisibility(View.GONE);
            separator7.setVisibility(View.GONE);
            LinearLayout llDayOfMonth = root.findViewById(R.id.llDayOfMonth);
            llDayOfMonth.setVisibility(View.GONE);
            separator8.setVisibility(View.GONE);
            LinearLayout llFinalAmount = root.findViewById(R.id.llFinalAmount);
            llFinalAmount.setVisibility(View.GONE);
        }
        return root;
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before the fragment's view becomes the dialog's
        // content, which is why it is done here, straight after the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        // Anchors the window to the top of the screen instead of centring it.
        wlp.gravity = Gravity.TOP;
        dialog.getWindow().setAttributes(wlp);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing waits until onStart, when the dialog window exists. It uses the screen width and
        // height stored statically in MyApplication, which the full-screen style relies on.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(MyApplication.screenWidth, MyApplication.screenHeight);
        }
    }

}
