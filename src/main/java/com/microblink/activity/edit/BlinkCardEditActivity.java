/*
 * Shows the values from a BlinkCardRecognizer result in editable labeled text fields and returns
 * the edited values to the caller. buildIntent stores the field configuration, display strings,
 * theme and two window flags as intent extras. onCreate reads the theme and flags, loads the
 * recognizer bundle, configuration and strings from the launching intent, finds the card
 * recognizer and fills one field for each enabled value. Enabled fields are collected in
 * editFields, which onResume and the done button use for the keyboard action, focus and
 * validation. Back and the toolbar home button save recognizer state and set result code 99, while
 * the done button returns RESULT_OK with a BlinkCardEditResultBundle written into the launching
 * intent.
 */
package com.microblink.activity.edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.entities.recognizers.blinkcard.BlinkCardRecognizer;
import com.microblink.entities.recognizers.successframe.SuccessFrameGrabberRecognizer;
import com.microblink.library.R;
import com.microblink.results.date.Date;
import com.microblink.view.blinkcard.FieldValidation;
import com.microblink.view.blinkcard.LabeledEditText;

import decoder.StringTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Activity which edits the result of BlinkCard scanning. If user edits the result,
 * this activity returns the modified result.
 */
public class BlinkCardEditActivity extends AppCompatActivity {

    /**
     * Has the same value as Activity.RESULT_CANCELED, so the result code alone does not tell the
     * two apart.
     */
    public static final int RESULT_RETRY = 0;

    /**
     * Read from the launching intent in onCreate, or a default instance when it is absent. Its
     * shouldDisplay flags choose which fields are shown, and allowCardsWithInvalidFields decides
     * whether the done button validates.
     */
    BlinkCardEditFieldConfiguration fieldConfiguration;
    /**
     * Holds the label, hint, title, button and dialog texts, taken from the intent or built by
     * BlinkCardEditStrings.createDefault.
     */
    BlinkCardEditStrings strings;

    /**
     * The recognizer whose result fills the fields, found either directly in the bundle or as the
     * slave of a SuccessFrameGrabberRecognizer.
     */
    private BlinkCardRecognizer blinkCardRecognizer;

    /**
     * Loaded from the launching intent, and its state is saved before leaving with code 99 and in
     * onSaveInstanceState.
     */
    private RecognizerBundle recognizerBundle;

    LabeledEditText cardNumberField;
    LabeledEditText ownerField;
    LabeledEditText cvvField;
    LabeledEditText expiryField;
    LabeledEditText ibanField;

    /**
     * Holds only enabled fields, in setup order: card number, expiry, owner, CVV, IBAN. Hidden
     * fields are never added, so they are skipped by validation and focus handling.
     */
    List<LabeledEditText> editFields = new ArrayList<>();

    // registers this class with the string table
    static {
        StringTable.register(BlinkCardEditActivity.class, 2374);
    }

    /**
     * Constructs the intent that starts activity for editing the
     * BlinkCard results.
     *
     * @param context
     *  the context from which this intent originated
     * @param fieldConfiguration
     *  field configuration for blinkcard edit activity
     * @param editStrings
     *  strings to be used in blinkcard edit activity
     * @param style
     *  the theme for this activity, or 0 for the default theme
     * @param enableWindowSecure
     *  if set to true, window of this activity will have FLAG_SECURE set, preventing
     *  screenshots and screencasts from being captured by OS.
     *
     * @param filterTouchesWhenObscured
     *  if set to true, touch events will be dropped if view is obscured by another visible window
     *
     */
    public static Intent buildIntent(final Context context,
                                     final BlinkCardEditFieldConfiguration fieldConfiguration,
                                     final BlinkCardEditStrings editStrings,
                                     final int style,
                                     final boolean enableWindowSecure,
                                     final boolean filterTouchesWhenObscured) {
        // Each argument is stored as an extra under a key from the string table. onCreate also
        // loads a RecognizerBundle from the intent, which this method does not add.
        Intent intent = new Intent(context, BlinkCardEditActivity.class);
        intent.putExtra(StringTable.get(70044), fieldConfiguration);
        intent.putExtra(StringTable.get(70045), style);
        intent.putExtra(StringTable.get(70046), editStrings);
        intent.putExtra(StringTable.get(70047), enableWindowSecure);
        intent.putExtra(StringTable.get(70048), filterTouchesWhenObscured);
        return intent;
    }

    /**
     * A disabled field is only hidden with GONE and gets no strings, validation or value. An
     * enabled field is added to editFields and set to show the Next key, which onResume later
     * switches to Done on the last field.
     */
    private void setupField(LabeledEditText field, FieldValidation type,
                            boolean enabled, int inputType, String label, String value) {
        if (!enabled) {
            field.setVisibility(View.GONE);
        } else {
            field.setStrings(strings);
            field.setHint(strings.IllIIIllII);
            field.setupValidation(type);
            editFields.add(field);
            field.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            field.setInputType(inputType);
            field.setLabel(label);
            field.setValue(value);
        }
    }

