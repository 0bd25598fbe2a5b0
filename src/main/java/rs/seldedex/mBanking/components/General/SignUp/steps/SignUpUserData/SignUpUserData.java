/*
 * Implements a sign-up wizard step where the user picks a username and password for a local user.
 * The constructor inflates the layout, styles three labelled fields and wires two buttons, then
 * fetches a password policy asynchronously; each returned rule becomes a row in passwordPolicy,
 * tracked in hashMap as a PasswordView. Every edit of the password re-runs checkPassword, which
 * sets each row's icon, color and fulfilled flag. Continue needs isValid to pass and every row to
 * be fulfilled before the credentials go to the presenter, while Skip and onCreateLocalUser
 * advance the wizard with the map built in onStepViewShown, which must run first.
 */
package rs.seldedex.mBanking.components.General.SignUp.steps.SignUpUserData;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ly.count.android.sdk.Countly;

import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.AsteriskPasswordTransformationMethod;
import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.CustomControls.StyleableButton;
import rs.seldedex.mBanking.CustomControls.Wizard.Wizard;
import rs.seldedex.mBanking.CustomControls.Wizard.WizardStep;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.SignUp.model.PasswordView;
import rs.seldedex.mBanking.services.AnonymousRetailLoginService;
import rs.seldedex.mBanking.util.AdjustUtil;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.PasswordPolicyValidator;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import ypncmcas.t;

public class SignUpUserData extends WizardStep<SignUpUserDataView, SignUpUserDataPresenter> implements SignUpUserDataView {
    public static final String PRINCIPAL_ID = null;
    public static final String IS_SKIP = null;
    public static final String TICKET = null;
    /**
     * Set only by createPresenter and used by the Continue handler, so it is null until the wizard
     * asks for the presenter.
     */
    SignUpUserDataPresenter presenter;

    private LinearLayout passwordPolicy;
    private PasswordPolicyValidator passwordPolicyValidator;
    private LabelEditText etUsername, etPassword, etPasswordRepeat;
    /**
     * Map handed to the wizard's nextStep; it stays null until onStepViewShown builds it, so the
     * Skip handler and onCreateLocalUser depend on that call having happened.
     */
    HashMap<String, Object> data;
    private StyleableButton btnSkip, btnContinue;
    /**
     * Kept across calls: dismissLoader hides it without clearing the reference, so
     * showProgressDialog can reuse the same dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Rule name to its row on screen, filled only from the policy response; while empty,
     * checkPassword changes nothing and the Continue loop over rows finds nothing to block on.
     */
    private HashMap<String, PasswordView> hashMap = new HashMap<>();

    static {
        t.a(SignUpUserData.class, 1177);
    }

    public SignUpUserData(Context context, Wizard wizard) {
        super(context, wizard);
        // Inflated with this step as the root, so the findViewById lookups below resolve to views
        // inside this step.
        View v = LayoutInflater.from(context).inflate(R.layout.sign_up_user_data, this);

        this.etUsername = v.findViewById(R.id.etUsername);
        this.etUsername.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        this.etUsername.getEditText().setSingleLine(true);
        ResourceManager.setStyle(this.etUsername.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        this.etUsername.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        this.etUsername.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        this.etUsername.getLabel().setText(ResourceManager.getString(t.a(13602), t.a(13601)));

        this.etPassword = v.findViewById(R.id.etPassword);
        this.etPassword.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        this.etPassword.getEditText().setSingleLine(true);
        ResourceManager.setStyle(this.etPassword.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        this.etPassword.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Masks the typed password with asterisks.
        this.etPassword.getEditText().setTransformationMethod(new AsteriskPasswordTransformationMethod());
        this.etPassword.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        this.etPassword.getLabel().setText(ResourceManager.getString(t.a(13602), t.a(13603)));
        // Re-checks the policy rows after each edit so icons and colors follow the typed password.
        this.etPassword.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkPassword(editable.toString());
            }
        });

