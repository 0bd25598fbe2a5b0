/*
 * Builds a form field of one or more checkboxes from the field's option lists, using the field's
 * own name as a single option when it has none. Each box takes its start state from the parallel
 * ids list, from the default or preselected value, and its style, tint and read-only flag from the
 * field, and may sit in a row with an info icon. Check changes are posted on the EventBus as a
 * postback or a hide request. getInputedValue reads the boxes back as a string of booleans, while
 * validate, isChecked and setChecked act on the box held in the checkBox field.
 */
package rs.seldedex.mBanking.FormsEngine.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.core.widget.CompoundButtonCompat;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;

import rs.seldedex.mBanking.CustomControls.StyleableImageView;
import rs.seldedex.mBanking.FormsEngine.Events.FormPostbackEvent;
import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldView;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.FormsEngine.event.HideEvent;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class FormCheckBoxControl extends FormFieldView {

    /**
     * Reassigned for every box built in setupViews, so after setup it holds the last box created.
     */
    private CheckBox checkBox;
    /**
     * setupViews builds every view from this field, so it has to be set before setupField runs.
     */
    private Context context;

    public FormCheckBoxControl(Context context, FormField field) {
        super(context, field);
        setOrientation(VERTICAL);
        this.context = context;
        setupField();
    }

    @Override
    public void setupViews() {

        // Read before the fallback below adds an entry, so it is true only when the field came
        // with no options at all.
        boolean doNeedTitle = getField().getValues().size() == 0;

        // With no options, the field name becomes the single value and id, so exactly one box is
        // built and labeled with the field label.
        if (getField().getValues().size() == 0) {
            getField().getValues().add(getField().getFieldName());
            getField().getValuesIds().add(getField().getFieldName());
        }

        for (int i = 0; i < getField().getValues().size(); i++) {
            // Empty option entries produce no box, but the loop index still advances, so ids and
            // ids-list lookups stay aligned with the values list.
            if (!getField().getValues().get(i).isEmpty()) {

                checkBox = new CheckBox(context);
                checkBox.setPadding(Helper.convertDpToPixel(10),  Helper.convertDpToPixel(5), 0,  Helper.convertDpToPixel(5));

                String value = doNeedTitle ?  getField().getFieldLabelText() : getField().getValues().get(i);
                checkBox.setText(value);
                // Ids are offset by option index, so a field id of 300 gives its boxes 300, 301,
                // 302 and so on.
                checkBox.setId(getFieldID() + i);

                LinearLayout.LayoutParams checkBoxParam = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                checkBoxParam.topMargin = Helper.convertDpToPixel(5);
                checkBox.setLayoutParams(checkBoxParam);

                // The ids list holds the initial state as text: Boolean.parseBoolean gives true
                // only for "true" in any case. If ids is shorter than values, get(i) throws
                // IndexOutOfBoundsException, which is caught and leaves the box unchecked.
                try {
                    boolean isCheck = Boolean.parseBoolean(getField().getValuesIds().get(i));
                    checkBox.setChecked(isCheck);
                } catch (Exception e) {
                }

                // A matching default or preselected value overrides the parsed state and checks
                // every box of the field.
                if (getField().getDefaultValue() != null && getField().getDefaultValue().equals(StringLookup.lookup(82433))) {
                    checkBox.setChecked(true);
                } else  if (getField().getPreselectedValue() != null && getField().getPreselectedValue().equals(StringLookup.lookup(82434))) {
                    checkBox.setChecked(true);
                }

                if (getField().getReadonly() != null && getField().getReadonly()) {
                    // Only clicks are blocked; setChecked still changes the state from code.
                    checkBox.setClickable(false);
                }

                // The style key is built from the field type plus a fixed suffix, so all checkbox
                // fields of one type share a style.
                ResourceManager.setStyle(checkBox, getField().getType() + StringLookup.lookup(82435));

                if (SystemThemeUtil.isDarkMode(getContext())) {
                    androidx.core.widget.CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(getResources().getColor(R.color.rzbal_yellow)));
                }

                // With info text the box is wrapped in a horizontal row with an info icon; these
                // fresh layout params replace the earlier ones and drop the 5dp top margin.
                if (getField().getInfoLabelText() != null && !getField().getInfoLabelText().isEmpty()) {

                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.addView(checkBox);

                    LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    checkBox.setLayoutParams(checkBoxParams);

                    StyleableImageView info = new StyleableImageView(context);
                    info.setImageName(StringLookup.lookup(82436));
                    info.setOnClickListener(v ->
                            Helper.showInfoDialog(context, ResourceManager.getString(StringLookup.lookup(82418), StringLookup.lookup(82419)), getField().getInfoLabelText())
                    );

                    linearLayout.addView(info);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(Helper.convertDpToPixel(16),  Helper.convertDpToPixel(16));
                    param.gravity = Gravity.CENTER_VERTICAL;
                    param.setMarginStart(Helper.convertDpToPixel(8));
                    info.setLayoutParams(param);

                    // The hidden flag is read only on this wrapped-row path.
                    if (getField().getHidden() != null && getField().getHidden()) {
                        linearLayout.setVisibility(GONE);
                    }

                    addView(linearLayout);
                }
                else {
                    addView(checkBox);
                }
            }

            // Once a box exists, attached to whatever checkBox holds on each pass, which is the most
            // recently created box.
            if (checkBox != null) checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Unchecking never posts a postback; a check posts the state string of all
                    // boxes, not just this one.
                    if (getField().getHasPostBack() && isChecked){
                        String value = getInputedValue();
                        FormPostbackEvent event = new FormPostbackEvent(StringLookup.lookup(13734),
                                value,
                                StringLookup.lookup(13735),
                                getField().getFieldName());
                        EventBus.getDefault().post(event);
                    }

                    // For this one field name, both checking and unchecking post a HideEvent
                    // carrying the new state.
                    if (getField().getFieldName().equals(StringLookup.lookup(13736))) {
                        EventBus.getDefault().post(new HideEvent(isChecked));
                    }

                }
            });
        }

        // Web-only fields are built but hidden, and validate also passes them.
        if (getField().getWebOnly() != null && getField().getWebOnly()) {
            this.setVisibility(View.GONE);
        }
    }

    private void showError() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        String message = "";
        // The message is chosen by form name from the forms-engine resources, with a fixed
        // fallback string for any other form.
        if (getField().getFormName().equals(StringLookup.lookup(82420)) || getField().getFormName().equals(StringLookup.lookup(82421))) {
            message = ResourceManager.getString(ResourceConstants.FORMS_ENGINE, StringLookup.lookup(82430));
        }
        else if (getField().getFormName().equals(StringLookup.lookup(82422))) {
            message = ResourceManager.getString(ResourceConstants.FORMS_ENGINE, StringLookup.lookup(82423));
        }
        else if (getField().getFormName().equals(StringLookup.lookup(82424))) {
            message = ResourceManager.getString(ResourceConstants.FORMS_ENGINE, StringLookup.lookup(82425));
        }
        else if (getField().getFormName().equals(StringLookup.lookup(82426)) || getField().getFormName().equals(StringLookup.lookup(82427))) {
            message = ResourceManager.getString(ResourceConstants.FORMS_ENGINE, StringLookup.lookup(82429));
        }
        else {
            message = StringLookup.lookup(82428);
        }

        alertDialog.setTitle(ResourceManager.getString(ResourceConstants.FORMS_ENGINE, StringLookup.lookup(82431)))
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public String getInputedValue() {
        String value = StringLookup.lookup(82432);
        // Boxes are read in child order, including a box at index 0 of an info row. Example: two
        // boxes, the first checked and the second not, give the prefix followed by "truefalse".
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CheckBox) {
                value += ((CheckBox) getChildAt(i)).isChecked();
            } else if (getChildAt(i) instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) getChildAt(i);

                if (linearLayout.getChildAt(0) instanceof  CheckBox) {
                    value += ((CheckBox) linearLayout.getChildAt(0)).isChecked();
                }
            }

        }

        return value;
    }

    /**
     * Only direct CheckBox children are seen, so a box wrapped in an info row is not listed; the
     * box label text is collected, not its id.
     */
    private List<String> getCheckedValues() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) getChildAt(i);
                if (checkBox.isChecked()) {
                    tags.add(checkBox.getText().toString());
                }
            }
        }

        return tags;
    }

    @Override
    public Boolean validate() {
        if (getField().getWebOnly() != null && getField().getWebOnly()) {
            return true;
        }

        // The required check looks only at the checkBox field, the last box built; if it is
        // unchecked an error dialog is shown and false returned.
        if (getField().getRequired()) {
            if (!checkBox.isChecked()) {
                showError();
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean b) {
        checkBox.setChecked(b);
    }
}
