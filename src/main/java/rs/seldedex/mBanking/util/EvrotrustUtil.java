/*
 * Declares an empty class with no fields or methods.
 */
package rs.seldedex.mBanking.util;

public class EvrotrustUtil {
}
