/*
 * Rejects an empty string with a localized required-field message that is built once per instance;
 * any string with at least one char passes.
 */
package rs.seldedex.mBanking.FormsEngine.Validation;

import rs.seldedex.mBanking.FormsEngine.Validation.base.Result;
import rs.seldedex.mBanking.FormsEngine.Validation.base.SimpleResult;
import rs.seldedex.mBanking.FormsEngine.Validation.base.Validator;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

public class RequiredValidator implements Validator<String> {
	private SimpleResult failedResult = new SimpleResult(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUIRED_FIELD));

	@Override
	public Result validate(String value)
	{
		// Whitespace counts as content, so " " passes; value must be non-null because length() is
		// called on it directly.
		if(value.length() > 0) {
			return Result.OK;
		}

		return failedResult;
	}
}
