/*
 * Stores the chosen night mode in private SharedPreferences and translates between
 * AppCompatDelegate night-mode constants, list indexes and labels. isDarkMode turns the stored
 * setting into a yes or no answer, deferring to the configuration's uiMode when the setting
 * follows the system.
 */
package rs.seldedex.mBanking.util;

import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO;
import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringLookup;

public class SystemThemeUtil {

    public static void saveThemeModeSettings(Context context, int mode) {
	SharedPreferences sharedpreferences = context.getSharedPreferences(StringLookup.get(43171), Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = sharedpreferences.edit();
	editor.putInt(StringLookup.get(43172), mode);
	// commit writes synchronously; its success result is ignored.
	editor.commit();
    }

    public static int getThemeModeSettings(Context context) {
	SharedPreferences sharedpreferences = context.getSharedPreferences(StringLookup.get(43166), Context.MODE_PRIVATE);
	// A missing value defaults to MODE_NIGHT_NO, so nothing stored reads as not night.
	return sharedpreferences.getInt(StringLookup.get(43167), MODE_NIGHT_NO);
    }

	public static int getIndexForCurrentTheme(Context context) {
		// Maps MODE_NIGHT_YES to 1 and MODE_NIGHT_NO to 0; any other stored mode, including
		// follow-system, maps to 2.
		switch (getThemeModeSettings(context)) {
			case MODE_NIGHT_YES:
				return 1;
			case MODE_NIGHT_NO:
				return 0;
			default:
				return 2;
		}

	}

	public static int getCurrentThemeFromIndex(int index) {
		// Inverse of getIndexForCurrentTheme: any index other than 0 or 1 gives
		// MODE_NIGHT_FOLLOW_SYSTEM.
		switch (index) {
			case 1:
				return MODE_NIGHT_YES;
			case 0:
				return MODE_NIGHT_NO;
			default:
				return MODE_NIGHT_FOLLOW_SYSTEM;
		}

	}

	public static String getCurrentThemeLabel(Context context){
		return getThemeModeList()[getIndexForCurrentTheme(context)];
	}

	public static String[] getThemeModeList() {
    	return new String[] {ResourceManager.getString(StringLookup.get(43164), StringLookup.get(43163)),
			ResourceManager.getString(StringLookup.get(43164), StringLookup.get(43165))};
	}

	public static boolean isDarkMode(Context context){

		int themeMode = getThemeModeSettings(context);
		if (themeMode == MODE_NIGHT_FOLLOW_SYSTEM) {
			// If we are following system theme, just use the uiMode to check
			// current mode
			Helper.logInfo(StringLookup.get(43169),
					(StringLookup.get(43168) + ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)));

			// Masking with UI_MODE_NIGHT_MASK keeps only the night bits of uiMode, so other flags
			// in it do not affect the comparison.
			return (context.getResources().getConfiguration().uiMode
					& Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
		} else if (themeMode == MODE_NIGHT_NO) {
			Helper.logInfo(StringLookup.get(43169), StringLookup.get(43170));
			return false;
		} else {
			Helper.logInfo(StringLookup.get(43169),
					(StringLookup.get(43168) + (themeMode == AppCompatDelegate.MODE_NIGHT_YES)));
			// Only MODE_NIGHT_YES returns true here; any other stored value returns false.
			return themeMode == AppCompatDelegate.MODE_NIGHT_YES;
		}
	}
}