        this.etPasswordRepeat = v.findViewById(R.id.etPasswordRepeat);
        this.etPasswordRepeat.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        this.etPasswordRepeat.getEditText().setSingleLine(true);
        ResourceManager.setStyle(this.etPasswordRepeat.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        this.etPasswordRepeat.getEditText().setTransformationMethod(new AsteriskPasswordTransformationMethod());
        // DONE on the last field and NEXT on the first two move the keyboard action through
        // username, password, then repeat.
        this.etPasswordRepeat.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.etPasswordRepeat.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        this.etPasswordRepeat.getLabel().setText(ResourceManager.getString(t.a(13602), t.a(13604)));

        this.btnContinue = v.findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only if the three fields pass isValid and every policy row
                // is fulfilled.
                if (isValid()) {
                    // One unfulfilled row ends the click silently; no field error is shown for it.
                    for (PasswordView pv : hashMap.values()) {
                        if (!pv.isFulfilled()) {
                            return;
                        }
                    }
                    JSONObject authorizedUserObj = null;
                    try {
                        // If the stored value is not valid JSON, the exception is printed and null
                        // is passed on to the presenter.
                        authorizedUserObj = new JSONObject(getData().get(t.a(72236)).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    presenter.createLocalUserWithAuthorizedUser(etUsername.getEditText().getText().toString(), etPassword.getEditText().getText().toString(), authorizedUserObj);
                }
            }
        });

