/*
 * Reads facts about the host application from the context or Application held by
 * DependencyManager: package name, install and update times, version name and code, and whether it
 * is a debug build. It can also change the enabled state of MelvalorActivity. Each accessor
 * fetches the context itself and returns null, or false, with a log entry when none is set, so
 * callers must handle absent values. Debug detection first reads a boolean field by reflection
 * from a class found through a package name plus a fixed suffix, and caches that answer under the
 * class lock. When that answer is false it checks the FLAG_DEBUGGABLE bit. The manifest state of
 * MelvalorActivity is cached after its first lookup and is used only for log text.
 */
package com.melvalor.android.internal.util;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.melvalor.android.MelvalorActivity;
import com.melvalor.android.internal.DependencyManager;

import java.lang.reflect.Field;

import StringLookup.StringLookup;

public class HostAppUtil
{
    private static final String TAG = null;

    /**
     * Cached label from getDefaultActivityState; null until that method first runs, after which it
     * is never set back to null.
     */
    private static String defaultActivityState;
    /**
     * Cached result of getBuildConfigDebug, where null means the lookup hasn't happened yet; read
     * and written only inside the class lock.
     */
    private static Boolean buildConfigDebug;

    static {
        // Runs once when the class loads, before any method here can call StringLookup.get.
        StringLookup.init(HostAppUtil.class, 1508);
    }

