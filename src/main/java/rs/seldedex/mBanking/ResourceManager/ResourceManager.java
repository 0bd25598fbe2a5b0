/*
 * Serves the app's theme resources from files under the app's data directory. It reads localized
 * strings and style definitions as JSON, and decodes images and nine-patch drawables from
 * per-density folders. All state is static: ctx must be set before most calls, the parsed string
 * and style objects and the two drawable caches fill on first request, and resetLanguage, reset
 * and darkModeReset drop them. The style methods and setStyle look up a named object in the styles
 * JSON and copy its color, font, padding, margin and background entries onto a view, with
 * processStyle as the general path. Two helpers also fetch the asset version and the asset archive
 * over HTTP.
 */
package rs.seldedex.mBanking.ResourceManager;

import androidx.appcompat.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.michael.easydialog.EasyDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.viewpagerindicator.UnderlinePageIndicator;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.FloatingMenu.FloatingActionButton;
import rs.seldedex.mBanking.CustomControls.FloatingMenu.FloatingActionsMenu;
import rs.seldedex.mBanking.CustomControls.StyleableBackground;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.controllers.ThemeController;
import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.MenuUtil;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

/**
 * Static-only holder: every member is static and the private constructor blocks instances, so all
 * callers share one cache and one context.
 */
public class ResourceManager
{
    /**
     * Cached result of getSdcardPath, filled on its first call and never cleared by any reset
     * method.
     */
    private static String sdcardPath;

    /**
     * Shared image loader, created on the first getImageLoader call.
     */
    private static ImageLoader imageLoader;

    /**
     * Decoded image cache: a list of single-entry maps keyed by the full file path. Lookups scan
     * the list in order, and each newly decoded image adds one map.
     */
    private static ArrayList<HashMap<String, Drawable>> imagesHashMaps;
    /**
     * Nine-patch cache with the same list-of-single-entry-maps layout, keyed by the exact path
     * passed to loadNinePatchFromFilesystem.
     */
    private static ArrayList<HashMap<String, NinePatchDrawable>> ninePatchHashMaps;

    /**
     * Context used for density, dark mode, resources and the data directory; styleActionBar also
     * casts it to Activity. Must be assigned before any path, image or style method runs.
     */
    public static Context ctx;
    /**
     * Whole parsed strings file; getStringsFile hands out only a nested object from it. Null means
     * the next call reads the file again.
     */
    private static JSONObject joString;

    /**
     * Cached language code; null makes getCurrentLanguage ask Helper again.
     */
    private static String currentLanguage;


    /**
     * Parsed styles file for the appearance that was active when it loaded; stays null while
     * loading fails, so each call retries.
     */
    private static JSONObject joStyles;

    /**
     * Path segment chosen by invalidateResourcePath and inserted into every resource path built by
     * getResourcesPath.
     */
    private static String corporatePath;

    // prepares the string lookup for this class
    static
    {
        // Runs once when the class loads, so the lookup is ready before any static method calls
        // StringLookup.get.
        StringLookup.init(ResourceManager.class, 2229);
    }

    /**
     * Never called; keeps the class from being instantiated.
     */
    private ResourceManager()
    {
    }

    /**
     * Returns the string at strings[key][keyInner], or a looked-up default when the file, the
     * section or the entry is missing. getStringsFile is called up to four times, but after the
     * first successful parse it returns the cached object.
     */
    public static String getString(String key, String keyInner)
    {
        String value = StringLookup.get(30827);

        try
        {
            if (getStringsFile() != null)
            {
                // The has checks keep a missing section or entry on the default path. A section
                // that exists but is not an object makes getJSONObject throw, which lands in the
                // catch below.
                if (getStringsFile().has(key) && getStringsFile().getJSONObject(key).has(keyInner))
                {
                    value = getStringsFile().getJSONObject(key).getString(keyInner);
                }
            }
        } catch (Exception e) {
            // On any failure the language switches to a fixed looked-up value and is persisted
            // through Helper. joString is not cleared here, so the already parsed file stays in
            // use until resetLanguage or reset.
            currentLanguage = StringLookup.get(30828);
            Helper.saveLocale(currentLanguage, ctx);
        }

        return value;
    }

    /**
     * Reports whether strings[key][keyInner] yields a non-empty string. Unlike getString there is
     * no has(key) guard, so a missing section throws a JSONException that is swallowed, and the
     * looked-up default decides the answer.
     */
    public static boolean resourseKeyExists(String key, String keyInner)
    {
        String value = StringLookup.get(30880);

        try
        {
            if (getStringsFile() != null)
            {
                if (getStringsFile().getJSONObject(key).has(keyInner))
                {
                    value = getStringsFile().getJSONObject(key).getString(keyInner);
                }
            }
        } catch (Exception ignored) { }

        // An entry mapped to an empty string counts as absent.
        return !value.isEmpty();
    }

    /**
     * Lazily parses the strings file for the current language and returns its nested object under
     * a fixed looked-up key, not the root. Throws JSONException when the content is not valid JSON
     * or that nested key is missing.
     */
    public static JSONObject getStringsFile() throws JSONException
    {
        if (joString == null)
        {
            String res_name = getResourcesPath() + StringLookup.get(30829) + getCurrentLanguage() + StringLookup.get(30830);

            // When the file cannot be read, null is returned and nothing is cached, so the next
            // call reads the file again. On first load the file is read twice: once for this test
            // and once for parsing.
            if (Helper.readJsonFile(res_name) == null)
            {
                return null;
            }

            joString = new JSONObject(Helper.readJsonFile(res_name));
        }

        return joString.getJSONObject(StringLookup.get(30831));
    }

    /**
     * True when the language file is readable. Its content is not parsed, so a malformed file
     * still counts as present.
     */
    public static Boolean languageResourcesExists(String language)
    {
        String dir_name = getResourcesPath() + StringLookup.get(30840) + language + StringLookup.get(30841);
        String fileContent = Helper.readJsonFile(dir_name);

        return (fileContent != null);
    }

    /**
     * Resolved once through Helper from ctx, then reused until resetLanguage or a getString
     * failure replaces it.
     */
    public static String getCurrentLanguage()
    {
        if (currentLanguage == null)
        {
            currentLanguage = Helper.getCurrentLanguage(ctx);
        }

        return currentLanguage;
    }

    /**
     * Forces the next string lookup to re-resolve the language and re-read its file; styles and
     * image caches are kept.
     */
    public static void resetLanguage()
    {
        joString = null;
        currentLanguage = null;
    }

