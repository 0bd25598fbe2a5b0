/*
 * Shows a file form field as a read-only text box with an icon; tapping the icon opens a system
 * chooser through the parent component, asking first for a permission on devices below API 33. The
 * chosen file comes back as a FilePickEvent on the EventBus. The static pickingFieldName routes
 * that event to the control whose chooser was opened. That control shows the file name and keeps
 * the URI string as its value.
 */
package rs.seldedex.mBanking.FormsEngine.controls;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;

import androidx.core.app.ActivityCompat;

import de.greenrobot.event.EventBus;

import java.io.File;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldView;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.events.FilePickEvent;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class FormFileTypeControl extends FormFieldView {

    private LabelEditText textField;
    private Context context;

    private BaseComponent parent;
    /**
     * Returned by getInputedValue; it stays null until a file is picked or setValue is called,
     * even when a preselected name is shown.
     */
    private String value;
    // Field name of the file control whose chooser is open; only that control takes the picked file.
    private static String pickingFieldName;

    public FormFileTypeControl(Context context, FormField field, BaseComponent parent) {
        super(context, field);
        setOrientation(VERTICAL);
        this.context = context;
        this.parent = parent;
        setupField();
        // Every registered instance receives each FilePickEvent; only the one whose chooser is open
        // takes it. The registration is made in onAttachedToWindow and released in
        // onDetachedFromWindow.
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void setupViews() {
        textField = new LabelEditText(context);

        // The preselected text is only displayed; the value field is not set from it.
        if (!getField().getPreselectedValue().isEmpty()) {
            textField.getEditText().setText(getField().getPreselectedValue());
        }
        ResourceManager.setStyle(textField.getLabel(), CSSProperties.LIGHT_LABEL_EDIT_TEXT_TITLE);
        textField.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        textField.getLabel().setText(getField().getFieldLabelText());
        textField.setStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT);

        String imageIcon = StringLookup.lookup(20475);
        Drawable icon = ResourceManager.loadImage(imageIcon);

        if (SystemThemeUtil.isDarkMode(context)) {
            icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        textField.getEditText().setCompoundDrawablesWithIntrinsicBounds( null, null, icon, null);
        textField.getEditText().setFocusable(false);
        textField.getEditText().setClickable(true);
        // Tapping the icon on the right edge opens the file chooser, asking for permission first below API 33
        textField.getEditText().setOnTouchListener(((view, event) -> {

            String permission = StringLookup.lookup(20468);
            final int DRAWABLE_RIGHT = 2;

            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (event.getX() >= (textField.getEditText().getWidth() - textField.getEditText().getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                    try {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                                // When the permission is missing, this tap only requests it under
                                // code 107 and does not open the chooser.
                                ActivityCompat.requestPermissions(parent.getActivity(),new String[]{ permission }, 107);
                            } else {
                                createIntent();
                            }
                        } else {
                            createIntent();
                        }
                    }
                    catch (Exception exception) {
                    }
                    return true;
                }
            }
            return false;
        }));

        addView(textField);
    }

    private void createIntent() {
        Intent i = new Intent(StringLookup.lookup(20464));
        i.setType(StringLookup.lookup(20465));
        i.addCategory(StringLookup.lookup(20466));
        // Set before the chooser starts, so the result event is matched to this field's name.
        pickingFieldName = getField().getFieldName();
        // The chooser is launched by the parent component with request code 100.
        parent.startActivityForResult(Intent.createChooser(i, StringLookup.lookup(20467)), 100);
    }

    @Override
    public String getInputedValue() {
        return value;
    }

    @Override
    public Boolean validate() {
        // No rule is checked, so this field never blocks form submission.
        return true;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void onEvent(FilePickEvent event) {
        // A null event, or one arriving while another field's chooser is open, is ignored by this
        // control.
        if (event != null && getField().getFieldName().equals(pickingFieldName)) {
            // Cleared at once, so a later event is not taken again without a new chooser.
            pickingFieldName = null;
            Uri uri = event.getUri();
            if (uri != null) {

                String fileName = null;
                String url = uri.toString();
                Helper.logInfo(StringLookup.lookup(20469), url);


                // For this scheme the file name is read from a content resolver query: first row,
                // one named column. getColumnIndex returns -1 when the column is absent, which
                // leaves the name null. The try-with-resources closes the cursor.
                if (StringLookup.lookup(20470).equals(uri.getScheme())) {
                    try (Cursor cursor = getContext().getContentResolver()
                            .query(uri, null, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(StringLookup.lookup(20471));
                            if (columnIndex >= 0) {
                                fileName = cursor.getString(columnIndex);
                            }
                        }
                    }

                }
                else if (StringLookup.lookup(20469).equals(uri.getScheme())) {
                    // For the other scheme, the name is the last segment of the URI path.
                    fileName = new File(uri.getPath()).getName();
                }

                // The URI string is stored only when a name was found; otherwise fixed text is
                // used for both the value and the display.
                if (fileName != null) {
                    this.value = uri.toString();
                    textField.getEditText().setText(fileName);
                }
                else {
                    Helper.logInfo(StringLookup.lookup(20469), StringLookup.lookup(20472));
                    this.value = StringLookup.lookup(20473);
                    textField.getEditText().setText(StringLookup.lookup(20474));
                }
            }
        }
    }

    /**
     * Unregisters the instance registered in onAttachedToWindow, so a detached control no longer
     * gets events.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
