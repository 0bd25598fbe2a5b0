/*
 * Holds face-recognition session state as LiveData: the score, the last error, a server package
 * string and a face ID. Observers such as activities watch these fields. Setters use setValue, so
 * they must run on the main thread. The verify threshold is a plain float with no observers.
 * Because the constructor and several setters are package-private, code in other packages can only
 * observe score and server package, while it can set the error and face ID.
 * getErrorMessageFromCode turns SDK exceptions into user-facing text.
 */
package rs.seldedex.mBanking.authentication.faceId;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorsadex.facerecognitionsdk.FaceRecognitionSDKException;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringLookup;

public class FaceRecognitionModel {
    private final MutableLiveData<Float> score = new MutableLiveData<>();
    private final MutableLiveData<FaceIdError> error = new MutableLiveData<>();
    private final MutableLiveData<String> serverPackage = new MutableLiveData<>();
    private final MutableLiveData<String> faceId = new MutableLiveData<>();
    /**
     * Defaults to 33 until setVerifyThreshold changes it. The field is not synchronized with
     * Constants.VERIFY_THRESHOLD.
     */
    private float verifyThreshold = 33;

    FaceRecognitionModel() {}

    /**
     * Each known error code maps to a message key in one ResourceManager section, and any code not
     * listed falls to the default message. Example: LIVENESS_ABORTED returns the section's text
     * for its key. STORAGE_CALLBACK_IS_NULL is the one case that returns a looked-up string
     * directly, without going through ResourceManager.
     */
    static String getErrorMessageFromCode(FaceRecognitionSDKException e) {
        String section = StringLookup.decrypt(82564);
        switch (e.getErrorCode()) {
            case LIVENESS_ABORTED:
                return ResourceManager.getString(section, StringLookup.decrypt(82579));
            case STORAGE_CALLBACK_IS_NULL:
                return StringLookup.decrypt(82578);
            case USER_ID_INVALID:
                return ResourceManager.getString(section, StringLookup.decrypt(82577));
            case SERVER_RESPONSE_INVALID:
                return ResourceManager.getString(section, StringLookup.decrypt(82576));
            case LIVENESS_COMPONENT_NOT_INITIALIZED:
                return ResourceManager.getString(section, StringLookup.decrypt(82575));
            case ACTIVITY_IS_NULL:
                return ResourceManager.getString(section, StringLookup.decrypt(82574));
            case STORAGE_INTERNAL:
                return ResourceManager.getString(section, StringLookup.decrypt(82573));
            case LIVENESS_INTERNAL:
                return ResourceManager.getString(section, StringLookup.decrypt(82572));
            case NEXAFACE_INTERNAL:
                return ResourceManager.getString(section, StringLookup.decrypt(82571));
            case SERVER_USER_NOT_LIVE:
                return ResourceManager.getString(section, StringLookup.decrypt(82570));
            case INCORRECT_TIMEOUT_VALUE:
                return ResourceManager.getString(section,
                        StringLookup.decrypt(82569));
            case SERVER_USER_ID_NOT_FOUND:
                return ResourceManager.getString(section,
                        StringLookup.decrypt(82568));
            case NEXAFACE_LIBRARY_MISSING:
                return ResourceManager.getString(section,
                        StringLookup.decrypt(82567));
            case MOBILE_ASSET_MISSING:
                return ResourceManager.getString(section,
                        StringLookup.decrypt(82566));
            default:
                return ResourceManager.getString(section, StringLookup.decrypt(82565));
        }
    }

    float getVerifyThreshold() {
        return this.verifyThreshold;
    }

    void setVerifyThreshold(float verifyThreshold) {
        this.verifyThreshold = verifyThreshold;
    }

    public LiveData<Float> getScore() {
        return this.score;
    }

    /**
     * setValue notifies active observers synchronously. Calling it off the main thread throws.
     */
    void setScore(float score) {
        this.score.setValue(score);
    }

    public LiveData<FaceIdError> getError() {
        return this.error;
    }

    /**
     * Public, so code outside this package can report an error through the same LiveData that
     * observers watch.
     */
    public void setError(FaceIdError error) {
        this.error.setValue(error);
    }

    public LiveData<String> getServerPackage() {
        return this.serverPackage;
    }

    void setServerPackage(String serverPackage) {
        this.serverPackage.setValue(serverPackage);
    }

    public LiveData<String> getFaceId() {
        return this.faceId;
    }

    /**
     * Stores the face ID for observers. A null value is passed through unchanged.
     */
    public void setFaceId(String faceId) {
        this.faceId.setValue(faceId);
    }
}
