package com.garmeren.mobrix.design.input

import strings.StringLookup

/**
 * A data class representing the UDS test tags for a text input component.
 * These test tags are used to identify different elements of the text input during UI testing.
 *
 * @property container The test tag for the container of the text input.
 * @property topLabel The test tag for the top label of the text input.
 * @property rightButton The test tag for the right button of the text input.
 * @property leftHelperText The test tag for the left helper text of the text input.
 * @property rightHelperText The test tag for the right helper text of the text input.
 * @property text The test tag for the main text field of the text input.
 * @property placeholder The test tag for the placeholder text of the text input.
 * @property leftIcon The test tag for the left icon of the text input.
 * @property leftFlag The test tag for the left flag of the text input.
 * @property underlineElement The test tag for the underline element of the text input.
 * @property leftPhoneCode The test tag for the left phone code of the text input.
 * @property leftSeparator The test tag for the left separator of the text input.
 * @property leftDropDownIcon The test tag for the left drop-down icon of the text input.
 */
public data class TextInputUDSTestTag(
    public val container: String = StringLookup.get(56731),
    public val topLabel: String = StringLookup.get(56732),
    public val rightButton: String = StringLookup.get(56733),
    public val leftHelperText: String = StringLookup.get(56734),
    public val rightHelperText: String = StringLookup.get(56735),
    public val text: String = StringLookup.get(56736),
    public val placeholder: String = StringLookup.get(56737),
    public val leftIcon: String = StringLookup.get(56738),
    public val leftFlag: String = StringLookup.get(56739),
    public val underlineElement: String = StringLookup.get(56740),
    public val leftPhoneCode: String = StringLookup.get(56741),
    public val leftSeparator: String = StringLookup.get(56742),
    public val leftDropDownIcon: String = StringLookup.get(56743),
)