    public static Long appInstallDateInMillis()
    {
        // The context is fetched on every call rather than kept, so these methods return null
        // until DependencyManager has one.
        Context context = DependencyManager.getAppContext();
        if (context == null) {
            Logger.log(4000, StringLookup.get(52720), null, StringLookup.get(52721));
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            // firstInstallTime is in milliseconds since the epoch and is boxed into the Long;
            // flags 0 asks for no extra package data.
            return pm.getPackageInfo(packageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // packageName() is called again here only to put the name into the log text.
            Logger.log(1000, StringLookup.get(52720), null, StringLookup.get(52722), packageName());
            return null;
        }
    }

    public static Long appUpgradedDateInMillis()
    {
        Context context = DependencyManager.getAppContext();
        if (context == null) {
            Logger.log(4000, StringLookup.get(52726), null, StringLookup.get(52727));
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            // Same lookup as appInstallDateInMillis, but it reads lastUpdateTime, also in
            // milliseconds since the epoch.
            return pm.getPackageInfo(packageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(1000, StringLookup.get(52726), null, StringLookup.get(52728), packageName());
            return null;
        }
    }

    public static String packageName()
    {
        Context context = DependencyManager.getAppContext();
        if (context == null) {
            Logger.log(4000, StringLookup.get(52750), null, StringLookup.get(52749));
            return null;
        }
        return context.getPackageName();
    }

    public static String appVersionName()
    {
        Context context = DependencyManager.getAppContext();
        if (context == null) {
            Logger.log(4000, StringLookup.get(52732), null, StringLookup.get(52733));
            return null;
        }
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Fall back to the version code when there is no version name
            return StringUtil.isValid(pInfo.versionName) ? pInfo.versionName : String.valueOf(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(4000, StringLookup.get(52732), e, StringLookup.get(52734));
            return null;
        }
    }

    public static Integer appVersionCode()
    {
        Context context = DependencyManager.getAppContext();
        if (context == null) {
            Logger.log(4000, StringLookup.get(52729), null, StringLookup.get(52730));
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is an int that is auto-boxed; a failed lookup falls through past the
            // catch to the null return.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(4000, StringLookup.get(52729), e, StringLookup.get(52731));
        }
        return null;
    }

    /**
     * Returns true when the reflected flag is true, or else when the manifest marks the app
     * debuggable; returns false when no Application is registered.
     */
    public static boolean appIsDebugBuildOrDebuggable()
    {
        Application app = DependencyManager.getApplication();
        if (app == null) {
            Logger.log(4000, StringLookup.get(52723), null, StringLookup.get(52724));
            return false;
        }
        // The reflected answer is cached after the first call, so later calls only add the cheap
        // flag test below when it was false.
        if (getBuildConfigDebug(app)) {
            return true;
        }
        ApplicationInfo applicationInfo = app.getApplicationInfo();
        if (applicationInfo == null) {
            Logger.log(2000, StringLookup.get(52723), null, StringLookup.get(52725));
            return false;
        }
        // Bit test on the application flags: flags with FLAG_DEBUGGABLE (0x2) set give a nonzero
        // result and so return true.
        return (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static boolean getBuildConfigDebug(Application app)
    {
        // The class lock makes the check-then-set of buildConfigDebug atomic, so concurrent first
        // callers run the reflection only once.
        synchronized (HostAppUtil.class) {
            if (buildConfigDebug != null) {
                return buildConfigDebug;
            }
            Class<?> buildConfigClass;
            // First try the app's package name
            String packageName = packageName();
            buildConfigClass = getBuildConfigClassForPackage(packageName);
            if (buildConfigClass == null) {
                // Otherwise try the java package of the app's Application class
                packageName = app.getClass().getPackage().getName();
                // Application classes whose package starts with either of the two looked-up
                // prefixes are not searched, and buildConfigClass stays null.
                if (packageName != null && !packageName.startsWith(StringLookup.get(52737)) && !packageName.startsWith(StringLookup.get(52738))) {
                    buildConfigClass = getBuildConfigClassForPackage(packageName);
                }
            }
            // Set to false before the reflection so that every failure path below leaves false
            // cached, and the lookup is never retried.
            buildConfigDebug = false;
            if (buildConfigClass == null) {
                Logger.log(4000, StringLookup.get(52739), null, StringLookup.get(52740));
            } else {
                try {
                    // getField finds only public fields, and getBoolean(null) reads the field as a
                    // static one; if either fails it throws into the catch below.
                    Field field = buildConfigClass.getField(StringLookup.get(52741));
                    Class<?> type = field.getType();
                    if (type == Boolean.TYPE || type == Boolean.class) {
                        buildConfigDebug = field.getBoolean(null);
                    } else {
                        // A field of another type is handled like a missing one: the exception is
                        // logged and false stays cached.
                        throw new Exception(StringLookup.get(52736) + type);
                    }
                } catch (Exception e) {
                    Logger.log(4000, StringLookup.get(52742), e, StringLookup.get(52743));
                }
            }
            return buildConfigDebug;
        }
    }

    private static Class<?> getBuildConfigClassForPackage(String packageName)
    {
        try {
            // Any failure, such as a class that can't be found, returns null so the caller can try
            // the next package name.
            return Class.forName(packageName + StringLookup.get(52735));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Applies componentState to MelvalorActivity. DONT_KILL_APP keeps the host process running
     * while the change takes effect.
     */
    public static void updateManifestComponents(int componentState)
    {
        Context context = DependencyManager.getAppContext();
        if (context == null) {
            Logger.log(4000, StringLookup.get(52751), null, StringLookup.get(52752));
            return;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ComponentName componentName = new ComponentName(context, MelvalorActivity.class);
            // The current setting is read before the change so that the log line can show the old
            // value next to the new one.
            int lastSetting = pm.getComponentEnabledSetting(componentName);
            // Used only for the log text below; it doesn't affect which state is applied.
            String defaultState = getDefaultActivityState(pm);
            Logger.log(4000, StringLookup.get(52751), null, StringLookup.get(52753),
                    String.valueOf(componentState), StringLookup.get(52754),
                    String.valueOf(lastSetting), StringLookup.get(52755), defaultState);
            // componentState goes straight to PackageManager as the new state, so it must be one
            // of the COMPONENT_ENABLED_STATE values it accepts.
            pm.setComponentEnabledSetting(componentName, componentState, PackageManager.DONT_KILL_APP);
        } catch (IllegalArgumentException ie) {
            // IllegalArgumentException is logged at level 4000 without the exception, while other
            // failures are logged at 2000 with it.
            Logger.log(4000, StringLookup.get(52751), null, StringLookup.get(52757));
        } catch (Exception e) {
            Logger.log(2000, StringLookup.get(52751), e, StringLookup.get(52756));
        }
    }

    /**
     * Returns whether the manifest declares MelvalorActivity enabled. The result is cached, and so
     * is the fallback label.
     */
    private static String getDefaultActivityState(PackageManager pm)
    {
        if (defaultActivityState != null) {
            return defaultActivityState;
        }
        try {
            // GET_DISABLED_COMPONENTS makes disabled activities appear in the list too, so a
            // disabled MelvalorActivity is still found.
            PackageInfo pInfo = pm.getPackageInfo(packageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_DISABLED_COMPONENTS);
            for (ActivityInfo info: pInfo.activities) {
                // Compares against the fully qualified class name stored in ActivityInfo.name; the
                // first match wins.
                if (MelvalorActivity.class.getName().equals(info.name)) {
                    defaultActivityState = info.isEnabled() ? StringLookup.get(52744) : StringLookup.get(52745);
                    break;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(4000, StringLookup.get(52747), null, StringLookup.get(52746), packageName());
        }
        if (defaultActivityState == null) {
            // The fallback label is cached as well, so a failed lookup is not repeated on later
            // calls.
            defaultActivityState = StringLookup.get(52748);
        }
        return defaultActivityState;
    }
}
