/*
 * Builds a lookup table that turns each FaceRecognitionSDKErrorCode's ordinal into a small case
 * number, so a switch over an error code can branch on table[code.ordinal()]. The fourteen listed
 * constants get the numbers 1 to 14 in the order of the blocks below, whatever their ordinals are.
 * Each assignment is guarded on its own, so if a constant is absent at run time its
 * NoSuchFieldError is caught and the rest of the table is still filled.
 */
package com.dorsadex.facerecognitionsdk;

// Switch indices for FaceRecognitionSDKErrorCode values
class ErrorCodeSwitchMap {
    /**
     * Sized to the enum's value count so every ordinal is a valid index; any slot not assigned
     * below stays 0, which matches no case number.
     */
    static final int[] $SwitchMap$com$dorsadex$facerecognitionsdk$FaceRecognitionSDKErrorCode = new int[FaceRecognitionSDKErrorCode.values().length];

    static {
        try {
            // Example: USER_ID_INVALID's slot becomes 1, so a switch on that code looks up 1 and
            // takes its first case.
            $SwitchMap$com$dorsadex$facerecognitionsdk$FaceRecognitionSDKErrorCode[FaceRecognitionSDKErrorCode.USER_ID_INVALID.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$dorsadex$facerecognitionsdk$FaceRecognitionSDKErrorCode[FaceRecognitionSDKErrorCode.ACTIVITY_IS_NULL.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$dorsadex$facerecognitionsdk$FaceRecognitionSDKErrorCode[FaceRecognitionSDKErrorCode.STORAGE_CALLBACK_IS_NULL.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$dorsadex$facerecognitionsdk$FaceRecognitionSDKErrorCode[FaceRecognitionSDKErrorCode.INCORRECT_TIMEOUT_VALUE.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$dorsadex$facerecognitionsdk$FaceRecognitionSDKErrorCode[FaceRecognitionSDKErrorCode.STORAGE_INTERNAL.ordinal()] = 5;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$dorsadex$facerecognitionsdk$FaceRecognitionSDKErrorCode[FaceRecognitionSDKErrorCode.SERVER_RESPONSE_INVALID.ordinal()] = 6;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$dorsadex$facerecognitionsdk$FaceRecognitionSDKErrorCode[FaceRecognitionSDKErrorCode.SERVER_USER_ID_NOT_FOUND.ordinal()] = 7;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$dorsadex$facerecognitionsdk$FaceRecognitionSDKErrorCode[FaceRecognitionSDKErrorCode.SERVER_USER_NOT_LIVE.ordinal()] = 8;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$dorsadex$facerecognitionsdk$FaceRecognitionSDKErrorCode[FaceRecognitionSDKErrorCode.LIVENESS_ABORTED.ordinal()] = 9;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$dorsadex$facerecognitionsdk$FaceRecognitionSDKErrorCode[FaceRecognitionSDKErrorCode.LIVENESS_COMPONENT_NOT_INITIALIZED.ordinal()] = 10;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$dorsadex$facerecognitionsdk$FaceRecognitionSDKErrorCode[FaceRecognitionSDKErrorCode.LIVENESS_INTERNAL.ordinal()] = 11;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$dorsadex$facerecognitionsdk$FaceRecognitionSDKErrorCode[FaceRecognitionSDKErrorCode.NEXAFACE_INTERNAL.ordinal()] = 12;
        } catch (NoSuchFieldError ex) {
        }

        try {
            $SwitchMap$com$dorsadex$facerecognitionsdk$FaceRecognitionSDKErrorCode[FaceRecognitionSDKErrorCode.NEXAFACE_LIBRARY_MISSING.ordinal()] = 13;
        } catch (NoSuchFieldError ex) {
        }

        try {
            // Last entry; an enum constant with no block here keeps slot 0.
            $SwitchMap$com$dorsadex$facerecognitionsdk$FaceRecognitionSDKErrorCode[FaceRecognitionSDKErrorCode.MOBILE_ASSET_MISSING.ordinal()] = 14;
        } catch (NoSuchFieldError ex) {
        }
    }
}
