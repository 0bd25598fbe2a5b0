/*
 * Declares the operations of a video subsystem and three nested contracts that it hands out.
 * IVideo sets global face-detection parameters and callbacks and supplies ICamera instances,
 * either from getCameraList or from createExternalCameraFromConfig using an IExternalCameraConfig
 * it created. An ICamera receives frames and per-algorithm settings and returns IResults through
 * getCaptureFrame and getPreviewFrame. Every type here has its own destroy method, and all methods
 * except IVideo.destroy declare VideoException.
 */
package com.belvaza.video;

import com.belvaza.preface.PrefaceResult;

public interface IVideo {
    IExternalCameraConfig createExternalCameraConfig() throws VideoException;

    void destroy();

    /**
     * Takes the config object produced by createExternalCameraConfig, whose resolutions and
     * analysis mode are set through IExternalCameraConfig's methods.
     */
    ICamera createExternalCameraFromConfig(IExternalCameraConfig config) throws VideoException;

    /**
     * Reads feedback values from a raw profile byte array, the same form that
     * ICamera.readAutocaptureProfile accepts.
     */
    AutocaptureFeedback[] getAutocaptureFeedbackFromProfile(byte[] autocaptureProfile) throws VideoException;

    ICamera[] getCameraList() throws VideoException;

    double getFaceDetectionGranularity() throws VideoException;

    double getFaceDetectionMaxSize() throws VideoException;

    double getFaceDetectionMinSize() throws VideoException;

    FaceDetectionMode getFaceDetectionMode() throws VideoException;

    double getFaceDetectionSensitivity() throws VideoException;

    ErrorCode getLastError() throws VideoException;

    String getLastErrorDetails() throws VideoException;

    int getVersion() throws VideoException;

    String getVersionString() throws VideoException;

    void refreshCameraList() throws VideoException;

    void setCaptureCallback(ICaptureCallbackTarget callbackTarget) throws VideoException;

    void setDeviceStatusCallback(IDeviceStatusCallbackTarget callbackTarget) throws VideoException;

    void setFaceDetectionGranularity(double value) throws VideoException;

    void setFaceDetectionMode(FaceDetectionMode mode) throws VideoException;

    void setFaceDetectionSensitivity(double value) throws VideoException;

    /**
     * Minimum and maximum are set together in one call, while getFaceDetectionMinSize and
     * getFaceDetectionMaxSize read them separately.
     */
    void setFaceDetectionSize(double min, double max) throws VideoException;

    void setPreviewCallback(IPreviewCallbackTarget callbackTarget) throws VideoException;


    interface IExternalCameraConfig {
        void addResolution(int width, int height) throws VideoException;

        void destroy() throws VideoException;

        void enableSynchronousAnalysis(boolean enable) throws VideoException;
    }

    /**
     * Preview has both startPreview and endPreview, while capture has only startCapture, with its
     * results read back through getCaptureFrame.
     */
    interface ICamera {
        void analyzeFrame(byte[] frame) throws VideoException;

        /**
         * Unlike analyzeFrame, the caller states the pixel format and the width and height of the
         * byte array.
         */
        void analyzeFrameRaw(byte[] frame, ImageFormat format, int width, int height) throws VideoException;

        void close() throws VideoException;

        void destroy() throws VideoException;

        void enableAlgorithm(Algorithm algorithm, boolean enable) throws VideoException;

        void enableAlgorithmReset(boolean enable) throws VideoException;

        void enableFaceEvent(FaceEvent faceEvent, boolean enable) throws VideoException;

        void enableFrameTag(FrameTag frameTag, boolean enable) throws VideoException;

        void endPreview() throws VideoException;

        IResults getCaptureFrame() throws VideoException;

        String getName() throws VideoException;

        IResults getPreviewFrame() throws VideoException;

        int getPropertyIndex(CameraProperty property) throws VideoException;

        int[] getPropertyValues(CameraProperty property) throws VideoException;

        DeviceStatus getStatus() throws VideoException;

        CameraType getType() throws VideoException;

        void open() throws VideoException;

        /**
         * Takes a score per Algorithm as a double, the same types that IResults.getAlgorithmScore
         * returns.
         */
        void pushAlgorithmScore(Algorithm algorithm, double score) throws VideoException;

        void readAutocaptureProfile(byte[] autocaptureProfile) throws VideoException;

        void setAlgorithmModelPath(Algorithm algorithm, String path) throws VideoException;

        void setAlgorithmScoringMode(ScoringMode mode) throws VideoException;

        void setAutocaptureMinimumComplianceTime(double value) throws VideoException;

        void setAutocaptureMinimumEvaluationTime(double value) throws VideoException;

        void setAutocaptureMinimumFrameCount(int value) throws VideoException;

        void setAutocaptureMode(AutocaptureMode mode) throws VideoException;

        void setPropertyIndex(CameraProperty property, int index) throws VideoException;

        void setTimestamp(double seconds) throws VideoException;

        void startCapture() throws VideoException;

        void startPreview() throws VideoException;
    }

    /**
     * Per-frame output: feedback arrays, scores keyed by Algorithm or FaceEvent, frame lists, the
     * frame id and timestamp, and a PrefaceResult.
     */
    interface IResults {
        void destroy() throws VideoException;

        AutocaptureFeedback[] getAutocaptureFeedback() throws VideoException;

        DetectionFeedback[] getAlgorithmFeedback(Algorithm algorithm) throws VideoException;

        int[] getAlgorithmFrameList(Algorithm algorithm) throws VideoException;

        double getAlgorithmScore(Algorithm algorithm) throws VideoException;

        int[] getAutocaptureFrameList() throws VideoException;

        int getAutocaptureStatus() throws VideoException;

        int[] getEventDetectionFrameList() throws VideoException;

        DetectionFeedback[] getFaceEventFeedback() throws VideoException;

        double getFaceEventScore(FaceEvent faceEvent) throws VideoException;

        int getFrameId() throws VideoException;

        double getFrameTimestamp() throws VideoException;

        /**
         * PrefaceResult comes from the com.belvaza.preface package, the only import in the
         * interface's file.
         */
        PrefaceResult getPreface() throws VideoException;
    }
}
