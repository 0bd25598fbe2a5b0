// STAND-IN for the native face image engine (missing SDK class, written from its callers). The native
// library is not part of this build: creating the engine reports that it is not available, and the
// callers take their "engine failed" paths (no version, no profile, no encoded image).
package com.belvaza.preface;

public class PrefaceJNI {
    private static final String NOT_AVAILABLE = "face image engine not available";

    public PrefaceJNI() throws PrefaceException {
        throw new PrefaceException(NOT_AVAILABLE);
    }

    public String getVersion() throws PrefaceException {
        throw new PrefaceException(NOT_AVAILABLE);
    }

    public void loadProfile(String path) throws PrefaceException {
        throw new PrefaceException(NOT_AVAILABLE);
    }

    public PrefaceResult.Profile readProfile(byte[] profile, int index) throws PrefaceException {
        throw new PrefaceException(NOT_AVAILABLE);
    }

    public void setLogLevel(int level) throws PrefaceException {
        throw new PrefaceException(NOT_AVAILABLE);
    }

    public void setImage(byte[] pixels, ColorFormat format, int width, int height, int stride, int rotation)
            throws PrefaceException {
        throw new PrefaceException(NOT_AVAILABLE);
    }

    public void setParameter(EncoderParameter parameter, int value) throws PrefaceException {
        throw new PrefaceException(NOT_AVAILABLE);
    }

    public byte[] encode(ImageEncoding encoding, boolean cropToFace) throws PrefaceException {
        throw new PrefaceException(NOT_AVAILABLE);
    }

    public void release() {
    }

    /** Wraps result handles that the video engine hands out. */
    public static final class Factory {
        private Factory() {
        }

        /** A zero handle is no result. Without the native engine no handle is ever non-zero. */
        public static PrefaceResult fromHandle(long handle, boolean owner) {
            return null;
        }
    }
}
