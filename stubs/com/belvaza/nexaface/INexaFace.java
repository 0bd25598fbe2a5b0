// STAND-IN (outside code): missing SDK class, written from its callers (the face recognition SDK's NexaFaceEngine).
package com.belvaza.nexaface;

/** The face matching engine's objects. */
public interface INexaFace {
    /** One person's face sample: an image or an imported template. */
    interface IEncounter {
        void setImage(FaceType faceType, byte[] image) throws NexaFaceException;

        void exportToTemplate(String requestId) throws NexaFaceException;

        void importFromTemplate(byte[] template) throws NexaFaceException;
    }

    /** How two encounters are compared. */
    interface IWorkflow {
        void setComparator(Algorithm algorithm, FaceType[] faceTypes) throws NexaFaceException;
    }

    /** The outcome of a compare. */
    interface ICompareResult {
        float getScore() throws NexaFaceException;

        void destroy() throws NexaFaceException;
    }
}
