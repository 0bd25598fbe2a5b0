/*
 * Maps the two frame tags to codes 0 and 1 and back; fromValue returns null for any other integer,
 * and getValue's default of 0 is unreachable for the two constants.
 */
package com.belvaza.video;

public enum FrameTag {

    DARKENED, BRIGHTENED;

    public static FrameTag fromValue(int value) {

        switch (value) {

            case 0:
                return FrameTag.DARKENED;

            case 1:
                return FrameTag.BRIGHTENED;

            default:
                return null;
        }
    }

    public int getValue() {

        switch (this) {

            case DARKENED:
                return 0;

            case BRIGHTENED:
                return 1;

            default:
                return 0;
        }
    }
}
