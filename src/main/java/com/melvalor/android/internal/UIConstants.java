/*
 * Declares package-private static string constants named for UI settings: minimum sizes, margins,
 * padding, colors, text, borders, corner radius, animation, position, body, buttons, interactions
 * and swipe thresholds and directions. Each field starts as null in its declaration. The class has
 * only static members, and its static block calls Strings.load for this class with a numeric
 * argument when the class is first initialized.
 */
package com.melvalor.android.internal;

import StringLookup.Strings;

class UIConstants {
    static final String UI_HEIGHT_MIN = null;
    static final String UI_WIDTH_MIN = null;
    static final String UI_MARGIN_HORIZONTAL = null;
    static final String UI_MARGIN_VERTICAL = null;
    static final String UI_PADDING_HORIZONTAL = null;
    static final String UI_PADDING_VERTICAL = null;
    static final String UI_BACKGROUND_COLOR = null;
    static final String UI_TEXT_COLOR = null;
    static final String UI_TEXT_ALIGNMENT = null;
    static final String UI_BORDER_WIDTH = null;
    static final String UI_BORDER_COLOR = null;
    static final String UI_CORNER_RADIUS = null;
    static final String UI_ANIM_DURATION = null;
    static final String UI_TEXT_STYLE = null;

    /**
     * A position entry followed by its center, top and bottom values.
     */
    static final String UI_POSITION = null;
    static final String UI_POSITION_CENTER = null;
    static final String UI_POSITION_TOP = null;
    static final String UI_POSITION_BOTTOM = null;

    static final String UI_BODY = null;

    /**
     * Button group: a map entry plus width, height and spacing entries.
     */
    static final String UI_BUTTON_MAP = null;
    static final String UI_BUTTONS_WIDTH_STRICT = null;
    static final String UI_BUTTONS_WIDTH_MIN = null;
    static final String UI_BUTTONS_HEIGHT_MIN = null;
    static final String UI_BUTTONS_SPACING = null;

    /**
     * Interaction group: a map entry plus its tap, hide, settings, link and tracking entries.
     */
    static final String UI_INTERACTION_MAP = null;
    static final String UI_INTERACTION_TAP = null;
    static final String UI_INTERACTION_HIDE = null;
    static final String UI_INTERACTION_SETTINGS = null;
    static final String UI_INTERACTION_LINK = null;
    static final String UI_INTERACTION_TRACK_ACTION = null;
    static final String UI_INTERACTION_TRACK_DISMISSAL = null;

    /**
     * Swipe group: threshold and duration entries, then the four direction entries.
     */
    static final String UI_SWIPE_TIME_THRESHOLD = null;
    static final String UI_SWIPE_AXIS_LOCK_THRESHOLD = null;
    static final String UI_SWIPE_VELOCITY_THRESHOLD = null;
    static final String UI_SWIPE_KEEP_HOLD_THRESHOLD = null;
    static final String UI_SWIPE_RESET_ANIM_DURATION = null;
    static final String UI_SWIPE_UP = null;
    static final String UI_SWIPE_DOWN = null;
    static final String UI_SWIPE_LEFT = null;
    static final String UI_SWIPE_RIGHT = null;

    static {
        // Loads this class's strings.
        Strings.load(UIConstants.class, 248);
    }
}
