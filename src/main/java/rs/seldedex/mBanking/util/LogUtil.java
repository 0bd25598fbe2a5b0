/*
 * Static hook taking an exception and a text; its empty body makes every call a no-op.
 */
package rs.seldedex.mBanking.util;

public class LogUtil {
    public static void logError(Exception e, String text) {
    }
}
