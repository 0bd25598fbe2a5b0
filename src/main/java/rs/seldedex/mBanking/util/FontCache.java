/*
 * Memoises typefaces loaded from app assets, keyed by asset path, in a process-wide Hashtable so
 * each font is read once. A failed load returns null and is not cached, so the next call for that
 * path tries again.
 */
package rs.seldedex.mBanking.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontCache {
    private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

    public static Typeface getTypeface(String font, Context context) {
        Typeface tf = fontCache.get(font);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), font);
            }
            catch (Exception e) {
                return null;
            }
            fontCache.put(font, tf);
        }
        return tf;
    }
}
