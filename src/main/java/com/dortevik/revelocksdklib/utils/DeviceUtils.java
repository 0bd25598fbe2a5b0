/*
 * Static and instance helpers that an Android SDK uses to read device and app state and to reshape
 * input. Text helpers rewrite strings with regex patterns taken from StringLookup, hash lowercased
 * text into a decimal BigInteger string, and check 15-digit numbers with the Luhn sum. Device
 * helpers read secure settings, the enabled accessibility service list, total memory and installed
 * packages through a Context or PackageManager the caller supplies. The class keeps no fields, so
 * each method works only on its arguments and on system services.
 */
package com.dortevik.revelocksdklib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import com.dortevik.revelocksdklib.utils.di.Injectable;

import strings.StringLookup;

@Injectable
public class DeviceUtils {

    //region Input Utils
    public static String normalizeText(String origText) {
        if (origText == null) return null;
        if (origText.length() == 0) {
            return origText;
        } else {
            // The first two patterns share one replacement, and the third runs on that result, so
            // its pattern also sees text produced by the first two; null and empty input skip all
            // of this and come back unchanged.
            origText = origText.replaceAll(StringLookup.get(1072), StringLookup.get(1073)).replaceAll(StringLookup.get(1074), StringLookup.get(1073));
            origText = origText.replaceAll(StringLookup.get(1075), StringLookup.get(1076));
            return origText;
        }
    }

    public static String hashText(String str) {
        // Lowercasing uses the default locale and getBytes the default charset, so the result
        // depends on device settings; the returned string is the decimal form of hashBytes.
        byte[] bytes = str.toLowerCase().getBytes();
        BigInteger h = hashBytes(bytes);
        return h.toString();
    }

    public static boolean isValidLuhn(String cardNumber) {
        try {
            // Parsing drops leading zeros, so a 15-character input starting with 0 has fewer
            // digits after the round trip and is rejected below; non-numeric text or values beyond
            // long range reach the NumberFormatException catch and yield false.
            long cardNum = Long.parseLong(cardNumber);
            try {
                String cardNumberString = Long.toString(cardNum);
                int cardLength = cardNumberString.length();

                // we only want to mess with 15-digit numbers, so err if we don't get them
                if (cardLength != 15) return false;

                long length = cardLength;
                int total = 0;
                // Digits are taken from the right while length counts down from 15, so the
                // rightmost digit (length 15) is kept and every second one to its left (even
                // length) is doubled. A doubled 8 gives 16, which sumDigits folds to 7; the number
                // passes when the folded total is a multiple of 10.
                while (length >= 1) {
                    int val = (int) (cardNum % 10);
                    if (length % 2 == 0) val = val * 2;
                    total += sumDigits(val);
                    length -= 1;
                    cardNum /= 10;
                }

                return total % 10 == 0;
            } catch (Exception ignored) {
            }
        } catch (NumberFormatException ignored) {
        }
        return false;
    }

    public static int sumDigits(int currentTotal) {
        // Adds the decimal digits of a positive value, such as 16 giving 7; zero and negative
        // inputs return 0.
        int ret = 0;
        while (currentTotal > 0) {
            ret += (currentTotal % 10);
            currentTotal /= 10;
        }
        return ret;
    }

    public static int getSecureSettingInt(Context context) {
        try {
            // Reads an integer secure setting whose name comes from StringLookup; when it is
            // absent the method returns 0, which getEnabledAccessibilityServices treats as off.
            return Settings.Secure.getInt(context.getContentResolver(), StringLookup.get(1071));
        } catch (Settings.SettingNotFoundException ignored) {
        }
        return 0;
    }

    public static String normalizeSeparators(String packagePathSegment) {
        // Regex replacement with a pattern and replacement from StringLookup; a null argument
        // throws.
        return packagePathSegment.replaceAll(StringLookup.get(1081), StringLookup.get(1082));
    }

