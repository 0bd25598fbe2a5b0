/*
 * Combines a list of validators into one by returning a CompositeValidationResult that runs them
 * over the value whenever that result is queried.
 */
package rs.seldedex.mBanking.FormsEngine.Validation.base;

import java.util.ArrayList;

public class CompositeValidator extends ArrayList<Validator> implements Validator<String> {
	private ArrayList<Validator> rules;

	public CompositeValidator(ArrayList<Validator> rules)
	{
		this.rules = rules;
	}

	@Override
	public CompositeValidationResult validate(String value)
	{
		return new CompositeValidationResult(value, rules);
	}
}
