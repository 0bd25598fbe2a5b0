/*
 * Defines a validation outcome as a validity flag plus a message, with one shared OK instance
 * whose isValid always returns true.
 */
package rs.seldedex.mBanking.FormsEngine.Validation.base;

import StringLookup.StringLookup;

public interface Result
{
	public static final Result OK = new Result()
	{
		@Override
		public boolean isValid()
		{
			return true;
		}

		@Override
		public String getMessage()
		{
			return StringLookup.get(91568);
		}
		
		public String toString()
		{
			return StringLookup.get(91569);
		}
	};

	public abstract boolean isValid();

	public abstract String getMessage();
}
