package com.garmeren.mobrix.design.text

import StringLookup.StringLookup

/**
 * Data class for the text attributes that can be provided along with a [RichText] composable call
 *
 * @param attributeType type of this [RichTextAttribute]
 * @param textToSet text to be displayed instead of the character range;
 * if not given, the string part from the start of the attribute range to the end of the attribute range will be displayed
 * @param index starting character index where this attribute will be applied on
 * @param wholeText if true, the [attributeType] will be executed on the whole rich text,
 * [index] and [textToSet] will be ignored
 *
 */

data class RichTextAttribute(
    val attributeType: RichTextAttributeType,
    val textToSet: String = StringLookup.get(31986),
    val index: Int = 0,
    val wholeText: Boolean = false
)
