/*
 * Checks a password against a JSON array of policy rules and produces localized text for those
 * rules. Each rule is a JSON object with a type string and an array of values whose first element
 * is the limit, and both methods pick rules by comparing type strings taken from StringLookup.
 * isValidPassword walks the rules in array order and returns false at the first one that fails,
 * leaving that rule's localized message in errorMessage. getDescriptionForRule finds the first
 * rule of a requested type and fills a resource template with its limit. Validation skips a rule
 * whose type matches no branch.
 */
package rs.seldedex.mBanking.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringLookup;

public class PasswordPolicyValidator {

    /**
     * Can be replaced through setPasswordPolicyRules, and both methods read it directly, so a null
     * array makes them throw NullPointerException.
     */
    private JSONArray passwordPolicyRules;
    private Context context;
    /**
     * Changes only through setIsValid, since isValidPassword returns its verdict without storing
     * it here.
     */
    private Boolean isValid;
    /**
     * isValidPassword sets this only on failure and does not clear it on success, so it describes
     * the latest call only right after that call returned false.
     */
    private String errorMessage;

    public PasswordPolicyValidator(Context context, JSONArray passwordPolicyRules) {
        this.context = context;
        this.passwordPolicyRules = passwordPolicyRules;
    }

    public JSONArray getPasswordPolicyRules() {
        return passwordPolicyRules;
    }

    public void setPasswordPolicyRules(JSONArray passwordPolicyRules) {
        this.passwordPolicyRules = passwordPolicyRules;
    }

    public String getDescriptionForRule(String operation) throws Exception {

        // Fallback text returned when no rule has the requested type, or when the type matches
        // none of the branches below.
        String description = StringLookup.get(102131);
        JSONObject jsonRule;
        for (int index = 0; index < passwordPolicyRules.length(); index++) {
            // getJSONObject and getString throw JSONException when an element is not an object or
            // lacks the type key, and that exception escapes through throws Exception.
            jsonRule = passwordPolicyRules.getJSONObject(index);
            if (jsonRule.getString(StringLookup.get(102117)).equals(operation)) {
                if (operation.equals(StringLookup.get(102127))) {
                    // Each formatted branch fills its template with the first element of the
                    // rule's value array as a string, so a value array ["8"] supplies "8". An
                    // empty or missing array throws JSONException.
                    description = String.format(ResourceManager.getString(ResourceConstants.CHANGE_PASSWORD, ResourceConstants.PASSWORD_POLICY_MAX_CHAR), jsonRule.getJSONArray(StringLookup.get(102129)).getString(0));
                } else if (operation.equals(StringLookup.get(102126))) {
                    description = String.format(ResourceManager.getString(ResourceConstants.CHANGE_PASSWORD, ResourceConstants.PASSWORD_POLICY_MIN_CHAR), jsonRule.getJSONArray(StringLookup.get(102129)).getString(0));
                } else if (operation.equals(StringLookup.get(102128))) {
                    description = String.format(ResourceManager.getString(ResourceConstants.CHANGE_PASSWORD, ResourceConstants.PASSWORD_POLICY_MIN_UPPERS), jsonRule.getJSONArray(StringLookup.get(102129)).getString(0));
                } else if (operation.equals(StringLookup.get(102118))) {
                    description = String.format(ResourceManager.getString(ResourceConstants.CHANGE_PASSWORD, ResourceConstants.PASSWORD_POLICY_MIN_LOWERS), jsonRule.getJSONArray(StringLookup.get(102129)).getString(0));
                } else if (operation.equals(StringLookup.get(102125))) {
                    description = String.format(ResourceManager.getString(ResourceConstants.CHANGE_PASSWORD, ResourceConstants.PASSWORD_POLICY_MIN_NUMBERS), jsonRule.getJSONArray(StringLookup.get(102129)).getString(0));
                } else if (operation.equals(StringLookup.get(102120))) {
                    description = String.format(ResourceManager.getString(ResourceConstants.CHANGE_PASSWORD, ResourceConstants.PASSWORD_POLICY_MAX_CONSECUTIVE_CHAR), jsonRule.getJSONArray(StringLookup.get(102129)).getString(0));
                } else if (operation.equals(StringLookup.get(102122))) {
                    description = String.format(ResourceManager.getString(StringLookup.get(102130), ResourceConstants.PASSWORD_POLICY_MIN_SPEC_CHAR), jsonRule.getJSONArray(StringLookup.get(102129)).getString(0));
                } else if (operation.equals(StringLookup.get(102119))) {
                    // This template and the next two are formatted with no arguments, so they must
                    // hold no argument specifiers or String.format throws
                    // MissingFormatArgumentException.
                    description = String.format(ResourceManager.getString(ResourceConstants.CHANGE_PASSWORD, ResourceConstants.PASSWORD_POLICY_FIRST_CHAR_UPPERCASE));
                } else if (operation.equals(StringLookup.get(102123))) {
                    description = String.format(ResourceManager.getString(ResourceConstants.CHANGE_PASSWORD, ResourceConstants.PASSWORD_POLICY_ALLOW_SPEC_YES));
                } else if (operation.equals(StringLookup.get(102121))) {
                    description = String.format(ResourceManager.getString(ResourceConstants.CHANGE_PASSWORD, ResourceConstants.PASSWORD_POLICY_ALLOW_SPEC_NO));
                } else if (operation.equals(StringLookup.get(102124))) {
                    description = String.format(ResourceManager.getString(ResourceConstants.CHANGE_PASSWORD, ResourceConstants.PASSWORD_POLICY_KEEP_ENTRIES), jsonRule.getJSONArray(StringLookup.get(102129)).getString(0));
                }
                // Stops at the first rule with a matching type, so later rules of the same type
                // never affect the description.
                break;
            }
        }

        return description;
    }