        btnSkip = v.findViewById(R.id.btnSkip);
        btnSkip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds a flag to data before advancing; data must already have been built by
                // onStepViewShown, since it is null before that.
                data.put(t.a(72240), true);
                getWizard().nextStep(data);
                HashMap<String, Object> sgAuth = new HashMap<>();
                sgAuth.put(t.a(72241), t.a(72242));
                // Records an analytics event with one segmentation entry after the step has
                // changed.
                Countly.sharedInstance().events().recordEvent(t.a(72243), sgAuth);
            }
        });

        this.passwordPolicy = v.findViewById(R.id.passwordPolicy);
        // Starts the policy request here; the rule rows only appear once the response arrives.
        getPasswordPolicy();
    }

    /**
     * Only the super constructor runs: no layout is inflated and no fields or listeners are set.
     */
    public SignUpUserData(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignUpUserData(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public SignUpUserDataPresenter createPresenter() {
        // The presenter is also kept in a field so the Continue handler can reach it.
        this.presenter = new SignUpUserDataImpl(getContext());
        return this.presenter;
    }

    @Override
    public void onStepViewShown() {
        // Rebuilt on each showing: two entries are copied from the wizard data and a false flag is
        // added, so a fresh map is passed on every visit.
        this.data = new HashMap<>();
        this.data.put(t.a(13634), getData().get(t.a(13634)));
        this.data.put(t.a(13635), getData().get(t.a(13635)));
        this.data.put(t.a(13636), false);
    }

    @Override
    public void onCreateLocalUser() {
        // Hides the loader, then puts a false flag into data under its own key before advancing
        // the wizard.
        dismissLoader();

        AdjustUtil.trackEvent(getContext(), t.a(13629));
        data.put(t.a(13630), false);
        getWizard().nextStep(data);
        HashMap<String, Object> sgAuth = new HashMap<>();
        sgAuth.put(t.a(13631), t.a(13632));
        Countly.sharedInstance().events().recordEvent(t.a(13633), sgAuth);
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void showLoader() {
        // Any earlier dialog is dismissed and dropped, so showProgressDialog creates a new one;
        // errors from dismissing are ignored.
        if(progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch(Exception ex) {
                // Ignore dismissal failures
            }
        }
        showProgressDialog();
    }

    private void showProgressDialog() {
        if(progressDialog == null)
            progressDialog = Helper.createProgressDialog(getContext(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);

        // Errors from showing are swallowed, so a failure leaves no dialog and no report.
        try {
            if(!progressDialog.isShowing())
                progressDialog.show();
        } catch(Exception ex) {
            // Ignore failures when showing the dialog
        }
    }

    @Override
    public void dismissLoader() {
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private void getPasswordPolicy() {
        @SuppressLint("StaticFieldLeak")
        AnonymousRetailLoginService service = new AnonymousRetailLoginService();

        JSONObject params = new JSONObject();

        // Callbacks are attached first; the request itself is sent by execute at the end of this
        // method.
        Promise promise = service.getPromise();
        promise.done((response) -> {
            String TAG = t.a(13619);

            try {
                JSONArray responseArray = new JSONArray(response.toString());
                passwordPolicyValidator = new PasswordPolicyValidator(getContext(), responseArray);

                // The rule name is read from the validator's rule list while its value is read
                // from responseArray at the same index, so both must list rules in the same order.
                for (int i = 0; i < passwordPolicyValidator.getPasswordPolicyRules().length(); i++) {
                    try {
                        String passwordPolicyRule = passwordPolicyValidator.getPasswordPolicyRules().getJSONObject(i).getString(t.a(13620));

                        // Rules with either of these two names get no row, so they are never
                        // checked or shown here.
                        if (!(passwordPolicyRule.equals(t.a(13621)) || passwordPolicyRule.equals(t.a(13622)))) {
                            LinearLayout linearLayout = new LinearLayout(getContext());
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                            ImageView status = new ImageView(getContext());
                            linearLayout.addView(status);

                            boolean isRuleInitiallyFulfilled = false;
                            TextView tvPasswordRule = new TextView(getContext());
                            LinearLayout.LayoutParams marginParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            marginParams.setMarginStart(8);
                            tvPasswordRule.setLayoutParams(marginParams);
                            tvPasswordRule.setText(passwordPolicyValidator.getDescriptionForRule(passwordPolicyRule));
                            linearLayout.addView(tvPasswordRule);

                            // This one rule starts out fulfilled, with its status icon hidden and
                            // neutral text color.
                            if (passwordPolicyRule.equals(t.a(13623))) {
                                isRuleInitiallyFulfilled = true;
                                status.setVisibility(View.INVISIBLE);

                                if (SystemThemeUtil.isDarkMode(getContext())) {
                                    tvPasswordRule.setTextColor(getResources().getColor(R.color.gray));
                                } else {
                                    tvPasswordRule.setTextColor(getResources().getColor(R.color.black));
                                }
                            }

                            passwordPolicy.addView(linearLayout);

                            // The row's value is the first element of the rule's array, stored as
                            // a string and parsed to an int in checkPassword.
                            hashMap.put(passwordPolicyRule, new PasswordView(status, tvPasswordRule,
                                    responseArray.getJSONObject(i).getJSONArray(t.a(13624)).getString(0),
                                    isRuleInitiallyFulfilled));
                        }
                    }
                    catch(Exception e) {
                        // A rule that fails to parse is logged and skipped, so the remaining rules
                        // still get rows.
                        Helper.logError(TAG, e);
                    }
                }

                // Re-checks whatever was typed before the response arrived, so rows start in the
                // right state.
                checkPassword(etPassword.getEditText().getText().toString());
            } catch (JSONException e) {
                Helper.logError(TAG, e);
            }
        }).fail(error -> {
            try {
                // The error is read as a JSON object with a message field; if it is not valid JSON
                // only the stack trace is printed and no dialog appears.
                JSONObject errorMsg = new JSONObject(error.toString());

                Helper.showErrorDialog(getContext(), ResourceManager.getString(t.a(13625), t.a(13626)),  errorMsg.getString(t.a(13627)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // params is still empty here, so the second element is the string form of an empty JSON
        // object.
        String[] params1 = new String[2];
        params1[0] = t.a(13615);
        params1[1] = params.toString();

        service.execute(params1);
    }

    /**
     * Each branch runs only when its rule came back in the policy. Numeric rules parse the row's
     * value, so with a minimum length value of 8 a 7-character password fails and an 8-character
     * one passes.
     */
    private void checkPassword(String password) {
        // Special character
        if(hashMap.containsKey(t.a(13605))) {
            // This rule is marked met when the pattern finds no match anywhere in the password.
            setPasswordRuleStatus(hashMap.get(t.a(13605)), !containsSpecialCharacter(password));
        }

        // Minimum length
        if(hashMap.containsKey(t.a(13606))) {
            setPasswordRuleStatus(hashMap.get(t.a(13606)), password.length() >= Integer.parseInt(hashMap.get(t.a(13606)).getValue()));
        }

        // Maximum length
        if(hashMap.containsKey(t.a(13607))) {
            setPasswordRuleStatus(hashMap.get(t.a(13607)), password.length() <= Integer.parseInt(hashMap.get(t.a(13607)).getValue()));
        }

        // Uppercase minimum
        if(hashMap.containsKey(t.a(13608))) {
            setPasswordRuleStatus(hashMap.get(t.a(13608)), countUppercaseCharacters(password) >= Integer.parseInt(hashMap.get(t.a(13608)).getValue()));
        }

        // Lowercase minimum
        if(hashMap.containsKey(t.a(13609))) {
            setPasswordRuleStatus(hashMap.get(t.a(13609)), countLowercaseCharacters(password) >= Integer.parseInt(hashMap.get(t.a(13609)).getValue()));
        }

        // Digits minimum
        if(hashMap.containsKey(t.a(13610))) {
            setPasswordRuleStatus(hashMap.get(t.a(13610)), countDigits(password) >= Integer.parseInt(hashMap.get(t.a(13610)).getValue()));
        }

        // Starts with uppercase
        if(hashMap.containsKey(t.a(13611))) {
            // The length test keeps substring from failing on an empty password, which counts as
            // not met.
            setPasswordRuleStatus(hashMap.get(t.a(13611)), password.length() != 0 && countUppercaseCharacters(password.substring(0, 1)) > 0);
        }

        // Maximum consecutive characters
        if(hashMap.containsKey(t.a(13612))) {
            // The rule holds while the longest run of one repeated character is at most the value;
            // with a value of 2, "aab" passes and "aaab" fails.
            setPasswordRuleStatus(hashMap.get(t.a(13612)), maxConsecutiveCharacters(password) <= Integer.parseInt(hashMap.get(t.a(13612)).getValue()));
        }

        // Number of special characters
        if(hashMap.containsKey(t.a(13613))) {
            setPasswordRuleStatus(hashMap.get(t.a(13613)), countSpecialCharacters(password) >= Integer.parseInt(hashMap.get(t.a(13613)).getValue()));
        }

    }

    public boolean containsSpecialCharacter(String password) {
        // The pattern is compiled on every call; find returns true at the first match anywhere in
        // the password.
        Pattern pattern = Pattern.compile(t.a(13628));
        Matcher matcher = pattern.matcher(password);
        return matcher.find();
    }

    /**
     * Character.isUpperCase follows Unicode, so uppercase letters outside ASCII count as well.
     */
    public int countUppercaseCharacters(String password) {
        int count = 0;
        for (int i = 0; i < password.length(); i++) {
            if (Character.isUpperCase(password.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    public int countLowercaseCharacters(String password) {
        int count = 0;
        for (int i = 0; i < password.length(); i++) {
            if (Character.isLowerCase(password.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    public int countDigits(String password) {
        int count = 0;
        for (int i = 0; i < password.length(); i++) {
            if (Character.isDigit(password.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the longest run of one repeated character. For "aab": at i=1 the run grows to 2; at
     * i=2 'b' differs, so max becomes 2 and the run resets to 1; the final max keeps 2. An empty
     * or one-character string returns 1.
     */
    public int maxConsecutiveCharacters(String password) {
        int maxConsecutive = 1;
        int currentConsecutive = 1;

        for (int i = 1; i < password.length(); i++) {
            if (password.charAt(i) == password.charAt(i - 1)) {
                currentConsecutive++;
            } else {
                maxConsecutive = Math.max(maxConsecutive, currentConsecutive);
                currentConsecutive = 1;
            }
        }

        // The last run is never closed by a differing character inside the loop, so it is compared
        // here.
        maxConsecutive = Math.max(maxConsecutive, currentConsecutive);

        return maxConsecutive;
    }

    /**
     * Counts each separate match of the pattern; matches do not overlap, so a pattern matching one
     * character counts those characters one by one.
     */
    public static int countSpecialCharacters(String password) {
        final String SPECIAL_CHARACTERS = t.a(13614);
        Pattern pattern = Pattern.compile(SPECIAL_CHARACTERS);
        Matcher matcher = pattern.matcher(password);
        int specialCharactersCount = 0;
        while (matcher.find()) {
            specialCharactersCount++;
        }
        return specialCharactersCount;
    }

    /**
     * Sets the icon, text color and fulfilled flag together; the Continue handler reads only the
     * flag.
     */
    private void setPasswordRuleStatus(PasswordView passwordView, boolean fulfilled) {
        if(fulfilled) {
            passwordView.getStatus().setImageDrawable(getResources().getDrawable(R.drawable.ic_check));
            if (SystemThemeUtil.isDarkMode(getContext())) {
                passwordView.getPasswordRule().setTextColor(getResources().getColor(R.color.green));
            } else {
                passwordView.getPasswordRule().setTextColor(getResources().getColor(R.color.green));
            }

            passwordView.setFulfilled(true);
            return;
        }

        passwordView.getStatus().setImageDrawable(getResources().getDrawable(R.drawable.ic_close));
        if (SystemThemeUtil.isDarkMode(getContext())) {
            passwordView.getPasswordRule().setTextColor(getResources().getColor(R.color.gray));
        } else {
            passwordView.getPasswordRule().setTextColor(getResources().getColor(R.color.black));
        }
        passwordView.setFulfilled(false);
    }

    /**
     * Checks username, then password, then repeat against the same constant; the first match marks
     * its own field, marks or clears the other two, and returns false.
     */
    private boolean isValid() {
        if(etUsername.getEditText().getText().toString().equals(t.a(13616))) {
            etUsername.clear();
            etUsername.showError(ResourceManager.getString(t.a(13617), ResourceConstants.REQUIRED_FIELD));

            if(etPassword.getEditText().getText().toString().equals(t.a(13616))) {
                etPassword.showError(ResourceManager.getString(t.a(13617), ResourceConstants.REQUIRED_FIELD));
            } else {
                etPassword.clear();
            }

            if(etPasswordRepeat.getEditText().getText().toString().equals(t.a(13616))) {
                etPasswordRepeat.showError(ResourceManager.getString(t.a(13617), ResourceConstants.REQUIRED_FIELD));
            } else {
                etPasswordRepeat.clear();
            }
            return false;
        }

        if(etPassword.getEditText().getText().toString().equals(t.a(13616))) {
            etPassword.clear();
            etPassword.showError(ResourceManager.getString(t.a(13617), ResourceConstants.REQUIRED_FIELD));

            if(etUsername.getEditText().getText().toString().equals(t.a(13616))) {
                etUsername.showError(ResourceManager.getString(t.a(13617), ResourceConstants.REQUIRED_FIELD));
            } else {
                etUsername.clear();
            }

            if(etPasswordRepeat.getEditText().getText().toString().equals(t.a(13616))) {
                etPasswordRepeat.showError(ResourceManager.getString(t.a(13617), ResourceConstants.REQUIRED_FIELD));
            } else {
                etPasswordRepeat.clear();
            }
            return false;
        }

        if(etPasswordRepeat.getEditText().getText().toString().equals(t.a(13616))) {
            etPasswordRepeat.clear();
            etPasswordRepeat.showError(ResourceManager.getString(t.a(13617), ResourceConstants.REQUIRED_FIELD));

            if(etUsername.getEditText().getText().toString().equals(t.a(13616))) {
                etUsername.showError(ResourceManager.getString(t.a(13617), ResourceConstants.REQUIRED_FIELD));
            } else {
                etUsername.clear();
            }

            if(etPassword.getEditText().getText().toString().equals(t.a(13616))) {
                etPassword.showError(ResourceManager.getString(t.a(13617), ResourceConstants.REQUIRED_FIELD));
            } else {
                etPassword.clear();
            }
            return false;
        }

        // On a mismatch only the repeat field shows an error; the other two keep whatever error
        // state they had.
        if(!etPassword.getEditText().getText().toString().equals(etPasswordRepeat.getEditText().getText().toString())) {
            etPasswordRepeat.clear();
            etPasswordRepeat.showError(ResourceManager.getString(t.a(13617), t.a(13618)));
            return false;
        }

        // Errors are cleared on all three fields only once every check passes.
        etUsername.clear();
        etPassword.clear();
        etPasswordRepeat.clear();

        return true;
    }

}
