/*
 * Rejects strings longer than a fixed maximum, counted in UTF-16 chars as String.length() does;
 * the error message is built once in the constructor and reused for every failure.
 */
package rs.seldedex.mBanking.FormsEngine.Validation;

import rs.seldedex.mBanking.FormsEngine.Validation.base.Result;
import rs.seldedex.mBanking.FormsEngine.Validation.base.SimpleResult;
import rs.seldedex.mBanking.FormsEngine.Validation.base.Validator;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

public class MaxLengthValidator implements Validator<String> {
  private Integer maxLength;
  private SimpleResult failedResult;

  public MaxLengthValidator(Integer maxLength)
  {
    this.maxLength = maxLength;

    // The localized template from the PAYMENT_ORDER_V3 group takes the limit as its format
    // argument, so a limit of 35 is put into the message here once, not on each validation.
    failedResult = new SimpleResult(
      String.format(
        String.format(
          ResourceManager.getString(
            ResourceConstants.PAYMENT_ORDER_V3,
            ResourceConstants.MAX_LENGTH_ERROR_MESSAGE
          ),
          maxLength
        )
      )
    );
  }

  @Override
  public Result validate(String value)
  {
    // The bound is inclusive: with maxLength 10 a 10-char value passes and an 11-char one fails;
    // value must be non-null because length() is called on it directly.
    if (value.length() <= maxLength) {
      return Result.OK;
    }

    return failedResult;
  }
}
