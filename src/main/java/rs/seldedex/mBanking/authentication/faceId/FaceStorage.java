/*
 * Persists face templates as files in the app's internal files directory, one file per id, and
 * serves them to the SDK through the StorageCallback read and write methods. getFaceStorage hands
 * out one lazily created shared instance. containsFaceModel lets callers check whether a template
 * exists for an id, and deleteFaceModel removes one.
 */
package rs.seldedex.mBanking.authentication.faceId;

import android.content.Context;

import com.dorsadex.facerecognitionsdk.FaceRecognitionSDKErrorCode;
import com.dorsadex.facerecognitionsdk.FaceRecognitionSDKException;
import com.dorsadex.facerecognitionsdk.interfaces.StorageCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import StringLookup.StringLookup;

public class FaceStorage implements StorageCallback {

    private static final String TAG = null;
    /**
     * Created on the first getFaceStorage call and reused by every later call.
     */
    private static FaceStorage storage;

    static {
        StringLookup.load(FaceStorage.class, 2697);
    }

    public static FaceStorage getFaceStorage() {
        if (storage == null)
            storage = new FaceStorage();
        return storage;
    }

    private File getFileFromId(Context context, String id) {
        // The path is the files directory, a looked-up separator, then the id; reads, writes and
        // existence checks all use this path.
        return new File(context.getFilesDir().getAbsolutePath() + StringLookup.get(90208) + id);
    }

    public boolean containsFaceModel(Context context, String id) {
        // A null id, or an id equal to the looked-up constant, gives false without touching the
        // file system.
        return id != null && !id.equals(StringLookup.get(90209))
                && this.getFileFromId(context, id).exists();
    }

    /**
     * Removes the stored template of the referenced user.
     *
     * @param context used to locate the files directory
     * @param id      of the user
     */
    public void deleteFaceModel(Context context, String id) {
        File template = new File(context.getFilesDir().getAbsolutePath() + '/' + id);
        // Deletes only when the file exists; the boolean result of delete is not checked, so a
        // failed delete reports nothing.
        if (template.exists()) {
            //noinspection ResultOfMethodCallIgnored
            template.delete();
        }
    }

    @Override
    public byte[] readTemplate(Context context, String id) throws FaceRecognitionSDKException {
        File template = getFileFromId(context, id);
        // The buffer is sized from the current file length; a missing file gives length 0, and
        // opening it then throws FileNotFoundException, which is rethrown as STORAGE_INTERNAL.
        int size = (int) template.length();
        byte[] bytes = new byte[size];
        try (BufferedInputStream buf = new BufferedInputStream(new FileInputStream(template))) {
            //noinspection ResultOfMethodCallIgnored
            buf.read(bytes, 0, bytes.length);
            return bytes;
        } catch (IOException e) {
            // Every I/O failure reaches the SDK as its own exception type with the
            // STORAGE_INTERNAL code.
            throw new FaceRecognitionSDKException(e, FaceRecognitionSDKErrorCode.STORAGE_INTERNAL);
        }
    }

    @Override
    public void onWriteTemplate(Context context, byte[] templateBytes,
                                String id) throws FaceRecognitionSDKException {
        File template = getFileFromId(context, id);
        // FileOutputStream opens without append, so writing again for the same id replaces the
        // previous template.
        try (BufferedOutputStream buf = new BufferedOutputStream(new FileOutputStream(template))) {
            buf.write(templateBytes);
            buf.flush();
        } catch (IOException e) {
            throw new FaceRecognitionSDKException(e, FaceRecognitionSDKErrorCode.STORAGE_INTERNAL);
        }
    }

}