    /**
     * Drops parsed strings, parsed styles and both drawable caches, leaving fresh empty cache
     * lists rather than null. The language, corporatePath and the image loader are kept.
     */
    public static void reset()
    {
        joStyles = null;
        joString = null;
        if (imagesHashMaps != null)
        {
            imagesHashMaps.clear();
            imagesHashMaps = null;
        }
        if (ninePatchHashMaps != null)
        {
            ninePatchHashMaps.clear();
            ninePatchHashMaps = null;
        }
        imagesHashMaps = new ArrayList<>();
        ninePatchHashMaps = new ArrayList<>();
    }

    /**
     * Picks one of two looked-up segments for every path built afterwards. The parsed strings and
     * styles objects are not cleared here, so they keep the old content until reset. The image
     * caches are keyed by full path, so new paths simply miss them.
     */
    public static void invalidateResourcePath(Boolean corp)
    {
        corporatePath = (corp ? StringLookup.get(30838) : StringLookup.get(30839));
    }

    /**
     * Walks the tree depth-first and deletes each regular file it finds. A directory that does not
     * exist is a no-op, and the delete results are ignored.
     */
    public static void deleteDirectory(File directory)
    {
        if (directory.exists())
        {
            File[] files = directory.listFiles();
            for (int i = 0; i < files.length; i++)
            {
                if (files[i].isDirectory())
                {
                    deleteDirectory(files[i]);
                }
                else
                {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * Performs a blocking GET with one fixed header and a one-minute connect timeout, pinning
     * certificates when Constants provides a pinner. Returns the body text whatever the HTTP
     * status. Network errors surface as IOException, and on Android this must run off the main
     * thread.
     */
    public static String getAssetsVersion(String url) throws IOException
    {
        Helper.logInfo(StringLookup.get(30818), url);
        OkHttpClient client = new OkHttpClient();
        if (Constants.certificatePinner != null)
        {
            client.setCertificatePinner(Constants.certificatePinner);
        }
        client.setConnectTimeout(1, TimeUnit.MINUTES);

        Request request = new Request.Builder().url(url).header(StringLookup.get(30819), StringLookup.get(30820)).build();
        Response response = client.newCall(request).execute();

        return response.body().string();
    }

    /**
     * Downloads the asset archive to ThemeController's local zip path and returns that path. A
     * non-success status closes the body and returns a looked-up failure string. A failure while
     * writing is logged and returns the same string. Errors from execute itself propagate as
     * IOException.
     */
    public static String getAssetsFile(String url) throws IOException
    {
        Helper.logInfo(StringLookup.get(30812), url);
        OkHttpClient client = new OkHttpClient();
        if (Constants.certificatePinner != null)
        {
            client.setCertificatePinner(Constants.certificatePinner);
        }
        client.setConnectTimeout(1, TimeUnit.MINUTES);

        Request request = new Request.Builder().url(url).header(StringLookup.get(30813), MyApplication.USER_AGENT).header(StringLookup.get(30814), StringLookup.get(30815)).build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful())
        {
            response.body().close();
            return StringLookup.get(30817);
        }
        InputStream in = response.body().byteStream();
        OutputStream out = null;

        try
        {
            String assetsLocalZipPath = ThemeController.getLocalAssetsZipFilePath();

            // Any earlier archive is removed first; the delete result is not checked.
            new File(assetsLocalZipPath).delete();

            out = new FileOutputStream(assetsLocalZipPath);
            // Copies in 1 KB chunks until read returns -1. For example, a 2500-byte body read in
            // full buffers is written as 1024, 1024 and 452 bytes; shorter reads just produce
            // more, smaller writes.
            byte[] bytes = new byte[1024];
            int length;
            while ((length = in.read(bytes)) != -1)
            {
                out.write(bytes, 0, length);
            }

            // The streams are closed here and again in finally; closing an already closed stream
            // has no further effect.
            out.flush();
            out.close();
            in.close();

            return assetsLocalZipPath;
        }
        catch (Exception e)
        {
            Helper.logError(StringLookup.get(30816), e);
        }
        finally
        {
            if (out != null)
            {
                try { out.close(); } catch (IOException ignored) { }
            }
            try { in.close(); } catch (IOException ignored) { }
        }

        return StringLookup.get(30817);
    }

    /**
     * Applies the named style through processStyle. A null key or one particular looked-up key
     * means no named style: only an EditText then gets a default style from another looked-up key,
     * and any other view is left untouched.
     */
    public static void setStyle(View view, String key)
    {
        try
        {
            if (key == null || key.equals(StringLookup.get(30884)))
            {
                if (view instanceof EditText)
                {
                    JSONObject joStyle = ResourceManager.getStylesFile().getJSONObject(StringLookup.get(30885));
                    ResourceManager.processStyle(view, joStyle);
                }
                return;
            }
            // If getStylesFile returned null, or the key is missing, this throws; the catch logs
            // the key at info level and the view keeps its current look.
            JSONObject joStyle = ResourceManager.getStylesFile().getJSONObject(key);
            ResourceManager.processStyle(view, joStyle);
        }
        catch (Exception e)
        {
            Helper.logInfo(StringLookup.get(30886), key);
        }
    }

    /**
     * Sets the logo through Helper first, then applies background color, background image and
     * title text parameters from the style. The title view is found through a framework identifier
     * in the activity held by ctx, and a ctx that is not an Activity fails the cast and is logged.
     */
    public static void styleActionBar(ActionBar actionbar, String key)
    {
        String bgImage = StringLookup.get(30887);
        String bgColor = StringLookup.get(30888);
        try
        {
            Helper.setActionBarLogo(actionbar, ctx);

            JSONObject joStyle = ResourceManager.getStylesFile().getJSONObject(key);
            if (joStyle != null)
            {
                if (Helper.isValidParameter(joStyle, bgColor))
                {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(joStyle.getString(bgColor))));
                }
                // The image is applied after the color, so when both entries exist the image
                // background wins.
                if (Helper.isValidParameter(joStyle, bgImage))
                {
                    Drawable d = ResourceManager.loadImage(joStyle.getString(bgImage));
                    actionbar.setBackgroundDrawable(d);
                }
                int titleId = Resources.getSystem().getIdentifier(StringLookup.get(30889), StringLookup.get(30890), StringLookup.get(30891));
                TextView tvTitle = (TextView) ((Activity) ctx).findViewById(titleId);
                if (tvTitle != null)
                {
                    applyTextViewParameters(tvTitle, joStyle);
                }
            }
        } catch (Exception e) {
            Helper.logError(StringLookup.get(30892), e);
        }
    }

    /**
     * Passes the color strings to the menu as given, without parsing them here; any failure is
     * silently ignored.
     */
    public static void styleFloatingMenu(FloatingActionsMenu floatingActionsMenu, String key)
    {
        String plusColor = StringLookup.get(30919);
        String colorPressed = StringLookup.get(30920);
        String colorNormal = StringLookup.get(30921);

        try {
            JSONObject joStyle = ResourceManager.getStylesFile().getJSONObject(key);
            if (joStyle != null)
            {
                if (Helper.isValidParameter(joStyle, colorNormal))
                {
                    floatingActionsMenu.setAddButtonNormalColor(joStyle.getString(colorNormal));
                }
                if (Helper.isValidParameter(joStyle, colorPressed))
                {
                    floatingActionsMenu.setAddButtonPressedColor(joStyle.getString(colorPressed));
                }
                if (Helper.isValidParameter(joStyle, plusColor))
                {
                    floatingActionsMenu.setPlusIconColor(joStyle.getString(plusColor));
                }
            }
        }
        catch (Exception ignored) { }
    }

    /**
     * Colors are parsed with Color.parseColor, so values such as "#FF0000" or "#80FF0000" work. An
     * invalid value throws, the catch ignores it, and later entries are skipped: a bad normal
     * color also skips the pressed color.
     */
    public static void styleFloatingButton(FloatingActionButton floatingActionButton, String key)
    {
        String colorPressed = StringLookup.get(30917);
        String colorNormal = StringLookup.get(30918);

        try {
            JSONObject joStyle = ResourceManager.getStylesFile().getJSONObject(key);
            if (joStyle != null)
            {
                if (Helper.isValidParameter(joStyle, colorNormal))
                {
                    floatingActionButton.setColorNormal(Color.parseColor(joStyle.getString(colorNormal)));
                }
                if (Helper.isValidParameter(joStyle, colorPressed))
                {
                    floatingActionButton.setColorPressed(Color.parseColor(joStyle.getString(colorPressed)));
                }
            }
        }
        catch (Exception ignored) { }
    }

    /**
     * Optionally sets a scaled logo, then applies background color, background image and title
     * color. The style lookup runs first, so a missing key throws before the logo step and the
     * toolbar gets no logo either.
     */
    public static void styleToolbar(Toolbar toolbar, String key)
    {
        String titleColor = StringLookup.get(30924);
        String bgImage = StringLookup.get(30925);
        String bgColor = StringLookup.get(30926);

        try {

            JSONObject joStyle = ResourceManager.getStylesFile().getJSONObject(key);

            if (MenuUtil.showToolbarLogo())
            {
                // loadImage produces BitmapDrawable instances, so the cast holds. When no file
                // decoded, the drawable's bitmap is null, which the check below handles.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) loadImage(StringLookup.get(30927));
                Bitmap image = bitmapDrawable.getBitmap();

                if (image != null)
                {
                    // The logo is scaled to a 32 dp square converted to pixels, ignoring its
                    // source aspect ratio.
                    int scale = 32;
                    Bitmap logo = Bitmap.createScaledBitmap(image, Helper.convertDpToPixel(scale), Helper.convertDpToPixel(scale), true);

                    toolbar.setLogo(new BitmapDrawable(ctx.getResources(), logo));
                }
            }

            if (joStyle != null)
            {
                if (Helper.isValidParameter(joStyle, bgColor))
                {
                    toolbar.setBackground(new ColorDrawable(Color.parseColor(joStyle.getString(bgColor))));
                }
                // The image is set after the color, so it replaces the color background when both
                // are present.
                if (Helper.isValidParameter(joStyle, bgImage))
                {
                    toolbar.setBackground(loadImage(joStyle.getString(bgImage)));
                }
                if (Helper.isValidParameter(joStyle, titleColor))
                {
                    toolbar.setTitleTextColor(Color.parseColor(joStyle.getString(titleColor)));
                }
            }
        }
        catch (Exception e)
        {
            Helper.logError(StringLookup.get(30928), e);
        }
    }

    /**
     * Sets the dropdown popup background and the spinner's own background color from separate
     * entries; failures are ignored.
     */
    public static void styleSpinner(Spinner spinner, String key)
    {
        String bgColor = StringLookup.get(30922);
        String bgDialogColor = StringLookup.get(30923);

        try {
            JSONObject joStyle = ResourceManager.getStylesFile().getJSONObject(key);
            if (joStyle != null)
            {
                if (Helper.isValidParameter(joStyle, bgDialogColor))
                {
                    spinner.setPopupBackgroundDrawable(new ColorDrawable(Color.parseColor(joStyle.getString(bgDialogColor))));
                }
                if (Helper.isValidParameter(joStyle, bgColor))
                {
                    spinner.setBackgroundColor(Color.parseColor(joStyle.getString(bgColor)));
                }
            }
        }
        catch (Exception ignored) { }
    }

    /**
     * Styles an EditText from the named entry. Padding values here go through convertDpToPixel,
     * unlike processStyle, which uses them as raw pixels.
     */
    public static void styleEditText(EditText editText, String key)
    {
        String paddingBottom = StringLookup.get(30900);
        String paddingRight = StringLookup.get(30901);
        String paddingTop = StringLookup.get(30902);
        String paddingLeft = StringLookup.get(30903);
        String hintColor = StringLookup.get(30904);
        String fontSize = StringLookup.get(30905);
        String fontColor = StringLookup.get(30906);
        String borderColor = StringLookup.get(30907);
        String bgImage = StringLookup.get(30908);
        String bgColor = StringLookup.get(30909);
        String fontStyle = StringLookup.get(30910);
        String padding = StringLookup.get(30911);
        GradientDrawable shapeDrawable = null;

        try
        {
            JSONObject joStyle = ResourceManager.getStylesFile().getJSONObject(key);
            if (joStyle != null)
            {
                try
                {
                    // Works only when the current background is a GradientDrawable. Any other type
                    // fails the cast, which is logged, and shapeDrawable stays null: the
                    // background color then replaces the whole background, and the border step is
                    // skipped.
                    shapeDrawable = (GradientDrawable) editText.getBackground();
                } catch (Exception e) {
                    Helper.logInfo(StringLookup.get(30912), key);
                }

                if (Helper.isValidParameter(joStyle, bgColor))
                {
                    if (shapeDrawable != null)
                    {
                        shapeDrawable.setColor(Color.parseColor(joStyle.getString(bgColor)));
                    }
                    else
                    {
                        editText.setBackgroundColor(Color.parseColor(joStyle.getString(bgColor)));
                    }
                }

                // The nine-patch is loaded from the density image folder and replaces whatever
                // background the color step set; a failed load gives null, which clears the
                // background.
                if (Helper.isValidParameter(joStyle, bgImage))
                {
                    Drawable drawable = loadNinePatchFromFilesystem(getImagesPath() + joStyle.getString(bgImage));
                    setBackground(editText, drawable);
                }
                if (Helper.isValidParameter(joStyle, borderColor) && shapeDrawable != null)
                {
                    // The border is a 1 dp stroke converted to pixels.
                    shapeDrawable.setStroke(Helper.convertDpToPixel(1), Color.parseColor(joStyle.getString(borderColor)));
                }
                if (Helper.isValidParameter(joStyle, fontColor))
                {
                    editText.setTextColor(Color.parseColor(joStyle.getString(fontColor)));
                }
                if (Helper.isValidParameter(joStyle, fontStyle))
                {
                    // Resets to normal first, so a value matching none of the three looked-up
                    // style names leaves the text normal.
                    editText.setTypeface(null, Typeface.NORMAL);
                    if (joStyle.getString(fontStyle).equals(StringLookup.get(30913)))
                    {
                        editText.setTypeface(null, Typeface.BOLD);
                    }
                    if (joStyle.getString(fontStyle).equals(StringLookup.get(30914)))
                    {
                        editText.setTypeface(null, Typeface.ITALIC);
                    }
                    if (joStyle.getString(fontStyle).equals(StringLookup.get(30915)))
                    {
                        editText.setTypeface(null, Typeface.BOLD_ITALIC);
                    }
                }
                if (Helper.isValidParameter(joStyle, fontSize))
                {
                    // Size is read as a string and parsed as a float in sp units, so both "14" and
                    // "14.5" work.
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(joStyle.getString(fontSize)));
                }
                if (Helper.isValidParameter(joStyle, hintColor))
                {
                    editText.setHintTextColor(Color.parseColor(joStyle.getString(hintColor)));
                }
                if (Helper.isValidParameter(joStyle, padding))
                {
                    // Uniform padding is applied first, and each per-side entry after it overrides
                    // one side. For example, padding 8 with paddingLeft 16 gives left 16 dp and 8
                    // dp on the other sides, all converted to pixels.
                    editText.setPadding(Helper.convertDpToPixel(joStyle.getInt(padding)), Helper.convertDpToPixel(joStyle.getInt(padding)), Helper.convertDpToPixel(joStyle.getInt(padding)), Helper.convertDpToPixel(joStyle.getInt(padding)));
                }
                if (Helper.isValidParameter(joStyle, paddingLeft))
                {
                    editText.setPadding(Helper.convertDpToPixel(joStyle.getInt(paddingLeft)), editText.getPaddingTop(), editText.getPaddingRight(), editText.getPaddingBottom());
                }
                if (Helper.isValidParameter(joStyle, paddingTop))
                {
                    editText.setPadding(editText.getPaddingLeft(), Helper.convertDpToPixel(joStyle.getInt(paddingTop)), editText.getPaddingRight(), editText.getPaddingBottom());
                }
                if (Helper.isValidParameter(joStyle, paddingRight))
                {
                    editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(), Helper.convertDpToPixel(joStyle.getInt(paddingRight)), editText.getPaddingBottom());
                }
                if (Helper.isValidParameter(joStyle, paddingBottom))
                {
                    editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(), editText.getPaddingRight(), Helper.convertDpToPixel(joStyle.getInt(paddingBottom)));
                }
            }
        } catch (Exception e) {
            Helper.logInfo(StringLookup.get(30916), key);
        }
    }

    /**
     * Single point through which the drawable-based styling sets backgrounds; a null drawable
     * removes the background.
     */
    public static void setBackground(View view, Drawable drawable)
    {
        view.setBackground(drawable);
    }

    /**
     * Applies a color and then an image background from the named style, with the image winning
     * when both exist. Only JSONException is caught here, so an invalid color string or a null
     * styles object propagates to the caller.
     */
    public static void setBackground(View view, String key)
    {
        String bgImage = StringLookup.get(30881);
        String bgColor = StringLookup.get(30882);

        try
        {
            JSONObject joStyle = ResourceManager.getStylesFile().getJSONObject(key);
            if (joStyle != null)
            {
                if (Helper.isValidParameter(joStyle, bgColor))
                {
                    Drawable colorDrawable = new ColorDrawable(Color.parseColor(joStyle.getString(bgColor)));
                    setBackground(view, colorDrawable);
                }
                if (Helper.isValidParameter(joStyle, bgImage))
                {
                    Drawable d = ResourceManager.loadImage(joStyle.getString(bgImage));
                    setBackground(view, d);
                }
            }
        } catch (JSONException e) {
            Helper.logInfo(StringLookup.get(30883), key);
        }
    }

    /**
     * Applies text color and size, the pressed/normal state list, shape fill and border, an end
     * icon and a background image. The background color is applied only inside the border branch,
     * so without a border entry a button ignores its plain background color.
     */
    public static void styleButton(Button button, String key)
    {
        String bgImage = StringLookup.get(30893);
        String icon = StringLookup.get(30894);
        String fontSize = StringLookup.get(30895);
        String fontColor = StringLookup.get(30896);
        String bgColor = StringLookup.get(30897);
        String borderColor = StringLookup.get(30898);
        GradientDrawable shapeDrawable;

        try
        {
            JSONObject joStyle = ResourceManager.getStylesFile().getJSONObject(key);
            if (joStyle != null)
            {
                if (Helper.isValidParameter(joStyle, fontColor))
                {
                    button.setTextColor(Color.parseColor(joStyle.getString(fontColor)));
                }
                if (Helper.isValidParameter(joStyle, fontSize))
                {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(joStyle.getString(fontSize)));
                }
                // May replace the background with a state list before the shape step below reads
                // it.
                applyActiveStateList(button, joStyle);
                if (Helper.isValidParameter(joStyle, borderColor))
                {
                    // If the background is not a GradientDrawable the cast throws and the outer
                    // catch logs it, which also skips the icon and background image steps.
                    shapeDrawable = (GradientDrawable) button.getBackground();
                    if (Helper.isValidParameter(joStyle, bgColor))
                    {
                        if (shapeDrawable != null)
                        {
                            shapeDrawable.setColor(Color.parseColor(joStyle.getString(bgColor)));
                        }
                        else
                        {
                            button.setBackgroundColor(Color.parseColor(joStyle.getString(bgColor)));
                        }
                    }
                    if (Helper.isValidParameter(joStyle, borderColor) && shapeDrawable != null)
                    {
                        shapeDrawable.setStroke(Helper.convertDpToPixel(1), Color.parseColor(joStyle.getString(borderColor)));
                    }
                }
                if (Helper.isValidParameter(joStyle, icon))
                {
                    // change drawable size
                    Drawable composedIcon = ResourceManager.loadImage(joStyle.getString(icon));
                    // setCompoundDrawables uses the drawable's bounds as given, so the 18 dp
                    // square bounds must be set first or the icon would not show at that size.
                    composedIcon.setBounds(0, 0, Helper.convertDpToPixel(18), Helper.convertDpToPixel(18));

                    // The icon goes in the end (right) slot; the other slots are cleared.
                    button.setCompoundDrawables(null, null, composedIcon, null);
                }
                if (Helper.isValidParameter(joStyle, bgImage))
                {
                    Drawable d = ResourceManager.loadImage(joStyle.getString(bgImage));
                    // A background image also forces a minimum size of 140 dp in both directions,
                    // converted to pixels.
                    button.setMinHeight(Helper.convertDpToPixel(140));
                    button.setMinWidth(Helper.convertDpToPixel(140));
                    setBackground(button, d);
                }
            }
        } catch (Exception e) {
            Helper.logError(StringLookup.get(30899), e);
        }
    }

    /**
     * Builds a pressed/normal background only when a pressed color is given, replacing the current
     * background. Only JSONException is caught here, so an invalid color propagates to the
     * caller's handler.
     */
    private static void applyActiveStateList(View view, JSONObject joStyle)
    {
        String bgColorNormal = StringLookup.get(30794);
        String bgColorPressed = StringLookup.get(30795);

        if (joStyle != null)
        {
            try {
                if (Helper.isValidParameter(joStyle, bgColorPressed))
                {
                    StateListDrawable states = new StateListDrawable();
                    // StateListDrawable picks the first matching entry, so the pressed state must
                    // be added before the empty catch-all set. Without a normal color, the
                    // unpressed view shows no background.
                    states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor(joStyle.getString(bgColorPressed))));
                    if (Helper.isValidParameter(joStyle, bgColorNormal))
                    {
                        states.addState(new int[]{}, new ColorDrawable(Color.parseColor(joStyle.getString(bgColorNormal))));
                    }
                    setBackground(view, states);
                }
            }
            catch (JSONException e)
            {
                Helper.logInfo(StringLookup.get(30796), StringLookup.get(30797));
            }
        }
    }

    /**
     * True only when the file is readable and parses as a JSON object; malformed content gives
     * false.
     */
    private static Boolean fileExists(String filename)
    {
        JSONObject json;

        try
        {
            String data = Helper.readJsonFile(filename);
            json = (data != null ? new JSONObject(data) : null);
            return (data != null && json != null);
        }
        catch (JSONException e)
        {
            return false;
        }
    }

    /**
     * Lazily loads the styles JSON from the light or dark theme folder, as chosen by dark mode at
     * load time. A density-specific file is preferred when it exists and parses. Any failure is
     * logged and null is returned without caching, so callers' getJSONObject calls then fail
     * inside their own catch blocks.
     */
    public static JSONObject getStylesFile() throws JSONException
    {
        String swithpoint = StringLookup.get(30832);
        if (joStyles == null)
        {
            try
            {

                String themeDirectory = StringLookup.get(30833);
                if (isDarkMode())
                {
                    themeDirectory = StringLookup.get(30834);
                }
                String cssFile = ResourceManager.getResourcesPath() + themeDirectory + swithpoint;
                // Example: the density file is the resources path, the theme folder, a looked-up
                // separator, the density name from ResourceConstants and the same suffix as the
                // generic file.
                String fileDpi = ResourceManager.getResourcesPath() + themeDirectory + StringLookup.get(30835) + ResourceConstants.getScreenDPI(ctx) + swithpoint;

                String finalFile = cssFile;

                if (fileExists(fileDpi))
                {
                    finalFile = fileDpi;
                }

                String fileContent = Helper.readJsonFile(finalFile);
                joStyles = new JSONObject(fileContent);
            }
            catch (Exception e)
            {
                Helper.logInfo(StringLookup.get(30836), StringLookup.get(30837));
            }
        }

        return joStyles;
    }

    /**
     * Drops the parsed styles and the image cache so both reload for the new appearance. Strings
     * and nine-patches are kept, since their paths do not depend on dark mode.
     */
    public static void darkModeReset()
    {
        Helper.logInfo(StringLookup.get(30810), StringLookup.get(30811));
        joStyles = null;
        if (imagesHashMaps != null)
        {
            imagesHashMaps.clear();
            imagesHashMaps = null;
        }
        imagesHashMaps = new ArrayList<>();
    }

    /**
     * Applies font color, style, size and shadow to a view the caller has already checked is a
     * TextView. Any exception prints a stack trace and skips the remaining entries.
     */
    private static void applyTextViewParameters(View view, JSONObject joStyle)
    {
        String shadowRadius = StringLookup.get(30798);
        String shadowDy = StringLookup.get(30799);
        String shadowDx = StringLookup.get(30800);
        String shadowColor = StringLookup.get(30801);
        String fontSize = StringLookup.get(30802);
        String fontColor = StringLookup.get(30803);
        String fontStyle = StringLookup.get(30804);

        try
        {
            if (Helper.isValidParameter(joStyle, fontColor))
            {
                ((TextView) view).setTextColor(Color.parseColor(joStyle.getString(fontColor)));
            }
            if (Helper.isValidParameter(joStyle, fontStyle))
            {
                ((TextView) view).setTypeface(null, Typeface.NORMAL);
                // Each matching looked-up name overrides the normal typeface set above; an unknown
                // value stays normal.
                if (joStyle.getString(fontStyle).equals(StringLookup.get(30805)))
                {
                    ((TextView) view).setTypeface(null, Typeface.BOLD);
                }
                if (joStyle.getString(fontStyle).equals(StringLookup.get(30806)))
                {
                    ((TextView) view).setTypeface(null, Typeface.ITALIC);
                }
                if (joStyle.getString(fontStyle).equals(StringLookup.get(30807)))
                {
                    ((TextView) view).setTypeface(null, Typeface.BOLD_ITALIC);
                }
            }
            if (Helper.isValidParameter(joStyle, fontSize))
            {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(joStyle.getString(fontSize)));
            }
            // The shadow is applied only when a color is given. The offsets and radius default to
            // 0, so a color with only a radius of "2" gives setShadowLayer(2, 0, 0, color). A zero
            // radius removes the shadow layer instead of drawing a sharp shadow.
            if (Helper.isValidParameter(joStyle, shadowColor))
            {
                float dx = 0;
                if (Helper.isValidParameter(joStyle, shadowDx))
                {
                    dx = Float.parseFloat(joStyle.getString(shadowDx));
                }
                float dy = 0;
                if (Helper.isValidParameter(joStyle, shadowDy))
                {
                    dy = Float.parseFloat(joStyle.getString(shadowDy));
                }
                float radius = 0;
                if (Helper.isValidParameter(joStyle, shadowRadius))
                {
                    radius = Float.parseFloat(joStyle.getString(shadowRadius));
                }
                ((TextView) view).setShadowLayer(radius, dx, dy, Color.parseColor(joStyle.getString(shadowColor)));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the named style object, or null when the key is absent. Only JSONException is
     * caught, so a null styles object throws to the caller.
     */
    public static JSONObject getStyle(String key)
    {
        try
        {
            if (getStylesFile().has(key))
            {
                return getStylesFile().getJSONObject(key);
            }
        }
        catch (JSONException ignored) { }
        return null;
    }

    /**
     * Colors the tooltip label and the dialog background; the label is found by id inside the
     * dialog's view tree. All failures are ignored.
     */
    public static void styleTooltipDialog(EasyDialog dialog, String styleName)
    {
        String bgColor = StringLookup.get(30929);
        String color = StringLookup.get(30930);

        try
        {
            JSONObject joStyle = getStyle(styleName);
            if (joStyle != null)
            {
                TextView label = (TextView) dialog.getDialog().findViewById(R.id.tvTooltipLabel);

                if (Helper.isValidParameter(joStyle, color))
                {
                    label.setTextColor(Color.parseColor(joStyle.getString(color)));
                }
                if (Helper.isValidParameter(joStyle, bgColor))
                {
                    dialog.setBackgroundColor(Color.parseColor(joStyle.getString(bgColor)));
                }
            }
        } catch (Exception ignored) { }
    }

    /**
     * General styler. It applies backgrounds, then type-specific entries, then minimum sizes,
     * padding and margins. Width, height and divider height are converted from dp, but padding and
     * margins are passed as raw pixels. Any exception is logged and skips the rest of the style.
     */
    public static void processStyle(View view, JSONObject joStyle)
    {
        String paddingBottom = StringLookup.get(30850);
        String underlineHeight = StringLookup.get(30851);
        String paddingRight = StringLookup.get(30852);
        String overlineHeight = StringLookup.get(30853);
        String paddingTop = StringLookup.get(30854);
        String bgImage = StringLookup.get(30855);
        String paddingLeft = StringLookup.get(30856);
        String underlineColor = StringLookup.get(30857);
        String overlineColor = StringLookup.get(30858);
        String selectedColor = StringLookup.get(30859);
        String height = StringLookup.get(30860);
        String dividerHeight = StringLookup.get(30861);
        String appwidth = StringLookup.get(30862);
        String dividerColor = StringLookup.get(30863);
        String bgNinePatch = StringLookup.get(30864);
        String marginRight = StringLookup.get(30865);
        String marginTop = StringLookup.get(30866);
        String marginLeft = StringLookup.get(30867);
        String margin = StringLookup.get(30868);
        String padding = StringLookup.get(30869);
        String bgColor = StringLookup.get(30870);

        if (joStyle != null)
        {
            try
            {
                if (Helper.isValidParameter(joStyle, bgColor))
                {
                    view.setBackgroundColor(Color.parseColor(joStyle.getString(bgColor)));
                }

                // Runs after the plain color, so a pressed color replaces that background with a
                // state list, and a nine-patch entry then replaces either one; a failed nine-patch
                // load yields null and clears the background.
                applyActiveStateList(view, joStyle);
                if (Helper.isValidParameter(joStyle, bgNinePatch))
                {
                    Drawable drawable = loadNinePatchFromFilesystem(getImagesPath() + joStyle.getString(bgNinePatch));
                    setBackground(view, drawable);
                }

                // Only the first matching branch runs, and Button and EditText are TextViews, so
                // they take the text branch.
                if (view instanceof TextView)
                {
                    applyTextViewParameters(view, joStyle);
                }
                else if (view instanceof ListView)
                {
                    // setDivider resets the divider height from the drawable, so the height is set
                    // after it. A color alone gives a 1 dp divider, and an explicit height then
                    // overrides it.
                    if (Helper.isValidParameter(joStyle, dividerColor))
                    {
                        ((ListView) view).setDivider(new ColorDrawable(Color.parseColor(joStyle.getString(dividerColor))));
                        ((ListView) view).setDividerHeight(Helper.convertDpToPixel(1));
                    }
                    if (Helper.isValidParameter(joStyle, dividerHeight))
                    {
                        ((ListView) view).setDividerHeight(Helper.convertDpToPixel(joStyle.getInt(dividerHeight)));
                    }
                }
                else if (view instanceof UnderlinePageIndicator)
                {

                    if (Helper.isValidParameter(joStyle, bgColor))
                    {
                        view.setBackgroundColor(Color.parseColor(joStyle.getString(bgColor)));
                    }
                    if (Helper.isValidParameter(joStyle, selectedColor))
                    {
                        ((UnderlinePageIndicator) view).setSelectedColor(Color.parseColor(joStyle.getString(selectedColor)));
                    }
                }
                else if (view instanceof StyleableBackground)
                {
                    if (Helper.isValidParameter(joStyle, bgColor))
                    {
                        View llBackground = view.findViewById(R.id.llBackground);
                        if (llBackground != null)
                        {
                            llBackground.setBackgroundColor(Color.parseColor(joStyle.getString(bgColor)));
                        }
                    }
                    // Border heights are read only when the matching color is present, and are set
                    // as minimum heights in dp converted to pixels.
                    if (Helper.isValidParameter(joStyle, overlineColor))
                    {
                        View llOverline = view.findViewById(R.id.llTopBorder);
                        if (llOverline != null)
                        {
                            llOverline.setBackgroundColor(Color.parseColor(joStyle.getString(overlineColor)));
                            if (Helper.isValidParameter(joStyle, overlineHeight))
                            {
                                llOverline.setMinimumHeight(Helper.convertDpToPixel(joStyle.getInt(overlineHeight)));
                            }
                        }
                    }
                    if (Helper.isValidParameter(joStyle, underlineColor))
                    {
                        View llUnderline = view.findViewById(R.id.llBottomBorder);
                        if (llUnderline != null)
                        {
                            llUnderline.setBackgroundColor(Color.parseColor(joStyle.getString(underlineColor)));
                            if (Helper.isValidParameter(joStyle, underlineHeight))
                            {
                                llUnderline.setMinimumHeight(Helper.convertDpToPixel(joStyle.getInt(underlineHeight)));
                            }
                        }
                    }
                    if (Helper.isValidParameter(joStyle, bgImage))
                    {
                        ImageView ivBackgroundImage = (ImageView) view.findViewById(R.id.ivBackgroundImage);
                        if (ivBackgroundImage != null)
                        {
                            // The image is tiled in both directions and fills the ImageView's
                            // background, not its image content.
                            BitmapDrawable d = (BitmapDrawable) ResourceManager.loadImage(joStyle.getString(bgImage));
                            d.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                            d.setGravity(Gravity.FILL);
                            setBackground(ivBackgroundImage, d);
                        }
                    }
                }

                if (Helper.isValidParameter(joStyle, appwidth))
                {
                    view.setMinimumWidth(Helper.convertDpToPixel(joStyle.getInt(appwidth)));
                }
                if (Helper.isValidParameter(joStyle, height))
                {
                    view.setMinimumHeight(Helper.convertDpToPixel(joStyle.getInt(height)));
                }
                // Uniform padding first, then per-side overrides. For example, padding 10 with
                // paddingTop 4 gives 10, 4, 10, 10 pixels.
                if (Helper.isValidParameter(joStyle, padding))
                {
                    view.setPadding(joStyle.getInt(padding), joStyle.getInt(padding), joStyle.getInt(padding), joStyle.getInt(padding));
                }
                if (Helper.isValidParameter(joStyle, paddingLeft))
                {
                    view.setPadding(joStyle.getInt(paddingLeft), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                }
                if (Helper.isValidParameter(joStyle, paddingTop))
                {
                    view.setPadding(view.getPaddingLeft(), joStyle.getInt(paddingTop), view.getPaddingRight(), view.getPaddingBottom());
                }
                if (Helper.isValidParameter(joStyle, paddingRight))
                {
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), joStyle.getInt(paddingRight), view.getPaddingBottom());
                }
                if (Helper.isValidParameter(joStyle, paddingBottom))
                {
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), joStyle.getInt(paddingBottom));
                }

                // applying linear layout parameters
                LinearLayout.LayoutParams params = null;
                if (Helper.isValidParameter(joStyle, margin))
                {
                    // The LinearLayout params are built from the current params. Margin applies to
                    // all four sides, and only left, top and right have per-side entries after it.
                    params = new LinearLayout.LayoutParams(view.getLayoutParams());
                    params.setMargins(joStyle.getInt(margin), joStyle.getInt(margin), joStyle.getInt(margin), joStyle.getInt(margin));
                }
                if (Helper.isValidParameter(joStyle, marginLeft))
                {
                    params = (params != null ? params : new LinearLayout.LayoutParams(view.getLayoutParams()));
                    params.setMargins(joStyle.getInt(marginLeft), params.topMargin, params.rightMargin, params.bottomMargin);
                }
                if (Helper.isValidParameter(joStyle, marginTop))
                {
                    params = (params != null ? params : new LinearLayout.LayoutParams(view.getLayoutParams()));
                    params.setMargins(params.leftMargin, joStyle.getInt(marginTop), params.rightMargin, params.bottomMargin);
                }
                if (Helper.isValidParameter(joStyle, marginRight))
                {
                    params = (params != null ? params : new LinearLayout.LayoutParams(view.getLayoutParams()));
                    params.setMargins(params.leftMargin, params.topMargin, joStyle.getInt(marginRight), params.bottomMargin);
                }
                if (params != null)
                {
                    view.setLayoutParams(params);
                }

                // applying relative layout parameters
                RelativeLayout.LayoutParams rParams = null;
                // Each alignment rule tests one looked-up key for validity and reads its boolean
                // from a second looked-up key.
                if (Helper.isValidParameter(joStyle, StringLookup.get(30871)) && joStyle.getBoolean(StringLookup.get(30872)))
                {
                    rParams = new RelativeLayout.LayoutParams(view.getLayoutParams());
                    rParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                }
                if (Helper.isValidParameter(joStyle, StringLookup.get(30873)) && joStyle.getBoolean(StringLookup.get(30874)))
                {
                    rParams = (rParams != null ? rParams : new RelativeLayout.LayoutParams(view.getLayoutParams()));
                    rParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                if (Helper.isValidParameter(joStyle, StringLookup.get(30875)) && joStyle.getBoolean(StringLookup.get(30876)))
                {
                    rParams = (rParams != null ? rParams : new RelativeLayout.LayoutParams(view.getLayoutParams()));
                    rParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                if (Helper.isValidParameter(joStyle, StringLookup.get(30877)) && joStyle.getBoolean(StringLookup.get(30878)))
                {
                    rParams = (rParams != null ? rParams : new RelativeLayout.LayoutParams(view.getLayoutParams()));
                    rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                // The same per-side margin keys also feed the RelativeLayout params. Any per-side
                // margin therefore creates both objects, and the RelativeLayout params, set last,
                // replace the LinearLayout ones; a uniform margin alone produces only LinearLayout
                // params.
                if (Helper.isValidParameter(joStyle, marginLeft))
                {
                    rParams = (rParams != null ? rParams : new RelativeLayout.LayoutParams(view.getLayoutParams()));
                    rParams.setMargins(joStyle.getInt(marginLeft), rParams.topMargin, rParams.rightMargin, rParams.bottomMargin);
                }
                if (Helper.isValidParameter(joStyle, marginTop))
                {
                    rParams = (rParams != null ? rParams : new RelativeLayout.LayoutParams(view.getLayoutParams()));
                    rParams.setMargins(rParams.leftMargin, joStyle.getInt(marginTop), rParams.rightMargin, rParams.bottomMargin);
                }
                if (Helper.isValidParameter(joStyle, marginRight))
                {
                    rParams = (rParams != null ? rParams : new RelativeLayout.LayoutParams(view.getLayoutParams()));
                    rParams.setMargins(rParams.leftMargin, rParams.topMargin, joStyle.getInt(marginRight), rParams.bottomMargin);
                }
                if (rParams != null)
                {
                    view.setLayoutParams(rParams);
                }
            } catch (Exception e) {
                Helper.logError(StringLookup.get(30879), e);
            }
        }
    }



    /**
     * Returns the app's data directory from ctx and caches it for the process lifetime.
     */
    public static String getSdcardPath()
    {
        if (sdcardPath == null)
        {
            sdcardPath = ctx.getApplicationInfo().dataDir;
        }

        return sdcardPath;
    }

    /**
     * Rebuilt on every call, so a change made through invalidateResourcePath applies to the next
     * path request.
     */
    public static String getResourcesPath()
    {
        return getSdcardPath() + StringLookup.get(30825) + corporatePath + StringLookup.get(30826);
    }

    /**
     * Resources path plus a fixed looked-up folder.
     */
    public static String getCSSPath()
    {
        return getResourcesPath() + StringLookup.get(30821);
    }

    /**
     * Density-specific image folder: the resources path, a looked-up prefix, the screen density
     * name and a looked-up suffix.
     */
    public static String getImagesPath()
    {
        return getResourcesPath() + StringLookup.get(30822) + ResourceConstants.getScreenDPI(ctx) + StringLookup.get(30823);
    }

    /**
     * Image folder without a density segment.
     */
    public static String getImagesPathNoDpi()
    {
        return getResourcesPath() + StringLookup.get(30824);
    }

    /**
     * Decodes a nine-patch from a full file path, with a cache. If the path fails to decode, a
     * second path is tried with the density name plus a looked-up segment replaced. Returns null
     * when the bitmap has no nine-patch data or decoding fails. Only successful loads are cached,
     * so failures are retried on every call.
     */
    public static NinePatchDrawable loadNinePatchFromFilesystem(String path)
    {
        if (ninePatchHashMaps == null)
        {
            ninePatchHashMaps = new ArrayList<>();
        }
        for (int i = 0; i < ninePatchHashMaps.size(); i++)
        {
            HashMap<String, NinePatchDrawable> images = ninePatchHashMaps.get(i);
            if (images.containsKey(path))
            {
                return images.get(path);
            }
        }

        NinePatchDrawable out = null;
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            // ARGB_8888 keeps full color and alpha for the stretched regions.
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null)
            {
                bitmap = BitmapFactory.decodeFile(path.replace(ResourceConstants.getScreenDPI(ctx) + StringLookup.get(30847), StringLookup.get(30848)), options);
            }
            // If both decodes failed, bitmap is null and this throws; the catch logs it and null
            // is returned. getNinePatchChunk returns null for a plain bitmap, which makes
            // isNinePatchChunk false.
            byte[] chunk = bitmap.getNinePatchChunk();
            if (NinePatch.isNinePatchChunk(chunk))
            {
                out = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
            }
        }
        catch (Exception e)
        {
            Helper.logError(StringLookup.get(30849), e);
        }

        if (out != null)
        {
            HashMap<String, NinePatchDrawable> map = new HashMap<>();
            map.put(path, out);
            ninePatchHashMaps.add(map);
        }

        return out;
    }

    /**
     * Public entry for theme images; path is the image name relative to the appearance and density
     * folder.
     */
    public static Drawable loadImage(String path)
    {
        return loadImageFromFilesystem(path);
    }

    /**
     * Resolves the image under the light folder, or the dark folder in dark mode when the image
     * exists there, then decodes and caches it by full path. Light and dark versions are therefore
     * cached separately.
     */
    private static Drawable loadImageFromFilesystem(String path)
    {
        boolean darkMode = isDarkMode();

        String appearance = StringLookup.get(30842);
        String dpi = ResourceConstants.getScreenDPI(ctx);
        String extension = StringLookup.get(30843);

        String finalPath = ResourceManager.getResourcesPath() + appearance + dpi + extension;
        if (darkMode)
        {
            appearance = StringLookup.get(30844);
            finalPath = getResourcesPath() + appearance + dpi + extension;

            // The existence check also accepts the fallback path, so the dark folder is used when
            // either form exists there; otherwise the light folder is used.
            if (!imageExists(path, finalPath))
            {
                finalPath = ResourceManager.getResourcesPath() + StringLookup.get(30842) + dpi + extension;
            }
        }

        String imageNameWithPath = finalPath + path;

        if (imagesHashMaps == null)
        {
            imagesHashMaps = new ArrayList<>();
        }
        for (int i = 0; i < imagesHashMaps.size(); i++)
        {
            HashMap<String, Drawable> images = imagesHashMaps.get(i);
            if (images.containsKey(imageNameWithPath))
            {
                return images.get(imageNameWithPath);
            }
        }

        BitmapDrawable d = null;
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            Bitmap bitmap = BitmapFactory.decodeFile(imageNameWithPath, options);
            if (bitmap == null)
            {
                // Fallback path: the density name and extension are replaced with another
                // looked-up segment.
                bitmap = BitmapFactory.decodeFile(imageNameWithPath.replace(ResourceConstants.getScreenDPI(ctx) + extension, StringLookup.get(30845)), options);
            }
            if (bitmap != null)
            {
                // Setting the bitmap's density to the screen's keeps BitmapDrawable from
                // rescaling, so a 64-pixel-wide file draws 64 pixels wide on any screen.
                bitmap.setDensity(ctx.getResources().getDisplayMetrics().densityDpi);
            }
            // A drawable is created even when no file decoded; it holds a null bitmap and is
            // cached like any other, so a missing image stays empty until the cache is cleared.
            d = new BitmapDrawable(ctx.getResources(), bitmap);
        }
        catch (Exception e)
        {
            Helper.logError(StringLookup.get(30846), e);
        }

        if (d != null)
        {
            HashMap<String, Drawable> map = new HashMap<>();
            map.put(imageNameWithPath, d);
            imagesHashMaps.add(map);
        }

        return d;
    }

    /**
     * Checks under the density image folder from getImagesPath, which is a different base from the
     * appearance folders used by loadImage.
     */
    public static boolean imageExists(String path_image)
    {
        String path = getImagesPath();
        return checkIfImageExists(path_image, path);
    }

    private static boolean imageExists(String path_image, String  path)
    {
        return checkIfImageExists(path_image, path);
    }

    /**
     * True when the exact file exists, or when the fallback formed by replacing the density name
     * plus a looked-up segment exists.
     */
    private static boolean checkIfImageExists(String path_image, String path)
    {
        String fullPath = path + path_image;
        File file = new File(fullPath);
        if (!file.exists())
        {
            file = new File(fullPath.replace(ResourceConstants.getScreenDPI(ctx) + StringLookup.get(30808), StringLookup.get(30809)));
        }

        return file.exists();
    }

    /**
     * On first call, configures the library's singleton with a 10-thread pool and keeps a
     * reference. Later calls return the stored reference without touching the configuration.
     */
    public static ImageLoader getImageLoader()
    {
        if (imageLoader == null)
        {
            final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ctx).threadPoolSize(10).build();
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);
            ResourceManager.imageLoader = ImageLoader.getInstance();
        }

        return imageLoader;
    }

    /**
     * Read fresh on every call. Styles keep the appearance they loaded with until darkModeReset,
     * while each image load checks it again.
     */
    public static boolean isDarkMode()
    {
        return SystemThemeUtil.isDarkMode(ctx);
    }

    /**
     * Builds new options on each call, enabling both memory and disk caching for images shown
     * through the loader.
     */
    public static DisplayImageOptions getDisplayImageOptions()
    {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }
}
