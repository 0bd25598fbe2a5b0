/*
 * Failure outcome carrying a message; isValid always returns false, so a success uses Result.OK
 * instead.
 */
package rs.seldedex.mBanking.FormsEngine.Validation.base;

public class SimpleResult implements Result {
	String msg;

	public SimpleResult(String msg)
	{
		super();

		this.msg = msg;
	}

	@Override
	public String getMessage()
	{
		return msg;
	}

	@Override
	public boolean isValid()
	{
		return false;
	}
}
