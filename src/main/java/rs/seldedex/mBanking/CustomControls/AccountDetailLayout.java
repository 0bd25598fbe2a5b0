/*
 * Builds one label/value row of an account details block from a grid column definition and its raw
 * string value. The constructor inflates the row and sets the label from resource strings keyed by
 * the column's name. It shows the value either as given or formatted by the column's data type
 * through formatValue. For three particular column names with a positive numeric value, it shows
 * an arrow and makes the row clickable. The shared click listener then opens AccountDetailsDialog
 * with the row's tag, the account number and the grid-name JSON. The SimpleDateFormat built here
 * is used by formatValue both to parse and to re-format dates.
 */
package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.dialogs.AccountDetailsDialog;
import rs.seldedex.mBanking.models.GridDefinitions.GridProperties;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * Account details block
 */
public class AccountDetailLayout extends LinearLayout {
    private View rootView;
    private GridProperties gridProperties;
    private String accountNumber;
    private JSONObject accountDetailsGridNames;
    private SimpleDateFormat sdf;

    public AccountDetailLayout(Context context, GridProperties gridProperties, String value, String accountNumber, String stringGroup,
                               String labelStyleName, String valueTextStyleName, JSONObject accountDetailsGridNames) {
        super(context);

        this.gridProperties = gridProperties;
        this.accountNumber = accountNumber;
        this.accountDetailsGridNames = accountDetailsGridNames;
        // formatValue parses and re-formats with this same pattern, so a date value is reformatted
        // only if it already matches the pattern.
        this.sdf = new SimpleDateFormat(StringLookup.get(90222));

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringLookup.get(90223));
        rootView = inflater.inflate(R.layout.account_detail_item, this);

        LinearLayout container = rootView.findViewById(R.id.llRowContainer);

        ImageView ivArrow = rootView.findViewById(R.id.ivDetailsArrow);
        ivArrow.setImageDrawable(ResourceManager.loadImage(StringLookup.get(90224)));

        // The arrow starts hidden and only the matching branches below reveal it, so every other
        // row stays plain and non-clickable.
        ivArrow.setVisibility(GONE);

        // An empty value skips the clickable check entirely, so Double.parseDouble is never called
        // on an empty string.
        if (!value.isEmpty()) {
            try {
                // Each branch needs both a matching column name and a value that parses above
                // zero: "12.5" qualifies, while "0" or "-5" leave the row plain. The tag set with
                // the listener is what the click listener later reads as the dialog title.
                if (this.gridProperties.getName().equals(StringLookup.get(90225))
                        && Double.parseDouble(value) > 0.0) {
                    ivArrow.setVisibility(VISIBLE);
                    container.setOnClickListener(detailsClickListener);
                    container.setTag(this.gridProperties.getName());
                } else if (this.gridProperties.getName().equals(StringLookup.get(90226))
                        && Double.parseDouble(value) > 0.0) {
                    ivArrow.setVisibility(VISIBLE);
                    container.setOnClickListener(detailsClickListener);
                    container.setTag(this.gridProperties.getName());
                } else if (this.gridProperties.getName().equals(StringLookup.get(90227))
                        && Double.parseDouble(value) > 0.0) {
                    ivArrow.setVisibility(VISIBLE);
                    container.setOnClickListener(detailsClickListener);
                    container.setTag(this.gridProperties.getName());
                }
            } catch (Exception ex) {
                // A value that is not a number makes Double.parseDouble throw, so it is only
                // logged and the row stays plain. The label and value are still filled in below.
                Helper.logInfo(StringLookup.get(90228), StringLookup.get(90229));
            }

        }

        TextView tvLabel = rootView.findViewById(R.id.tvLabel);
        tvLabel.setText(ResourceManager.getString(stringGroup, this.gridProperties.getName()));
        ResourceManager.setStyle(tvLabel, labelStyleName);

        TextView tvValue = rootView.findViewById(R.id.tvValue);
        // A value equal to this lookup string is shown unchanged and bypasses formatValue and its
        // parsing.
        if (value.equals(StringLookup.get(90230))) {
            tvValue.setText(value);
        } else
            tvValue.setText(formatValue(value));
        ResourceManager.setStyle(tvValue, valueTextStyleName);
    }

    /**
     * Chooses the formatting by the column's data type code. Amount parsing is not caught here, so
     * a non-numeric amount throws NumberFormatException out of the constructor.
     */
    private String formatValue(String value) {
        String formattedValue;
        switch (gridProperties.getDataType()) {
            // amount data types
            case 205:
            case 225:
                formattedValue = Helper.formatPriceWithDecimal(Double.parseDouble(value), getContext());
                break;
            // date data type
            case 216:
                try {
                    // The text is parsed and then formatted with the same pattern. If it cannot be
                    // parsed, the raw value is shown instead.
                    formattedValue = sdf.format(sdf.parse(value));
                } catch (ParseException e) {
                    e.printStackTrace();
                    formattedValue = value;
                }
                break;
            default:
                formattedValue = value;
        }
        return formattedValue;
    }

    /**
     * Shared by all three clickable cases. It depends on the container's tag having been set
     * together with the listener, because it calls getTag().toString().
     */
    private View.OnClickListener detailsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AccountDetailsDialog dialog = new AccountDetailsDialog();
            Bundle bundle = new Bundle();

            String title = v.getTag().toString();
            bundle.putString(StringLookup.get(58918), title);

            String accountNum = accountNumber;
            bundle.putString(StringLookup.get(58919), accountNum);

            String gridNames = accountDetailsGridNames.toString();
            bundle.putString(StringLookup.get(58920), gridNames);

            dialog.setArguments(bundle);
            // getContext() must be a FragmentActivity to reach its support fragment manager, or
            // this cast throws ClassCastException.
            dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), StringLookup.get(58921));
        }
    };

}
