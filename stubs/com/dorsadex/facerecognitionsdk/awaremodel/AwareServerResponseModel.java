// STAND-IN (outside code): missing SDK class, written from its callers (FaceRecognitionSDK and its notifiers, the app's face ID view model and storage).
package com.dorsadex.facerecognitionsdk.awaremodel;

/**
 * The liveness server's answer: its error (a()), the match result (b(): error a() and score b())
 * and whether the user was live (d()).
 */
public class AwareServerResponseModel {
    private ServerError error;
    private MatchResult matchResult;
    private boolean live;

    public ServerError a() {
        return error;
    }

    public MatchResult b() {
        return matchResult;
    }

    public boolean d() {
        return live;
    }

    public static class ServerError {
        private int code;
        private String message;

        public int a() {
            return code;
        }

        public String b() {
            return message;
        }
    }

    public static class MatchResult {
        private ServerError error;
        private float score;

        public ServerError a() {
            return error;
        }

        public float b() {
            return score;
        }
    }
}
