package com.belvaza.video;

/**
 * Integer codes 0 to 7 follow declaration order and are pinned by the two switches. A new camera
 * type needs a case in both and a code of 8 or higher to leave the existing codes unchanged.
 */
public enum CameraType {

    /**
     * Unsupported camera.
     */
    UNSUPPORTED,

    /**
     * DirectX camera.
     */
    DIRECTX,

    /**
     * EOS camera.
     */
    EOS,

    /**
     * IDS camera.
     */
    IDS,

    /**
     * Videology camera.
     */
    VIDEOLOGY,

    /**
     * External camera.
     */
    EXTERNAL,

    /**
     * ICAM_TD100 camera.
     */
    ICAM_TD100,

    AKIYAMA;

    /**
     * Get an {@link com.belvaza.video.CameraType} instance from the specified integer.
     *
     * @param value the integer.
     * @return the instance, or null if none with a matching value can be found.
     */
    public static CameraType fromValue(int value) {

        // Codes outside 0 to 7 return null, not UNSUPPORTED.
        switch (value) {

            case 0:
                return CameraType.UNSUPPORTED;

            case 1:
                return CameraType.DIRECTX;

            case 2:
                return CameraType.EOS;

            case 3:
                return CameraType.IDS;

            case 4:
                return CameraType.VIDEOLOGY;

            case 5:
                return CameraType.EXTERNAL;

            case 6:
                return CameraType.ICAM_TD100;

            case 7:
                return CameraType.AKIYAMA;

            default:
                return null;
        }
    }

    /**
     * Get the integer representation of this {@link com.belvaza.video.CameraType}.
     *
     * @return the integer representation.
     */
    public int getValue() {

        switch (this) {

            case UNSUPPORTED:
                return 0;

            case DIRECTX:
                return 1;

            case EOS:
                return 2;

            case IDS:
                return 3;

            case VIDEOLOGY:
                return 4;

            case EXTERNAL:
                return 5;

            case ICAM_TD100:
                return 6;

            case AKIYAMA:
                return 7;

            // Unreachable while all constants have cases. A missing case would report 0, the code
            // of UNSUPPORTED.
            default:
                return 0;
        }
    }
}