    public String[] getEnabledAccessibilityServices(Context context) {
        ArrayList ret = new ArrayList();

        // The list is read only when the setting above is exactly 1; otherwise, or when the string
        // setting is null, an empty array is returned.
        if (getSecureSettingInt(context) == 1) {
            String settingValue = Settings.Secure.getString(context.getContentResolver(), StringLookup.get(1085));
            if (settingValue != null) {
                // The setting is split on colons and each piece becomes one array entry, so "x:y"
                // gives x and y.
                TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
                colonSplitter.setString(settingValue);
                while (colonSplitter.hasNext()) {
                    ret.add(colonSplitter.next());
                }
            }
        }

        return (String[]) ret.toArray(new String[0]);
    }

    public boolean hasPermission(Context context, String expectedPermission) {
        try {
            // Looks only at the calling app's own requested permissions, not whether they were
            // granted; any exception, such as a failed lookup, yields false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            if (requestedPermissions != null) {
                for (String permission : requestedPermissions) {
                    if (permission.equals(expectedPermission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
    //endregion

    //region Device Utils
    public File toFile(String filename) {
        return new File(filename);
    }

    public long getSampleIntervalMs(Context context) {
        // Dividing bytes by 1,000,000 gives decimal megabytes; 1,500,000,000 bytes is 1500, which
        // falls in the 1100 to 1599 band and yields 350 ms. More memory gets shorter intervals,
        // down to 0 at 3000 or more, and 0 memory from getTotalMemory gives 1000 ms.
        long TOTAL_MEMORY = getTotalMemory(context) / 1000000;
        long sampleIntervalMs;
        if (TOTAL_MEMORY < 600L) {
            sampleIntervalMs = 1000L;
        } else if (TOTAL_MEMORY < 1100) {
            sampleIntervalMs = 500L;
        } else if (TOTAL_MEMORY < 1600) {
            sampleIntervalMs = 350L;
        } else if (TOTAL_MEMORY < 2000) {
            sampleIntervalMs = 250L;
        } else if (TOTAL_MEMORY < 3000) {
            sampleIntervalMs = 100L;
        } else {
            sampleIntervalMs = 0L;
        }

        return sampleIntervalMs;
    }

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public final long getTotalMemory(Context activityContext) {
        long ret = 0L;
        // The system service name comes from StringLookup; if it yields no ActivityManager, 0 is
        // returned instead of a memory size.
        ActivityManager activityManager = (ActivityManager) activityContext.getSystemService(StringLookup.get(1086));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
            ret = memoryInfo.totalMem;
        }
        return ret;
    }
    //endregion

    public String[] getServicesForPackage(Context ctx, String packageName) {
        try {
            // Each enabled service entry is split on a StringLookup separator and its first piece
            // compared with packageName, keeping the whole entry on a match; any exception yields
            // an empty array.
            String[] services = getEnabledAccessibilityServices(ctx);
            ArrayList processedServices = new ArrayList();
            for (String service : services) {
                String servicePackage = service.split(StringLookup.get(1084))[0];
                if (servicePackage.equals(packageName)) {
                    processedServices.add(service);
                }
            }
            return (String[]) processedServices.toArray(new String[0]);
        } catch (Exception e) {
            return new String[0];
        }
    }

    public long getFileLength(String pathToFile) {
        return new File(pathToFile).length();
    }

    public String sha256File(File file) {
        MessageDigest sha512Digest = null;
        try {
            // The digest algorithm name is taken from StringLookup; null is returned if it is
            // unavailable, if the file cannot be opened, or if a read fails.
            sha512Digest = MessageDigest.getInstance(StringLookup.get(1083));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        FileInputStream fin = null;
        try {
            fin = new FileInputStream(file);
        } catch (FileNotFoundException e1) {
            return null;
        }

        try {
            // The file is fed to the digest in 64 KiB chunks, so large files never need to fit in
            // memory; the stream is closed in finally on both success and read failure.
            int BUFFER_SIZE = 64 * 1024;
            byte[] data = new byte[BUFFER_SIZE];

            int numRead = 0;
            while ((numRead = fin.read(data)) > 0) {
                sha512Digest.update(data, 0, numRead);
            }

            byte[] checksum = sha512Digest.digest();

            String result = toHex(checksum);

            return result;

        } catch (IOException e) {
            return null;
        } finally {
            try {
                fin.close();
            } catch (IOException e) {
            }
        }
    }

    public static String toHex(final byte[] b) {
        final StringBuilder retVal = new StringBuilder();

        for (byte aB : b) {
            // Adding 0x100 forces three hex digits and dropping the first leaves exactly two,
            // keeping leading zeros: byte 0x0A becomes 266, "10a", then "0a". The mask maps
            // negative bytes to 128 to 255.
            retVal.append(Integer.toString((aB & 0xFF) + 0x100, 16).substring(1));
        }

        return retVal.toString();
    }

    public List<ApplicationInfo> getInstalledAppsFromPath(Context ctx, PackageManager packageManager, String pathPrefix) {
        // The calling app's own source path is excluded, so it is never listed even when it lies
        // under pathPrefix.
        String thisPath = ctx.getApplicationInfo().sourceDir;

        List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        ArrayList<ApplicationInfo> ret = new ArrayList<>();
        for (ApplicationInfo packageInfo : packages) {
            String packagePath = packageInfo.sourceDir;
            if (packagePath.startsWith(pathPrefix) && !packagePath.equals(thisPath)) {
                ret.add(packageInfo);
            }
        }

        return ret;
    }

    //region Math Utils
    public static BigInteger hashBytes(byte[] arrayOfByte) {
        // Starts from a hex constant, then for each unsigned byte XORs it in, multiplies by a
        // second hex constant and reduces modulo a third number raised to the 32nd power, so the
        // result is never negative and byte order matters.
        BigInteger h = new BigInteger(StringLookup.get(1077), 16);
        byte[] arrayOfByte2 = arrayOfByte;
        for (byte b : arrayOfByte2) {
            h = h.xor(BigInteger.valueOf(b & 0xFF)).multiply(new BigInteger(StringLookup.get(1078), 16)).mod(new BigInteger(StringLookup.get(1079)).pow(32));
        }

        return h;
    }

    public static float roundFloat(float value, int places) {
        // Going through Float.toString rounds the printed decimal rather than the binary value, so
        // 2.675f at 2 places gives 2.68; halves round away from zero.
        return new BigDecimal(Float.toString(value)).setScale(places, BigDecimal.ROUND_HALF_UP).floatValue();
    }
    //endregion

    //region Package Utils
    public PackageInfo getPackageInfo2(PackageManager packageManager, String packageName) {
        try {
            // Returns null when the package is not installed, so callers must check before reading
            // signatures or permissions.
            return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES | PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAndroidId(Context ctx) {
        // Reads a string secure setting named by a StringLookup entry; the platform returns null
        // when it is unset.
        return Settings.Secure.getString(ctx.getContentResolver(), StringLookup.get(1080));
    }

    public ApplicationInfo findApplicationInfo(Context context, PackageManager pm, String searchString) {
        // Linear scan over installed apps; the first exact package-name match is returned, or null
        // when none matches.
        List<ApplicationInfo> infos = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo info : infos) {
            if (info.packageName.equals(searchString)) {
                return info;
            }
        }

        return null;
    }

    public String getPackageFromIntent(Intent packIntent) {
        // For data such as package:com.example.app the scheme-specific part is the package name;
        // intents without data give null.
        Uri packageData = packIntent.getData();
        if (packageData != null) {
            return packageData.getSchemeSpecificPart();
        }
        return null;
    }

    public boolean isSystemApp(PackageInfo packageInfo) {
        if (packageInfo != null) {
            ApplicationInfo info = packageInfo.applicationInfo;
            // Both bundled system apps and updated system apps count as system; a null PackageInfo
            // counts as not system.
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
        }
        return false;
    }
    //endregion
}
