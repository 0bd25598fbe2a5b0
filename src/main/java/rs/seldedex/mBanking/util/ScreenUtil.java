/*
 * Screen measurement helpers. Most read the whole display's metrics through Resources.getSystem(),
 * while the status bar, action bar and resolution lookups go through the given Context or
 * Activity. The dp and sp conversions multiply by density and halve the result on low-density
 * screens.
 */
package rs.seldedex.mBanking.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import androidx.appcompat.R;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import StringLookup.StringLookup;

public class ScreenUtil {

    /**
     * @return Screen width in pixels.
     */
    public static int getScreenWidth() {
	// Resources.getSystem() reports metrics for the device display, independent of this app's own
	// resource configuration.
	return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * @return Screen height in pixels.
     */ 
    public static int getScreenHeight() {
	return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * @return Status bar height in pixels.
     */
    public static int getStatusBarHeight(Context context) {
		int result = 0;
		// getIdentifier returns 0 when no such resource exists, in which case the method returns 0
		// rather than throwing.
		int resourceId = context.getResources().getIdentifier(StringLookup.get(34436), StringLookup.get(34434), StringLookup.get(34435));
		if (resourceId > 0) {
		    result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
    }

    /**
     * @return Display density.
     */
    public static float getDensity() {
		return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * @return Convert dp to pixels.
     */
    public static int convertDpToPixel(int height) {
		// Example: at density 2.0, 10 dp gives 20 px. At density 0.75, 10 * 0.75 = 7.5 is halved
		// to 3.75, and intValue truncates that to 3.
		Float metrics = Resources.getSystem().getDisplayMetrics().density;
		Float mResult = height * metrics;
		if (isLowDPIDevice()) {
		    mResult = mResult / 2;
		}
		return mResult.intValue();
    }
    
    /**
     * @return Convert sp to pixels.
     */
    public static int convertSpToPixel(int height) {
		// Works like convertDpToPixel but uses scaledDensity, which also carries the user's font
		// scale.
		Float metrics = Resources.getSystem().getDisplayMetrics().scaledDensity;
		Float mResult = height * metrics;
		if (isLowDPIDevice()) {
		    mResult = mResult / 2;
		}
		return mResult.intValue();
    }
    
    /**
     * Compares the density with 0.75 exactly, so any other density counts as not low.
     */
    public static boolean isLowDPIDevice() {
	//DisplayMetrics.DENSITY_LOW=120
		return (Resources.getSystem().getDisplayMetrics().density==0.75);
    }
    
    public static Boolean is7inchTablet() {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		float widthInDp = metrics.widthPixels / metrics.density;
		float heightInDp = metrics.heightPixels / metrics.density;
		// Example: 1200x1920 pixels at density 2.0 gives a smallest width of 600 dp, which returns
		// true.
		float smallestWidth = Math.min(widthInDp, heightInDp);
		return (smallestWidth >= 600);
    }

    /**
     * @return Height of action bar in pixels.
     */
    public static int getActionBarHeight(FragmentActivity activity) {
	int actionbarHeight = 0;
	// The platform action bar is tried first; an AppCompat support bar is only considered when
	// there is no platform bar. Returns 0 when neither exists.
	if (activity != null && activity.getActionBar() != null) {
	    actionbarHeight = activity.getActionBar().getHeight();
	    // A bar that has not been laid out yet reports 0, so the theme's actionBarSize attribute
	    // is resolved instead.
	    if(actionbarHeight == 0){
		TypedValue tv = new TypedValue();
		if(activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
		    actionbarHeight = TypedValue.complexToDimensionPixelSize(tv.data,activity.getResources().getDisplayMetrics());
		}
	    }
	} else if (activity instanceof AppCompatActivity && ((AppCompatActivity)activity).getSupportActionBar() != null) {
	    // Uses a fixed AppCompat dimension rather than the support bar's measured height.
	    actionbarHeight = Float.valueOf(activity.getResources().getDimension(R.dimen.abc_action_bar_default_height_material)).intValue();
	}
	return actionbarHeight;
    }
    
    public static String getScreenDPI(Context context) {
    	// app string resource id
    	return context.getResources().getString(2131886332);
    }

    public static String getResolution(Activity activity) {
		WindowManager wm = (WindowManager) activity.getSystemService(StringLookup.get(34432));
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		// Width and height are converted to strings before being passed into the format pattern.
		return String.format(StringLookup.get(34433), String.valueOf(width), String.valueOf(height));
    }
}
