/*
 * Field view that only holds a FormField, returned by getField and replaceable through setField.
 * It adds no layout or input, so the base validate and getInputedValue apply.
 */
package rs.seldedex.mBanking.FormsEngine.Fields;

import android.content.Context;

import rs.seldedex.mBanking.FormsEngine.Models.FormField;

public class FormFieldView extends FormFieldBaseView {

    private FormField field;

    public FormFieldView(Context context, FormField field) {
        super(context);
        this.field = field;
    }

    @Override
    public FormField getField() {
        return field;
    }

    public void setField(FormField field) {
        this.field = field;
    }


}