    @Override
    public void onBackPressed() {
        // The toolbar home button in onOptionsItemSelected runs the same steps.
        recognizerBundle.saveState();
        // Code 99 differs from RESULT_OK, so the caller can tell leaving without confirming apart
        // from a confirmed edit.
        setResult(99);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // change style if needed
        int style = getIntent().getIntExtra(StringTable.get(70049), 0);
        // A style of 0 means the intent asked for the default theme. The theme must be set before
        // setContentView inflates the layout.
        if (style != 0) {
            setTheme(style);
        }
        TypedValue colorOut = new TypedValue();
        getTheme().resolveAttribute(R.attr.mb_blinkcardEditLabelTextColor, colorOut, true);
        // A data value of 0 is taken to mean the current theme does not define
        // mb_blinkcardEditLabelTextColor, which includes a passed style that lacks it. The
        // built-in edit screen theme then replaces that theme.
        if (colorOut.data == 0) {
            // nothing set for style, fall back to the default
            setTheme(R.style.MB_theme_blink_card_edit_screen);
        }

        // prevent screenshots and screencasts if requested
        if (getIntent().getBooleanExtra(StringTable.get(70050), false)) {
            // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
            getWindow().setFlags(
              WindowManager.LayoutParams.FLAG_SECURE,
              WindowManager.LayoutParams.FLAG_SECURE
            );
        }

        // check if touches are allowed when screen is obscured
        boolean filterTouchesWhenObscured = getIntent().getBooleanExtra(StringTable.get(70051), false);
        View decor = findViewById(android.R.id.content).getRootView();
        // Set on the root view, so when the flag is true, touches are dropped while another
        // visible window covers the activity.
        decor.setFilterTouchesWhenObscured(filterTouchesWhenObscured);

        setContentView(R.layout.mb_activity_blink_card_results);

        // load recognizer bundle and use it for results
        recognizerBundle = new RecognizerBundle();
        recognizerBundle.loadFromIntent(getIntent());

        // get out field configuration
        fieldConfiguration = getIntent().getParcelableExtra(StringTable.get(70052));
        if (fieldConfiguration == null) {
            // fall back to a default one
            fieldConfiguration = new BlinkCardEditFieldConfiguration();
        }

        // get the strings
        strings = getIntent().getParcelableExtra(StringTable.get(70053));
        if (strings == null) {
            strings = BlinkCardEditStrings.createDefault(this);
        }

        // get recognizer that preceeded this activity and capture data from it
        blinkCardRecognizer = null;
        // The loop does not break, so if several recognizers match, the last one in bundle order
        // wins. A BlinkCardRecognizer wrapped in a SuccessFrameGrabberRecognizer is reached
        // through getSlaveRecognizer.
        for (Recognizer<Recognizer.Result> r : recognizerBundle.getRecognizers()) {
            if ((Object) r instanceof BlinkCardRecognizer) {
                blinkCardRecognizer = (BlinkCardRecognizer) (Object) r;
            }
            if ((Object) r instanceof SuccessFrameGrabberRecognizer) {
                Recognizer<?> slaveRecognizer = ((SuccessFrameGrabberRecognizer) (Object) r).getSlaveRecognizer();
                if (slaveRecognizer instanceof BlinkCardRecognizer) {
                    blinkCardRecognizer = (BlinkCardRecognizer) slaveRecognizer;
                }
            }
        }

        // Without a card recognizer there is no result to edit, so onCreate throws.
        if (blinkCardRecognizer == null) {
            throw new IllegalArgumentException(StringTable.get(70056));
        }

        BlinkCardRecognizer.Result blinkCardResult = blinkCardRecognizer.getResult();

        // get all the edit views
        cardNumberField = findViewById(R.id.card_number_layout);
        setupField(cardNumberField, FieldValidation.CARD_NUMBER,
                fieldConfiguration.shouldDisplayCardNumber, InputType.TYPE_CLASS_DATETIME,
                strings.llIIIlllll, blinkCardResult.getCardNumber());

        expiryField = findViewById(R.id.expiry_layout);
        String expiryText;
        Date expiryDate = blinkCardResult.getExpiryDate().getDate();
        // When no date was parsed, a fixed string from the table is shown instead.
        if (expiryDate == null) {
            expiryText = StringTable.get(70054);
        } else {
            // Locale.ROOT keeps number formatting independent of the device locale. Only the last
            // two digits of the year are passed, so month 7 of 2031 passes 7 and 31.
            expiryText = String.format(Locale.ROOT,
                    StringTable.get(70055),
                    expiryDate.getMonth(),
                    expiryDate.getYear() % 100);
        }
        setupField(expiryField, FieldValidation.EXPIRY_DATE,
                fieldConfiguration.shouldDisplayExpiryDate, InputType.TYPE_CLASS_DATETIME |
                InputType.TYPE_DATETIME_VARIATION_DATE,
                strings.IllIIIIllI, expiryText);

        ownerField = findViewById(R.id.owner_layout);
        setupField(ownerField, FieldValidation.OWNER, fieldConfiguration.shouldDisplayOwner,
                InputType.TYPE_CLASS_TEXT,
                strings.IIlIIIllIl, blinkCardResult.getOwner());

        cvvField = findViewById(R.id.cvv_layout);
        setupField(cvvField, FieldValidation.CVV, fieldConfiguration.shouldDisplayCvv,
                InputType.TYPE_CLASS_NUMBER,
                strings.llIIlIIlll, blinkCardResult.getCvv());

        ibanField = findViewById(R.id.iban_layout);
        setupField(ibanField, FieldValidation.IBAN, fieldConfiguration.shouldDisplayIban,
                InputType.TYPE_CLASS_TEXT,
                strings.lIlIIIIlIl, blinkCardResult.getIban());

        Button doneBtn = findViewById(R.id.done_btn);
        doneBtn.setText(strings.IlIllIlIIl);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean invalidFieldsFound = false;
                // When allowCardsWithInvalidFields is set, no field is checked and the result is
                // returned. Otherwise every enabled field is checked without stopping early, and a
                // field whose IllIIIIllI() returns false counts as invalid.
                if (!fieldConfiguration.allowCardsWithInvalidFields) {
                    for (LabeledEditText field : editFields) {
                        if (!field.IllIIIIllI()) {
                            // invalid field found
                            invalidFieldsFound = true;
                        }
                    }
                }
                if (invalidFieldsFound) {
                    // The dialog only informs. Its positive button has no listener, so closing it
                    // leaves the user on the edit screen with the values unchanged.
                    AlertDialog.Builder builder = new AlertDialog.Builder(BlinkCardEditActivity.this);
                    TextView textView = (TextView) getLayoutInflater()
                            .inflate(R.layout.mb_dialog_blinkcard_eror, null, false);
                    textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                    textView.setText(strings.lIIIIIllll);
                    builder.setView(textView);
                    builder.setPositiveButton(strings.lllIIIlIlI, null);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    Intent intent = getIntent();
                    // All five fields are read, including hidden ones, which setupField never gave
                    // a value.
                    BlinkCardEditResultBundle resultBundle = new BlinkCardEditResultBundle(
                            cardNumberField.getValue(),
                            ownerField.getValue(),
                            cvvField.getValue(),
                            expiryField.getValue(),
                            ibanField.getValue()
                    );
                    // The result is written into the launching intent itself, and that intent is
                    // returned as the result data.
                    resultBundle.saveToIntent(intent);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } });

        // setup toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(strings.llIIlIlIIl);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // set navigation icon based on attribute
        Drawable navigationIcon = null;
        int attribute = R.attr.mb_blinkcardEditToolbarNavigationIcon;
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(attribute, typedValue, true);

        int navigationIconResourceId = typedValue.resourceId;
        // A resourceId of 0 means the attribute is unset or is not a resource reference. In that
        // case the toolbar keeps its default navigation icon.
        if(navigationIconResourceId != 0) {
            navigationIcon = ContextCompat.getDrawable(this, navigationIconResourceId);
        }
        if(navigationIcon != null) {
            toolbar.setNavigationIcon(navigationIcon);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is handled like the back button.
        if (item.getItemId() == android.R.id.home) {
            recognizerBundle.saveState();
            setResult(99);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        View decor = findViewById(android.R.id.content).getRootView();
        InputMethodManager imm = (InputMethodManager) getSystemService(StringTable.get(70057));

        // Hides the soft keyboard and drops focus before super.onPause runs, using the root view's
        // window token.
        imm.hideSoftInputFromWindow(decor.getWindowToken(), 0);
        decor.clearFocus();

        super.onPause();
    }

    @Override
    protected void onResume() {
        // Requires at least one enabled field, because the last entry of editFields is switched to
        // the Done action. Focus then goes to the first enabled field whose value is empty, and if
        // no field is empty, focus is left where it is.
        super.onResume();

        // we make all transitions "next" up to the last, which has "done"
        editFields.get(editFields.size() - 1).setImeOptions(EditorInfo.IME_ACTION_DONE);

        // give the focus to the first empty field
        for (LabeledEditText field : editFields) {
            if (field.getValue().isEmpty()) {
                field.requestFocus();
                break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // we need to serialize recognizer related data into recognizerBundle
        recognizerBundle.saveState();
        // The recognizer state is saved before the superclass writes the instance state.
        super.onSaveInstanceState(outState);
    }
}
