/*
 * Shows a form field's label as a read-only TextView, parsing the text with Html.fromHtml so tags
 * render as styling, and since it takes no input validate() always passes.
 */
package rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldView;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;

public class FormLabel extends FormFieldView {

    private Context context;
    private TextView label;

    public FormLabel(Context context, FormField field) {
        super(context, field);
        setOrientation(VERTICAL);
        // Stored before setupField() runs, because setupViews() creates the TextView from this
        // field.
        this.context = context;

        setupField();
    }

    @Override
    public void setupViews() {
        label = new TextView(context);
        label.setText(Html.fromHtml(getField().getFieldLabelText()));

        addView(label);
    }

    @Override
    public Boolean validate() {
        return true;
    }

    public TextView getLabel() {
        return label;
    }
}
