/*
 * Shows a bold, clickable label row inflated from a layout. A tap posts an OpenLoanDetailsEvent on
 * the EventBus and holds no state of its own. The field never fails validation and reports its
 * shown label text as its value.
 */
package rs.seldedex.mBanking.FormsEngine.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldView;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.FormsEngine.OpenLoanDetailsEvent;

public class FormLoanDetailTypeControl extends FormFieldView {
    private TextView textView;
    private Context context;

    public FormLoanDetailTypeControl(Context context, FormField field) {
        super(context, field);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        setupField();
    }

    @Override
    public void setupViews() {
        // Inflating with this as root attaches the layout to this view and returns this view, so
        // findViewById searches the control itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.form_loan_details_field, this);
        textView = (TextView) view.findViewById(R.id.tvName);
        // A null label leaves whatever text the layout gives the view.
        if (getField().getFieldLabelText() != null) {
            textView.setText(getField().getFieldLabelText());
        }
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OpenLoanDetailsEvent());
            }
        });
    }

    @Override
    public Boolean validate() {
        return true;
    }

    @Override
    public String getInputedValue() {
        return textView.getText().toString();
    }
}
