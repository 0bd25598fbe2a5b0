/*
 * Validates a string by requiring the whole of it to match a pattern given at construction,
 * returning a failure with the caller-supplied message on a mismatch.
 */
package rs.seldedex.mBanking.FormsEngine.Validation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rs.seldedex.mBanking.FormsEngine.Validation.base.Result;
import rs.seldedex.mBanking.FormsEngine.Validation.base.SimpleResult;
import rs.seldedex.mBanking.FormsEngine.Validation.base.Validator;

public class RegExValidator implements Validator<String> {
  private String pattern;
  private SimpleResult failedResult;

  public RegExValidator(String pattern, String failedErrorMessage)
  {
    this.pattern = pattern;
    this.failedResult = new SimpleResult(failedErrorMessage);
  }

	@Override
	public Result validate(String value)
	{
    try {
      // The pattern is compiled again on every call; DOTALL lets '.' match line terminators too,
      // so "a.c" matches "a\nc".
      Pattern compiledPattern = Pattern.compile(pattern, Pattern.DOTALL);
      Matcher matcher = compiledPattern.matcher(value);

      if(!matcher.matches()) {
        return failedResult;
      }
    }
    catch (Exception ex) {
      return Result.OK;
    }

    return Result.OK;
	}
}
