/*
 * Moves file content between base64 strings and storage. Incoming base64 is decoded into a file
 * under the app's internal files directory, passed to the media scanner and offered to other apps
 * through a FileProvider URI. Content URIs are read back into base64 strings. When no app can open
 * a saved file, or starting the chooser fails, a dialog offers a follow-up intent built from the
 * file's MIME type. Smaller helpers derive extensions, sizes, readable size labels and sequential
 * ids, and flatten a SparseArray into a list.
 */
package rs.seldedex.mBanking.util;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringLookup;

public class RzbFileUtil {
    /**
     * Unit labels are indexed by power of 1024. formatFileSize uses index 0 for its plain
     * byte-count fallback and higher indexes for larger sizes, so the seven labels cover powers 0
     * through 6.
     */
    private static final String[] BYTE_SIZES = { StringLookup.get(93400), StringLookup.get(93401), StringLookup.get(93402), StringLookup.get(93403),
		StringLookup.get(93404), StringLookup.get(93398), StringLookup.get(93399) };
    /**
     * Counter behind getUniqueID; the first id handed out is 99 and each call adds one.
     */
    private static int sUniqueID = 99;

    /**
     * Returns the part of the name that starts at the last occurrence of the separator, so the
     * result includes the separator itself.
     */
    public static String getDocumentFileExtension(DocumentFile document) {
		if (document != null && document.getName() != null && document.getName().length() > 0
			&& document.getName().lastIndexOf(StringLookup.get(93419)) >= 0) {
		    return document.getName().substring(document.getName().lastIndexOf(StringLookup.get(93419)), document.getName().length());
		}
		// Returned for a null document, a null or empty name, or a name without the separator.
		return StringLookup.get(93420);
    }

    /**
     * Decodes the base64 payload, writes it into a subdirectory of the app's files directory,
     * requests a media scan and then tries to open the file. Any exception, including one from
     * malformed base64, is printed and swallowed, so the caller gets no failure signal.
     */
    public static void downloadFile(Context context, String imageBase64, String fileName){
		// The download goes ahead only when the external storage state reports writable; otherwise
		// a toast is shown and nothing is written.
		if(!isExternalStorageWritable()){
		    Toast.makeText(context, ResourceManager.getString(StringLookup.get(93414), StringLookup.get(93415)), Toast.LENGTH_SHORT).show();
		    return;
		}
		try {
		    byte[] data = Base64.decode(imageBase64, Base64.DEFAULT);
		    File pathfile = new File(context.getFilesDir() + StringLookup.get(93416));
		    if(!pathfile.exists()) {
		    	// The result of mkdirs is not checked, so a directory that cannot be created only
		    	// shows up as an exception when the output stream is opened.
		    	pathfile.mkdirs();
		    }
		    // getName strips any directory part of fileName, so a value like a/b/report.pdf is
		    // saved as report.pdf inside pathfile.
		    String filePath = new File(fileName).getName();
		    File imageFile = new File(pathfile, filePath);	
		    imageFile.createNewFile();
		    // FileOutputStream truncates an existing file, so a repeated download with the same
		    // name overwrites it; createNewFile above does nothing in that case.
		    FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
		    try {
		    	fileOutputStream.write(data);
		    	fileOutputStream.flush();
		    } finally {
		    	fileOutputStream.close();
		    }
		    // The scan runs asynchronously and its callback only logs the path and the resulting
		    // URI; openFile is called without waiting for it.
		    MediaScannerConnection.scanFile(context, new String[] { imageFile.toString() }, null, new MediaScannerConnection.OnScanCompletedListener() {
			public void onScanCompleted(String path, Uri uri) {
			    Log.i(StringLookup.get(1804), StringLookup.get(1802) + path + StringLookup.get(1803));
			    Log.i(StringLookup.get(1804), StringLookup.get(1805) + uri);
			}
		    });
		    openFile(context, imageFile);
		} catch (Exception error) {
		    error.printStackTrace();
		}
    }

