/*
 * Reads and writes face-ID registration and enabled flags through VascoController secure storage,
 * under FACE_ID_STORAGE_NAME with one key per flag. A flag counts as set only when the stored
 * value equals a specific looked-up string. A missing value (null) counts as not set. Face ID is
 * usable only when a Vasco token exists and both flags are set.
 */
package rs.seldedex.mBanking.authentication.faceId;

import android.content.Context;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.activities.FaceIdActivity;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class FaceIdUtil {
    /**
     * Returns false when no value is stored, so a fresh install reads as not registered.
     */
    public static boolean isFaceIdRegistered(Context context) {
        String faceIdStatus =
                VascoController.getInstance().getFromSecureStorage(context, FaceIdActivity.FACE_ID_STORAGE_NAME,
                        FaceIdActivity.FACE_ID_REGISTRATION_KEY);
        return faceIdStatus != null && faceIdStatus.equals(StringLookup.decrypt(81242));
    }

    /**
     * Checks run in order and stop at the first failure, so secure storage is not read when no
     * token exists.
     */
    public static boolean isFaceIdSupported(Context context) {
        return VascoController.getInstance().vascoTokenExist(context) && isFaceIdEnabled(context)
                && isFaceIdRegistered(context);
    }

    /**
     * Overwrites the registration key with a looked-up marker value.
     */
    public static void faceIdRegistrationComplete(Context context) {
        VascoController.getInstance()
                .saveToSecureStorage(context, FaceIdActivity.FACE_ID_STORAGE_NAME,
                        FaceIdActivity.FACE_ID_REGISTRATION_KEY,
                        StringLookup.decrypt(81240));
    }

    /**
     * Performs the same three checks as isFaceIdSupported, in the same order. Only the first
     * failing check shows an error dialog, and the method then returns false. Example: with no
     * token, only the token-not-found dialog appears and the enabled flag is never read.
     */
    public static boolean checkFaceIdRequirements(Context context) {
        if (!VascoController.getInstance().vascoTokenExist(context)) {
            Helper.showInfoDialog(context,
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                    ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_NOT_FOUND));
        } else if (!isFaceIdEnabled(context)) {
            Helper.showInfoDialog(context,
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                    ResourceManager.getString(StringLookup.decrypt(81234), StringLookup.decrypt(81235)));
        } else if (!isFaceIdRegistered(context)) {
            Helper.showInfoDialog(context,
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                    ResourceManager.getString(StringLookup.decrypt(81234), StringLookup.decrypt(81236)));
        } else {
            return true;
        }
        return false;
    }

    /**
     * Overwrites the registration value rather than removing the key. isFaceIdRegistered reads it
     * as set only if it equals the registered marker.
     */
    public static void deleteFaceIdRegistration(Context context) {
        VascoController.getInstance()
                .saveToSecureStorage(context, FaceIdActivity.FACE_ID_STORAGE_NAME,
                        FaceIdActivity.FACE_ID_REGISTRATION_KEY,
                        StringLookup.decrypt(81237));
    }

    /**
     * Writes to the enabled key, which is separate from the registration key, so enabling does not
     * register.
     */
    public static void enableFaceId(Context context) {
        VascoController.getInstance()
                .saveToSecureStorage(context, FaceIdActivity.FACE_ID_STORAGE_NAME,
                        FaceIdActivity.FACE_ID_ENABLED_KEY,
                        StringLookup.decrypt(81239));
    }

    /**
     * Disabling leaves the registration key unchanged.
     */
    public static void disableFaceId(Context context) {
        VascoController.getInstance()
                .saveToSecureStorage(context, FaceIdActivity.FACE_ID_STORAGE_NAME,
                        FaceIdActivity.FACE_ID_ENABLED_KEY,
                        StringLookup.decrypt(81238));
    }

    /**
     * As with registration, null or any other stored value reads as false.
     */
    public static boolean isFaceIdEnabled(Context context) {
        String value =
                VascoController.getInstance().getFromSecureStorage(context, FaceIdActivity.FACE_ID_STORAGE_NAME,
                        FaceIdActivity.FACE_ID_ENABLED_KEY);
        return value != null && value.equals(StringLookup.decrypt(81241));
    }
}
