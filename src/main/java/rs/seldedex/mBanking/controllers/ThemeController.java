/*
 * Downloads a versioned theme from the web service and keeps small pieces of app state in
 * SharedPreferences. getTheme stores the context, activity and flags in static fields and starts
 * fetchThemeFromWeb. That method first downloads a manifest and picks the entry for the installed
 * versionCode. It then downloads the theme only when the manifest date is newer, or the theme path
 * differs from the recorded one, and records the new date and path only after that download
 * succeeds. The corporate flag selects which preference keys are read and written, and every cache
 * and load method works through the shared static ctx.
 */
package rs.seldedex.mBanking.controllers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.interfaces.IThemeAcquired;
import rs.seldedex.mBanking.services.GetAssetsService;
import rs.seldedex.mBanking.util.AssetsUtil;
import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.RzbFileUtil;

import StringLookup.StringLookup;

public class ThemeController {
	public static final String CORPORATE_THEME_PATH = null;
	public static final String CURRENT_THEME_PATH = null;
	public static final String RETAIL_THEME_PATH = null;
	
	/**
	 * Shared by every fetch: created lazily with the context of the first fetch that shows it,
	 * then reused.
	 */
	private static ProgressDialog progressDialog;
	/**
	 * These fields are set by getTheme and read later by the asynchronous callbacks, so a second
	 * getTheme call before the first finishes changes what pending callbacks see.
	 */
	public static String externalThemePath; 
	/**
	 * This and isCorporateTheme are unboxed in the fetch and dismiss paths, so a null value there
	 * throws NullPointerException.
	 */
	public static Boolean anonymousTheme;
	public static Boolean isCorporateTheme;
	public static Activity activity; 
	/**
	 * Every preference method below that takes no context reads SharedPreferences through this; in
	 * this class only getTheme assigns it.
	 */
	public static Context ctx;

	/** Fills in the static string constants of this class */
	static {
		StringLookup.a(ThemeController.class, 406);
	}
	
	private ThemeController() {}

	/**
	 * Casts context to Activity, so it must be one, and stores every argument in the static fields
	 * before fetching, because fetchThemeFromWeb and its callbacks read them from there.
	 */
	public static void getTheme(Context context,
			String externalThemePath, final IThemeAcquired callback, 
			Boolean anonymousTheme, Boolean isCorporateTheme) {
		ctx = context;
		activity = (Activity)context;
		ThemeController.anonymousTheme = anonymousTheme;
		ThemeController.isCorporateTheme = isCorporateTheme;
		ThemeController.externalThemePath = externalThemePath;
		fetchTheme(externalThemePath, callback);
	}
	
	/**
	 * Only the web path exists; ctx and the flags must already have been set by getTheme.
	 */
	public static void fetchTheme(final String externalThemePath, final IThemeAcquired callback) {
		fetchThemeFromWeb(externalThemePath, callback);
	}

	/**
	 * Plain concatenation with no separator inserted: base path B and external path T give B
	 * followed directly by T.
	 */
	private static String getFullThemePath(String externalThemePath) {
		String themePath = Constants.getBaseWebServicePath() +  externalThemePath;
		return themePath;
	}

	/**
	 * Runs two downloads in sequence, first the manifest and then, if needed, the theme. Errors
	 * show a numeric indicator: 1 for a null path, 2 for a failed download, 3 for a response that
	 * cannot be read.
	 */
	private static void fetchThemeFromWeb(final String externalThemePath, 
			final IThemeAcquired callback) {
		final GetAssetsService assetsService = new GetAssetsService(ctx);
		Promise promise = assetsService.getPromise();
		
		/** Don't show dialog on anonymous theme fetch*/
		if(externalThemePath != null) {
			if(!anonymousTheme) {
				if(progressDialog == null) {
					progressDialog = Helper.createProgressDialog(ctx, 
							ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING));
				}
				try {
					progressDialog.show();					
				}
				catch (Exception e) {
					e.printStackTrace();					
				}			
			}
			// Requests the manifest at the full theme path plus a fixed suffix.
			assetsService.execute(new String[]{getFullThemePath(externalThemePath) + StringLookup.a(87176), StringLookup.a(87177)});
		}
		else {
			showErrorMsg(1);
		}
		
