/*
 * Single-method contract that maps a value of type T to a Result.
 */
package rs.seldedex.mBanking.FormsEngine.Validation.base;

public interface Validator<T> {
	public Result validate(T data);
}
