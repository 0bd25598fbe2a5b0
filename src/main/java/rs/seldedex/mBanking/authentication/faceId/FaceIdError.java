/*
 * Immutable pairing of a face-recognition SDK error code with a display message.
 */
package rs.seldedex.mBanking.authentication.faceId;

import com.dorsadex.facerecognitionsdk.FaceRecognitionSDKErrorCode;

public class FaceIdError {
    private FaceRecognitionSDKErrorCode errorCode;
    private String errorMessage;

    /**
     * Neither argument is checked for null.
     */
    public FaceIdError(FaceRecognitionSDKErrorCode errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public FaceRecognitionSDKErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
