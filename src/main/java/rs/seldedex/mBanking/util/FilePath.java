/*
 * Turns a content, document or file Uri into a local path string, or null when no branch matches.
 * getPath checks the content scheme first, then the document providers by authority, then the file
 * scheme. Document Uris are resolved by querying one data column through getDataColumn. Content of
 * one MIME type is instead copied into a temporary cache file by getDataColumnPDF, and that copy's
 * path is returned.
 */
package rs.seldedex.mBanking.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import StringLookup.StringLookup;

public class FilePath {

	public static String getPath(Context context, Uri uri) {
		// A content Uri whose authority and MIME type both fail to match falls through to the
		// document checks below.
		if (StringLookup.get(43834).equalsIgnoreCase(uri.getScheme())) {
			if (isGooglePhotosUri(uri))
				return uri.getLastPathSegment();
			String type = context.getContentResolver().getType(uri);
			if (StringLookup.get(43835).equals(type))
				return getDataColumnPDF(context, uri);
		}
		if (DocumentsContract.isDocumentUri(context, uri)) {
			if (isExternalStorageDocument(uri)) {
				String docId = DocumentsContract.getDocumentId(uri);
				// The document id is split on a looked-up separator; index 0 is read as the type
				// and index 1 as the item, so an id without the separator would throw on split[1].
				String[] split = docId.split(StringLookup.get(43836));
				String type = split[0];
				if (StringLookup.get(43837).equalsIgnoreCase(type))
					return Environment.getExternalStorageDirectory()
							+ StringLookup.get(43838) + split[1];
			} else if (isDownloadsDocument(uri)) {
				String id = DocumentsContract.getDocumentId(uri);
				Uri contentUri;
				try {
					// A download id that is not a number yields null rather than an exception.
					contentUri = ContentUris.withAppendedId(
							Uri.parse(StringLookup.get(43839)), Long.valueOf(id));
				} catch (NumberFormatException e) {
					return null;
				}
				return getDataColumn(context, contentUri, null, null);
			} else if (isMediaDocument(uri)) {
				String docId = DocumentsContract.getDocumentId(uri);
				String[] split = docId.split(StringLookup.get(43836));
				String type = split[0];
				Uri contentUri = null;
				// The type picks the images, video or audio media collection, and the item from
				// split[1] goes into the selection arguments.
				if (StringLookup.get(43840).equals(type))
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				else if (StringLookup.get(43841).equals(type))
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				else if (StringLookup.get(43842).equals(type))
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				String selection = StringLookup.get(43843);
				String[] selectionArgs = new String[] { split[1] };
				return getDataColumn(context, contentUri, selection,
						selectionArgs);
			}
		} else if (StringLookup.get(43844).equalsIgnoreCase(uri.getScheme()))
			return uri.getPath();
		// Document Uris from other authorities, and content Uris not handled above, end here with
		// null.
		return null;
	}

	public static String getDataColumn(Context context, Uri uri,
			String selection, String[] selectionArgs) {
		Cursor cursor = null;
		String column = StringLookup.get(43833);
		String[] projection = { column };
		try {
			cursor = context.getContentResolver().query(uri, projection,
					selection, selectionArgs, null);
			// moveToFirst returns false for an empty result, so no rows gives null; only the first
			// row is read.
			if (cursor != null && cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(column_index);
			}
		} finally {
			// The cursor is closed both on the return path and when an exception is thrown.
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	public static String getDataColumnPDF(Context context, Uri uri) {
		InputStream input = null;
		FileOutputStream output = null;
		String filePath = null;
		try {
			input = context.getContentResolver().openInputStream(uri);
			// openInputStream can return null, in which case no file is created and null is
			// returned.
			if (input != null) {
				File file = createTemporaryFile(context);
				output = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int size = 0;
				// Copies in 1024-byte chunks until read returns -1, writing only the bytes
				// actually read in each pass.
				while ((size = input.read(buffer)) != -1)
					output.write(buffer, 0, size);
				filePath = file.getAbsolutePath();
			}
		} catch (IOException e) {
			// On an IO failure the error is printed and filePath stays null; a file already
			// created is left in the cache.
			e.printStackTrace();
		} finally {
			try {
				if (input != null)
					input.close();
				if (output != null)
					output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return filePath;
	}

	private static File createTemporaryFile(Context context) throws IOException {
		String suffix = StringLookup.get(43831);
		File tempDirectory = context.getCacheDir();
		// createTempFile inserts a unique part between the looked-up prefix and suffix, so
		// repeated calls do not overwrite each other.
		return File.createTempFile(StringLookup.get(43832), suffix, tempDirectory);
	}

	public static boolean isExternalStorageDocument(Uri uri) {
		// Each of these checks compares the Uri authority with one looked-up string, exactly and
		// case-sensitively.
		return StringLookup.get(43846).equals(uri.getAuthority());
	}

	public static boolean isDownloadsDocument(Uri uri) {
		return StringLookup.get(43845).equals(uri.getAuthority());
	}

	public static boolean isMediaDocument(Uri uri) {
		return StringLookup.get(43848).equals(uri.getAuthority());
	}

	public static boolean isGooglePhotosUri(Uri uri) {
		return StringLookup.get(43847).equals(uri.getAuthority());
	}
}