    public boolean isValidPassword(String password) throws Exception {
        JSONObject jsonRule;
        // Every failing branch sets errorMessage before returning false, so the message always
        // describes the first failing rule and later rules are not checked.
        for (int index = 0; index < passwordPolicyRules.length(); index++) {
            jsonRule = passwordPolicyRules.getJSONObject(index);
            if (jsonRule.getString(StringLookup.get(102132)).equals(StringLookup.get(102133))) {
                // String.matches requires the whole password to match the pattern. A match moves
                // on to the next rule, and anything else fails.
                if (password.matches(StringLookup.get(102134))) {
                    continue;
                }
                setErrorMessage(String.format(ResourceManager.getString(ResourceConstants.CHANGE_PASSWORD, ResourceConstants.PASSWORD_POLICY_ALLOW_SPEC_NO)));
                return false;
            } else if (jsonRule.getString(StringLookup.get(102132)).equals(StringLookup.get(102135))) {
                // Lengths count UTF-16 code units. With a limit of 8, a 7-unit password fails and
                // an 8-unit one passes. The limit is read with getInt for the test and with
                // getString for the message.
                if (password.length() < jsonRule.getJSONArray(StringLookup.get(102136)).getInt(0)) {
                    setErrorMessage(String.format(ResourceManager.getString(ResourceConstants.CHANGE_PASSWORD, ResourceConstants.PASSWORD_POLICY_MIN_CHAR), jsonRule.getJSONArray(StringLookup.get(102136)).getString(0)));
                    return false;
                }
            } else if (jsonRule.getString(StringLookup.get(102132)).equals(StringLookup.get(102137))) {
                // A length equal to the limit passes, so with a limit of 20 only lengths of 21 or
                // more fail.
                if (password.length() > jsonRule.getJSONArray(StringLookup.get(102136)).getInt(0)){
                    setErrorMessage(String.format(ResourceManager.getString(ResourceConstants.CHANGE_PASSWORD, ResourceConstants.PASSWORD_POLICY_MAX_CHAR), jsonRule.getJSONArray(StringLookup.get(102136)).getString(0)));
                    return false;
                }
            } else if (jsonRule.getString(StringLookup.get(102132)).equals(StringLookup.get(102138))) {
                Integer upperCount = 0;
                for (int index2 = 0; index2 < password.length(); index2++) {
                    // Each one-unit substring is tested on its own, so a character outside the
                    // Basic Multilingual Plane is seen as two separate surrogate units.
                    String character = password.substring(index2, index2 + 1);
                    // Characters without case, such as digits, equal their own upper-case form and
                    // pass the first test, so the pattern match decides whether they are counted.
                    if (character.equals(character.toUpperCase()) && character.matches(StringLookup.get(102139))) {
                        upperCount++;
                    }
                }
                if (upperCount < jsonRule.getJSONArray(StringLookup.get(102136)).getInt(0)) {
                    setErrorMessage(String.format(ResourceManager.getString(ResourceConstants.CHANGE_PASSWORD, ResourceConstants.PASSWORD_POLICY_MIN_UPPERS), jsonRule.getJSONArray(StringLookup.get(102136)).getString(0)));
                    return false;
                }
            } else if (jsonRule.getString(StringLookup.get(102132)).equals(StringLookup.get(102140))) {
                Integer lowerCount = 0;
                for (int index2 = 0; index2 < password.length(); index2++) {
                    String character = password.substring(index2, index2 + 1);
                    // Same test as for upper case but with toLowerCase, and again the pattern
                    // decides whether characters without case count.
                    if (character.equals(character.toLowerCase()) && character.matches(StringLookup.get(102141))) {
                        lowerCount++;
                    }
                }
                if (lowerCount < jsonRule.getJSONArray(StringLookup.get(102136)).getInt(0)) {
                    setErrorMessage(String.format(ResourceManager.getString(ResourceConstants.CHANGE_PASSWORD, ResourceConstants.PASSWORD_POLICY_MIN_LOWERS), jsonRule.getJSONArray(StringLookup.get(102136)).getString(0)));
                    return false;
                }
            } else if (jsonRule.getString(StringLookup.get(102132)).equals(StringLookup.get(102142))) {
                Integer numberCount = 0;
                for (int index2 = 0; index2 < password.length(); index2++) {
                    // Each one-unit substring that Helper.isNumeric accepts adds one to the count.
                    if (Helper.isNumeric(password.substring(index2, index2 + 1))) {
                        numberCount++;
                    }
                }
                if (numberCount < jsonRule.getJSONArray(StringLookup.get(102136)).getInt(0)) {
                    setErrorMessage(String.format(ResourceManager.getString(ResourceConstants.CHANGE_PASSWORD, ResourceConstants.PASSWORD_POLICY_MIN_NUMBERS), jsonRule.getJSONArray(StringLookup.get(102136)).getString(0)));
                    return false;
                }
            } else if (jsonRule.getString(StringLookup.get(102132)).equals(StringLookup.get(102143))) {
                // An empty password fails the rule.
                if (password.isEmpty() || Helper.isNumeric(password.substring(0, 1))) {
                    // The rule fails when Helper.isNumeric accepts the first character. The
                    // isEmpty test runs first, so substring(0, 1) is never called on an empty
                    // string.
                    setErrorMessage(String.format(ResourceManager.getString(ResourceConstants.CHANGE_PASSWORD, ResourceConstants.PASSWORD_POLICY_FIRST_CHAR_UPPERCASE)));
                    return false;
                }
            } else if (jsonRule.getString(StringLookup.get(102132)).equals(StringLookup.get(102144))) {
                // Only adjacent matches count. For "abca", the count for 'a' starting at position
                // 0 is 1. The scan is quadratic in the password length.
                Integer i = 0;
                // Holds the longest run found so far. An empty password leaves it at 0, which
                // passes any limit of 0 or more.
                Integer maxNumber = 0;
                // For each position, count the run of that character starting there
                for (int index2 = 0; index2 < password.length(); index2++) {
                    String character = password.substring(index2, index2 + 1);
                    // Reset for each start position, because otherwise the count from the previous
                    // position would carry over.
                    i = 0;
                    int index3 = index2;
                    while (index3 < password.length()) {
                        // For "aaab" the runs from start positions 0 to 3 are 3, 2, 1 and 1, so
                        // maxNumber is 3. A limit of 2 fails and a limit of 3 passes.
                        if (password.substring(index3, index3 + 1).equals(character)) {
                            i++;
                        } else {
                            break;
                        }
                        index3++;
                    }
                    if (maxNumber < i) {
                        maxNumber = i;
                    }
                }
                if (maxNumber > jsonRule.getJSONArray(StringLookup.get(102136)).getInt(0)) {
                    setErrorMessage(String.format(ResourceManager.getString(ResourceConstants.CHANGE_PASSWORD, ResourceConstants.PASSWORD_POLICY_MAX_CONSECUTIVE_CHAR), jsonRule.getJSONArray(StringLookup.get(102136)).getString(0)));
                    return false;
                }
            }
        }

        // Reached only when no rule failed, which includes an empty rule array.
        return true;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean valid) {
        isValid = valid;
    }
}