    public static boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		if (StringLookup.get(93422).equals(state)) {
		    return true;
		}
		return false;
    }

    /**
     * Builds a FileProvider content URI for the file, derives its MIME type from the extension and
     * offers a chooser of matching viewer activities.
     */
    private static void openFile(Context context, File filePath) {
		Uri uri = FileProvider.getUriForFile(context, StringLookup.get(93423), filePath);
		if (uri == null) {
		    displayEmptyDialog(context);
		}
		String mimeType = getMimeType(context, uri);
		Intent intent = new Intent();
		intent.setAction(StringLookup.get(93424));
		intent.setDataAndType(uri, mimeType);
		// Without this flag the receiving app could not read the content URI that FileProvider
		// hands out.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		final PackageManager pm = context.getPackageManager();
		// Matching activities are checked before the chooser is built. With an empty list, the
		// download dialog is shown instead.
		List  < ResolveInfo > appList = pm.queryIntentActivities(intent, 0);
		if (appList.size() > 0) {
		    Intent openFileIntent = Intent.createChooser(intent, ResourceManager.getString(StringLookup.get(93425), StringLookup.get(93426)));
		    try {
		    	context.startActivity(openFileIntent);
		    } catch (Exception error) {
				error.printStackTrace();
				displayDownloadDialog(context, mimeType);
		    }
		} else {
		    displayDownloadDialog(context, mimeType);
		}
    }
    /**
     * Returns false when the file could not be deleted, including when nothing exists at path.
     */
    public static boolean deleteFile(String path){
    	File file = new File(path);
    	return file.delete();
    }
    private static String getMimeType(Context context, Uri uri) {
		String extension;
		String url = uri.toString();
		// getFileExtensionFromUrl yields an empty string when the URI has no extension.
		// Lowercasing lets an upper-case extension match the map, and an unknown extension makes
		// the result null.
		extension = MimeTypeMap.getFileExtensionFromUrl(url).toLowerCase();
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * The positive button launches an intent whose data URI places the MIME type between two fixed
     * pieces; the negative button only dismisses.
     */
    private static void displayDownloadDialog(final Context context, final String mimeType) {
    	new AlertDialog.Builder(context).setMessage(ResourceManager.getString(StringLookup.get(93405),  StringLookup.get(93406))).setPositiveButton(ResourceManager.getString(StringLookup.get(93408), StringLookup.get(93407)), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			    Intent intent = new Intent(StringLookup.get(1547));
			    intent.setData(Uri.parse(StringLookup.get(1548) + mimeType + StringLookup.get(1549)));
			    context.startActivity(intent);
			}
	    }).setNegativeButton(ResourceManager.getString(StringLookup.get(93408), StringLookup.get(93409)), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {}
	    }).show();
    }

    private static void displayEmptyDialog(final Context context) {
    	new AlertDialog.Builder(context).setMessage(ResourceManager.getString(StringLookup.get(93410), StringLookup.get(93411))).setNegativeButton(
		ResourceManager.getString(StringLookup.get(93412), StringLookup.get(93413)),new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {}
	    }).show();
    }

    /**
     * Reads the size column from the cursor's first row. Returns -1 when the cursor is null or
     * empty, the column is absent, or its value is null. As a side effect, the cursor is moved to
     * its first row.
     */
    public static int getFileSize(Cursor cursor) {
		if (cursor != null && cursor.moveToFirst()) {
		    final int sizeIndex = cursor.getColumnIndex(StringLookup.get(93421));
		    if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
			return cursor.getInt(sizeIndex);
		    } else {
			return -1;
		    }
		} else {
		    return -1;
		}
    }

    /**
     * The cursor only gates the read: a null or empty cursor returns null without opening the
     * stream. Base64.DEFAULT output contains line breaks, unlike the two-argument overload.
     */
    public static String getFileBase64EncodeToString(ContentResolver contentResolver, Uri uri, Cursor cursor) {
		if (cursor != null && cursor.moveToFirst()) {
		    try {
		    	InputStream inputStream = contentResolver.openInputStream(uri);
		    	if (inputStream != null) {
		    	    try {
					ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream(1024);
					int len = 0;
					// read returns one byte per call as 0..255 and -1 at end of stream, so write
					// stores exactly that byte.
					while ((len = inputStream.read()) != -1) {
					    byteBuffer.write(len);
					}
					String encodeString = Base64.encodeToString(byteBuffer.toByteArray(), Base64.DEFAULT);
					byteBuffer.close();
					return encodeString;
		    	    } finally {
					inputStream.close();
		    	    }
		    	}
		    } catch (IOException exp) {
		    }
		}
		// Reached when the gate fails, when the stream is null, or after an IOException that was
		// swallowed.
		return null;
    }

    /**
     * Uses the same byte-by-byte copy as the overload above, but with no cursor check and NO_WRAP
     * output, so the result is a single line.
     */
    public static String getFileBase64EncodeToString(ContentResolver contentResolver, Uri uri) {
		try {
		    InputStream inputStream = contentResolver.openInputStream(uri);
		    if (inputStream != null) {
		      try {
		    	ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream(4096);
				int len = 0;
		    	while ((len = inputStream.read()) != -1) {
					byteBuffer.write(len);
		    	}
				String encodeString = Base64.encodeToString(byteBuffer.toByteArray(), Base64.NO_WRAP);
				byteBuffer.close();
				return encodeString;
		      } finally {
				inputStream.close();
		      }
		    }
		} catch (IOException exp) {}
		return null;
    }

    public static int getUniqueID() {
		// Returns the current value and then increments it, so successive calls give 99, 100, 101
		// and so on.
		return sUniqueID++;
    }

    /**
     * Returns a list of values matching the SparseArray.
     */
    public static <C> List<C> sparseArrayAsList(SparseArray<C> arrays) {
		if(arrays == null){
		    return null;
		}
		// Values come out in SparseArray index order, which is ascending key order; the keys
		// themselves are dropped.
		List<C> arrayList = new ArrayList<C>(arrays.size());
		for (int i = 0; i < arrays.size(); i++) {
		    arrayList.add(arrays.valueAt(i));
		}
		return arrayList;
    }
    
    /**
     * Divides by the largest power of 1024 that the size strictly exceeds. For example, 2048 bytes
     * fails orders 6 to 2, passes order 1, and is formatted as 2048/1024 = 2.0 with BYTE_SIZES[1].
     * Exactly 1024 is not greater than 1024, so it falls through to the byte-count format with
     * BYTE_SIZES[0].
     */
    public static String formatFileSize(long sizeInBytes) {
    	// Picks the largest unit that the size in bytes exceeds.
		for (int order = BYTE_SIZES.length - 1; order > 0; order--) {
		    double segment = Math.pow(1024, order);
		    if (sizeInBytes > segment) return String.format(StringLookup.get(93417), sizeInBytes / segment, BYTE_SIZES[order]);
		}
		return String.format(StringLookup.get(93418), sizeInBytes, BYTE_SIZES[0]);
    }
}
