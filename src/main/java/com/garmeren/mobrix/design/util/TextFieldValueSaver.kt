package com.garmeren.mobrix.design.util

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * A Saver implementation that saves the TextFieldValue as a String.
 * The selection is not saved; on restore the cursor is placed at the end of the text.
 */
class TextFieldValueSaver : Saver<TextFieldValue, String> {

	/**
	 * The cursor is collapsed at the end; empty text puts it at 0.
	 */
	override fun restore(value: String) = TextFieldValue(value, TextRange(value.length))

	/**
	 * The composition range is dropped as well as the selection.
	 */
	override fun SaverScope.save(value: TextFieldValue) = value.text
}
