package com.garmeren.mobrix.design.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextStyle

/**
 * Typography specs for Unified Design System
 */
class UnifiedDesignSystemTypography(
    headline1: TextStyle,
    headline2: TextStyle,
    headline3: TextStyle,
    headline4: TextStyle,
    subtitle: TextStyle,
    body1: TextStyle,
    body1Underlined: TextStyle,
    body1Medium: TextStyle,
    body1Bold: TextStyle,
    body1Italic: TextStyle,
    body1Strikethrough: TextStyle,
    body2: TextStyle,
    body2Underlined: TextStyle,
    body2Medium: TextStyle,
    body2Bold: TextStyle,
    body2Italic: TextStyle,
    body2Strikethrough: TextStyle,
    caption1: TextStyle,
    caption1Underlined: TextStyle,
    caption1Medium: TextStyle,
    caption1Bold: TextStyle,
    caption1Tight: TextStyle,
    caption1MediumTight: TextStyle,
    caption1Italic: TextStyle,
    caption1Strikethrough: TextStyle,
    caption2: TextStyle,
    caption2Underlined: TextStyle,
    caption2Medium: TextStyle,
    caption2Bold: TextStyle,
    button: TextStyle,
    buttonAlternative: TextStyle,
    overline1: TextStyle,
    overline1Strikethrough: TextStyle,
    overline2: TextStyle,
    bottomTab: TextStyle,
    numericXXL: TextStyle,
    numericXLarge: TextStyle,
    numericLarge: TextStyle,
    numericMedium: TextStyle,
    numericSmall: TextStyle
) {

    /**
     * Page titles, modal headings
     */
    var headline1: TextStyle by mutableStateOf(headline1)
        /**
         * The setter is private, so after construction update() is the only way to change a style.
         * Each property is Compose snapshot state, so a composable that reads it is recomposed
         * when update() writes a different value. In the initializer, the name refers to the
         * constructor parameter, which shadows the property of the same name.
         */
        private set

    /**
     * Section headers, onboarding, primary card headings, number input field headings
     */
    var headline2: TextStyle by mutableStateOf(headline2)
        private set

    /**
     * Carousel headings, screen empty states headings, number input field sub-headings
     */
    var headline3: TextStyle by mutableStateOf(headline3)
        private set

    /**
     * Card headings, list headings, secondary empty states headings
     */
    var headline4: TextStyle by mutableStateOf(headline4)
        private set

    /**
     * Secondary headings on carousel, empty states descriptions, number input field sub-headings, CTA Banner description
     */
    var subtitle: TextStyle by mutableStateOf(subtitle)
        private set

    /**
     * Standard body Text 1 regular
     */
    var body1: TextStyle by mutableStateOf(body1)
        private set

    /**
     * Links in Body 1
     */
    var body1Underlined: TextStyle by mutableStateOf(body1Underlined)
        private set

    /**
     * Essential note/title within Body 1, Modal/bottom sheet Title
     */
    var body1Medium: TextStyle by mutableStateOf(body1Medium)
        private set

    /**
     * Subheading within articles, Dashboard greeting Title
     */
    var body1Bold: TextStyle by mutableStateOf(body1Bold)
        private set

    /**
     * Quotes, notes, italic text within Body 1, CTA heading
     */
    var body1Italic: TextStyle by mutableStateOf(body1Italic)
        private set

    /**
     * Price strikethrough
     */
    var body1Strikethrough: TextStyle by mutableStateOf(body1Strikethrough)
        private set

    /**
     * Standard body Text 2 regular
     */
    var body2: TextStyle by mutableStateOf(body2)
        private set

    /**
     * Links in Body 2
     */
    var body2Underlined: TextStyle by mutableStateOf(body2Underlined)
        private set

    /**
     * Essential note/title within Body 2
     */
    var body2Medium: TextStyle by mutableStateOf(body2Medium)
        private set

    /**
     * Subheading within articles
     */
    var body2Bold: TextStyle by mutableStateOf(body2Bold)
        private set

    /**
     * Quotes, notes, italic text within Body 2
     */
    var body2Italic: TextStyle by mutableStateOf(body2Italic)
        private set

    /**
     * Price strikethrough
     */
    var body2Strikethrough: TextStyle by mutableStateOf(body2Strikethrough)
        private set

    /**
     * Captions (input labels, bottom sheet option), field errors, dropdown options, chips, tabs, table text, banner banner description, OTP
     */
    var caption1: TextStyle by mutableStateOf(caption1)
        private set

    /**
     * Links in Caption 1
     */
    var caption1Underlined: TextStyle by mutableStateOf(caption1Underlined)
        private set

    /**
     * Table header, bullet list heading
     */
    var caption1Medium: TextStyle by mutableStateOf(caption1Medium)
        private set

    /**
     * Input label, tooltip title, banner title, modal price, chip number (alt placeholder)
     */
    var caption1Bold: TextStyle by mutableStateOf(caption1Bold)
        private set

    /**
     * Table text special
     */
    var caption1Tight: TextStyle by mutableStateOf(caption1Tight)
        private set

    /**
     * Table header special
     */
    var caption1MediumTight: TextStyle by mutableStateOf(caption1MediumTight)
        private set

    /**
     * Input hint, static labels, input wrong value, tooltip description, banner description, modal label, modal text, tooltip description
     */
    var caption1Italic: TextStyle by mutableStateOf(caption1Italic)
        private set

    /**
     * Price strikethrough
     */
    var caption1Strikethrough: TextStyle by mutableStateOf(caption1Strikethrough)
        private set

    /**
     * Captions Smaller
     */
    var caption2: TextStyle by mutableStateOf(caption2)
        private set

    /**
     * Links in Caption 2
     */
    var caption2Underlined: TextStyle by mutableStateOf(caption2Underlined)
        private set

    /**
     * Essential note/title within Caption 1
     */
    var caption2Medium: TextStyle by mutableStateOf(caption2Medium)
        private set

    /**
     * Subheading within articles
     */
    var caption2Bold: TextStyle by mutableStateOf(caption2Bold)
        private set

    /**
     * Button
     */
    var button: TextStyle by mutableStateOf(button)
        private set

    /**
     * Button alternative
     */
    var buttonAlternative: TextStyle by mutableStateOf(buttonAlternative)
        private set

    /**
     * Data tags, badges, input type
     */
    var overline1: TextStyle by mutableStateOf(overline1)
        private set

    /**
     * Price strikethrough
     */
    var overline1Strikethrough: TextStyle by mutableStateOf(overline1Strikethrough)
        private set

    var overline2: TextStyle by mutableStateOf(overline2)
        private set

    /**
     * Headline for large numeric input view
     */
    var numericXXL: TextStyle by mutableStateOf(numericXXL)
        private set

    /**
     * Numeric input text style
     */
    var numericXLarge: TextStyle by mutableStateOf(numericXLarge)
        private set

    /**
     * Bottom dashboard tabs labels
     */
    var bottomTab: TextStyle by mutableStateOf(bottomTab)
        private set

    /**
     * Numeric input label text style
     */
    var numericLarge: TextStyle by mutableStateOf(numericLarge)
        private set

    /**
     * Numeric input keyboard digits
     */
    var numericMedium: TextStyle by mutableStateOf(numericMedium)
        private set

    /**
     * Numeric input keyboard OK button
     */
    var numericSmall: TextStyle by mutableStateOf(numericSmall)
        private set

    /**
     * Copies every style from other into this instance rather than replacing the object. Code
     * holding this instance keeps the same reference, and composables that read a changed style
     * recompose. Any property added to this class must also be copied here, or it keeps its old
     * value after an update.
     */
    fun update(other: UnifiedDesignSystemTypography) {
        // Each assignment is a separate state write. Under the default structural equality policy
        // of mutableStateOf, assigning a TextStyle equal to the current one does not invalidate
        // its readers, so only styles that actually differ trigger recomposition. Passing this
        // same instance as other changes nothing.
        this.headline1 = other.headline1
        this.headline2 = other.headline2
        this.headline3 = other.headline3
        this.headline4 = other.headline4
        this.subtitle = other.subtitle

        this.body1 = other.body1
        this.body1Underlined = other.body1Underlined
        this.body1Medium = other.body1Medium
        this.body1Bold = other.body1Bold
        this.body1Italic = other.body1Italic
        this.body1Strikethrough = other.body1Strikethrough

        this.body2 = other.body2
        this.body2Underlined = other.body2Underlined
        this.body2Medium = other.body2Medium
        this.body2Bold = other.body2Bold
        this.body2Italic = other.body2Italic
        this.body2Strikethrough = other.body2Strikethrough

        this.caption1 = other.caption1
        this.caption1Underlined = other.caption1Underlined
        this.caption1Medium = other.caption1Medium
        this.caption1Bold = other.caption1Bold
        this.caption1Tight = other.caption1Tight
        this.caption1MediumTight = other.caption1MediumTight
        this.caption1Italic = other.caption1Italic
        this.caption1Strikethrough = other.caption1Strikethrough

        this.caption2 = other.caption2
        this.caption2Underlined = other.caption2Underlined
        this.caption2Medium = other.caption2Medium
        this.caption2Bold = other.caption2Bold

        this.button = other.button
        this.buttonAlternative = other.buttonAlternative

        this.overline1 = other.overline1
        this.overline1Strikethrough = other.overline1Strikethrough
        this.overline2 = other.overline2

        this.bottomTab = other.bottomTab

        // The copy order differs from the declaration order. This is harmless because each
        // property is written independently and none depends on another.
        this.numericXXL = other.numericXXL
        this.numericXLarge = other.numericXLarge
        this.numericLarge = other.numericLarge
        this.numericMedium = other.numericMedium
        this.numericSmall = other.numericSmall
    }
}
