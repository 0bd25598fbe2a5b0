/*
 * Holds the app's shared session state in public static fields, such as login flags, the current
 * user, the system parameters JSON and the last server time, and provides stateless static helpers
 * around that state. The helpers read settings and currency tables out of systemParameters, format
 * amounts and dates, hash strings and read or write SharedPreferences flags. Others size and lay
 * out views, show dialogs, and post logout or exit events on the default EventBus. Most config
 * readers need systemParameters to be assigned first: those that catch Exception fall back to a
 * default while it is null, and those that catch only JSONException throw. Every key, file name
 * and format string comes from StringLookup, which the static block initialises before any field
 * that calls StringLookup.get. serverTime is written only through setServerTime, and
 * getServerTime, getSignatureTimestamp and getServerDate read it, falling back to the device clock
 * while it is null.
 */
package rs.seldedex.mBanking.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import androidx.appcompat.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.DecimalDigitsInputFilter;
import rs.seldedex.mBanking.CustomControls.FlowLayout;
import rs.seldedex.mBanking.CustomControls.RegExEditText;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.activities.MainActivity;
import rs.seldedex.mBanking.api.domain.AccountPreviewAlt;
import rs.seldedex.mBanking.components.General.NavigationDrawerMenu.NavigationDrawerMenu;
import rs.seldedex.mBanking.components.General.SignUp.model.CountryCallingCode;
import rs.seldedex.mBanking.dialogs.CoreErrorDialog;
import rs.seldedex.mBanking.dialogs.ErrorDialog;
import rs.seldedex.mBanking.dialogs.PaymentOrderConfirmationDialog;
import rs.seldedex.mBanking.dialogs.TransactionResultDialog;
import rs.seldedex.mBanking.events.ComplexPageInfo;
import rs.seldedex.mBanking.events.ExitAppEvent;
import rs.seldedex.mBanking.events.LogoutEvent;
import rs.seldedex.mBanking.interfaces.IDialogInfoDismiss;
import rs.seldedex.mBanking.interfaces.INavigationMenuActions;
import rs.seldedex.mBanking.interfaces.IPaymentCompleted;
import rs.seldedex.mBanking.interfaces.IPaymentConfirmed;
import rs.seldedex.mBanking.models.AnonymousUser;
import rs.seldedex.mBanking.models.CommissionData;
import rs.seldedex.mBanking.models.Currency;
import rs.seldedex.mBanking.models.GridDefinitions.GridProperties;
import rs.seldedex.mBanking.models.LegalEntity;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.models.PsbRetailUserAnonymous;
import rs.seldedex.mBanking.models.RaiPayRequestData;
import rs.seldedex.mBanking.models.RetailUser;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.models.WidgetInstance;

import StringLookup.StringLookup;

/**
 * Acts only as a namespace: the constructor is private and every member is static, so all callers
 * share one copy of the session fields below.
 */
public class Helper {

    public static final String HIDDEN_BALANCES = null;
    public static String XHR;
    public static Context paymentsContext;
    public static Context digitalCommerceContext;

    static {
        // Static initialisers run in textual order, so this block has to stay above
        // DEFAULT_LANGUAGE and every later field whose initialiser calls StringLookup.get.
        StringLookup.init(Helper.class, 1501);
    }

    /**
     * Read by showErrorDialog to choose its dialog path; being a boxed Boolean, assigning null
     * here would make that unboxing throw a NullPointerException.
     */
    public static Boolean LOGGED_IN = false;
    public static Boolean IS_DEMO = false;
    public static Boolean IS_CORPORATE = false;
    /**
     * The fallback returned by getCurrentLanguage and used by loadLocale when no language has been
     * saved in preferences yet.
     */
    public static String DEFAULT_LANGUAGE = StringLookup.get(39234);
    public static RetailUser retailUser;
    public static LegalEntity legalEntity;
    public static String userName;
    public static String emailAddress;
    /**
     * Root JSON for the config readers below; it stays null until assigned, and readers that catch
     * only JSONException will throw a NullPointerException while it is null.
     */
    public static JSONObject systemParameters;
    /**
     * Read only by getAnonymousCurrencies, which takes its currency array directly from the top
     * level of this object.
     */
    public static JSONObject anonymousSystemParameters;
    public static String clientID;
    public static String ticket;
    /**
     * Written only through setServerTime; a null value makes the time getters use the device clock
     * instead, and getServerTimeLong return 0.
     */
    public static Date serverTime;
    public static CommissionData commissionData;
    public static AccountPreviewAlt defaultAccount;
    public static AnonymousUser anonymousUser;
    public static PsbRetailUserAnonymous psbRetailUserAnonymous;
    public static Boolean goToKuik = false;
    public static Boolean allowN2B;
    /**
     * Declared before deepLink so that deepLink's initialiser sees the looked-up value; changing
     * it later through setDelayedMessageId does not change deepLink.
     */
    private static String delayedMessageId = StringLookup.get(39235);
    public static RaiPayRequestData raiPayRequestData;
    public static boolean raiPayConfirmationAlreadyShown = false;
    /**
     * Joins elements in convertArrayToString and splits them again in convertStringToArray, where
     * String.split reads it as a regular expression.
     */
    public static String strSeparator = StringLookup.get(39236);
    public static String majorVersion;
    public static String onboardingApplicationId;
    /**
     * Copies the initial value of delayedMessageId once, at class initialisation; after that the
     * two fields are independent.
     */
    public static String deepLink = delayedMessageId;
    public static boolean brarotroActive = false;
    public static String customerIdRetail = null;
    public static String customerIdCorporate = null;
    public static String deviceTokenId;
    public static String wiseOrderId;
    public static String prishtinaParkingOrderEnvelopeBody;
    public static String prishtinaParkingXmlOrderEnvelope;
    public static boolean paymentAlreadyProcessed = false;
    public static ComplexPageInfo complexPageInfo = null;
    public static String countlyKey;
    public static boolean triggerLogout = false;
    public static boolean n2bEnabled = false;
    public static boolean showChatbot = false;

