/*
 * Checks a phone number by first removing configured characters, then applying one of two length
 * ranges, chosen by whether the cleaned number starts with a configured prefix. The failure result
 * is built once per instance from the general resource group.
 */
package rs.seldedex.mBanking.FormsEngine.Validation;

import rs.seldedex.mBanking.FormsEngine.Validation.base.Result;
import rs.seldedex.mBanking.FormsEngine.Validation.base.SimpleResult;
import rs.seldedex.mBanking.FormsEngine.Validation.base.Validator;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringLookup;

public class MobileNumberValidator implements Validator<String> {
	private SimpleResult failedResult = new SimpleResult(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.INVALID_MOBILE_NUMBER));

	@Override
	public Result validate(String value)
	{
    // Null, or a value equal to the replacement string used below, is rejected before any cleanup
    // runs.
    if(value == null || value.equals(StringLookup.get(13034))) {
      return failedResult;
    }

    // Literal replace and regex replaceAll calls map several lookup strings to one replacement, so
    // only the characters that remain count toward the length checks below.
    value = value.replace(StringLookup.get(13035), StringLookup.get(13034)).replaceAll(StringLookup.get(13036), StringLookup.get(13034)).replace(StringLookup.get(13035), StringLookup.get(13034)).replaceAll(StringLookup.get(13037), StringLookup.get(13034));

    // Prefixed numbers must be 11 to 12 chars long and all others 9 to 10, both ranges inclusive
    // and measured after cleanup.
    if(value.startsWith(StringLookup.get(13038))) {
      if(value.length() >= 11 && value.length() <= 12) {
        return Result.OK;
      }
    }
    else {
      if(value.length() >= 9 && value.length() <= 10) {
        return Result.OK;
      }
    }

		return failedResult;
	}
}
