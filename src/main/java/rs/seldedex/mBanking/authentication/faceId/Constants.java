/*
 * Shared face-recognition settings: the SDK workflow, a verify threshold and a timeout value.
 */
package rs.seldedex.mBanking.authentication.faceId;

import com.dorsadex.facerecognitionsdk.FaceRecognitionSDKWorkFlow;

import StringLookup.StringLookup;

public class Constants {
    static {
        StringLookup.register(Constants.class, 1466);
    }

    public static final FaceRecognitionSDKWorkFlow WORKFLOW = FaceRecognitionSDKWorkFlow.CHARLIE_4;
    public static final float VERIFY_THRESHOLD = 0f;
    /**
     * TIMEOUT is not final, so any code can change it at runtime.
     */
    public static double TIMEOUT = 20;
}