    /**
     * Walks two nested objects in systemParameters and reads an int; any failure on the way,
     * including a null systemParameters or a missing key, is printed and 0 is returned.
     */
    public static int getMaxDaysDifference() {
        try {
            return systemParameters
                    .getJSONObject(StringLookup.get(39339))
                    .getJSONObject(StringLookup.get(39340))
                    .getInt(StringLookup.get(39341));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0 is the value callers see whenever the setting cannot be read, so it cannot be told
        // apart from a configured 0.
        return 0;
    }

    /**
     * Same two-level walk as getMaxDaysDifference but reads a string; on any failure the looked-up
     * default code is returned instead of 0.
     */
    public static String getDomesticCurrencyCodeNumber() {
        try {
            return systemParameters
                    .getJSONObject(StringLookup.get(39331))
                    .getJSONObject(StringLookup.get(39332))
                    .getString(StringLookup.get(39333));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringLookup.get(39334);
    }

    /**
     * Reads a string two levels down in systemParameters and falls back to its own looked-up
     * default when any step fails.
     */
    public static String getPrincipalStatus() {
        try {
            return systemParameters
                    .getJSONObject(StringLookup.get(39347))
                    .getJSONObject(StringLookup.get(39348))
                    .getString(StringLookup.get(39349));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringLookup.get(39350);
    }

    // fetches max value date days difference from system parameters
    public static int getValueDateMaxDaysDifference() {
        // Has the same shape as getMaxDaysDifference but uses a different key path; a null
        // systemParameters is caught by the broad catch and yields 0.
        try {
            return systemParameters
                    .getJSONObject(StringLookup.get(39385))
                    .getJSONObject(StringLookup.get(39386))
                    .getInt(StringLookup.get(39387));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Chooses what getScreenDimension returns: HEIGHT subtracts the status bar and the caller's
     * offset, WIDTH returns the raw width.
     */
    public enum ScreenDimensions {
        WIDTH,
        HEIGHT
    }

    /**
     * One shared filter instance; it keeps no state between calls, so the same object can be
     * installed on several fields at once.
     */
    public static InputFilter filterSwiftSymbols = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An insertion is kept whole if every character matches, and otherwise only its
            // matching characters are kept. If none match, and for a deletion with an empty
            // source, the looked-up string is returned as the replacement.
            if (end > start) {
                // The pattern is compiled again on every call and matched with matches() against a
                // one-character string, so it has to describe a single character for anything to
                // pass.
                Pattern pattern = Pattern.compile(StringLookup.get(7930));
                StringBuilder kept = new StringBuilder();
                for (int index = start; index < end; index++) {
                    char char_ = source.charAt(index);
                    if (pattern.matcher(String.valueOf(char_)).matches()) {
                        kept.append(char_);
                    }
                }
                if (kept.length() == end - start) {
                    // Returning null tells the framework to accept the typed text unchanged, spans
                    // included; the trimmed StringBuilder returned just below carries no spans.
                    return null;
                }
                if (kept.length() > 0) {
                    return kept;
                }
            }
            return StringLookup.get(7931);
        }
    };

    /**
     * Prevents instances; nothing here needs one because all state is static.
     */
    private Helper() {
    }

    // is network available
    public static boolean networkAvailable(Context context) {
        // The cast only works if the looked-up name resolves to the connectivity service. When
        // there is no default network, getActiveNetworkInfo returns null and the method reports
        // false.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(StringLookup.get(39454));
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting());
    }


    // showDialog
    public static void showDialog(Context context, String title, String message, int themeResId) {
        // A themeResId of 0 selects the framework holo light dialog theme; any other value is used
        // as the theme resource as given.
        new AlertDialog.Builder(context, (themeResId == 0 ? AlertDialog.THEME_HOLO_LIGHT : themeResId))
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(context.getString(R.string.dialogOK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * exitApp is unboxed twice, once here and once in the click handler, so passing null throws a
     * NullPointerException.
     */
    public static void showDialog(Context context, String title, String message, int themeResId, Boolean exitApp) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, (themeResId == 0 ? AlertDialog.THEME_HOLO_LIGHT : themeResId));
        if (exitApp) {
            // Making the dialog non-cancelable removes back and outside-touch dismissal, so the OK
            // button is the only way out and the ExitAppEvent below is always posted.
            builder.setCancelable(false);
        }
        builder.setTitle(title)
                .setMessage(message)
                .setNeutralButton(context.getString(R.string.dialogOK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (exitApp) {
                            // Dismisses first, then posts the exit request on the default
                            // EventBus; the event carries a looked-up string as its payload.
                            EventBus.getDefault().post(new ExitAppEvent(StringLookup.get(7900)));
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Chooses between CoreErrorDialog and a plain ErrorDialog. The core dialog is used only when
     * the user is logged in, the active page URL equals a looked-up value and the message contains
     * a looked-up marker.
     */
    public static void showErrorDialog(FragmentActivity activity, String message) {
        if (LOGGED_IN) {
            // getActivePage casts the activity to MainActivity on each of the three calls, so
            // while LOGGED_IN is true the caller must pass a MainActivity; when logged out any
            // FragmentActivity works.
            if (Helper.getActivePage(activity) != null
                    && Helper.getActivePage(activity).getPageUrl() != null
                    && Helper.getActivePage(activity).getPageUrl().equals(StringLookup.get(39501))
                    && message.contains(StringLookup.get(39502))) {
                // getInstance may return null, in which case nothing is shown and the message is
                // dropped.
                CoreErrorDialog coreErrorDialog = CoreErrorDialog.getInstance();
                if(coreErrorDialog != null) {
                    coreErrorDialog.show(activity.getSupportFragmentManager(), StringLookup.get(39503));
                }
            } else {
                // The message travels in the fragment's argument bundle under a looked-up key,
                // which is how ErrorDialog reads it and how it survives the fragment being
                // recreated.
                ErrorDialog errorDialog = new ErrorDialog();
                Bundle args = new Bundle();
                args.putString(StringLookup.get(39500),
                        message);
                errorDialog.setArguments(args);
                errorDialog.show(activity.getSupportFragmentManager(), StringLookup.get(39499));
            }
        } else {
            // The logged-out branch builds exactly the same ErrorDialog as the fallback branch
            // above, with the same argument key and tag.
            ErrorDialog errorDialog = new ErrorDialog();
            Bundle args = new Bundle();
            args.putString(StringLookup.get(39500),
                    message);
            errorDialog.setArguments(args);
            errorDialog.show(activity.getSupportFragmentManager(), StringLookup.get(39499));
        }
    }

    /**
     * The dialog gets the payment JSON and callback through its constructor and is shown under a
     * looked-up fragment tag.
     */
    public static void showPaymentConfirmationDialog(FragmentActivity activity, JSONObject paymentObject, IPaymentConfirmed iPaymentConfirmed) {
        PaymentOrderConfirmationDialog paymentOrderDialog = new PaymentOrderConfirmationDialog(paymentObject, iPaymentConfirmed);
        paymentOrderDialog.show(activity.getSupportFragmentManager(), StringLookup.get(39505));
    }

    /**
     * debugOn is passed straight to TransactionResultDialog along with the result and the
     * completion callback.
     */
    public static void showTransactionResultDialog(FragmentActivity activity, TransactionResult paymentObject, IPaymentCompleted iPaymentCompleted, Boolean debugOn) {
        TransactionResultDialog transactionResultDialog = new TransactionResultDialog(paymentObject, iPaymentCompleted, debugOn);
        transactionResultDialog.show(activity.getSupportFragmentManager(), StringLookup.get(39508));
    }

    // createProgressDialog
    public static ProgressDialog createProgressDialog(Context context, String message) {
        // Only builds and configures the dialog; the caller has to call show() and later dismiss
        // it.
        ProgressDialog progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(message);
        return progressDialog;
    }

    /**
     * A locked value of false lets the back button cancel the dialog but not a touch outside it.
     * With true, none of the cancel settings are touched and the dialog keeps its defaults.
     * Passing null throws when unboxed.
     */
    public static ProgressDialog createProgressDialog(Context context, String message, Boolean locked) {
        ProgressDialog progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        if (!locked) {
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        progressDialog.setMessage(message);
        return progressDialog;
    }

    // showDialog
    public static void showDialog(Context context, String title, String message) {
        // Delegates with theme 0, which the four-argument overload turns into the holo light
        // theme.
        showDialog(context, title, message, 0);
    }

    public static void showDialog(Context context, String title, String message, Boolean flag) {
        // The flag becomes exitApp, so true makes the dialog non-cancelable and posts ExitAppEvent
        // after OK.
        showDialog(context, title, message, 0, flag);
    }

    // strReplace
    public static String strReplace(String[] pattern, String[] value, String text) {
        // Applies the pairs in array order, each as a regular expression, with value[i] as a
        // replacement string in which dollar signs and backslashes are special. value must have at
        // least pattern.length entries, and a later pair sees the output of earlier ones.
        for (int i = 0; i < pattern.length; i++) {
            text = text.replaceAll(pattern[i], value[i]);
        }
        return text;
    }

    public static String strReplace(String text) {
        // First a literal replace and then a regex replaceAll map two looked-up forms to the same
        // replacement. The result is then Java-unescaped.
        String processedString = text
                .replace(StringLookup.get(39512),
                        StringLookup.get(39513))
                .replaceAll(StringLookup.get(39514),
                        StringLookup.get(39513));
        // unescapeJava turns escape sequences into the characters they name; for example a
        // backslash followed by n becomes a newline, and a backslash, u and 0041 become A.
        return StringEscapeUtils.unescapeJava(processedString);
    }

    // logInfo and logError
    public static void logInfo(String error, String message) {
        // Writes only when Constants.DEBUG_MODE is true; the tag is a looked-up prefix followed by
        // the caller's first argument.
        if (Constants.DEBUG_MODE == true)
            Log.i(StringLookup.get(39418) + error, message);
    }

    public static void logError(String error, Exception e) {
        // The whole stack trace of e becomes the message, under a looked-up prefix plus the
        // caller's label, and again only in debug mode.
        if (Constants.DEBUG_MODE == true)
            Log.e(StringLookup.get(39417) + error, Log.getStackTraceString(e));
    }

    // SHA1 hash
    public static String makeSHA1(String plainText) {
        // The looked-up initial value is what gets trimmed and returned if the algorithm or the
        // encoding is not available.
        String hash = StringLookup.get(39425);
        try {
            // Both the algorithm name and the character set name are looked up; each failure is
            // caught separately and leaves hash at its initial value.
            MessageDigest digest = MessageDigest.getInstance(StringLookup.get(39423));
            digest.update(plainText.getBytes(StringLookup.get(39424)));
            byte[] sha1Bytes = digest.digest();
            // Base64.DEFAULT ends the output with a line terminator. The trim on
            // return strips it.
            hash = new String(Base64.encodeToString(sha1Bytes, Base64.DEFAULT));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return hash.trim();
    }

    /**
     * Hashes the UTF-8 bytes of str with a looked-up algorithm and renders the digest through
     * toHex; if the algorithm is unavailable the looked-up default comes back.
     */
    public static String makeSHA256Hex(final String str) {
        String hash = StringLookup.get(39429);
        try {
            MessageDigest digest = MessageDigest.getInstance(StringLookup.get(39428));
            // Using UTF-8 explicitly makes the same string give the same digest whatever the
            // device's default charset is.
            digest.update(str.getBytes(StandardCharsets.UTF_8));
            byte[] sha256Bytes = digest.digest();
            hash = toHex(sha256Bytes);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hash.trim();
    }

    /**
     * Turns the digest into one number and formats it with a width built from the byte count.
     */
    private static String toHex(final byte[] bytes) {
        // Signum 1 makes the bytes read as a non-negative magnitude, so a digest whose first byte
        // has the high bit set does not become a negative number.
        BigInteger bi = new BigInteger(1, bytes);
        // bytes.length << 1 doubles the byte count, giving 64 for a 32-byte digest; that number is
        // spliced between the two looked-up pieces of the format string.
        return String.format(StringLookup.get(39515) + (bytes.length << 1) + StringLookup.get(39516), bi);
    }

    /**
     * Unlike makeSHA256Hex, this encodes str with the platform default charset and hex-encodes
     * byte by byte. A missing algorithm is rethrown as an unchecked RuntimeException rather than
     * returning a default.
     */
    public static String makeSHA256(final String str) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(StringLookup.get(39426));
            byte[] hash = digest.digest(str.getBytes());
            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff turns the signed byte into 0 to 255, so a byte of -1 becomes
                // ff instead of a sign-extended ffffffff. A result like a for 0x0a gets the
                // leading zero added next, giving 0a.
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(StringLookup.get(39427), e);
        }
    }

    /**
     * Prefers the framework action bar and falls back to the AppCompat support bar; an activity
     * with neither returns 0.
     */
    public static int getActionBarHeight(FragmentActivity activity) {
        int actionBarHeight = 0;

        if (activity.getActionBar() != null) {
            actionBarHeight = activity.getActionBar().getHeight();
            // getHeight is 0 until the bar has been laid out, so the theme's actionBarSize
            // attribute is resolved and converted to pixels instead.
            if (actionBarHeight == 0) {
                TypedValue tv = new TypedValue();
                if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
            }
        } else if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            // For the support bar this returns the library's default material height, not the
            // bar's measured height.
            actionBarHeight = Float.valueOf(activity.getResources().getDimension(androidx.appcompat.R.dimen.abc_action_bar_default_height_material)).intValue();
        }

        return actionBarHeight;
    }


    // maps each column definition of the given rules to the value at the same index
    public static HashMap<String, String> mapArrayWithGridDefinitions(String rules, JSONObject systemParameters, JSONArray data) {
        // Returns an empty or partial map on any failure, since every exception is printed and
        // swallowed.
        String path = StringLookup.get(39436);
        HashMap<String, String> header = new HashMap<>();
        try {
            String requiredPath1 = StringLookup.get(39437);
            // If systemParameters has the looked-up wrapper key, the column definitions are read
            // inside it; otherwise they are read from the top level, so both layouts of the
            // parameters are accepted.
            JSONObject vSpaceColumnDefinitions =
                    systemParameters.has(path) ?
                            systemParameters
                                    .getJSONObject(path)
                                    .getJSONObject(requiredPath1) :
                            systemParameters
                                    .getJSONObject(requiredPath1);
            String requiredPath2 = StringLookup.get(39438);
            JSONArray columnMap =
                    vSpaceColumnDefinitions
                            .getJSONObject(rules)
                            .getJSONArray(requiredPath2);
            for (int i = 0; i < columnMap.length(); i++) {
                String requiredPath3 = StringLookup.get(39439);
                // Pairs column i with data[i] by position, and a later duplicate column name
                // overwrites an earlier one. If data is shorter than the column list, getString
                // throws and the entries added so far are returned.
                header.put(columnMap.getJSONObject(i).getString(requiredPath3), data.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return header;
    }

    /**
     * Turns each row of dataArray, itself an array, into a JSON object keyed by the column names
     * of the given rule.
     */
    public static JSONArray mapGridDefinitionsToJson(String rules, JSONObject systemParameters, JSONArray dataArray) {
        String path = StringLookup.get(39440);
        JSONArray jsonArray = new JSONArray();

        try {
            String requiredPath1 = StringLookup.get(39441);
            JSONObject vSpaceColumnDefinitions =
                    systemParameters.has(path)
                            ? systemParameters
                            .getJSONObject(path)
                            .getJSONObject(requiredPath1)
                            : systemParameters
                            .getJSONObject(requiredPath1);
            String requiredPath2 = StringLookup.get(39442);
            JSONArray columnMap =
                    vSpaceColumnDefinitions
                            .getJSONObject(rules)
                            .getJSONArray(requiredPath2);
            // Rows are the outer loop and columns the inner one; for example 2 rows under 3
            // columns give 2 objects with 3 keys each. A failure keeps the rows completed before
            // it.
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject headerJsonObject = new JSONObject();
                for (int j = 0; j < columnMap.length(); j++) {
                    String requiredPath3 = StringLookup.get(39443);
                    headerJsonObject.put(columnMap.getJSONObject(j).getString(requiredPath3), dataArray.getJSONArray(i).getString(j));
                }
                jsonArray.put(headerJsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray;
    }

    /**
     * Scans the response's top-level keys for three looked-up markers. The first one found posts a
     * single LogoutEvent and makes the method return true.
     */
    public static Boolean logoutIfTokenIsBlocked(JSONObject json) {
        String key;
        Iterator<String> it = json.keys();
        int type = 0;
        while (it.hasNext()) {
            key = it.next();
            String requiredPath = StringLookup.get(39420);
            // One looked-up key maps to type 5 and the other two to type 4; for example a response
            // holding only the second or third key posts type 4.
            if (key.equals(StringLookup.get(39419))) {
                type = 5;
            } else if (key.equals(StringLookup.get(39421)) || key.equals(requiredPath)) {
                type = 4;
            }

            if (key.equals(StringLookup.get(39419)) ||
                    key.equals(StringLookup.get(39421)) ||
                    key.equals(requiredPath)) {
                String data = null;
                try {
                    // If the value cannot be read as a string, data stays null and the event is
                    // still posted.
                    data = json.getString(key);
                } catch (JSONException jsonException) {
                }
                // Returning here means only the first matching key in iteration order is reported,
                // even when several are present.
                EventBus.getDefault().post(new LogoutEvent(StringLookup.get(39422), type, data));
                return true;
            }
        }

        return false;
    }

    /**
     * Concatenates every string-valued entry in key iteration order, with no separator between
     * them; nested objects, numbers and booleans are skipped.
     */
    public static String createErrorList(JSONObject json) {
        String requiredPath = StringLookup.get(39250);
        String errorList = requiredPath;
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key = it.next();
            try {
                if (json.get(key) instanceof String) {
                    // For example string values A and B are appended as AB right after the
                    // looked-up starting text.
                    errorList += json.get(key);
                }

            } catch (JSONException e) {
                logError(StringLookup.get(39251), e);
            }
        }

        // If nothing was appended, or every appended value was empty, the text still equals its
        // starting value and the generic error from ResourceManager is used instead.
        if (errorList.equals(requiredPath)) {
            errorList = ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR);
        }

        return errorList;
    }

    /**
     * Sets the grid's fixed height so that it shows every row. A grid without an adapter is left
     * as it is.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView, int numColumns) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight;
        int items = listAdapter.getCount();
        // Only the first item is inflated and measured, so every row is assumed to be as tall as
        // item 0.
        View view = listAdapter.getView(0, null, gridView);
        // Both specs are 0, which is UNSPECIFIED with size 0, so the item reports its natural
        // width and height.
        view.measure(0, View.MeasureSpec.UNSPECIFIED);
        float columnsHeight = view.getMeasuredHeight();
        if (items > numColumns) {
            // Integer division of items - 1, plus one, rounds the row count up. For example, 7
            // items in 3 columns give 2 + 1 = 3 rows, each as tall as the first item. numColumns
            // must be positive once items exceeds it.
            float columnsSize = (items - 1) / numColumns;
            float nextRoundNumber = columnsSize + 1;
            totalHeight = (int) (columnsHeight * nextRoundNumber);
        } else {
            // With no more items than columns everything fits in one row, so the height is that of
            // a single item.
            totalHeight = (int) columnsHeight;
        }

        // The grid must already have layout params; the height is written into that same object
        // and set again so that a new layout is requested.
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * Same lookup as mapArrayWithGridDefinitions, but each key is a GridProperties built from the
     * whole column definition, and a LinkedHashMap keeps the columns in definition order.
     */
    public static LinkedHashMap<GridProperties, String> getOrderedGridDefinitions(String rules, JSONObject systemParameters, JSONArray data) {
        String path = StringLookup.get(39343);
        LinkedHashMap<GridProperties, String> header = new LinkedHashMap<>();
        try {
            String requiredPath1 = StringLookup.get(39344);
            JSONObject vSpaceColumnDefinitions =
                    systemParameters.has(path)
                            ? systemParameters
                            .getJSONObject(path)
                            .getJSONObject(requiredPath1)
                            : systemParameters
                            .getJSONObject(requiredPath1);
            String requiredPath2 = StringLookup.get(39345);
            JSONArray columnMap =
                    vSpaceColumnDefinitions
                            .getJSONObject(rules)
                            .getJSONArray(requiredPath2);
            for (int i = 0; i < columnMap.length(); i++) {
                JSONObject gridPropertyJsonObject = columnMap.getJSONObject(i);
                GridProperties gridProperties = new GridProperties(gridPropertyJsonObject);
                // A column whose GridProperties equals an earlier one replaces that entry's value;
                // whether two are equal depends on GridProperties.
                header.put(gridProperties, data.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return header;
    }

    /**
     * Builds the same column-to-value map as mapArrayWithGridDefinitions, using its own looked-up
     * keys. Only JSONException is caught here, so a null systemParameters or a null data throws to
     * the caller.
     */
    public static Map<String, String> mapMasterColumnsForGridDefinition(String rules, JSONObject systemParameters, JSONArray data) {
        String path = StringLookup.get(39450);
        Map<String, String> header = new HashMap<>();
        try {
            String requiredPath1 = StringLookup.get(39451);
            JSONObject vSpaceColumnDefinitions =
                    systemParameters.has(path)
                            ? systemParameters
                            .getJSONObject(path)
                            .getJSONObject(requiredPath1)
                            : systemParameters
                            .getJSONObject(requiredPath1);
            String requiredPath2 = StringLookup.get(39452);
            JSONArray columnMap =
                    vSpaceColumnDefinitions
                            .getJSONObject(rules)
                            .getJSONArray(requiredPath2);
            for (int i = 0; i < columnMap.length(); i++) {
                String requiredPath3 = StringLookup.get(39453);
                header.put(columnMap.getJSONObject(i).getString(requiredPath3), data.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return header;
    }


    /**
     * The path argument names the entry inside the currency codebank; each currency column name is
     * paired with data at the same index.
     */
    public static HashMap<String, String> mapArrayWithCurrencyCodebank(String path, JSONObject systemParameters, JSONArray data) {
        String requiredPath1 = StringLookup.get(39430);
        HashMap<String, String> header = new HashMap<>();
        try {
            String requiredPath2 = StringLookup.get(39431);
            // The looked-up wrapper key is optional here as well, and when it is present the
            // codebank is read from inside it.
            JSONObject currencyCodeBank =
                    systemParameters.has(requiredPath1)
                            ? systemParameters
                            .getJSONObject(requiredPath1)
                            .getJSONObject(requiredPath2)
                            : systemParameters
                            .getJSONObject(requiredPath2);
            String requiredPath3 = StringLookup.get(39432);
            JSONArray currencyMap =
                    currencyCodeBank
                            .getJSONObject(path)
                            .getJSONArray(requiredPath3);
            for (int i = 0; i < currencyMap.length(); i++) {
                String requiredPath4 = StringLookup.get(39433);
                header.put(currencyMap.getJSONObject(i).getString(requiredPath4), data.getString(i));
            }


        } catch (Exception e) {
            e.printStackTrace();

        }
        return header;
    }

    /**
     * Returns the first codebook entry whose numeric code equals currencyCodeInArray, or null if
     * none matches or anything fails.
     */
    public static Currency mapArrayWithCurrencyCodebook(JSONObject systemParameters, String currencyCodeInArray) {
        HashMap<String, String> header = new HashMap<>();
        try {
            JSONArray codebook =
                    systemParameters
                            .getJSONObject(StringLookup.get(39434))
                            .getJSONArray(StringLookup.get(39435));

            for (int i = 0; i < codebook.length(); i++) {
                Currency currency = new Currency(codebook.getJSONObject(i));
                // The code is parsed inside the loop, so a non-numeric argument throws on the
                // first entry; the catch turns that into a null result.
                int cur = Integer.parseInt(currencyCodeInArray);
                if (currency.getCurrencyCodeNumeric() == cur) {
                    return currency;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Does nothing when the action bar is null; the logo is a looked-up image scaled to a square
     * of 32 dp.
     */
    public static void setActionBarLogo(ActionBar actionBar, Context context) {
        if (actionBar != null) {
            Drawable drawable = ResourceManager.loadImage(StringLookup.get(39474));
            // The cast requires ResourceManager to return a BitmapDrawable for this image; any
            // other Drawable type throws ClassCastException.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) {
                // The size goes through convertDpToPixel, so on a density of 3.0 the logo is 96 by
                // 96 pixels, and on a 0.75 device it is halved to 12 by 12.
                actionBar.setLogo(new BitmapDrawable(context.getResources(),
                        Bitmap.createScaledBitmap(bitmap,
                                convertDpToPixel(32),
                                convertDpToPixel(32),
                                true)));
            }
        }
    }

    /**
     * A null argument throws when it is unboxed for the multiplication.
     */
    public static int roundtoHigherInt(Double number) {
        double precision = 100.0;
        // Rounds to two decimals before inspecting the fraction, so for example 12.004 becomes
        // 12.0 and returns 12, while a fraction that survives the rounding rounds up to the next
        // whole number.
        double rounded = Math.round(number * precision) / precision;
        String stringNum = String.valueOf(rounded);
        // Parses whatever follows the first occurrence of the looked-up separator in the rounded
        // value's string form, and a positive result sends the value to Math.ceil.
        int cents = Integer
                .valueOf(stringNum
                        .substring(stringNum
                                .indexOf(StringLookup.get(39467)) + 1));
        if (cents > 0) {
            return (int) Math.ceil(rounded);
        }

        return (int) rounded;
    }

    /**
     * True only when the key exists and its string form differs from the looked-up sentinel; any
     * exception while reading counts as false.
     */
    public static Boolean isValidParameter(JSONObject params, String parameterName) {
        try {
            String requiredPath = StringLookup.get(39413);
            if (params.has(parameterName) && !params.getString(parameterName).equals(requiredPath)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * True exactly when the key is present, whatever its value, so it accepts values that
     * isValidParameter would reject.
     */
    public static Boolean isValidParameterException(JSONObject params, String parameterName) {
        try {
            if (params.has(parameterName)) {
                return true;
            }
        } catch (Exception ignored) {
            return false;
        }
        return false;
    }

    /**
     * Like isValidParameter but rejects two looked-up sentinel values instead of one.
     */
    public static Boolean isValidJsonProperty(JSONObject params, String parameterName) {
        try {
            String requiredPath1 = StringLookup.get(39409);
            String requiredPath2 = StringLookup.get(39410);
            if (params.has(parameterName) &&
                    !params.getString(parameterName).equals(requiredPath1)
                    && !params.getString(parameterName).equals(requiredPath2)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Gson variant: getAsString throws for JSON null, objects and arrays, and the catch turns that
     * into false.
     */
    public static Boolean isValidParameter(JsonObject params, String parameterName) {
        try {
            String requiredPath = StringLookup.get(39411);
            if (params.has(parameterName) && !params.get(parameterName).getAsString().equals(requiredPath)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * A key mapped to null makes equals throw a NullPointerException, which the catch reports as
     * false.
     */
    public static Boolean isValidParameter(HashMap<String, String> params, String parameterName) {
        try {
            String requiredPath = StringLookup.get(39412);
            if (params.containsKey(parameterName) && !params.get(parameterName).equals(requiredPath)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }


    /**
     * Flag 0 requests an unconditional hide for the window that owns the given token.
     */
    public static void closeKeyboard(Context context, IBinder paramIBinder) {
        InputMethodManager mgr = (InputMethodManager) context.getSystemService(StringLookup.get(39245));
        mgr.hideSoftInputFromWindow(paramIBinder, 0);
    }

    public static boolean isKeyboardShown(Context context) {
        // isAcceptingText reports whether a view currently holds the input method's text
        // connection.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(StringLookup.get(39408));
        if (imm.isAcceptingText()) // verify if the soft keyboard is open
            return true;
        else
            return false;
    }

    /**
     * Copies each entry into a JSONObject and serialises it.
     */
    public static String hashMapToJSONString(HashMap<String, String> hashMap) {
        String jsonString = null;
        try {
            JSONObject obj = new JSONObject();
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                // A null key or value makes toString throw. The broad catch then logs the error
                // and returns the looked-up fallback in place of partial JSON.
                obj.put(entry.getKey().toString(), entry.getValue().toString());
            }
            jsonString = obj.toString();
        } catch (Exception e) {
            logError(StringLookup.get(39390), e);
            jsonString = StringLookup.get(39391);
        }

        return jsonString;
    }

    /**
     * Uses DecimalFormat with the default locale's symbols, so the separators follow the device
     * locale; a null price returns the looked-up placeholder.
     */
    public static String priceWithDecimal(Double price) {
        String format = StringLookup.get(39456);
        DecimalFormat formatter = new DecimalFormat(format);
        return (price != null) ? formatter.format(price) : StringLookup.get(39457);
    }

    /**
     * Uses the no-decimal pattern but passes through the same forced-symbol formatter as the
     * decimal version.
     */
    public static String formatPriceWithoutDecimal(Double price, Context context) {
        String format = StringLookup.get(39285);
        DecimalFormat decimalFormat = new DecimalFormat(format);
        return formatPriceWithDecimal(price, context, decimalFormat);
    }

    public static String formatPriceWithDecimal(Double price, Context context) {
        String format = StringLookup.get(39278);
        DecimalFormat decimalFormat = new DecimalFormat(format);
        return formatPriceWithDecimal(price, context, decimalFormat);
    }

    /**
     * Takes the locale's symbol set and then forces a period as decimal separator and a comma as
     * grouping separator, so the output looks the same on every device locale. A null price
     * returns the looked-up placeholder.
     */
    public static String formatPriceWithDecimal(Double price, Context context, DecimalFormat decimalFormat) {
        if (price != null) {
            Resources resources = context.getResources();
            Configuration config = resources.getConfiguration();
            // The locale still supplies every other symbol, such as the minus sign, because only
            // the two separators are overwritten.
            Locale locale = config.locale;
            DecimalFormatSymbols symb = new DecimalFormatSymbols(locale);
            symb.setDecimalSeparator('.');
            symb.setGroupingSeparator(',');
            decimalFormat.setDecimalFormatSymbols(symb);
            return decimalFormat.format(price);
        }
        return StringLookup.get(39279);
    }

    /**
     * context must be a MainActivity or the cast throws; without a NavigationDrawerMenu as the
     * active menu the answer is false.
     */
    public static Boolean isSidemenuOpened(Context context) {
        Boolean menuOpened = false;
        MainActivity activity = (MainActivity) context;
        if (activity.getActiveMenu() != null && activity.getActiveMenu() instanceof NavigationDrawerMenu) {
            NavigationDrawerMenu menu = (NavigationDrawerMenu) activity.getActiveMenu();
            menuOpened = menu.isSidemenuOpened();
        }

        return menuOpened;
    }

    /**
     * Same MainActivity cast as isSidemenuOpened; it returns null unless the active menu
     * implements INavigationMenuActions.
     */
    public static Page getActivePage(Context context) {
        Page activePage = null;
        MainActivity activity = (MainActivity) context;
        if (activity.getActiveMenu() != null && activity.getActiveMenu() instanceof INavigationMenuActions) {
            INavigationMenuActions bool = (INavigationMenuActions) activity.getActiveMenu();
            activePage = bool.getActivePage();
        }

        return activePage;
    }

    /**
     * BigDecimal variant with forced period and comma separators. A formatting failure is logged
     * at info level and, like a null price, yields the looked-up placeholder.
     */
    public static String formatPriceWithDecimal(BigDecimal price, Context context) {
        if (price != null) {
            String format = StringLookup.get(39280);
            DecimalFormat decimalFormat = new DecimalFormat(format);
            Resources resources = context.getResources();
            Configuration config = resources.getConfiguration();
            Locale locale = config.locale;
            DecimalFormatSymbols symb = new DecimalFormatSymbols(locale);
            symb.setDecimalSeparator('.');
            symb.setGroupingSeparator(',');
            decimalFormat.setDecimalFormatSymbols(symb);
            try {
                return decimalFormat.format(price);
            } catch (Exception e) {
                logInfo(StringLookup.get(39281), StringLookup.get(39282));
            }
        }

        return StringLookup.get(39283);
    }

    /**
     * Reformats the field's own text in place and returns it. Text that does not parse as a double
     * leaves the field untouched and returns a looked-up value.
     */
    public static String formatAmount(EditText amount, Context context) {
        BigDecimal price = null;
        try {
            // BigDecimal.valueOf goes through Double.toString, so typing 0.1 gives exactly 0.1
            // rather than the long binary expansion that new BigDecimal(0.1) would produce.
            price = BigDecimal.valueOf(Double.parseDouble(amount.getText().toString()));
        } catch (NumberFormatException e) {
            logInfo(StringLookup.get(39272), StringLookup.get(39273));
            String requiredPath = StringLookup.get(39274);
            return requiredPath;
        }
        String formattedValue = formatPriceWithDecimal(price, context);
        amount.setText(formattedValue);
        // setText puts the cursor at the start, so it is moved back to the end of the new text.
        amount.setSelection(amount.getText().toString().length());
        return formattedValue;
    }

    /**
     * Same flow as formatAmount, but the value is formatted with the no-decimal pattern.
     */
    public static String formatAmountWithoutDecimal(EditText amount, Context context) {
        BigDecimal price = null;
        try {
            price = BigDecimal.valueOf(Double.parseDouble(amount.getText().toString()));
        } catch (NumberFormatException e) {
            logInfo(StringLookup.get(39275), StringLookup.get(39276));
            String requiredPath = StringLookup.get(39277);
            return requiredPath;
        }
        String formattedValue = formatPriceWithoutDecimal(price.doubleValue(), context);
        amount.setText(formattedValue);
        amount.setSelection(amount.getText().toString().length());
        return formattedValue;
    }

    /**
     * With validationValue true the field is made editable as a plain number. With false it is
     * turned back into a formatted, unrestricted display value.
     */
    public static void setAmountFieldValidation(Context context, RegExEditText amount, Boolean validationValue) {
        if (validationValue) {
            if (!amount.getText().toString().isEmpty()) {
                // The text is rewritten before the filters are installed, so the rewrite is not
                // itself run through them.
                amount.setText(amount.getText().toString().replace(StringLookup.get(39477), StringLookup.get(39478)));
            }
            amount.selectAll();
            int beforeDecimal = 13;
            int afterDecimal = 2;

            // The limits add up: 13 integer digits, one decimal separator and 2 decimals make the
            // 16 characters the LengthFilter allows.
            amount.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(beforeDecimal, afterDecimal), new InputFilter.LengthFilter(16)});
        } else {
            // Clearing the regex to EMPTY_FIELD goes with removing the filters so the formatted
            // display text is not rejected.
            amount.setRegEx(RegExEditText.EMPTY_FIELD);
            // setText runs text through any installed filters, so they have to be removed before
            // formatAmount writes grouping separators into the field.
            amount.setFilters(new InputFilter[]{});
            formatAmount(amount, context);
        }
    }

    /**
     * Plain EditText counterpart of the RegExEditText overload, without the regex reset.
     */
    public static void setAmountFieldValidation(Context context, EditText amount, Boolean validationValue) {
        if (validationValue) {
            if (!amount.getText().toString().isEmpty()) {
                amount.setText(amount.getText().toString().replace(StringLookup.get(39475), StringLookup.get(39476)));
            }
            amount.selectAll();
            int beforeDecimal = 13;
            int afterDecimal = 2;
            amount.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(beforeDecimal, afterDecimal), new InputFilter.LengthFilter(16)});
        } else {
            amount.setFilters(new InputFilter[]{});
            formatAmount(amount, context);
        }
    }

    /**
     * Empty text or text equal to the looked-up placeholder counts as missing; the field then
     * shows the required-field message with an icon, and false is returned.
     */
    public static Boolean validateField(EditText editText) {
        String requiredField = StringLookup.get(39521);
        if (editText.getText().toString().equals(requiredField) || editText.getText().toString().isEmpty()) {
            Drawable img = ResourceManager.loadImage(StringLookup.get(39522));
            // setError with an icon expects the drawable's bounds to be set already, so it is
            // given 20 dp by 20 dp before use.
            img.setBounds(0, 0, convertDpToPixel(20), convertDpToPixel(20));
            editText.setError(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUIRED_FIELD), img);
            return false;
        } else {
            editText.setError(null);
            return true;
        }
    }

    /**
     * A null list is a no-op, and otherwise every field gives up its focus.
     */
    public static void clearFocusOnTextFields(ArrayList<EditText> editTexts) {
        if (editTexts != null) {
            for (EditText editText : editTexts) {
                editText.clearFocus();
            }
        }
    }

    /**
     * Returns true as soon as any field in the list holds focus; a null or empty list gives false.
     */
    public static boolean isFocusTaken(ArrayList<EditText> editTexts) {
        boolean taken = false;
        if (editTexts != null) {
            for (EditText editText : editTexts) {
                if (editText.hasFocus()) {
                    return true;
                }
            }
        }
        return taken;
    }

    /**
     * Ignores proposition, compared with equals, so the question becomes whether any other field
     * in the list has focus.
     */
    public static boolean isFocusTaken(ArrayList<EditText> editTexts, EditText proposition) {
        boolean taken = false;
        if (editTexts != null) {
            for (EditText editText : editTexts) {
                if (!editText.equals(proposition) && editText.hasFocus()) {
                    return true;
                }
            }
        }
        return taken;
    }

    /**
     * A false valid flag shows the message with a 20 dp icon; true clears any error shown.
     */
    public static void showValidationResult(EditText editText, Boolean valid, String message) {
        if (!valid) {
            Drawable img = ResourceManager.loadImage(StringLookup.get(39509));
            img.setBounds(0, 0, convertDpToPixel(20), convertDpToPixel(20));
            editText.setError(message, img);
        } else {
            editText.setError(null);
        }
    }

    /**
     * Starts from a looked-up value and joins the elements with strSeparator. For example three
     * elements a, b and c give a, separator, b, separator, c after that start; a null array
     * returns just the starting value.
     */
    public static String convertArrayToString(String[] array) {
        String str = StringLookup.get(39246);
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                str = str + array[i];
                // Do not append the separator after the last element
                if (i < array.length - 1) {
                    str = str + strSeparator;
                }
            }
        }
        return str;
    }

    /**
     * String.split reads strSeparator as a regular expression and drops trailing empty strings, so
     * a, empty, empty comes back as just a. A null argument throws.
     */
    public static String[] convertStringToArray(String str) {
        String[] arr = str.split(strSeparator);
        return arr;
    }

    /**
     * commit writes synchronously and its success result is ignored. isFirstTimeStartingApp reads
     * this back only if its looked-up file and key names resolve to the same strings as these.
     */
    public static void setFirstTimeStartingApp(Context context, boolean isFirstTime) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(StringLookup.get(39491), Context.MODE_PRIVATE).edit();
        editor.putBoolean(StringLookup.get(39492), isFirstTime);
        editor.commit();
    }

    /**
     * Defaults to true, so before anything has been stored the app counts as starting for the
     * first time.
     */
    public static boolean isFirstTimeStartingApp(Context context) {
        String string = StringLookup.get(39406);
        boolean defaultValue = true;
        return context
                .getSharedPreferences(string, Context.MODE_PRIVATE)
                .getBoolean(StringLookup.get(39407), defaultValue);
    }

    /**
     * Defaults to false until setDbIsUpToDateATM has stored a value under the matching file and
     * key.
     */
    public static boolean isDBUpToDateATM(Context context) {
        String string = StringLookup.get(39393);
        boolean defaultValue = false;
        return context
                .getSharedPreferences(string, Context.MODE_PRIVATE)
                .getBoolean(StringLookup.get(39394), defaultValue);
    }

    /**
     * Stores the login flag synchronously; isFirstTimeLogin reads it through its own looked-up
     * names, which must resolve to the same file and key.
     */
    public static void setFirstTimeLogin(Context context, boolean isFirstTime) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(StringLookup.get(39489), Context.MODE_PRIVATE).edit();
        editor.putBoolean(StringLookup.get(39490), isFirstTime);
        editor.commit();
    }

    /**
     * Defaults to true when nothing has been stored yet.
     */
    public static boolean isFirstTimeLogin(Context context) {
        String string = StringLookup.get(39404);
        boolean defaultValue = true;
        return context
                .getSharedPreferences(string, Context.MODE_PRIVATE)
                .getBoolean(StringLookup.get(39405), defaultValue);
    }

    /**
     * Paired with isDBUpToDateBranch; like the other flags here, each write uses commit and blocks
     * until it is on disk.
     */
    public static void setDbIsUpToDateBranch(Context context, boolean isUpToDate) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(StringLookup.get(39481), Context.MODE_PRIVATE).edit();
        editor.putBoolean(StringLookup.get(39482), isUpToDate);
        editor.commit();
    }

    /**
     * Defaults to false, so missing or cleared preferences mark the branch data as stale.
     */
    public static boolean isDBUpToDateBranch(Context context) {
        String string = StringLookup.get(39395);
        boolean defaultValue = false;
        return context
                .getSharedPreferences(string, Context.MODE_PRIVATE)
                .getBoolean(StringLookup.get(39396), defaultValue);
    }

    /**
     * Paired with isDBUpToDateDiscount, through separate looked-up names for the file and the key.
     */
    public static void setDbIsUpToDateDiscount(Context context, boolean isUpToDate) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(StringLookup.get(39485), Context.MODE_PRIVATE).edit();
        editor.putBoolean(StringLookup.get(39486), isUpToDate);
        editor.commit();
    }

    /**
     * Defaults to false when no value has been written.
     */
    public static boolean isDBUpToDateDiscount(Context context) {
        String string = StringLookup.get(39399);
        boolean defaultValue = false;
        return context
                .getSharedPreferences(string, Context.MODE_PRIVATE)
                .getBoolean(StringLookup.get(39400), defaultValue);
    }

    /**
     * Paired with isDBUpToDateCards.
     */
    public static void setDbIsUpToDateCards(Context context, boolean isUpToDate) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(StringLookup.get(39483), Context.MODE_PRIVATE).edit();
        editor.putBoolean(StringLookup.get(39484), isUpToDate);
        editor.commit();
    }

    /**
     * Defaults to false when no value has been written.
     */
    public static boolean isDBUpToDateCards(Context context) {
        String string = StringLookup.get(39397);
        boolean defaultValue = false;
        return context
                .getSharedPreferences(string, Context.MODE_PRIVATE)
                .getBoolean(StringLookup.get(39398), defaultValue);
    }

    /**
     * Paired with isDBUpToDateFavorites further down.
     */
    public static void setDbIsUpToDateFavorites(Context context, boolean isUpToDate) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(StringLookup.get(39487), Context.MODE_PRIVATE).edit();
        editor.putBoolean(StringLookup.get(39488), isUpToDate);
        editor.commit();
    }

    /**
     * Paired with isDBUpToDateATM further up.
     */
    public static void setDbIsUpToDateATM(Context context, boolean isUpToDate) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(StringLookup.get(39479), Context.MODE_PRIVATE).edit();
        editor.putBoolean(StringLookup.get(39480), isUpToDate);
        editor.commit();
    }

    /**
     * Defaults to false when no value has been written.
     */
    public static boolean isDBUpToDateFavorites(Context context) {
        String string = StringLookup.get(39401);
        boolean defaultValue = false;
        return context
                .getSharedPreferences(string, Context.MODE_PRIVATE)
                .getBoolean(StringLookup.get(39402), defaultValue);
    }

    /**
     * Computes the spherical destination point reached by going range metres from point along
     * bearing degrees clockwise from north.
     */
    public static PointF calculateDerivedPosition(PointF point, double range, double bearing) {
        double EarthRadius = 6371000; // m

        // point.x is read as latitude and point.y as longitude, both in degrees.
        double latA = Math.toRadians(point.x);
        double lonA = Math.toRadians(point.y);
        // Distance over the sphere's radius gives the angle at the centre; for example 1000 m
        // gives about 0.000157 rad, roughly 0.009 degrees.
        double angularDistance = range / EarthRadius;
        double trueCourse = Math.toRadians(bearing);

        // Destination latitude from the spherical law of cosines; with bearing 0 this reduces to
        // latA plus the angular distance.
        double lat = Math.asin(
                Math.sin(latA) * Math.cos(angularDistance) +
                        Math.cos(latA) * Math.sin(angularDistance)
                                * Math.cos(trueCourse));

        // atan2 of the east and north parts gives the change in longitude with the correct sign
        // for any bearing.
        double dlon = Math.atan2(
                Math.sin(trueCourse) * Math.sin(angularDistance)
                        * Math.cos(latA),
                Math.cos(angularDistance) - Math.sin(latA) * Math.sin(lat));

        // Brings the longitude back towards minus pi to pi; for example lonA plus dlon of 3.2 rad
        // becomes 3.2 plus pi mod 2 pi minus pi, about -3.083.
        double lon = ((lonA + dlon + Math.PI) % (Math.PI * 2)) - Math.PI;

        lat = Math.toDegrees(lat);
        lon = Math.toDegrees(lon);

        // The result keeps the x for latitude and y for longitude layout. Storing floats leaves a
        // step of about 4e-6 degrees near 45 degrees, under half a metre.
        PointF newPoint = new PointF((float) lat, (float) lon);

        return newPoint;

    }

    /**
     * Reads a text asset line by line. readLine strips the line ends, so a file with a and b on
     * two lines comes back as ab. On any error the text read so far is returned, possibly empty.
     */
    public static String ReadFromfile(String fileName, Context context) {
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try {
            fIn = context.getResources().getAssets()
                    .open(fileName, AssetManager.ACCESS_RANDOM);
            isr = new InputStreamReader(fIn);
            input = new BufferedReader(isr);
            String line = "";
            while ((line = input.readLine()) != null) {
                returnString.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                // All three wrappers are closed even though closing the outer one would close the
                // rest; repeated closes have no effect.
                if (isr != null)
                    isr.close();
                if (fIn != null)
                    fIn.close();
                if (input != null)
                    input.close();
            } catch (Exception e2) {
                e2.getMessage();
            }
        }
        return returnString.toString();
    }

    // Convert override pixel multipliers for lower dpi devices
    public static int convertDpToPixel(int dp) {
        // Increase override scalar when needed
        float overrideMultiplier = 2.0f;
        // density is pixels per dp; for example 20 dp at density 2.0 gives 40 px.
        float scaleValue =
                Resources
                        .getSystem()
                        .getDisplayMetrics()
                        .density;
        Float val = dp * scaleValue;
        if (isLowDPIDevice()) {
            // On a 0.75 density screen the result is halved, so 20 dp gives 15 and then 7.5, which
            // intValue truncates to 7.
            val = val / overrideMultiplier;
        }

        return val.intValue();
    }

    /**
     * 0.75 is exactly representable in binary, so comparing density with == matches that bucket
     * precisely and nothing near it.
     */
    public static boolean isLowDPIDevice() {
        float lowScaleValue = 0.75f;
        boolean lowDPI =
                Resources
                        .getSystem()
                        .getDisplayMetrics()
                        .density == lowScaleValue;
        return lowDPI;
    }

    /**
     * Converts both screen sides to dp and checks the shorter one against 600; for example 1200 by
     * 1920 pixels at density 2.0 is 600 by 960 dp, which passes.
     */
    public static Boolean is7inchTablet() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        float screenWidth = dm.widthPixels / dm.density;
        float screenHeight = dm.heightPixels / dm.density;
        return Math.min(screenWidth, screenHeight) >= 600;
    }

    /**
     * Keeps the part of the version name before the first match of the looked-up separator, which
     * split reads as a regex. Any exception, a null version name included, leaves majorVersion
     * unchanged.
     */
    public static void setMajorVersion(Context context) {
        try {
            Helper.majorVersion = Helper.getVersionName(context)
                    .split(StringLookup.get(39493))[0];
        } catch (Exception e) {
            logInfo(StringLookup.get(39494), StringLookup.get(39495));
        }
    }

    /**
     * Returns the installed package's versionName, or the looked-up fallback if the package
     * manager lookup throws.
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            versionName =
                    context
                            .getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0)
                            .versionName;
        } catch (Exception e) {
            versionName = StringLookup.get(39388);
        }
        return versionName;
    }

    /**
     * Formats app label, version, OS release, manufacturer, device, brand, model and SIM operator
     * into the looked-up template. Two extra entries follow, each behind the looked-up splitter:
     * whether the app is a system app, and the current language.
     */
    public static String getUserAgent(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        // If the looked-up service name yields no TelephonyManager, a looked-up placeholder stands
        // in for the operator name.
        TelephonyManager manager = ((TelephonyManager) context.getSystemService(StringLookup.get(39378)));
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String agent =
                String.format(
                        StringLookup.get(39381),
                        context.getString(appInfo.labelRes),
                        pInfo != null ? pInfo.versionName : StringLookup.get(39379),
                        android.os.Build.VERSION.RELEASE,
                        android.os.Build.MANUFACTURER,
                        android.os.Build.DEVICE,
                        android.os.Build.BRAND,
                        android.os.Build.MODEL,
                        manager == null ? StringLookup.get(39380) : manager.getSimOperatorName());

        ArrayList<String> data = new ArrayList<>();
        // FLAG_SYSTEM is the bit value 1, so masking and comparing with 1 tests exactly that flag.
        String systemAppInfo = StringLookup.get(39382) + ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1);
        data.add(systemAppInfo);
        String language = StringLookup.get(39383) + getCurrentLanguage(context);
        data.add(language);

        String splitter = StringLookup.get(39384);
        for (String info : data) {
            // The splitter goes before each entry, so the agent ends up as the formatted string,
            // splitter, system flag, splitter, language.
            agent += splitter + info;
        }

        return agent;
    }

    /**
     * Uses the default locale's separators, unlike formatPriceWithFourDecimal, which forces a
     * period and a comma.
     */
    public static String priceWithFourDecimal(Double price) {
        String format = StringLookup.get(39458);
        DecimalFormat formatter = new DecimalFormat(format);
        return formatter.format(price);
    }

    /**
     * Forces a period as decimal and a comma as grouping separator so the four-decimal output does
     * not depend on the device locale.
     */
    public static String formatPriceWithFourDecimal(Double price, Context context) {
        String format = StringLookup.get(39284);
        DecimalFormat formatter = new DecimalFormat(format);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        Locale locale = config.locale;
        DecimalFormatSymbols symb = new DecimalFormatSymbols(locale);
        symb.setDecimalSeparator('.');
        symb.setGroupingSeparator(',');
        formatter.setDecimalFormatSymbols(symb);
        return formatter.format(price);
    }

    /**
     * Formats with the looked-up whole-number pattern using the default locale's symbols.
     */
    public static String priceWithoutDecimal(Double price) {
        String format = StringLookup.get(39459);
        DecimalFormat formatter = new DecimalFormat(format);
        return formatter.format(price);
    }

    public static String priceToString(Double price) {
        // If the whole-number rendering contains the looked-up marker after its first character,
        // the decimal rendering is used instead.
        if (priceWithoutDecimal(price).indexOf(StringLookup.get(39455)) > 0) {
            return priceWithDecimal(price);
        } else {
            return priceWithoutDecimal(price);
        }
    }

    /**
     * Formats the current moment in the default time zone and locale with the caller's pattern; an
     * invalid pattern throws IllegalArgumentException.
     */
    public static String getCurrentDate(String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Calendar cal = Calendar.getInstance();
        return dateFormat.format(cal.getTime());
    }

    /**
     * Adds one calendar day, so the last day of a month rolls over into the first day of the next.
     */
    public static String getNextDate(String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Calendar cal = Calendar.getInstance();
        int incrementDay = 1;
        cal.add(Calendar.DAY_OF_MONTH, incrementDay);
        return dateFormat.format(cal.getTime());
    }

    /**
     * Returns the epoch milliseconds of local midnight today.
     */
    public static long getCurrentTimeAtTheStartOfTheDay() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // set below does not touch milliseconds, so resetting to 0 first keeps leftover
        // milliseconds from the current time out of the result.
        cal.setTimeInMillis(0);

        int hourOfDay = 0;
        int minute = 0;
        int second = 0;
        cal.set(year, month, day, hourOfDay, minute, second);
        Date date = cal.getTime();
        return date.getTime();
    }

    public static long getNextTimeAtTheStartOfTheDay() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTimeInMillis(0);
        {
            int hourOfDay = 0;
            int minute = 0;
            int second = 0;
            cal.set(year, month, day, hourOfDay, minute, second);
        }
        {
            int incrementDay = 1;
            // Adding one day after the midnight reset gives the next local midnight; Calendar
            // handles month and year rollover.
            cal.add(Calendar.DAY_OF_MONTH, incrementDay);
        }
        Date date = cal.getTime();
        return date.getTime();
    }

    /**
     * Anything Double.parseDouble accepts counts, including surrounding whitespace, exponents, NaN
     * and Infinity; a null argument throws NullPointerException, which is not caught here.
     */
    public static boolean isNumeric(String str) {
        boolean isNumeric = true;
        try {
            double num = Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return false;
        }
        return isNumeric;
    }

    /**
     * Maps the code to a Locale, saves the code, then updates the default locale, the default
     * LocaleList and the resource configuration of context.
     */
    public static void changeLang(String langCode, Context context) {
        String requiredPath = StringLookup.get(39237);
        // Only this first comparison ignores case; the two below need an exact match.
        if (langCode.equalsIgnoreCase(requiredPath)) {
            langCode = StringLookup.get(39238);
        }
        Locale l;
        String requiredPath1 = StringLookup.get(39239);
        if (langCode.equals(requiredPath1)) {
            String sr = StringLookup.get(39240);
            // Two looked-up codes get Locales built from looked-up language tags; any other code
            // is used as the Locale language directly.
            l = new Locale(sr);
        } else {
            String requiredPath2 = StringLookup.get(39241);
            if (langCode.equals(requiredPath2)) {
                String al = StringLookup.get(39242);
                l = new Locale(al);
            } else {
                l = new Locale(langCode);
            }
        }

        // What is saved is langCode after the first substitution, not the Locale's language, so
        // loadLocale passes the same code back in here later.
        saveLocale(langCode, context);
        Locale.setDefault(l);
        Configuration config = new Configuration();
        LocaleList localeList = new LocaleList(l);
        LocaleList.setDefault(localeList);
        config.setLocales(localeList);
        config.setLocale(l);
        // Only this context's resources get the new configuration, so other contexts must have
        // changeLang or loadLocale applied to them separately.
        context.getResources().updateConfiguration(config,
                context.getResources().getDisplayMetrics());
    }

    /**
     * A null context skips both the write and the ResourceManager reset.
     */
    public static void saveLocale(String lang, Context context) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(StringLookup.get(39468),
                    Context.MODE_PRIVATE).edit();
            editor.putString(StringLookup.get(39469), lang);
            editor.commit();
            // Runs after the synchronous commit, so ResourceManager can reload with the language
            // just stored.
            ResourceManager.resetLanguage();
        }
    }

    /**
     * Paired with getSplashScreenUrl, whose looked-up file and key names must resolve to the same
     * strings for the value to be found.
     */
    public static void saveSplashScreenUrl(String url, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(StringLookup.get(39470),
                Context.MODE_PRIVATE).edit();
        editor.putString(StringLookup.get(39471), url);
        editor.commit();
    }

    /**
     * Paired with getStoredClientType, which falls back to a looked-up default when nothing is
     * stored.
     */
    public static void storeClientType(String clientType, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                StringLookup.get(39510), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(StringLookup.get(39511), clientType);
        editor.commit();
    }

    public static String getStoredClientType(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(StringLookup.get(39373),
                Context.MODE_PRIVATE);
        String defaultClientType = StringLookup.get(39375);
        return prefs.getString(StringLookup.get(39374), defaultClientType);
    }

    /**
     * The three wrappers differ only in the looked-up field name read from the product's entry.
     */
    public static String getMethodNameByProductCode(JSONArray systemParameters, String productCode) {
        String requiredField = StringLookup.get(39342);
        return getProductCodeField(systemParameters, productCode, requiredField);
    }

    public static String getGridNameByProductCode(JSONArray systemParameters, String productCode) {
        String requiredField = StringLookup.get(39338);
        return getProductCodeField(systemParameters, productCode, requiredField);
    }

    public static String getForeignGridNameByProductCode(JSONArray systemParameters, String productCode) {
        String requiredField = StringLookup.get(39337);
        return getProductCodeField(systemParameters, productCode, requiredField);
    }

    /**
     * Scans the array for the first element that has productCode as a key and returns the
     * requested field from it. A JSON failure or no match returns the looked-up default.
     */
    private static String getProductCodeField(JSONArray systemParameters, String productCode, String fieldName) {

        try {
            if (systemParameters != null && systemParameters.length() > 0) {
                for (int i = 0; i < systemParameters.length(); i++) {
                    // Re-parsing each element's string form accepts both JSON objects and strings
                    // holding JSON; any other element throws JSONException and ends the scan with
                    // the default.
                    JSONObject jsonObject = new JSONObject(systemParameters.get(i).toString());

                    if (jsonObject.has(productCode) && jsonObject.getJSONObject(productCode) != null) {
                        return jsonObject
                                .getJSONObject(productCode)
                                .getString(fieldName);
                    }
                }
            }
        } catch (JSONException e) {
            logError(StringLookup.get(39351), e);
        }

        return StringLookup.get(39352);
    }

    /**
     * Reads the stored language, falling back to DEFAULT_LANGUAGE, and applies it through
     * changeLang, which saves it again.
     */
    public static void loadLocale(Context context) {
        String defaultLanguage = DEFAULT_LANGUAGE;
        if (context != null) {
            String langPref = StringLookup.get(39415);
            String language = context.getSharedPreferences(langPref,
                    Context.MODE_PRIVATE).getString(StringLookup.get(39416), defaultLanguage);
            Helper.changeLang(language, context);
        }
    }

    /**
     * A framework action bar gets the title as given, while the support action bar gets a
     * looked-up prefix in front of it. An activity with no framework bar must be an
     * AppCompatActivity, otherwise the cast throws.
     */
    public static void setPageTitle(Activity activity, String pageTitle) {
        if (activity != null) {
            if (activity.getActionBar() != null) {
                activity.getActionBar().setTitle(pageTitle);
            } else {
                AppCompatActivity compatActivity = (AppCompatActivity) activity;
                if (compatActivity.getSupportActionBar() != null) {
                    compatActivity.getSupportActionBar().setTitle(StringLookup.get(39496) + pageTitle);
                }
            }
        }
    }

    /**
     * Returns the stored URL or the looked-up default when none has been saved.
     */
    public static String getSplashScreenUrl(Context context) {
        String splashScreenUrl = null;
        String defaultUrl = StringLookup.get(39369);
        SharedPreferences prefs = context.getSharedPreferences(StringLookup.get(39367),
                Context.MODE_PRIVATE);
        String prefKey = StringLookup.get(39368);
        splashScreenUrl = prefs.getString(prefKey, defaultUrl);

        return splashScreenUrl;
    }

    /**
     * Falls back to DEFAULT_LANGUAGE for a null context or a missing entry.
     */
    public static String getCurrentLanguage(Context context) {
        String language = DEFAULT_LANGUAGE;

        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences(
                    StringLookup.get(39326), Context.MODE_PRIVATE);

            if (sharedPref != null) {
                language = sharedPref.getString(StringLookup.get(39327), DEFAULT_LANGUAGE);
            }
        }

        return language;
    }

    /**
     * txtChannelMobilni is the result for 5 and for any unlisted id; only 1 selects txtChannelWeb.
     */
    public static String mapChannelIdToString(int channelId, Context context) {
        String stringChannel = context.getString(R.string.txtChannelMobilni);
        switch (channelId) {
            case 5:
                break;
            case 1:
                stringChannel = context.getString(R.string.txtChannelWeb);
                break;
        }

        return stringChannel;
    }

    /**
     * Lower-cases Build.BRAND and checks whether it contains the looked-up text.
     */
    public static boolean isEmulator() {
        boolean result = Build.BRAND.toLowerCase().contains(StringLookup.get(39403));
        return result;
    }

    /**
     * Flattens one level: each value goes through fromJson and then toString, so nested objects
     * and arrays become their Map or List string forms, and JSON nulls are left out.
     */
    public static HashMap<String, String> toHashMap(JSONObject json)
            throws JSONException {
        HashMap<String, String> map = new HashMap<String, String>();
        @SuppressWarnings("unchecked")
        Iterator<String> keysItr = json.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = fromJson(json.get(key));
            if (value != null) {
                map.put(key, value.toString());
            }
        }
        return map;
    }

    /**
     * Converts recursively through fromJson; JSON null values stay in the map as null rather than
     * being dropped.
     */
    public static Map<String, Object> toMap(JSONObject json)
            throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        @SuppressWarnings("unchecked")
        Iterator<String> keysItr = json.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = json.get(key);

            map.put(key, fromJson(value));

        }
        return map;
    }

    /**
     * Maps JSONObject.NULL to null and recurses into objects and arrays; any other value, such as
     * a String or a Number, is returned as it is.
     */
    private static Object fromJson(Object json) throws JSONException {
        if (json == JSONObject.NULL) {
            return null;
        } else if (json instanceof JSONObject) {
            return toMap((JSONObject) json);
        } else if (json instanceof JSONArray) {
            return toList((JSONArray) json);
        } else {
            return json;
        }
    }

    /**
     * Returns a raw List whose elements are Maps, Lists, nulls or plain values, matching what
     * fromJson produced for each entry.
     */
    public static List toList(JSONArray array) throws JSONException {
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            list.add(fromJson(array.get(i)));
        }
        return list;
    }

    /**
     * Fills the looked-up format with the default display's width and height in pixels, both
     * passed as strings.
     */
    public static String getResolution(Activity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(StringLookup.get(39357));
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int width = size.x;
        int height = size.y;
        String format = StringLookup.get(39358);
        Object[] args = {String.valueOf(width), String.valueOf(height)};
        return String.format(format, args);
    }

    /**
     * HEIGHT is the real display height minus the status bar and offset; WIDTH is the real width
     * and ignores offset.
     */
    public static Integer getScreenDimension(Activity activity, ScreenDimensions screenDimensions, Integer offset) {
        Resources myResources = activity.getResources();
        int idStatusBarHeight = activity.getResources()
                .getIdentifier(StringLookup.get(39361),
                        StringLookup.get(39359),
                        StringLookup.get(39360));
        int statusBarHeight = 0;
        if (idStatusBarHeight > 0) {
            statusBarHeight = myResources.getDimensionPixelSize(idStatusBarHeight);
        }

        WindowManager windowManager = (WindowManager) activity.getSystemService(StringLookup.get(39362));
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes system decoration areas, which is why the status bar height is
        // subtracted next.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        int displayHeight = (metrics.heightPixels - statusBarHeight);
        int displayWidth = metrics.widthPixels;

        Integer displayDimension = 0;
        if (screenDimensions == ScreenDimensions.HEIGHT) {
            // For example a 2400 pixel real height, a 63 pixel status bar and an offset of 100
            // give 2237. A null offset throws when unboxed.
            displayDimension = displayHeight - offset;
        } else if (screenDimensions == ScreenDimensions.WIDTH) {
            displayDimension = displayWidth;
        }

        return displayDimension;
    }

    /**
     * Builds three event objects, for page, widget and resolution, each with a detail object, a
     * looked-up type and the duration. It returns them wrapped under a looked-up key, or null if a
     * JSON put fails.
     */
    public static JSONObject createLogEventData(FragmentActivity activity, Page page, WidgetInstance widgetInstance, long sessionDuration) {
        String key = StringLookup.get(39255);
        String key2 = StringLookup.get(39254);
        String key3 = StringLookup.get(39253);
        String key4 = StringLookup.get(39252);

        JSONArray events = new JSONArray();
        JSONObject event1 = new JSONObject();
        JSONObject event2 = new JSONObject();
        JSONObject event3 = new JSONObject();
        try {
            event1.put(key2, new JSONObject().put(key, page.getPageId()));

            event1.put(key3, StringLookup.get(39256));
            // The first event stores the duration as a number, while the other two store it as a
            // string.
            event1.put(key4, sessionDuration);

            event2.put(key2, new JSONObject().put(StringLookup.get(39257), widgetInstance.getWidgetInstanceID()));

            event2.put(key3, StringLookup.get(39258));
            event2.put(key4, String.valueOf(sessionDuration));

            event3.put(key2, new JSONObject().put(StringLookup.get(39259), Helper.getResolution(activity)));

            event3.put(key3, StringLookup.get(39260));
            event3.put(key4, String.valueOf(sessionDuration));

            // The array order is widget, page, resolution, which differs from the order the
            // objects are built in.
            events.put(event2);
            events.put(event1);
            events.put(event3);

            JSONObject logEventData = new JSONObject()
                    .put(StringLookup.get(39261), events);
            return logEventData;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Extracts the zip at zipname into the app's data directory and returns false on the first
     * IOException.
     */
    public static boolean unpackZip(Context context, String zipname) {
        InputStream is = null;
        ZipInputStream zis = null;
        int size;
        byte[] buffer = new byte[1024];

        try {
            is = new FileInputStream(zipname);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            // The canonical form resolves links and dot segments, so the containment check below
            // compares real paths.
            String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();

            while ((ze = zis.getNextEntry()) != null) {

                String filename = ze.getName();
                String path = context.getApplicationInfo().dataDir + StringLookup.get(39517) + filename;
                // skip entries that would end up outside the data directory
                if (!new File(path).getCanonicalPath().startsWith(dataDir + File.separator)) {
                    continue;
                }
                // Need to create directories if not exists, or
                // it will generate an Exception...
                if (ze.isDirectory()) {
                    File fmd = new File(path);
                    try {
                        // An existing directory is deleted before being created again, so
                        // unpacking replaces its contents rather than merging into them.
                        ResourceManager.deleteDirectory(fmd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fmd.mkdirs();
                    continue;
                }

                // No parent directories are created for files, so a file entry has to come after
                // the directory entry that creates its folder; otherwise opening the stream fails
                // and the method returns false.
                try (FileOutputStream fout = new FileOutputStream(path)) {
                    while ((size = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, size);
                    }
                }
            }
            // The finally block closes the stream again quietly; closing an already closed stream
            // does nothing.
            zis.close();

        } catch (IOException e) {
            logError(StringLookup.get(39518), e);
            // Files written before the failure are left in place.
            return false;
        } finally {
            IOUtils.closeQuietly(zis);
            IOUtils.closeQuietly(is);
        }

        return true;
    }

    /**
     * Reads an asset fully as text, decoding with a looked-up charset name; on IOException the
     * result is null.
     */
    public static String readJsonFile(Activity activity, String jsonFileLocation) {
        String jsonString = null;
        try (InputStream instream =
                     activity.getApplicationContext()
                             .getAssets()
                             .open(jsonFileLocation)) {
            StringWriter writer = new StringWriter();
            IOUtils.copy(instream, writer, StringLookup.get(39460));
            jsonString = writer.toString();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * File-system counterpart of the asset reader; a read failure is logged with the path and null
     * is returned.
     */
    public static String readJsonFile(String jsonFileLocation) {
        String jsonString = null;
        try {
            File f = new File(jsonFileLocation);
            InputStream in = new FileInputStream(f);
            StringWriter writer = new StringWriter();
            IOUtils.copy(in, writer, StringLookup.get(39461));
            in.close();
            jsonString = writer.toString();
            writer.close();

        } catch (IOException e) {
            logInfo(StringLookup.get(39462), jsonFileLocation);
        }
        return jsonString;
    }


    /**
     * A new Gson with NetDateTimeAdapter registered for Date parses the argument as a JSON value
     * of type Date.
     */
    public static Date dateFromDotNet(String dateInDotNetFormat) {
        Gson gson =
                new GsonBuilder()
                        .registerTypeAdapter(Date.class,
                                new NetDateTimeAdapter()).create();
        Date dateFromDotNet = gson.fromJson(dateInDotNetFormat, Date.class);
        return dateFromDotNet;
    }

    /**
     * Gives the list a fixed height equal to all rows plus dividers, so that it can sit inside a
     * scrolling parent without scrolling itself.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // Uses the list's current width as an AT_MOST limit; before the first layout that width is
        // 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row is passed back as convertView so that the adapter can reuse it.
            // Only the row from position 0 gets explicit layout params.
            listItem = listAdapter.getView(i, listItem, listView);

            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, WindowManager.LayoutParams.WRAP_CONTENT));
            }
            // An UNSPECIFIED height spec has size 0, so each row is measured at its
            // natural height.
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows; for example 3 rows of 40 px with 1 px dividers give 120
        // plus 2, so 122 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Counts every group and every child, so the height covers the fully expanded list whatever
     * the groups' current state.
     */
    public static void setListViewHeightBasedOnChildren(ExpandableListView listView) {
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);

        View listItem = null;
        int itemCount = 0;

        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            // Group
            listItem = listAdapter.getGroupView(i, false, listItem, listView);

            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, WindowManager.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
            itemCount++;

            // Children
            View subItem = null;
            for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                // Child views are reused within one group only, since subItem starts again from
                // null for each group.
                subItem = listAdapter.getChildView(i, j, false, subItem, listView);
                if (j == 0) {
                    subItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, WindowManager.LayoutParams.WRAP_CONTENT));
                }
                subItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += subItem.getMeasuredHeight();
                itemCount++;
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // itemCount counts groups plus children; for example 2 groups with 3 children each give 8
        // items and 7 dividers.
        params.height = totalHeight + (listView.getDividerHeight() * (itemCount - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * A null width does nothing. Otherwise the value goes into the existing params of a
     * LinearLayout, RelativeLayout or FlowLayout child, and views with other params are left
     * unchanged.
     */
    public static void generateViewWidth(View view, Double width) {
        if (width != null) {
            try {
                if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    // In the linear and relative branches a width of -2 is stored as MATCH_PARENT
                    // and -1 as WRAP_CONTENT, while any other value is used as pixels.
                    if (width.intValue() == ViewGroup.LayoutParams.WRAP_CONTENT) { //-2
                        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    } else if (width.intValue() == ViewGroup.LayoutParams.MATCH_PARENT) { //-1
                        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    } else {
                        params.width = width.intValue();
                    }
                    params.height = view.getLayoutParams().height;
                    view.setLayoutParams(params);
                } else if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    if (width.intValue() == ViewGroup.LayoutParams.WRAP_CONTENT) { //-2
                        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    } else if (width.intValue() == ViewGroup.LayoutParams.MATCH_PARENT) { //-1
                        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    } else {
                        params.width = width.intValue();
                    }
                    params.height = view.getLayoutParams().height;
                    view.setLayoutParams(params);
                } else if (view.getLayoutParams() instanceof FlowLayout.LayoutParams) {
                    // The FlowLayout branch maps only -1, to WRAP_CONTENT; -2 passes through
                    // unchanged.
                    FlowLayout.LayoutParams params = (FlowLayout.LayoutParams) view.getLayoutParams();
                    if (width.intValue() == ViewGroup.LayoutParams.MATCH_PARENT) { //-1
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        params.width = width.intValue();
                    }
                    params.height = view.getLayoutParams().height;
                    view.setLayoutParams(params);
                }
            } catch (Exception e) {
                logError(StringLookup.get(39302), e);
            }
        }
    }

    /**
     * Unlike generateViewWidth there is no null check here; a null height throws inside the try
     * and is logged.
     */
    public static void generateViewHeight(View view, Double height) {
        try {
            if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                // A height of -1 is stored as WRAP_CONTENT, and every other value, -2 included, is
                // used as given.
                if (height.intValue() == ViewGroup.LayoutParams.MATCH_PARENT) { //-1
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                } else {
                    params.height = height.intValue();
                }
                params.width = view.getLayoutParams().width;
                view.setLayoutParams(params);
            } else if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (height.intValue() == ViewGroup.LayoutParams.MATCH_PARENT) { //-1
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                } else {
                    params.height = height.intValue();
                }
                params.width = view.getLayoutParams().width;
                view.setLayoutParams(params);
            } else if (view.getLayoutParams() instanceof FlowLayout.LayoutParams) {
                FlowLayout.LayoutParams params = (FlowLayout.LayoutParams) view.getLayoutParams();
                if (height.intValue() == ViewGroup.LayoutParams.MATCH_PARENT) { //-1
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    params.height = height.intValue();
                }
                params.width = view.getLayoutParams().width;
                view.setLayoutParams(params);
            }
        } catch (Exception e) {
            logError(StringLookup.get(39301), e);
       }
    }

    /**
     * Applies alignment, margin, below and centring rules from the JSON onto the view's existing
     * params. Only RelativeLayout and LinearLayout params are handled, and one exception stops all
     * the rules after it.
     */
    public static void generateLayoutParams(View view, JSONObject params) {

        String centerVerticallyParameter = StringLookup.get(39286);
        String alignRightParameter = StringLookup.get(39287);
        String alignBottomParameter = StringLookup.get(39288);
        String alignLeftParameter = StringLookup.get(39289);
        String alignTopParameter = StringLookup.get(39290);
        String belowParameter = StringLookup.get(39291);
        String below2Parameter = StringLookup.get(39292);
        String below3Parameter = StringLookup.get(39293);
        String below4Parameter = StringLookup.get(39294);
        String centerHorizontallyParameter = StringLookup.get(39295);

        String marginBottomParameter = StringLookup.get(39296);
        String marginRightParameter = StringLookup.get(39297);
        String marginTopParameter = StringLookup.get(39298);
        String marginLeftParameter = StringLookup.get(39299);

        try {
            if (view.getLayoutParams()
                    instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams
                        = (RelativeLayout.LayoutParams) view.getLayoutParams();

                // A flag applies only when isValidParameter passes and the value reads as boolean
                // true; getBoolean also accepts the string true.
                if (Helper.isValidParameter(params, alignTopParameter)
                        && params.getBoolean(alignTopParameter)) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                }

                if (Helper.isValidParameter(params, alignLeftParameter)
                        && params.getBoolean(alignLeftParameter)) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }

                if (Helper.isValidParameter(params, alignBottomParameter)
                        && params.getBoolean(alignBottomParameter)) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }

                if (Helper.isValidParameter(params, alignRightParameter)
                        && params.getBoolean(alignRightParameter)) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }

                if (Helper.isValidParameter(params, marginLeftParameter)) {
                    // Each margin updates one side and keeps the other three, so the four keys can
                    // be given in any combination; values are in dp and converted with
                    // convertDpToPixel.
                    layoutParams.setMargins(
                            Helper.convertDpToPixel(params.getInt(marginLeftParameter)),
                            layoutParams.topMargin,
                            layoutParams.rightMargin,
                            layoutParams.bottomMargin);
                }

                if (Helper.isValidParameter(params, marginTopParameter)) {
                    layoutParams.setMargins(
                            layoutParams.leftMargin,
                            Helper.convertDpToPixel(params.getInt(marginTopParameter)),
                            layoutParams.rightMargin,
                            layoutParams.bottomMargin);
                }

                if (Helper.isValidParameter(params, marginRightParameter)) {
                    layoutParams.setMargins(
                            layoutParams.leftMargin,
                            layoutParams.topMargin,
                            Helper.convertDpToPixel(params.getInt(marginRightParameter)),
                            layoutParams.bottomMargin);
                }

                if (Helper.isValidParameter(params, marginBottomParameter)) {
                    layoutParams.setMargins(
                            layoutParams.leftMargin,
                            layoutParams.topMargin,
                            layoutParams.rightMargin,
                            Helper.convertDpToPixel(params.getInt(marginBottomParameter)));
                }

                // addRule with the same verb replaces the earlier anchor, so these are applied
                // from below4 up to below, and the plain below key wins when several are set. A
                // value of 0 is ignored.
                if (Helper.isValidParameter(params, below4Parameter) && params.getInt(below4Parameter) != 0) {
                    layoutParams.addRule(RelativeLayout.BELOW, params.getInt(below4Parameter));
                }

                if (Helper.isValidParameter(params, below3Parameter) && params.getInt(below3Parameter) != 0) {
                    layoutParams.addRule(RelativeLayout.BELOW, params.getInt(below3Parameter));
                }

                if (Helper.isValidParameter(params, below2Parameter) && params.getInt(below2Parameter) != 0) {
                    layoutParams.addRule(RelativeLayout.BELOW, params.getInt(below2Parameter));
                }

                if (Helper.isValidParameter(params, belowParameter) && params.getInt(belowParameter) != 0) {
                    layoutParams.addRule(RelativeLayout.BELOW, params.getInt(belowParameter));
                }

                if (Helper.isValidParameter(params, centerHorizontallyParameter)
                        && params.getBoolean(centerHorizontallyParameter)) {
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }

                if (Helper.isValidParameter(params, centerVerticallyParameter)
                        && params.getBoolean(centerVerticallyParameter)) {
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                }

                // Setting the mutated params again makes the view request a new layout.
                view.setLayoutParams(layoutParams);
            }

            // RelativeLayout and LinearLayout params do not extend each other, so at most one of
            // the two branches runs for a given view.
            if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams
                        = (LinearLayout.LayoutParams) view.getLayoutParams();

                if (layoutParams != null) {

                    if (Helper.isValidParameter(params, marginLeftParameter)) {
                        layoutParams.setMargins(
                                Helper.convertDpToPixel(params.getInt(marginLeftParameter)),
                                layoutParams.topMargin,
                                layoutParams.rightMargin,
                                layoutParams.bottomMargin);
                    }

                    if (Helper.isValidParameter(params, marginTopParameter)) {
                        layoutParams.setMargins(
                                layoutParams.leftMargin,
                                Helper.convertDpToPixel(params.getInt(marginTopParameter)),
                                layoutParams.rightMargin,
                                layoutParams.bottomMargin);
                    }

                    if (Helper.isValidParameter(params, marginRightParameter)) {
                        layoutParams.setMargins(
                                layoutParams.leftMargin,
                                layoutParams.topMargin,
                                Helper.convertDpToPixel(params.getInt(marginRightParameter)),
                                layoutParams.bottomMargin);
                    }

                    if (Helper.isValidParameter(params, marginBottomParameter)) {
                        layoutParams.setMargins(
                                layoutParams.leftMargin,
                                layoutParams.topMargin,
                                layoutParams.rightMargin,
                                Helper.convertDpToPixel(params.getInt(marginBottomParameter)));
                    }

                    if (Helper.isValidParameter(params, centerHorizontallyParameter)
                            && params.getBoolean(centerHorizontallyParameter)) {
                        // Assigning gravity replaces any gravity the params already had rather
                        // than combining with it.
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    }

                    view.setLayoutParams(layoutParams);
                }
            }
        } catch (Exception e) {
            logError(StringLookup.get(39300), e);
        }
    }

    public static String getPhoneNumber(Context context) {
        TelephonyManager manager = ((TelephonyManager) context.getSystemService(StringLookup.get(39346)));
        return manager.getLine1Number();
    }

    /**
     * Builds the same detail, type and duration shape as the page event in createLogEventData,
     * with the duration as a string.
     */
    public static JSONObject createPageDetails(String pageId, long sessionDuration) {
        JSONObject page1 = new JSONObject();

        try {
            String key = StringLookup.get(39263);
            page1.put(StringLookup.get(39262), new JSONObject().put(key, pageId));
            page1.put(StringLookup.get(39264), StringLookup.get(39265));
            page1.put(StringLookup.get(39266), String.valueOf(sessionDuration));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return page1;
    }

    /**
     * Same shape again, carrying the resolution text from getResolution.
     */
    public static JSONObject createResolutionDetails(long sessionDuration, Activity activity) {
        JSONObject resolution = new JSONObject();

        try {
            String key = StringLookup.get(39268);
            resolution.put(StringLookup.get(39267), new JSONObject().put(key, Helper.getResolution(activity)));
            resolution.put(StringLookup.get(39269), StringLookup.get(39270));
            resolution.put(StringLookup.get(39271), String.valueOf(sessionDuration));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resolution;
    }

    /**
     * Finds the status bar height resource by looked-up name, type and package; 0 is returned when
     * no such resource exists.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;

        int resourceId =
                context
                        .getResources()
                        .getIdentifier(StringLookup.get(39372), StringLookup.get(39370), StringLookup.get(39371));
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    /**
     * toggleSoftInput flips the keyboard's state, so if the keyboard is already showing this call
     * can hide it.
     */
    public static void showKeyboard(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(StringLookup.get(39504));
            // The second argument is the hide flag; 1 is HIDE_IMPLICIT_ONLY.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an Activity context has a window token to hide from; any other context does nothing.
     */
    public static void hideKeyboard(Context context) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(StringLookup.get(39392));
            if (context instanceof Activity) {
                IBinder token = ((Activity) context).getWindow().getDecorView().getWindowToken();
                inputMethodManager.hideSoftInputFromWindow(token, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests focus first, because postShowKeyboard acts only on a focused view.
     */
    public static void showKeyboard(final View view) {
        view.requestFocus();

        if (view.hasWindowFocus()) {
            // We have already focus
            postShowKeyboard(view);
        } else {
            // We don't have focus yet (like in a dialog/popup)
            // Post this "show keyboard" for later (after gaining focus)
            view.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    if (hasFocus) {
                        postShowKeyboard(view);
                        // The listener removes itself after the first gain of window focus, so the
                        // keyboard is requested once.
                        view.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
                    }
                }
            });
        }
    }

    /**
     * The work is posted so that it runs after pending layout, when getLeft, getRight and getWidth
     * have values. new Handler() binds to the calling thread's looper, so this must be called on a
     * looper thread.
     */
    public static void focusOnView(final HorizontalScrollView scroll, final View view) {
        new Handler().post(() -> {
            int vLeft = view.getLeft();
            int vRight = view.getRight();
            int sWidth = scroll.getWidth();
            // Puts the view's centre in the middle of the scroll view; for example left 300, right
            // 500 and width 400 scroll to 200.
            scroll.smoothScrollTo(((vLeft + vRight - sWidth) / 2), 0);
        });
    }

    // May not execute immediately, must be called after window focus.
    private static void postShowKeyboard(final View view) {
        // Check if we still have focus
        if (view.isFocused()) {
            // view.post delays the request until the view's queued work has run.
            view.post(() -> {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(StringLookup.get(39414));
                // SHOW_IMPLICIT marks the request as not explicitly asked for by the user, so the
                // input method may treat it less strictly than a forced show.
                int flag = InputMethodManager.SHOW_IMPLICIT;
                imm.showSoftInput(view, flag);
            });
        }
    }

    /**
     * Scans the top-level currency array for the alpha code. A later match overwrites an earlier
     * one, and 0 means not found. Only JSONException is caught, so a null systemParameters throws.
     */
    public static int getCurrencyCodeNumeric(String currencyCode) {
        int numericalCode = 0;
        try {
            JSONArray currencyArray =
                    systemParameters.getJSONArray(StringLookup.get(39320));
            for (int i = 0; i < currencyArray.length(); i++) {
                String alphaKey = StringLookup.get(39321);
                if (currencyArray.getJSONObject(i).getString(alphaKey).equals(currencyCode)) {
                    numericalCode =
                            currencyArray
                                    .getJSONObject(i)
                                    .getInt(StringLookup.get(39322));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return numericalCode;
    }

    /**
     * Reads the currency array inside the looked-up wrapper if present, else at the top level. The
     * last matching entry's numeric code is returned as a string, with the looked-up default when
     * nothing matches.
     */
    public static String getCurrencyCodeNumber(String currencyCode) {
        String result = StringLookup.get(39316);
        try {
            JSONArray currencyArray;

            if (systemParameters.has(StringLookup.get(39315))) {
                currencyArray = systemParameters.getJSONObject(StringLookup.get(39315))
                        .getJSONArray(StringLookup.get(39317));
            } else {
                currencyArray =
                        systemParameters.getJSONArray(StringLookup.get(39317));
            }

            for (int i = 0; i < currencyArray.length(); i++) {
                String alphaKey = StringLookup.get(39318);
                if (currencyArray.getJSONObject(i).getString(alphaKey).equals(currencyCode)) {
                    result =
                            currencyArray
                                    .getJSONObject(i)
                                    .getString(StringLookup.get(39319));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reverse lookup from numeric to alpha code. Like the others it keeps scanning, so the last
     * match wins.
     */
    public static String getCurrencyCode(int numericCode) {
        String result = StringLookup.get(39310);
        try {
            JSONArray currencyArray =
                    systemParameters
                            .getJSONObject(StringLookup.get(39311))
                            .getJSONArray(StringLookup.get(39312));
            for (int i = 0; i < currencyArray.length(); i++) {
                String numericKey = StringLookup.get(39313);
                if (currencyArray.getJSONObject(i).getInt(numericKey) == numericCode) {
                    result =
                            currencyArray
                                    .getJSONObject(i)
                                    .getString(StringLookup.get(39314));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Collects one looked-up field from each currency entry; a failure keeps the entries collected
     * before it.
     */
    public static List<String> getCurrencyList() {
        List<String> currencies = new ArrayList<>();
        try {
            JSONArray currencyArray =
                    systemParameters
                            .getJSONObject(StringLookup.get(39323))
                            .getJSONArray(StringLookup.get(39324));
            for (int i = 0; i < currencyArray.length(); i++) {
                String currency =
                        currencyArray
                                .getJSONObject(i)
                                .getString(StringLookup.get(39325));
                currencies.add(currency);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return currencies;
    }

    /**
     * Builds a Currency from a string and an int for each entry of anonymousSystemParameters. If
     * that field is null, a NullPointerException escapes, since only JSONException is caught.
     */
    public static ArrayList<Currency> getAnonymousCurrencies() {
        ArrayList<Currency> currencies = new ArrayList<>();
        try {
            JSONArray currencyArray =
                    anonymousSystemParameters
                            .getJSONArray(StringLookup.get(39303));
            for (int i = 0; i < currencyArray.length(); i++) {
                Currency currency = new Currency(
                        currencyArray
                                .getJSONObject(i)
                                .getString(StringLookup.get(39304)),
                        currencyArray
                                .getJSONObject(i)
                                .getInt(StringLookup.get(39305)));
                currencies.add(currency);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return currencies;
    }

    public static String getCountlyKey() {
        return countlyKey;
    }

    public static void setCountlyKey(String countlyKey) {
        Helper.countlyKey = countlyKey;
    }

    /**
     * Formats serverTime with the looked-up pattern in the default locale and zone, using the
     * device clock when no server time is stored.
     */
    public static String getServerTime() {
        String format = StringLookup.get(39363);
        SimpleDateFormat localDateFormat = new SimpleDateFormat(format);
        String result = localDateFormat.format(Calendar.getInstance().getTime());

        if (Helper.serverTime != null) {
            try {
                result = localDateFormat.format(Helper.serverTime);
            } catch (Exception e) {
                logError(StringLookup.get(39364), e);
            }
        }

        return result;
    }

    /**
     * Returns 0 when no server time is stored, so callers cannot tell that case apart from the
     * epoch itself.
     */
    public static long getServerTimeLong() {
        long result = 0;
        if (Helper.serverTime != null) {
            result = Helper.serverTime.getTime();
        }
        return result;
    }

    /**
     * Locale.ENGLISH keeps digits and any month or day names in English form whatever the device
     * locale, so the text is the same on every device.
     */
    public static String getSignatureTimestamp() {
        String format = StringLookup.get(39365);
        SimpleDateFormat localDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        String result = localDateFormat.format(Calendar.getInstance().getTime());

        if (Helper.serverTime != null) {
            try {
                result = localDateFormat.format(Helper.serverTime);
            } catch (Exception e) {
                logError(StringLookup.get(39366), e);
            }
        }

        return result;
    }

    /**
     * Returns the stored Date instance itself, so calling setTime on the result changes serverTime
     * for every other caller too.
     */
    public static Date getServerDate() {
        Date result;

        if (Helper.serverTime != null) {
            result = Helper.serverTime;
        }
        else {
            Calendar cal = Calendar.getInstance();
            result = cal.getTime();
        }

        return result;
    }

    /**
     * Parses the server time and stores it, unless parsing fails or the ticket's creation time is
     * later than its expiration time.
     */
    public static void setServerTime(String time, String ticketCreationTime, String ticketExpirationTime) {
        Date date = Helper.readServerTime(time);

        if (ticketCreationTime != null) {
            Date creationTime = Helper.readServerDateGMT(ticketCreationTime);
            Date expirationTime = Helper.readServerDateGMT(ticketExpirationTime);

            // When creationTime is after expirationTime, the server time is discarded and the
            // previous serverTime stays in use.
            if (creationTime != null && expirationTime != null && creationTime.after(expirationTime)) {
                date = null;
            }
        }


        // A null date, whether from a parse failure or the check above, leaves serverTime
        // unchanged instead of clearing it.
        if (date != null) {
            Helper.serverTime = date;
        }
    }

    /**
     * Concatenates the looked-up secure setting with the telephony device id; a null part appears
     * as the text null.
     */
    public static String getDeviceID(Context context) {
        String androidID = Settings.Secure.getString(context.getContentResolver(), StringLookup.get(39329));
        TelephonyManager tm = (TelephonyManager) context.getSystemService(StringLookup.get(39330));
        String serviceID = tm.getDeviceId();
        return androidID + serviceID;
    }

    /**
     * Parses with a looked-up pattern in Locale.ENGLISH; a ParseException is logged and null is
     * returned.
     */
    public static Date readServerTime(String time) {

        String format = StringLookup.get(39465);
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        Date result = null;
        try {
            result = sdf.parse(time);

        } catch (ParseException pe) {
            logError(StringLookup.get(39466), pe);
        }

        return result;
    }

    /**
     * No time zone is set on the formatter, so the device's default zone applies unless the
     * looked-up pattern carries one.
     */
    public static Date readServerDateGMT(String time) {

        String format = StringLookup.get(39463);
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        Date result = null;
        try {
            result = sdf.parse(time);

        } catch (ParseException pe) {
            logError(StringLookup.get(39464), pe);
        }

        return result;
    }

    public static void setTextAppearance(TextView textView, boolean isBold) {
        if (isBold) {
            textView.setTextAppearance(R.style.BoldText);
        } else {
            textView.setTextAppearance(R.style.NormalText);
        }
    }

    /**
     * Shows a non-cancelable AppCompat dialog with a single OK button. The optional icon and
     * callback are only wired up when they are non-null.
     */
    public static void showMaterialDialog(Context context, final String title, final String message, Drawable icon, final IDialogInfoDismiss iDialogInfoDismiss, final JSONObject jsonObject) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback runs before dismiss, receiving jsonObject when one was
                        // given and otherwise through the no-argument overload.
                        if (iDialogInfoDismiss != null) {
                            if (jsonObject != null) {
                                iDialogInfoDismiss.onDialogDismiss(jsonObject);
                            } else {
                                iDialogInfoDismiss.onDialogDismiss();
                            }
                        }

                        dialog.dismiss();
                    }
                });

        if (icon != null) {
            builder.setIcon(icon);
        }

        builder.show();
    }

    public static void showInfoDialog(Context context, String title, String message) {
        // The info dialogs have no icon; the two overloads differ only in passing a callback and a
        // payload.
        showMaterialDialog(context, title, message, null, null, null);
    }

    public static void showInfoDialog(Context context, String title, String message, IDialogInfoDismiss iDialogInfoDismiss, JSONObject jsonObject) {
        showMaterialDialog(context, title, message, null, iDialogInfoDismiss, jsonObject);
    }

    public static void showSuccessDialog(Context context, String title, String message) {
        // Success dialogs add a looked-up icon; the overload below also takes a dismissal
        // callback.
        showMaterialDialog(context, title, message, ResourceManager.loadImage(StringLookup.get(39506)), null, null);
    }

    public static void showSuccessDialog(Context context, String title, String message, IDialogInfoDismiss iDialogInfoDismiss) {
        Drawable drawable = ResourceManager.loadImage(StringLookup.get(39507));
        showMaterialDialog(context, title, message, drawable, iDialogInfoDismiss, null);
    }

    public static void showErrorDialog(Context context, String title, String message) {
        // Error dialogs use the same builder with their own looked-up icon.
        Drawable drawable = ResourceManager.loadImage(StringLookup.get(39497));
        showMaterialDialog(context, title, message, drawable, null, null);
    }

    public static void showErrorDialog(Context context, String title, String message, IDialogInfoDismiss iDialogInfoDismiss) {
        Drawable drawable = ResourceManager.loadImage(StringLookup.get(39498));
        showMaterialDialog(context, title, message, drawable, iDialogInfoDismiss, null);
    }

    /**
     * Stores the theme id synchronously; getThemeMode reads it back through its own looked-up
     * names.
     */
    public static void saveThemeMode(int themeId, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(StringLookup.get(39472),
                Context.MODE_PRIVATE).edit();
        editor.putInt(StringLookup.get(39473), themeId);
        editor.commit();
    }

    public static int getThemeMode(Context context) {
        // Default NO
        int defaultThemeMode = Configuration.UI_MODE_NIGHT_NO;
        return context.getSharedPreferences(StringLookup.get(39376),
                Context.MODE_PRIVATE).getInt(StringLookup.get(39377),
                defaultThemeMode);
    }

    /**
     * Normalises numeric text through BigDecimal only when it parses as a double and contains the
     * looked-up marker. Other input, null included, comes back unchanged.
     */
    public static String convertToBigDecimal(String priceString) {
        String formattedPrice = priceString;

        if (priceString != null && !priceString.isEmpty()
                && Helper.isNumeric(priceString)
                && priceString.contains(StringLookup.get(39247))) {

            formattedPrice = String.valueOf(new BigDecimal(priceString));
        }

        return formattedPrice;
    }

    /**
     * Returns the id of the first product whose code matches; a JSON failure or no match gives the
     * looked-up default.
     */
    public static String getProductId(String productCode) {
        String productId = StringLookup.get(39356);
        try {
            String productCodeKey = StringLookup.get(39354);
            String productIdKey = StringLookup.get(39355);
            for(int i = 0; i < systemParameters.getJSONArray(StringLookup.get(39353)).length(); i++) {
                JSONObject product = systemParameters.getJSONArray(StringLookup.get(39353)).getJSONObject(i);
                if(product.getString(productCodeKey).equals(productCode)) {
                    return product.getString(productIdKey);
                }
            }
        } catch (JSONException e) {
            // falls back to the default product id
        }
        return productId;
    }

    /**
     * Reveals the view by animating its height from 1 pixel up to its measured height.
     */
    public static void slideDown(View v) {
        v.setVisibility(View.VISIBLE);

        final ViewGroup.LayoutParams lp = v.getLayoutParams();
        // Height 1 gives the view a visible starting size as it becomes VISIBLE, before the
        // animation grows it.
        lp.height = 1;
        v.setLayoutParams(lp);
        // The target is measured at the full screen width, so it is only exact for views that span
        // the screen.
        v.measure(View.MeasureSpec.makeMeasureSpec(Resources.getSystem().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Animating change of height
        ValueAnimator slideDownAnimator = ObjectAnimator
                .ofInt(1, targetHeight);
        slideDownAnimator.addUpdateListener(animation -> {
            Integer value = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            if (targetHeight > value) {
                layoutParams.height = value;
            } else {
                // Once the animated value reaches the target, the height switches to WRAP_CONTENT
                // so that later content changes can resize the view.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            v.setLayoutParams(layoutParams);
        });
        slideDownAnimator.start();
    }

    /**
     * Parses a JSON array of code and name pairs from a ResourceManager string. Returns null, not
     * an empty list, when parsing fails.
     */
    public static List<CountryCallingCode> getCountryCodes() {
        String json = null;
        List<CountryCallingCode> listOfCountryCodes = new ArrayList();
        String key = StringLookup.get(39306);
        String defaultValue = StringLookup.get(39307);
        json = ResourceManager.getString(key, defaultValue);
        try {
            JSONArray jsequence = new JSONArray(json);
            for (int i = 0; i < jsequence.length(); i++) {
                JSONObject object = jsequence.getJSONObject(i);


                String countryCode = object.getString(StringLookup.get(39308));
                String countryName = object.getString(StringLookup.get(39309));
                CountryCallingCode countryCallingCode =
                        new CountryCallingCode(countryCode, countryName);
                listOfCountryCodes.add(countryCallingCode);
            }
            return listOfCountryCodes;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getDelayedMessageId() {
        return Helper.delayedMessageId;
    }

    public static void setDelayedMessageId(String messageId) {
        Helper.delayedMessageId = messageId;
    }

    /**
     * Returns false at the first permission not granted. A null context, a null array or an empty
     * array all give true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static RaiPayRequestData getRaiPayRequestData() {
        return raiPayRequestData;
    }

    public static void setRaiPayRequestData(RaiPayRequestData raiPayRequestData) {
        Helper.raiPayRequestData = raiPayRequestData;
    }

    public static boolean isRaiPayConfirmationAlreadyShown() {
        return raiPayConfirmationAlreadyShown;
    }

    public static void setRaiPayConfirmationAlreadyShown(boolean raiPayConfirmationAlreadyShown) {
        Helper.raiPayConfirmationAlreadyShown = raiPayConfirmationAlreadyShown;
    }

    /**
     * Splits the formatted amount on the looked-up separator, which split reads as a regex, and
     * keeps the part before it.
     */
    public static String getWholeAmount(Double amount, Context context) {
        String decimalSeparator = StringLookup.get(39389);
        String wholeAmount = formatPriceWithDecimal(amount, context).split(decimalSeparator)[0];
        return wholeAmount;
    }

    /**
     * Takes the part after the separator; the formatted text must contain it, otherwise index 1
     * does not exist and the call throws.
     */
    public static String getDecimalAmount(Double amount, Context context) {
        String decimalSeparator = StringLookup.get(39328);
        String decimalAmount = formatPriceWithDecimal(amount, context).split(decimalSeparator)[1];
        return decimalAmount;
    }

    /**
     * Inserts delimiter after every interval characters. For example 1234567890 with interval 4
     * and a space gives two inserts, at 4 and then 9, producing 1234 5678 90.
     */
    public static String split(String string, int interval, String delimiter) {
        if (string == null)
            return null;

        if (string.length() <= interval)
            return string;

        // Using length minus 1 avoids a trailing delimiter; 8 characters at interval 4 give one
        // insert. interval must be positive.
        int replacementsCount = (string.length() - 1) / interval;

        StringBuilder result = new StringBuilder(string);

        for (int i = 0; i < replacementsCount; i++) {
            // Each earlier insert shifts later positions by the delimiter's length, which the
            // second term adds back.
            int position = interval * (i + 1) + delimiter.length() * i;
            result.insert(position, delimiter);
        }

        return result.toString();
    }

    /**
     * Puts the text on the clipboard as plain text, with a looked-up label.
     */
    public static void copyToClipboard(String iban, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(StringLookup.get(39248));
        ClipData clip = ClipData.newPlainText(StringLookup.get(39249), iban);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * True when accountId is in the stored string set; an absent set means no hidden accounts.
     */
    public static boolean checkHiddenBalances(String accountId, Context context) {
        boolean flag = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringLookup.get(39243), Context.MODE_PRIVATE);

        HashSet<String> set = new HashSet<>();
        set = (HashSet<String>) sharedPreferences.getStringSet(StringLookup.get(39244), set);

        for(String accoId : set) {
            if (accoId.equals(accountId)) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    /**
     * Rebuilds the stored set with accountId added when flag is true, or removed when false; for
     * example a set holding A and B with flag false and A gives a set holding just B.
     */
    public static void updateHiddenBalances(String accountId, boolean flag, Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(StringLookup.get(39519), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;

        String key = StringLookup.get(39520);
        HashSet<String> set = new HashSet<>();
        // A new set is written because the set returned by getStringSet must not be modified in
        // place.
        HashSet<String> newSet = new HashSet<>();

        set = (HashSet<String>) sharedPrefs.getStringSet(key, set);

        Iterator it = set.iterator();
        while (it.hasNext()) {
            String value = (String) it.next();
            if(flag)
                newSet.add(value);
            else if(!value.equals(accountId))
                newSet.add(value);
        }

        if(flag)
            newSet.add(accountId);

        editor = sharedPrefs.edit();
        editor.putStringSet(key, newSet);
        // apply writes asynchronously, unlike the commit calls used elsewhere here, so the value
        // is visible in memory at once but reaches disk later.
        editor.apply();
    }

    /**
     * For a URI whose scheme equals the looked-up one, the content resolver is queried for a
     * looked-up name column. Otherwise, or if nothing is found, the last path segment is returned.
     */
    public static String getFileNameFromUri(Context context, Uri uri) {
        String result = null;

        if (StringLookup.get(39335).equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(StringLookup.get(39336));
                    if (nameIndex != -1) {
                        result = cursor.getString(nameIndex);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    // The cursor is closed in finally, so an exception during the query or read
                    // still releases it.
                    cursor.close();
                }
            }
        }

        if (result == null) {
            result = uri.getLastPathSegment();
        }

        return result;
    }

    /**
     * Maps two looked-up codes to their looked-up replacements and everything else to a looked-up
     * default; a null code throws.
     */
    public static String mapLanguageCode(String code) {
        String result = StringLookup.get(39447);

        if (code.equals(StringLookup.get(39444))) {
            result = StringLookup.get(39448);
        } else if (code.equals(StringLookup.get(39446))) {
            result = StringLookup.get(39449);
        }

        return result;
    }
}