		promise.done(new DoneCallback() {
			@Override
			public void onDone(Object result) {
				try {
					// The response text goes through one string replacement before it is parsed as
					// JSON.
					JSONObject jsonObj = new JSONObject(result.toString().replace(StringLookup.a(18352), StringLookup.a(18351)));
					// The manifest is keyed by the installed versionCode as a decimal string, so
					// versionCode 42 reads key "42"; a missing key throws JSONException and ends
					// in indicator 3.
					final JSONObject currentVersion = jsonObj.getJSONObject(Integer.toString(ctx.getApplicationContext().
							getPackageManager().getPackageInfo(ctx.getApplicationContext().getPackageName(), 0).versionCode));
					
					SharedPreferences themeStatus= ctx.getSharedPreferences(StringLookup.a(18353), Context.MODE_PRIVATE);
					final SimpleDateFormat dateFormatter = new SimpleDateFormat(StringLookup.a(18354));
					String versionDateKeyName = "";
					String themePathKeyName = "";
					// Corporate and retail themes keep their version date and path under different
					// preference keys, so each is tracked on its own.
					if(isCorporateTheme) {
						versionDateKeyName = StringLookup.a(18355);
						themePathKeyName = StringLookup.a(18356);
					}
					else {
						versionDateKeyName = StringLookup.a(18357);
						themePathKeyName = StringLookup.a(18358);
					}
					final String storageVersionDateKey = versionDateKeyName;
					final String storageThemePathKey = themePathKeyName;
					// When no date is stored, a fixed default is parsed instead; an unparseable
					// stored or manifest date throws ParseException, which the outer catch turns
					// into indicator 3.
					Date currentThemeVersionDate = dateFormatter.parse(themeStatus.getString(storageVersionDateKey, 
							StringLookup.a(18359)));
					Date downloadedThemeVersionDate = dateFormatter.parse(currentVersion.getString(StringLookup.a(18360)));
					String savedThemePath = themeStatus.getString(storageThemePathKey, StringLookup.a(18351));
					// Built from the static externalThemePath set by getTheme, not the parameter,
					// plus the path named in the manifest entry.
					final String fullThemePath = getFullThemePath(ThemeController.externalThemePath) + currentVersion.getString(StringLookup.a(18361));
					
					/** check if the downloaded assets are already processed */
					if(currentThemeVersionDate.before(downloadedThemeVersionDate) 
							|| !savedThemePath.equals(fullThemePath)) {
						// Example: a stored date earlier than the manifest date, or the same date
						// with a different full path, leads here; an equal date and an equal path
						// skip to the callback.
						final GetAssetsService getAssetsService = new GetAssetsService(ctx);
						Promise themePromise = getAssetsService.getPromise();
						getAssetsService.execute(new String[] {fullThemePath, StringLookup.a(18362)});
						themePromise.done(new DoneCallback() {
							@Override
							public void onDone(Object result) {
								try {
									// The date and path are recorded only here, after the theme
									// download succeeded, so a failed download leaves the old
									// record and the next fetch tries again.
									SharedPreferences themeStatus= ctx.getSharedPreferences(StringLookup.a(12987), Context.MODE_PRIVATE);
									SharedPreferences.Editor editor = themeStatus.edit();
									editor.putString(storageVersionDateKey, currentVersion.getString(StringLookup.a(12988)));
									editor.putString(storageThemePathKey, fullThemePath);
									editor.commit();
									/** Update theme colors only if sufficient conditions are satisfied
									 * ie. setting a corporate theme while being logged in */
									if(!anonymousTheme && result.equals(StringLookup.a(12989))) {
										ResourceManager.reset(); 
									}
									dismissProgressDialog();
									if(callback != null) {
										callback.onThemeAcquired(isCorporateTheme);
									}
									// Removes the local zip once the callback has returned; any
									// exception in this block is only logged, with no error
									// dialog.
									RzbFileUtil.deleteFile(getLocalAssetsZipFilePath());
								} 
								catch (Exception e) {
									Helper.logError(StringLookup.a(12990), e);
								}
							}
						}).fail(new FailCallback() {
							@Override
							public void onFail(Object result) {
								// Indicator 2: the theme download failed and the stored date and
								// path stay unchanged.
								showErrorMsg(2);
							}
						});	
					}
					/** Theme is already saved */
					else {
						// Theme already current: no second download, and the callback runs at
						// once.
						dismissProgressDialog();
						if(callback != null) {
							callback.onThemeAcquired(isCorporateTheme);
						}
					}
						
				} 
				catch (Exception e) {
					// Indicator 3 covers any exception while reading the manifest, its dates, the
					// preferences or the package info.
					showErrorMsg(3);
					Helper.logError(StringLookup.a(18363), e);
				}
			}
		}).fail(new FailCallback() {
			@Override
			public void onFail(Object result) {
				// A failed manifest download is reported like a failed theme download;
				// showErrorMsg also closes the dialog.
				showErrorMsg(2);
			}
		});
	}

	/**
	 * Does nothing for anonymous fetches, since those never show the dialog.
	 */
	private static void dismissProgressDialog() {
		if(!anonymousTheme) {
			if(progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();			
			}		
		}
	}
	
	/**
	 * The text is the load-error message, a delimiter, the indicator and an appendix; indicator 2
	 * gives message + delimiter + "2" + appendix. ResourceManager strings are used once its
	 * strings file is loaded, otherwise the app's built-in resources.
	 */
	private static void showErrorMsg(int errorMsgIndicator) {
		dismissProgressDialog();
		try {
			JSONObject stringsFile = ResourceManager.getStringsFile();
			String appendix = StringLookup.a(87207);
			String delimiter = StringLookup.a(87208);
			if(stringsFile != null){					
				Helper.showDialog(ctx, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), 
						ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.THEME_LOAD_ERROR) + 
						delimiter + errorMsgIndicator + appendix, anonymousTheme);
			}
			else {
				Helper.showDialog(ctx, ctx.getString(R.string.error), 
						ctx.getString(R.string.assets_load_error) + 
						delimiter + errorMsgIndicator + appendix, anonymousTheme);
			}
		} catch (JSONException e) {
			// A JSONException from ResourceManager is only printed, and no dialog appears.
			e.printStackTrace(); 
		}
	}

	/**
	 * True only when the styles file and the cached pages both load; a missing or unparseable page
	 * cache counts as not cached.
	 */
	public static Boolean isThemeCached() {
		try {
			JSONObject styles = ResourceManager.getStylesFile(); 
			JSONArray pages = ThemeController.loadCachedPages();
			if(styles != null && pages != null) {
				return true;
			}
			return false;
		} 
		catch (JSONException e) {
			return false;
		}
	}
	
	/**
	 * The array is stored as its JSON text, which loadCachedPages reads back; commit writes
	 * synchronously.
	 */
	public static void cachePages(JSONArray pages) {
		SharedPreferences status = ctx.getSharedPreferences(StringLookup.a(87155), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = status.edit();
		editor.putString(StringLookup.a(87156), pages.toString());
		editor.commit();
	}
	
	/**
	 * Stored as JSON text for loadCachedMetadata.
	 */
	public static void cacheMetadata(JSONArray metadata) {
		SharedPreferences status = ctx.getSharedPreferences(StringLookup.a(87153), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = status.edit();
		editor.putString(StringLookup.a(87154), metadata.toString());
		editor.commit();
	}
	
	/**
	 * Read back by loadCachedAnonymousMenuType, which falls back to a fixed default when nothing
	 * is stored.
	 */
	public static void cacheAnonymousMenuType(String menuType) {
		SharedPreferences status = ctx.getSharedPreferences(StringLookup.a(87151), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = status.edit();
		editor.putString(StringLookup.a(87152), menuType);
		editor.commit();
	}
	
	public static String loadCachedAnonymousMenuType() {
		SharedPreferences status = ctx.getSharedPreferences(StringLookup.a(87181), Context.MODE_PRIVATE);
		return status.getString(StringLookup.a(87182), StringLookup.a(87183));
	}
	
	/**
	 * System parameters are pageID and pageQuery to fetch each page
	 * */
	public static void cacheSystemParameters(JSONObject systemParameters) {
		// Stored as JSON text for loadCachedSystemParameters.
		SharedPreferences status = ctx.getSharedPreferences(StringLookup.a(87157), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = status.edit();
		editor.putString(StringLookup.a(87158), systemParameters.toString());
		editor.commit();
	}
	
	/**
	 * Stored as JSON text for loadCachedVascoTypes.
	 */
	public static void cacheVascoTypes(JSONArray vascoTypes) {
		SharedPreferences status = ctx.getSharedPreferences(StringLookup.a(87159), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = status.edit();
		editor.putString(StringLookup.a(87160), vascoTypes.toString());
		editor.commit();
	}
	
	/**
	 * Uses the given context, not the static ctx, so it also works before getTheme has run.
	 */
	public static void saveCurrentThemePath(Context ctx, String themePath) {
		SharedPreferences status = ctx.getSharedPreferences(StringLookup.a(87203), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = status.edit();
		editor.putString(StringLookup.a(87204), themePath);
		editor.commit();
	}
	
	/**
	 * Uses the given context rather than ctx; a key that is not stored returns a fixed default.
	 */
	public static String getThemePath(Context ctx, String key) {
		SharedPreferences status = ctx.getSharedPreferences(StringLookup.a(87179), Context.MODE_PRIVATE);
		return status.getString(key, StringLookup.a(87180));
	}
	
	/** Returns current theme path with URL */
	public static String getCurrentThemePath() {
		// Example: base path B plus stored relative path P gives B followed directly by P.
		return Constants.getBaseWebServicePath() + loadCurrentThemePath();
	}
	
	/** Returns current theme path without URL */
	public static String loadCurrentThemePath() {
		SharedPreferences status = ctx.getSharedPreferences(StringLookup.a(87200), Context.MODE_PRIVATE);
		return status.getString(StringLookup.a(87201), StringLookup.a(87202));
	}
	
	/**
	 * Each loadCached method parses its stored JSON text, parses a fixed default when the entry is
	 * missing, and on any parse failure logs the key and returns null.
	 */
	public static JSONArray loadCachedVascoTypes() {
		String key = StringLookup.a(87196);
		SharedPreferences status = ctx.getSharedPreferences(StringLookup.a(87197), Context.MODE_PRIVATE);
		try {
			JSONArray vascoTypes = new JSONArray(status.getString(key, StringLookup.a(87198)));
			return vascoTypes;
		}
		catch (Exception e) {
			Helper.logInfo(StringLookup.a(87199), key);
			return null;
		}		
	}
	
	/**
	 * Returns null on a parse failure, as loadCachedVascoTypes does.
	 */
	public static JSONObject loadCachedSystemParameters() {
		String key = StringLookup.a(87192);
		SharedPreferences status = ctx.getSharedPreferences(StringLookup.a(87193), Context.MODE_PRIVATE);
		try {
			JSONObject systemParameters = new JSONObject(status.getString(key, StringLookup.a(87194)));
			return systemParameters;
		}
		catch (Exception e) {
			Helper.logInfo(StringLookup.a(87195), key);
			return null;
		}		
	}
	
	/**
	 * A null result here makes isThemeCached return false.
	 */
	public static JSONArray loadCachedPages() {
		String key = StringLookup.a(87188);
		SharedPreferences status = ctx.getSharedPreferences(StringLookup.a(87189), Context.MODE_PRIVATE);
		try {
			JSONArray pages = new JSONArray(status.getString(key, StringLookup.a(87190)));
			return pages;
		}
		catch (Exception e) {
			Helper.logInfo(StringLookup.a(87191), key);
			return null;
		}		
	}
	
	/**
	 * Follows the same missing-entry and parse-failure pattern as the other loaders.
	 */
	public static JSONArray loadCachedMetadata() {
		String key = StringLookup.a(87184);
		SharedPreferences status = ctx.getSharedPreferences(StringLookup.a(87185), Context.MODE_PRIVATE);
		try {
			JSONArray metadata = new JSONArray(status.getString(key, StringLookup.a(87186)));
			return metadata;
		}
		catch (Exception e) {
			Helper.logInfo(StringLookup.a(87187), key);
			return null;
		}		
	}
	
	private static boolean debugAssetsPresent() {
	    AssetManager assetManager = ctx.getAssets();
	    try {
	        InputStream ims = assetManager.open(StringLookup.a(87174));
	        return (ims != null);
	    }
	    catch(IOException ex) {
	    	Helper.logError(StringLookup.a(87175), ex);
	        return false;
	    }
	}
	
	/**
	 * The path lies inside the app's internal files directory; this file is deleted after a
	 * successful theme download.
	 */
	public static String getLocalAssetsZipFilePath() {
		return ctx.getFilesDir().getPath() +	
				StringLookup.a(87178);
	}
	
	private static void copyThemeFromAssets(IThemeAcquired callback) {
		AssetManager assetManager = ctx.getAssets();
		
		try {
			AssetsUtil.copyAssetFolder(assetManager,
			    StringLookup.a(87161),
			    new ContextWrapper(ctx).getApplicationInfo().dataDir +
			    StringLookup.a(87162));
			
			AssetsUtil.copyAssetFolder(assetManager,
			    StringLookup.a(87163),
			    new ContextWrapper(ctx).getApplicationInfo().dataDir +
			    StringLookup.a(87164));
			
			InputStream ims = assetManager.open(StringLookup.a(87165));
			BufferedReader r = new BufferedReader(new InputStreamReader(ims));
		    StringBuilder total = new StringBuilder();
		    
		    for (String line; (line = r.readLine()) != null; ) {
		        total.append(line);
		    }			
			
			JSONObject jsonObj = new JSONObject(total.toString());
			JSONObject currentVersion = jsonObj.getJSONObject(Integer.toString(ctx.getApplicationContext().
					getPackageManager().getPackageInfo(ctx.getApplicationContext().getPackageName(), 0).versionCode));
			
			SharedPreferences themeStatus= ctx.getSharedPreferences(StringLookup.a(87166), Context.MODE_PRIVATE);
			final SimpleDateFormat dateFormatter = new SimpleDateFormat(StringLookup.a(87167));
			
			String versionDateKeyName = "";
			String themePathKeyName = "";
			if(isCorporateTheme) {
				versionDateKeyName = StringLookup.a(87168);
				themePathKeyName = StringLookup.a(87169);
			}
			else {
				versionDateKeyName = StringLookup.a(87170);
				themePathKeyName = StringLookup.a(87171);
			}
			String storageVersionDateKey = versionDateKeyName;
			String storageThemePathKey = themePathKeyName;
			String themePath = getFullThemePath(externalThemePath) + currentVersion.getString(StringLookup.a(87172));
			
			SharedPreferences.Editor editor = themeStatus.edit();
			editor.putString(storageVersionDateKey, currentVersion.getString(StringLookup.a(87173)));
			editor.putString(storageThemePathKey, themePath);
			editor.commit();
						
			if(callback != null) {
				callback.onThemeAcquired(isCorporateTheme);
			}
			
		} catch (IOException e) {
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the path twice, under fileName and under a fixed key, so the latest path can also be
	 * read without knowing fileName.
	 */
	public static void saveThemePath(String fileName, String themePath) {
		SharedPreferences status = ctx.getSharedPreferences(StringLookup.a(87205), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = status.edit();
		editor.putString(fileName, themePath);
		editor.putString(StringLookup.a(87206), themePath);
		editor.commit();
	}
}
