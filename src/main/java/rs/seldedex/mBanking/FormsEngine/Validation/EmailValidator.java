/*
 * Validates a string as an email address using the platform's email pattern; one failure result is
 * built per instance when the field initializes and is returned on every rejection.
 */
package rs.seldedex.mBanking.FormsEngine.Validation;

import android.util.Patterns;

import rs.seldedex.mBanking.FormsEngine.Validation.base.Result;
import rs.seldedex.mBanking.FormsEngine.Validation.base.SimpleResult;
import rs.seldedex.mBanking.FormsEngine.Validation.base.Validator;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringLookup;

public class EmailValidator implements Validator<String> {
  private SimpleResult failedResult = new SimpleResult(ResourceManager.getString(ResourceConstants.GENERAL, StringLookup.get(33791)));

  @Override
  public Result validate(String value) {

    // Empty input passes, so rejecting an empty field is left to another validator such as
    // RequiredValidator; matches() requires the whole string to fit the pattern.
    if (value.length() == 0 || Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
      return Result.OK;
    }

    return failedResult;
  }
}
