/*
 * Copies a folder tree from the app's packaged assets into a filesystem path. copyAssetFolder
 * lists a folder, copies each file entry through copyAsset and recurses into each subfolder entry.
 * copyAsset streams a single asset through copyFile. Failures come back as a false result with a
 * printed stack trace, not as an exception.
 */
package rs.seldedex.mBanking.util;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

import stringprotection.StringLookup;

public class AssetsUtil
{
    public static boolean copyAssetFolder(AssetManager assetManager, String fromAssetPath, String toPath)
    {
        try
        {
            String[] files = assetManager.list(fromAssetPath);

            // mkdirs also creates missing parent folders, and its result is not checked.
            new File(toPath).mkdirs();

            boolean res = true;

            // Results are combined with AND, so one failed entry makes the whole call return
            // false, but the loop still copies the remaining entries.
            for (String file : files)
            {
                // Whether an entry is a file or a folder depends only on whether its name contains
                // this looked-up string.
                boolean isFile = file.contains(StringLookup.lookup(67654));
                String separator = StringLookup.lookup(67655);
                if (isFile)
                    res &= copyAsset(assetManager, fromAssetPath + separator + file, toPath + separator + file);
                else
                    res &= copyAssetFolder(assetManager, fromAssetPath + separator + file, toPath + separator + file);
            }
            return res;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copyAsset(AssetManager assetManager, String fromAssetPath, String toPath)
    {
        InputStream in = null;
        OutputStream out = null;
        try
        {
            in = assetManager.open(fromAssetPath);
            // If the file already exists, FileOutputStream truncates it, so any old content is
            // replaced.
            new File(toPath).createNewFile();
            out = new FileOutputStream(toPath);
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // Either stream may still be null if open failed; closeQuietly ignores null and
            // suppresses errors from close.
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
            return false;
        }
    }

    public static void copyFile(InputStream in, OutputStream out) throws IOException
    {
        // Copies in 1024-byte chunks and writes only the count read, so a last partial chunk is
        // not padded. Neither stream is closed here; the caller owns them.
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer))!=-1)
        {
            out.write(buffer, 0, read);
        }
    }
}
