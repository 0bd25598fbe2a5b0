package com.garmeren.mobrix.design.input

import android.app.Application
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.input.TextFieldValue
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.input.filter.InputFilter
import com.garmeren.mobrix.design.input.text.TextInputContainedUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextInputUDSTest {
    @get:Rule val compose = createComposeRule()

    // Typing runs through the filters, then the max length, before the caller gets the text.
    @Test fun typedTextIsFilteredAndCutToMaxLength() {
        var text by mutableStateOf("")
        compose.setContent {
            UnifiedDesignSystemTheme {
                TextInputUDS(
                    value = text,
                    onValueChange = { text = it },
                    maxLength = 4,
                    filters = listOf(InputFilter { it.filter(Char::isDigit) }),
                )
            }
        }
        val field = compose.onNodeWithTag(TextInputUDSTestTag().text)

        field.performTextInput("1a2b3")
        compose.waitForIdle()
        assertEquals("123", text)

        field.performTextInput("456")
        compose.waitForIdle()
        assertEquals("1234", text)
    }

    // As the screens do it: while the text is invalid the error message (with its warning icon) stands under the
    // field in place of the supporting text, and goes once the text is valid again.
    @Test fun errorMessageShowsWhileTheTextIsInvalid() {
        var text by mutableStateOf("")
        compose.setContent {
            UnifiedDesignSystemTheme {
                val invalid = text.any { !it.isDigit() }
                TextInputUDS(
                    value = text,
                    onValueChange = { text = it },
                    state = if (invalid) TextInputState.Danger else TextInputState.Default,
                    errorMessage = if (invalid) TextInputMessage.ErrorMessage("Digits only", "Error") else null,
                    supportingText = "Your PIN",
                )
            }
        }
        val tag = TextInputUDSTestTag()
        compose.onNodeWithTag(tag.leftHelperText).assertTextEquals("Your PIN")

        compose.onNodeWithTag(tag.text).performTextInput("12a")
        compose.onNodeWithTag(tag.leftHelperText).assertTextEquals("Digits only")
        compose.onNodeWithContentDescription("Error").assertIsDisplayed()

        compose.onNodeWithTag(tag.text).performTextReplacement("12")
        compose.onNodeWithTag(tag.leftHelperText).assertTextEquals("Your PIN")
    }

    // The contained field, enabled and not in error (the ordinary case), takes what the user types.
    @Test fun enabledContainedFieldTakesTypedText() {
        var text by mutableStateOf(TextFieldValue(""))
        compose.setContent {
            UnifiedDesignSystemTheme {
                TextInputContainedUDS(
                    label = "Name", value = text, modifier = Modifier, state = TextInputState.Default,
                    singleLine = true, leadingIcon = null, placeholder = null, enabled = true, readOnly = false,
                    isError = false, trailingIcon = null, supporting = null, options = KeyboardOptions.Default,
                    actions = KeyboardActions.Default, source = remember { MutableInteractionSource() },
                    showCounter = false, maxLines = 1, maxLength = 10, onValueChange = { text = it }, onClear = {},
                    filters = emptyList(), focusable = true, clearable = false, showSupporting = false, dense = false,
                    alwaysFocus = false, hasIcon = false, color = TextInputBackgroundColor.OnBackground,
                )
            }
        }
        compose.onNodeWithTag(TextInputUDSTestTag().text).performTextInput("Ana")
        compose.waitForIdle()
        assertEquals("Ana", text.text)
    }
}
