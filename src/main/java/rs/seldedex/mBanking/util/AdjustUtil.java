/*
 * Sends named analytics events through the Adjust SDK and, while the static debugMode flag is on,
 * also shows a long toast chosen by the event name. The event name constants are declared null and
 * only hold their values once the static initializer has run at class load. showToast checks the
 * name against looked-up strings one by one and shows a default message when none match.
 */
package rs.seldedex.mBanking.util;

import android.content.Context;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import stringprotection.StringLookup;

public class AdjustUtil
{
    /**
     * Defaults to false, so no toasts appear until a caller sets it; trackEvent reads it on every
     * call.
     */
    public static boolean debugMode;
    public static final String SIGN_UP_STARTED                = null;
    public static final String SIGN_UP_COMPLETED              = null;
    public static final String PERSONAL_INFORMATION_PROVIDED  = null;
    public static final String ACTIVATION_CODE_ENTERED        = null;
    public static final String CUSTOMER_DATA_PROVIDED         = null;
    public static final String MORE_INFORMATION               = null;
    public static final String APPLICATION_STARTED            = null;

    static
    {
        // The event name constants are filled in by the string decoder
        StringLookup.decodeFields(AdjustUtil.class, 1038);
    }

    public static void trackEvent(Context context, String adjustEventName)
    {
        // The event goes to Adjust before the debug check, so tracking happens whether or not a
        // toast is shown.
        Adjust.trackEvent(new AdjustEvent(adjustEventName));

        if(debugMode)
            showToast(context, adjustEventName);
    }

    public static void showToast(Context context, String adjustEventName)
    {
        // The name is the receiver of equals, so a null name throws a NullPointerException here.
        // Each matched lookup key pairs with a message key eight higher (for example, 48622 shows
        // 48630), and the order of the checks decides which message wins.
        if (adjustEventName.equals(StringLookup.lookup(48622)))
            Toast.makeText(context, StringLookup.lookup(48630), Toast.LENGTH_LONG).show();
        else if (adjustEventName.equals(StringLookup.lookup(48621)))
            Toast.makeText(context, StringLookup.lookup(48629), Toast.LENGTH_LONG).show();
        else if (adjustEventName.equals(StringLookup.lookup(48620)))
            Toast.makeText(context, StringLookup.lookup(48628), Toast.LENGTH_LONG).show();
        else if (adjustEventName.equals(StringLookup.lookup(48619)))
            Toast.makeText(context, StringLookup.lookup(48627), Toast.LENGTH_LONG).show();
        else if (adjustEventName.equals(StringLookup.lookup(48618)))
            Toast.makeText(context, StringLookup.lookup(48626), Toast.LENGTH_LONG).show();
        else if (adjustEventName.equals(StringLookup.lookup(48617)))
            Toast.makeText(context, StringLookup.lookup(48625), Toast.LENGTH_LONG).show();
        else if (adjustEventName.equals(StringLookup.lookup(48616)))
            Toast.makeText(context, StringLookup.lookup(48624), Toast.LENGTH_LONG).show();
        else
            Toast.makeText(context, StringLookup.lookup(48623), Toast.LENGTH_LONG).show();
    }
}
