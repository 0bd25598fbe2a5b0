// STAND-IN (outside code): missing SDK class, written from its callers (the liveness capture manager, session, capture view, presenter and reports).
package com.belvaza.livenesssdk.capture;

import java.util.ArrayList;

/**
 * The capture settings of the liveness SDK, one instance per process. Every value starts at its
 * default; the session, the camera configurator and the preview change the ones they set.
 */
public class LivenessConfig {
    private static LivenessConfig instance;

    /** An algorithm the capture scores frames with. */
    public static class AlgorithmConfig {
        public final String name;

        public AlgorithmConfig(String name) {
            this.name = name;
        }
    }

    /** An algorithm named in the device report, with its configured value. */
    public static class AlgorithmEntry {
        public final String name;
        public final String value;

        public AlgorithmEntry(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /** An action the workflow asks the user for, with its configured value. */
    public static class ActionEntry {
        public final String name;
        public final String value;

        public ActionEntry(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    private final ArrayList<AlgorithmConfig> algorithms = new ArrayList<>();
    private final ArrayList<AlgorithmEntry> algorithmList = new ArrayList<>();
    private final ArrayList<ActionEntry> primaryActions = new ArrayList<>();
    private final ArrayList<String> activeSessions = new ArrayList<>();
    private final ArrayList<String> excludedNames = new ArrayList<>();
    private final ArrayList<String> profileNames = new ArrayList<>();
    private final ArrayList<String> captureModes = new ArrayList<>();
    private final ArrayList<String> tasks = new ArrayList<>();
    private final ArrayList<String> gestures = new ArrayList<>();
    private final ArrayList<String> actions = new ArrayList<>();
    private final ArrayList<String> sequenceSteps = new ArrayList<>();
    private final ArrayList<String> supportedModels = new ArrayList<>();

    private int cameraMode = 1;
    private boolean faceDetectionEnabled = true;
    private double minScale = 0;
    private double multipleRatio = 0;
    private double topBorderRatio = 0;
    private double heightRatio = 0;
    private int sessionCount = 0;

    private String workflow;
    private String captureSettings;
    private String profile;
    private String profileData;
    private String versionText;
    private String appKey;
    private String deviceKey;
    private String deviceDetails;
    private String tenantId;
    private String userId;
    private String prefaceDetails;
    private String imageFormat = "";
    private String quality;
    private String frameSource;
    private String captureOption;
    private String timeoutOption;
    private String cameraOption;
    private String serverOption;
    private String livenessOption;
    private String detectionOption;

    private boolean cumulativeScoring = false;
    private boolean realtimeScoring = false;
    private boolean voiceEnabled = false;
    private boolean remoteMode = false;
    private boolean trackingEnabled = false;
    private boolean nightMode = false;

    private int trackingWindow = 0;
    private int windowSeconds = 0;
    private int jpegQuality = 90;
    private int picturesPerSecond = 0;
    private int maxRetries = 3;
    private double minScore = 0;
    private long timeoutMillis = 10000;
    private int frameInterval = 0;
    private int brightnessThreshold = 0;
    private int sampleRate = 16000;
    private int darkThreshold = 0;
    private int lightThreshold = 255;
    private int requiredFrameCount = 5;
    private int frameCount = 5;
    private int minFrameCount = 5;
    private int maxFrameCount = 30;
    private int positionMode = 0;
    private float scaleFactor = 1.0f;
    private float rearZoom = 1.0f;
    private double minCaptureSeconds = 0;
    private double minComplianceTime = 0;
    private double minEvaluationTime = 0;
    private double faceDetectionSizeX = 0.1;
    private double faceDetectionSizeY = 1.0;
    private double faceDetectionGranularity = 0.1;
    private double faceDetectionSensitivity = 0.5;

    public static synchronized LivenessConfig getInstance() {
        if (instance == null) {
            instance = new LivenessConfig();
        }
        return instance;
    }

    /** Counts the sessions started with this configuration. */
    public void prepareSession() {
        sessionCount++;
    }

    public int getSessionCount() {
        return sessionCount;
    }

    public ArrayList<AlgorithmConfig> getAlgorithms() { return algorithms; }
    public ArrayList<AlgorithmEntry> getAlgorithmList() { return algorithmList; }
    public ArrayList<ActionEntry> getPrimaryActions() { return primaryActions; }
    public ArrayList<String> getActiveSessions() { return activeSessions; }
    public ArrayList<String> getExcludedNames() { return excludedNames; }
    public ArrayList<String> getProfileNames() { return profileNames; }
    public ArrayList<String> getCaptureModes() { return captureModes; }
    public ArrayList<String> getTasks() { return tasks; }
    public ArrayList<String> getGestures() { return gestures; }
    public ArrayList<String> getActions() { return actions; }
    public ArrayList<String> getSequenceSteps() { return sequenceSteps; }
    public ArrayList<String> getSupportedModels() { return supportedModels; }

    public int getCameraMode() { return cameraMode; }
    public void setCameraMode(int cameraMode) { this.cameraMode = cameraMode; }
    /** Camera mode 3 is the rear camera. */
    public boolean isRearCamera() { return cameraMode == 3; }
    public boolean isFaceDetectionEnabled() { return faceDetectionEnabled; }
    public void setFaceDetectionEnabled(boolean enabled) { this.faceDetectionEnabled = enabled; }
    public double getMinScale() { return minScale; }
    public void setMinScale(double minScale) { this.minScale = minScale; }
    public double getMultipleRatio() { return multipleRatio; }
    public void setMultipleRatio(double multipleRatio) { this.multipleRatio = multipleRatio; }
    public double getTopBorderRatio() { return topBorderRatio; }
    public void setTopBorderRatio(double topBorderRatio) { this.topBorderRatio = topBorderRatio; }
    public double getHeightRatio() { return heightRatio; }
    public void setHeightRatio(double heightRatio) { this.heightRatio = heightRatio; }

    public String getWorkflow() { return workflow; }
    public void setWorkflow(String workflow) { this.workflow = workflow; }
    public String getCaptureSettings() { return captureSettings; }
    public void setCaptureSettings(String captureSettings) { this.captureSettings = captureSettings; }
    public String getProfile() { return profile; }
    public String getProfileData() { return profileData; }
    public String getVersionText() { return versionText; }
    public String getAppKey() { return appKey; }
    public String getDeviceKey() { return deviceKey; }
    public String getDeviceDetails() { return deviceDetails; }
    public String getTenantId() { return tenantId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public boolean isPrefaceDetailsEnabled() { return prefaceDetails != null; }
    public String getPrefaceDetails() { return prefaceDetails; }
    public String getImageFormat() { return imageFormat; }
    public String getQuality() { return quality; }
    public void setQuality(String quality) { this.quality = quality; }
    public String getFrameSource() { return frameSource; }
    public String getCaptureOption() { return captureOption; }
    public String getTimeoutOption() { return timeoutOption; }
    public String getCameraOption() { return cameraOption; }
    public String getServerOption() { return serverOption; }
    public String getLivenessOption() { return livenessOption; }
    public String getDetectionOption() { return detectionOption; }

    public boolean isCumulativeScoring() { return cumulativeScoring; }
    public boolean isRealtimeScoring() { return realtimeScoring; }
    public boolean isVoiceEnabled() { return voiceEnabled; }
    public boolean isRemoteMode() { return remoteMode; }
    public boolean isTrackingEnabled() { return trackingEnabled; }
    public boolean isNightMode() { return nightMode; }

    public int getTrackingWindow() { return trackingWindow; }
    public int getWindowSeconds() { return windowSeconds; }
    public int getJpegQuality() { return jpegQuality; }
    public int getPicturesPerSecond() { return picturesPerSecond; }
    public int getMaxRetries() { return maxRetries; }
    public double getMinScore() { return minScore; }
    public long getTimeoutMillis() { return timeoutMillis; }
    public void setTimeoutMillis(long timeoutMillis) { this.timeoutMillis = timeoutMillis; }
    public int getFrameInterval() { return frameInterval; }
    public int getBrightnessThreshold() { return brightnessThreshold; }
    public int getSampleRate() { return sampleRate; }
    public int getDarkThreshold() { return darkThreshold; }
    public int getLightThreshold() { return lightThreshold; }
    public int getRequiredFrameCount() { return requiredFrameCount; }
    public int getFrameCount() { return frameCount; }
    public int getMinFrameCount() { return minFrameCount; }
    public int getMaxFrameCount() { return maxFrameCount; }
    public int getPositionMode() { return positionMode; }
    public float getScaleFactor() { return scaleFactor; }
    public float getRearZoom() { return rearZoom; }
    public double getMinCaptureSeconds() { return minCaptureSeconds; }
    public double getMinComplianceTime() { return minComplianceTime; }
    public double getMinEvaluationTime() { return minEvaluationTime; }
    public double getFaceDetectionSizeX() { return faceDetectionSizeX; }
    public double getFaceDetectionSizeY() { return faceDetectionSizeY; }
    public double getFaceDetectionGranularity() { return faceDetectionGranularity; }
    public double getFaceDetectionSensitivity() { return faceDetectionSensitivity; }
}
