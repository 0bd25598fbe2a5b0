// STAND-IN (outside code): missing SDK class, written from its callers (FaceRecognitionSDK and its notifiers, the app's face ID view model and storage).
package com.dorsadex.facerecognitionsdk;

/** The liveness workflows the capture can run, by name. */
public enum FaceRecognitionSDKWorkFlow {
    CHARLIE_2("charlie2"),
    CHARLIE_3("charlie3"),
    CHARLIE_4("charlie4"),
    DELTA("delta"),
    FOXTROT("foxtrot");

    private final String workflowName;

    FaceRecognitionSDKWorkFlow(String workflowName) {
        this.workflowName = workflowName;
    }

    public String getWorkflowName() {
        return workflowName;
    }
}
