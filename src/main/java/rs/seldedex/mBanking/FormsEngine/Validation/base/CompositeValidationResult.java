/*
 * Holds a value and a list of validators and evaluates them lazily: nothing runs at construction,
 * and each call to isValid or getMessage runs every validator again over the same value.
 */
package rs.seldedex.mBanking.FormsEngine.Validation.base;

import java.util.ArrayList;

import StringLookup.StringLookup;

public class CompositeValidationResult implements Result {
	private ArrayList<Validator> rules;
	private String value;

	public CompositeValidationResult(String value, ArrayList<Validator> rules) {
		this.rules = rules;
		this.value = value;
	}

	@Override
	public boolean isValid() {
		int count = 0;

		for (Validator validator : rules)
		{
			Result result = validator.validate(value);

			if(!result.isValid()) {
				count++;
			}
		}

		return count == 0;
	}

	@Override
	public String getMessage() {
		String errorMessage = StringLookup.get(10895);

		for (Validator validator : rules)
		{
			Result result = validator.validate(value);

			if(!result.isValid()) {
				// Failing messages are appended in list order after the starting lookup string,
				// each followed by the same separator lookup string.
				errorMessage += result.getMessage() + StringLookup.get(10896);
			}
		}

		return errorMessage;
	}
}
