package com.dorsadex.facerecognitionsdk.obfuscated;

import com.belvaza.nexaface.Algorithm;
import com.belvaza.nexaface.ErrorCode;
import com.belvaza.nexaface.FaceType;
import com.belvaza.nexaface.ICompareResultCallbackTarget;
import com.belvaza.nexaface.IExportCallbackTarget;
import com.belvaza.nexaface.INexaFace.ICompareResult;
import com.belvaza.nexaface.INexaFace.IEncounter;
import com.belvaza.nexaface.INexaFace.IWorkflow;
import com.belvaza.nexaface.NexaFaceException;
import com.belvaza.nexaface.NexaFaceJNI;
import com.dorsadex.facerecognitionsdk.FaceRecognitionSDKErrorCode;
import com.dorsadex.facerecognitionsdk.FaceRecognitionSDKException;
import com.dorsadex.facerecognitionsdk.interfaces.FaceResultCallback;

import StringLookup.StringLookup;

/**
 * Low level engine for face recognition
 *
 */
public class NexaFaceEngine implements ICompareResultCallbackTarget, IExportCallbackTarget {

    private NexaFaceJNI engine;
    private final static Algorithm algorithm = Algorithm.F200;
    private final static FaceType faceType = FaceType.VISIBLE_FRONTAL;
    private IWorkflow workflow;
    private FaceResultCallback callback;
    private IEncounter encounter;

    /**
     * Creates an encounter from the image bytes in order to perform enrolment or comparison
     * @param bytes Input image for an encounter
     * @return an instance of IEncounter, or null if it could not be created
     */
    private IEncounter createEncounter(byte[] bytes) {
        IEncounter output = null;
        try {
            output = engine.createEncounter();
            output.setImage(faceType, bytes);
        } catch (NexaFaceException e) {
            e.printStackTrace();
            output = null;
        }

        return output;
    }

    /**
     * Initializes the low level engine
     *
     * @param mappedOptimizationFilePath Base path of the optimization model
     */
    public void initialize(String mappedOptimizationFilePath) {

        // No separator is inserted, so the base path must already end with whatever the file name
        // needs before it.
        String an = mappedOptimizationFilePath + StringLookup.get(71174);
        try {
            // The engine is assigned before the steps that can throw. After a failure it is
            // non-null but not initialized.
            engine = new NexaFaceJNI();
            engine.enableAlgorithm(algorithm);
            engine.setOptimizationModel(an);
            // This object receives both compare and export results, so the callbacks must be
            // registered before any compare or enroll call.
            engine.setCompareResultCallback(this);
            engine.setExportCallback(this);
            engine.setWorkerCount(1);
            engine.initialize();
        } catch (NexaFaceException e) {
            if (callback != null) {
                callback.onError(new FaceRecognitionSDKException(FaceRecognitionSDKErrorCode.NEXAFACE_INTERNAL));
            }
        }
    }

    /**
     * Implements [com.belvaza.nexaface.ICompareResultCallbackTarget] Callback given to the JNI to
     * compute the comparison result. Then inform the callback the process went well or not.
     *
     * @param requestId    Unique Id set by the user to identify the result.
     * @param errorCode    Tells about the success or failure of the computation
     * @param compareResult Contains the result of the computation
     */
    public void compareResultCallback(String requestId, ErrorCode errorCode, ICompareResult compareResult) {

        // Results that arrive while engine is null are dropped without notifying the callback.
        if (engine != null) {
            if (errorCode.equals(ErrorCode.AW_NEXA_FACE_E_NO_ERRORS)) {
                try {
                    float score = compareResult.getScore();
                    // The callback receives the engine's percentage form of the score, not the raw
                    // score.
                    float relative = engine.getScoreAsPercent(score);
                    if (callback != null) {
                        callback.onComparisonResult(relative);
                    }
                    compareResult.destroy();
                } catch (NexaFaceException e) {
                    if (callback != null) {
                        callback.onError(new FaceRecognitionSDKException(FaceRecognitionSDKErrorCode.NEXAFACE_INTERNAL));
                    }
                }

            } else {
                if (callback != null) {
                    callback.onError(new FaceRecognitionSDKException(FaceRecognitionSDKErrorCode.NEXAFACE_INTERNAL));
                }
            }
        }
    }

    /**
     * Implements [com.belvaza.nexaface.IExportCallbackTarget] Callback given to the JNI to
     * export the features into a template. Then inform the callback the process went well or not.
     *
     * @param requestId    Unique Id set by the user to identify the result.
     * @param errorCode    Tells about the success or failure of the computation
     * @param template Contains a serialized template used in order to compare
     */
    public void exportCallback(String requestId, ErrorCode errorCode, byte[] template) {
        // With no callback set, the exported template is discarded.
        if (callback != null) {
            if (errorCode.equals(ErrorCode.AW_NEXA_FACE_E_NO_ERRORS)) {
                callback.onTemplateExported(template);
            } else {
                callback.onError(new FaceRecognitionSDKException(FaceRecognitionSDKErrorCode.NEXAFACE_INTERNAL));
            }
        }
    }

    /**
     * Sets the callback for this class to inform of failure/ success of the computation
     * @param callback instance of FaceResultCallback
     */
    public void setCallback(FaceResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Creates a template from the image bytes in order to perform comparison later
     *
     * @param bytes Input image for an encounter
     */
    public void enroll(byte[] bytes) {
        // The template is delivered later through exportCallback, not returned here. A null
        // encounter or an export exception raises no error callback.
        encounter = createEncounter(bytes);

        if (encounter != null) {
            String templatePath = StringLookup.get(71175);
            try {
                encounter.exportToTemplate(templatePath);
            } catch (NexaFaceException e) {
            }
        }
    }

    /**
     * Performs a comparison between the given image and the template using NexaFace engine
     *
     * @param bytes Input image for an encounter
     * @param template Serialized template to compare against
     */
    public void compare(byte[] bytes, byte[] template) {
        // The result is delivered later through compareResultCallback. A library exception here is
        // reported through onError only when a callback is set.
        try {
            encounter = createEncounter(bytes);

            // The reference side is rebuilt from the serialized template produced by an earlier
            // enroll.
            IEncounter e2 = engine.createEncounter();
            e2.importFromTemplate(template);

            workflow = engine.createWorkflow();
            FaceType[] faceTypes = new FaceType[]{faceType};

            // Uses the same algorithm enabled in initialize and only the frontal face type used
            // for the image.
            workflow.setComparator(algorithm, faceTypes);
            String compTask = StringLookup.get(71176);
            engine.compare(compTask, encounter, e2, workflow);
        } catch (NexaFaceException e) {
            if (callback != null) {
                callback.onError(new FaceRecognitionSDKException(FaceRecognitionSDKErrorCode.NEXAFACE_INTERNAL));
            }
        }
    }

    /**
     * Retrieves the version of NexaFace engine
     *
     * @throws FaceRecognitionSDKException Thrown if any error is encountered while retrieving the version identification
     * @return the version identification as a string
     */
    public String getVersion() throws FaceRecognitionSDKException {
        // Unlike the other operations, failures here are thrown to the caller instead of reported
        // through the callback.
        String result;
        try {
            result = engine.getVersionString();
        } catch (NexaFaceException e) {
            throw new FaceRecognitionSDKException(e, FaceRecognitionSDKErrorCode.NEXAFACE_INTERNAL);
        }
        return result;
    }
}
