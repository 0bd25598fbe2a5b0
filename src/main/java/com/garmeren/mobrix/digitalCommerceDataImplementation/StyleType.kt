/*
 * Declares thirty-one style constants with no fields, so each carries only its name and ordinal;
 * inserting or reordering entries shifts the ordinals of those after it.
 */
package com.garmeren.mobrix.digitalCommerceDataImplementation

enum class StyleType {
    TITLE,
    CAPTION,
    SUBTITLE,
    PARAGRAPH,
    DISMISS,
    FLOATING,
    BUTTON_PRIMARY,
    BUTTON_SECONDARY,
    BUTTON_TERTIARY,
    BUTTON_GROUP,

    SCROLLABLE,

    VERTICAL,
    HORIZONTAL,

    STICKY_BOTTOM,

    BG_IMAGE,
    BACKDROP,
    OVERLAY_TEXT,
    H_CENTER,
    HEADLINE_1,
    HEADLINE_4,
    BODY_1,
    BODY_2,
    CORNER_CUT_SE,
    CORNER_CUT_SW,
    SYMBOL,
    LINK,

    RIBBON_ACCENT,
    RIBBON_INFO,
    RIBBON_SUCCESS,
    RIBBON_DANGER,
    RIBBON_WARNING,
}
