// STAND-IN for the native face matching engine (missing SDK class, written from its callers in
// NexaFaceEngine). The native library is not part of this build: the engine object can be made and
// configured, but initializing it and every matching operation report that it is not available.
package com.belvaza.nexaface;

public class NexaFaceJNI {
    private Algorithm algorithm;
    private String optimizationModel;
    private ICompareResultCallbackTarget compareResultCallback;
    private IExportCallbackTarget exportCallback;
    private int workerCount = 1;

    private static NexaFaceException notAvailable() {
        return new NexaFaceException(ErrorCode.AW_NEXA_FACE_E_LIBRARY_NOT_AVAILABLE,
                "face matching engine not available");
    }

    public void enableAlgorithm(Algorithm algorithm) {
        this.algorithm = algorithm;
    }

    public void setOptimizationModel(String path) {
        this.optimizationModel = path;
    }

    public void setCompareResultCallback(ICompareResultCallbackTarget target) {
        this.compareResultCallback = target;
    }

    public void setExportCallback(IExportCallbackTarget target) {
        this.exportCallback = target;
    }

    public void setWorkerCount(int count) {
        this.workerCount = count;
    }

    public void initialize() throws NexaFaceException {
        throw notAvailable();
    }

    public INexaFace.IEncounter createEncounter() throws NexaFaceException {
        throw notAvailable();
    }

    public INexaFace.IWorkflow createWorkflow() throws NexaFaceException {
        throw notAvailable();
    }

    public void compare(String requestId, INexaFace.IEncounter probe, INexaFace.IEncounter reference,
                        INexaFace.IWorkflow workflow) throws NexaFaceException {
        throw notAvailable();
    }

    public float getScoreAsPercent(float score) throws NexaFaceException {
        throw notAvailable();
    }

    public String getVersionString() throws NexaFaceException {
        throw notAvailable();
    }
}
