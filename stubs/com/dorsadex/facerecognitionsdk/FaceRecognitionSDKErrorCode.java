// STAND-IN (outside code): missing SDK class, written from its callers (FaceRecognitionSDK and its notifiers, the app's face ID view model and storage).
package com.dorsadex.facerecognitionsdk;

/** What went wrong in a face enrolment or verification. */
public enum FaceRecognitionSDKErrorCode {
    USER_ID_INVALID,
    ACTIVITY_IS_NULL,
    STORAGE_CALLBACK_IS_NULL,
    STORAGE_INTERNAL,
    INCORRECT_TIMEOUT_VALUE,
    MOBILE_ASSET_MISSING,
    NEXAFACE_INTERNAL,
    NEXAFACE_LIBRARY_MISSING,
    LIVENESS_COMPONENT_NOT_INITIALIZED,
    LIVENESS_INTERNAL,
    LIVENESS_ABORTED,
    SERVER_RESPONSE_INVALID,
    SERVER_USER_ID_NOT_FOUND,
    SERVER_USER_NOT_LIVE
}
