/*
 * Stores and loads JSON text as files in a subdirectory of the app's no-backup files directory,
 * found through DependencyManager's context. Loads read the whole file as UTF-8 and parse it with
 * JSONUtil. Saves replace the whole file and sync it to storage. When the context is missing or an
 * input fails its check, the methods return null or do nothing, and they log failures instead of
 * throwing.
 */
package com.melvalor.android.internal.util;

import android.content.Context;

import com.melvalor.android.internal.Constants;
import com.melvalor.android.internal.DependencyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import StringLookup.StringLookup;

public class Persistence
{
    private static final String TAG = null;

    static {
        StringLookup.init(Persistence.class, 1660);
    }

    public static JSONObject loadJSONFromFile(String filename)
    {
        // A missing, empty or unreadable file returns null before parsing, so JSONUtil only
        // receives non-empty text.
        String jsonString = loadJSONStringFromFile(filename);
        if (jsonString == null) {
            return null;
        }
        return JSONUtil.jsonObjectFromString(jsonString);
    }

    public static JSONArray loadJSONArrayFromFile(String filename)
    {
        String jsonString = loadJSONStringFromFile(filename);
        if (jsonString == null) {
            return null;
        }
        return JSONUtil.jsonArrayFromString(jsonString);
    }

    private static String loadJSONStringFromFile(String filename)
    {
        String result = null;
        if (!StringUtil.isValid(filename)) {
            return null;
        }
        String filesDir = getFilesDir();
        if (!StringUtil.isValid(filesDir)) {
            return null;
        }
        String filepath = getFilePath(filesDir, filename);
        FileInputStream inputStream = null;
        try {
            File inputFile = new File(filepath);
            inputStream = new FileInputStream(inputFile);
            // The file's length, cast to int, is passed along with the stream as the expected byte
            // count.
            byte[] data = NetworkingUtil.byteArrayFromInputStream(inputStream, (int)inputFile.length());
            // An empty file leaves result null, and the check after the try then logs it and
            // returns null.
            if (data.length > 0) {
                result = new String(data, Constants.CHARSET_UTF_8);
            }
        } catch (FileNotFoundException fex) {
            // A missing file is logged at debug level 4000 and returns null; the finally block
            // still runs before the method returns.
            Logger.log(4000, StringLookup.get(96798), null, StringLookup.get(96801), filepath);
            return null;
        } catch (Exception ex) {
            // Other read errors fall through to the check below, which logs a second time and
            // returns null.
            Logger.log(1000, StringLookup.get(96798), ex, StringLookup.get(96799), filepath);
        } finally {
            // Placed in finally so it runs on every path, including when the stream is still null
            // because opening failed.
            SafetyUtil.closeSafely(inputStream, true);
        }
        if (!StringUtil.isValid(result)) {
            Logger.log(1000, StringLookup.get(96798), null,  StringLookup.get(96800), filepath);
            return null;
        }
        return result;
    }

    public static void saveRawJSONToFile(String filename, String jsonString)
    {
        if (!StringUtil.isValid(filename) || !StringUtil.isValid(jsonString)) {
            return;
        }
        String filesDir = getFilesDir();
        if (!StringUtil.isValid(filesDir)) {
            return;
        }
        File dir = new File(filesDir);
        if (!dir.exists()) {
            // mkdir creates only the last directory, so its parent must already exist.
            if (!dir.mkdir()) {
                Logger.log(1000, StringLookup.get(96802), null, StringLookup.get(96803), filesDir);
                return; // if we can't create the dir, we can't do any file work...
            }
        }
        String filepath = getFilePath(filesDir, filename);
        FileOutputStream out = null;
        try {
            // Opening without append truncates any existing file, so each save replaces the
            // previous contents.
            out = new FileOutputStream(filepath);
            out.write(jsonString.getBytes(Constants.CHARSET_UTF_8));
            out.flush();
            // sync after flush makes the bytes reach the storage device before close, not just the
            // operating system's buffers.
            out.getFD().sync(); // force it to write to media
        } catch (FileNotFoundException e) {
            Logger.log(1000, StringLookup.get(96802), e, StringLookup.get(96805), filepath);
        } catch (Exception e) {
            Logger.log(1000, StringLookup.get(96802), e, StringLookup.get(96804), filepath);
        } finally {
            SafetyUtil.closeSafely(out, true);
        }
    }

    private static String getFilesDir()
    {
        Context context = DependencyManager.getAppContext();
        if (context == null) {
            Logger.log(2000, StringLookup.get(96796), null, StringLookup.get(96795));
            return null;
        }
        // getNoBackupFilesDir is excluded from Android's automatic backups; the subdirectory name
        // is appended to it.
        return context.getNoBackupFilesDir().getPath() + File.separator + StringLookup.get(96797);
    }

    private static String getFilePath(String filesDir, String filename)
    {
        return filesDir + File.separator + filename;
    }

    public static void deleteFilename(String filename)
    {
        String filesDir = getFilesDir();
        if (filesDir == null) {
            return;
        }
        String filePath = getFilePath(filesDir, filename);
        File inputFile = new File(filePath);
        // A file that doesn't exist is left alone without a log entry; only a failed delete is
        // logged.
        if (inputFile.exists()) {
            if (!inputFile.delete()) {
                Logger.log(1000, StringLookup.get(96794), null, StringLookup.get(96793), filePath);
            }
        }
    }

}
