/*
 * Rejects strings shorter than a fixed minimum, counted in UTF-16 chars; the error message is
 * formatted with the limit once in the constructor and reused for every failure.
 */
package rs.seldedex.mBanking.FormsEngine.Validation;

import rs.seldedex.mBanking.FormsEngine.Validation.base.Result;
import rs.seldedex.mBanking.FormsEngine.Validation.base.SimpleResult;
import rs.seldedex.mBanking.FormsEngine.Validation.base.Validator;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

public class MinLengthValidator implements Validator<String> {
  private Integer minLength;
  private SimpleResult failedResult;

  public MinLengthValidator(Integer minLength)
  {
    this.minLength = minLength;

    // The localized template from the PAYMENT_ORDER_V3 group receives minLength as its format
    // argument, so the limit appears in the message without any work at validation time.
    failedResult = new SimpleResult(
      String.format(
        String.format(
          ResourceManager.getString(
            ResourceConstants.PAYMENT_ORDER_V3,
            ResourceConstants.MIN_LENGTH_ERROR_MESSAGE
          ),
          minLength
        )
      )
    );
  }

  @Override
  public Result validate(String value)
  {
    // Inclusive bound: with minLength 3, "abc" passes and "ab" fails; an empty string fails
    // whenever minLength is above zero, and a null value throws on length().
    if (value.length() >= minLength) {
      return Result.OK;
    }

    return failedResult;
  }
}
