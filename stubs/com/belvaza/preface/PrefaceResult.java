// STAND-IN (outside code): missing SDK class, written from its callers (the liveness capture, reports and the video JNI bridge).
package com.belvaza.preface;

/** The engine's analysis of one image: the faces it found and the image's encoder. */
public interface PrefaceResult {
    int getFaceCount() throws PrefaceException;

    Face getFace(int index) throws PrefaceException;

    void setParameter(EncoderParameter parameter, int value) throws PrefaceException;

    byte[] encode(ImageEncoding encoding, boolean cropToFace) throws PrefaceException;

    void release();

    /** One face found in the image. */
    interface Face {
        byte[] encode(ImageEncoding encoding, boolean cropToFace) throws PrefaceException;

        void release();
    }

    /** A capture profile read by the engine. */
    interface Profile {
        double getValue(ProfileParameter parameter, ParameterLevel level) throws PrefaceException;

        void release();
    }
}
