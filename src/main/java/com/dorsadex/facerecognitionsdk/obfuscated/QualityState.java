/*
 * Lists the capture quality states, and statesForCode turns one API code string into zero, one or
 * four of these states for user feedback.
 */
package com.dorsadex.facerecognitionsdk.obfuscated;

import java.util.ArrayList;

/**
 * The different states that the user can achieve during the quality check
 *
 */
public enum QualityState {

    FACE_NOT_DETECTED,
    FACE_NOT_DETECTED_UNKNOWN,
    FACE_OK,
    FACE_TOO_CLOSE,
    FACE_TOO_FAR,
    LIGHTNING_NOT_UNIFORM,
    LIGHTNING_OK,
    LIGHTNING_TOO_BRIGHT,
    LIGHTNING_TOO_DARK,
    POSITION_KO,
    POSITION_NOT_CENTERED_BOTTOM,
    POSITION_NOT_CENTERED_LEFT,
    POSITION_NOT_CENTERED_RIGHT,
    POSITION_NOT_CENTERED_TOP,
    POSITION_OK,
    POSITION_TOO_HIGH,
    POSITION_TOO_LOW,
    POSITION_YAW_TOO_LEFT,
    POSITION_YAW_TOO_RIGHT,
    SHAKY_OK,
    TOO_SHAKY;

    /**
     * Translate the machine readable string given by the API to a list of states that can be used to give the user proper feedback
     *
     * @param apiReadableString Machine readable string in which the states are encoded
     * @return List of states
     */
    public static ArrayList<QualityState> statesForCode(String apiReadableString) {

        // A new list is built on every call, so an unmatched code returns an empty list and never
        // null; for example, "ABC" gives [].
        ArrayList<QualityState> outputList = new ArrayList<>();

        // Matching uses exact, case-sensitive String equality, and switching on a null string
        // throws NullPointerException.
        switch (apiReadableString) {
            // "OFF" gives four states in this order: FACE_NOT_DETECTED, POSITION_KO, TOO_SHAKY and
            // LIGHTNING_NOT_UNIFORM.
            case "OFF":
                outputList.add(FACE_NOT_DETECTED);
                outputList.add(POSITION_KO);
                outputList.add(TOO_SHAKY);
                outputList.add(LIGHTNING_NOT_UNIFORM);
                break;
            // "COMPLIANT_IMAGE" gives FACE_OK, POSITION_OK, LIGHTNING_OK and SHAKY_OK, which
            // FeedbackCategory places under head position, device position, lighting and blur.
            case "COMPLIANT_IMAGE":
                outputList.add(FACE_OK);
                outputList.add(POSITION_OK);
                outputList.add(LIGHTNING_OK);
                outputList.add(SHAKY_OK);
                break;
            // Both codes give the same single state, so a caller cannot tell no face apart from
            // several faces.
            case "NO_FACE_DETECTED":
            case "MULTIPLE_FACES_DETECTED":
                outputList.add(FACE_NOT_DETECTED);
                break;
            case "FACE_TOO_CLOSE":
                outputList.add(FACE_TOO_CLOSE);
                break;
            case "FACE_TOO_FAR":
                outputList.add(FACE_TOO_FAR);
                break;
            case "FACE_ON_LEFT":
                outputList.add(POSITION_NOT_CENTERED_LEFT);
                break;
            case "FACE_ON_RIGHT":
                outputList.add(POSITION_NOT_CENTERED_RIGHT);
                break;
            // "FACE_TOO_HIGH" maps to POSITION_NOT_CENTERED_TOP, a head-position state, while the
            // "POSITION_TOO_HIGH" code below gives the device-position state POSITION_TOO_HIGH.
            case "FACE_TOO_HIGH":
                outputList.add(POSITION_NOT_CENTERED_TOP);
                break;
            case "FACE_TOO_LOW":
                outputList.add(POSITION_NOT_CENTERED_BOTTOM);
                break;
            // The background and overall-light codes fold into one state each, LIGHTNING_TOO_DARK
            // or LIGHTNING_TOO_BRIGHT.
            case "BACKGROUND_TOO_DARK":
            case "INSUFFICIENT_LIGHTING":
                outputList.add(LIGHTNING_TOO_DARK);
                break;
            case "BACKGROUND_TOO_BRIGHT":
            case "LIGHT_TOO_BRIGHT":
                outputList.add(LIGHTNING_TOO_BRIGHT);
                break;
            case "TOO_MUCH_BLUR":
                outputList.add(TOO_SHAKY);
                break;
            case "POSITION_TOO_HIGH":
                outputList.add(POSITION_TOO_HIGH);
                break;

            case "POSITION_TOO_LOW":
                outputList.add(POSITION_TOO_LOW);
                break;
            case "POSITION_OK":
                outputList.add(POSITION_OK);
                break;

        }
        return outputList;
    }
}
