package rs.seldedex.mBanking.FormsEngine.controls;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;

import de.greenrobot.event.EventBus;

import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldView;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.FormsEngine.event.GetFileEvent;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.events.FilePickEvent;

/**
 * Upload field of a form: a tap asks the form component for a file (GetFileEvent with this
 * field's name); the picked file (FilePickEvent for this field) becomes the value, a URI string,
 * and its name the document name that the form sends with it.
 */
public class FormUploadControl extends FormFieldView {

    private LabelEditText textField;
    private String value;
    private String documentName;

    public FormUploadControl(Context context, FormField field) {
        super(context, field);
        setOrientation(VERTICAL);
        setupField();
        EventBus.getDefault().register(this);
    }

    @Override
    public void setupViews() {
        textField = new LabelEditText(getContext());
        ResourceManager.setStyle(textField.getLabel(), CSSProperties.LIGHT_LABEL_EDIT_TEXT_TITLE);
        textField.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        textField.getLabel().setText(getField().getFieldLabelText());
        textField.setStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT);
        if (!getField().getPreselectedValue().isEmpty()) {
            textField.getEditText().setText(getField().getPreselectedValue());
        }
        textField.getEditText().setFocusable(false);
        textField.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GetFileEvent(getField().getFieldName()));
            }
        });
        addView(textField);
    }

    public void onEvent(FilePickEvent event) {
        if (event == null || event.getUri() == null || !getField().getFieldName().equals(event.getFieldName())) {
            return;
        }
        Uri uri = event.getUri();
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContext().getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (column >= 0) {
                    name = cursor.getString(column);
                }
            }
        } catch (Exception e) {
            // a file URI has no content provider: the last path segment stays the name
        }
        value = uri.toString();
        documentName = name;
        textField.getEditText().setText(name);
    }

    @Override
    public String getInputedValue() {
        return value;
    }

    /**
     * A required upload field needs a picked file.
     */
    @Override
    public Boolean validate() {
        return !(Boolean.TRUE.equals(getField().getRequired()) && (value == null || value.isEmpty()));
    }

    public String getDocumentName() {
        return documentName;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
