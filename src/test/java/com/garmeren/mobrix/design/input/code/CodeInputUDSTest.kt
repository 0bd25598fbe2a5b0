package com.garmeren.mobrix.design.input.code

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CodeInputUDSTest {
    @get:Rule val compose = createComposeRule()

    private val fields get() = compose.onAllNodesWithTag(CodeInputUDSTestTag().codeInputUDSField, useUnmergedTree = true)

    // A per-field length of 8 is clamped to 5, and the initial text is spread over the fields by that length.
    @Test fun initialTextIsSpreadOverTheClampedFields() {
        compose.setContent {
            UnifiedDesignSystemTheme {
                CodeInputUDS(text = "ABCDEFGHIJ", inputFieldCount = 2, maxCodeLengthPerField = 8)
            }
        }
        assertEquals(listOf("ABCDE", "FGHIJ"), fields.fetchSemanticsNodes().map { it.config[SemanticsProperties.EditableText].text })
    }

    // The caller cuts the field's text (as a backspace from the next field does); the user then types the same
    // character again, and it is kept.
    @Test fun characterRetypedAfterTheCallerCutTheTextIsKept() {
        var value by mutableStateOf(TextFieldValue(""))
        compose.setContent {
            UnifiedDesignSystemTheme {
                CodeInputField(value = value, onValueChange = { v, _ -> value = v })
            }
        }
        val field = compose.onNodeWithTag(CodeInputUDSTestTag().codeInputUDSField, useUnmergedTree = true)
        field.performTextInput("AB")
        compose.waitForIdle()
        value = TextFieldValue("A", TextRange(1))
        compose.waitForIdle()
        field.performTextInput("B")
        compose.waitForIdle()
        assertEquals("AB", value.text)
    }

    // One backspace in an empty field takes one character from the field before it. The text field itself takes
    // the key-down, so the group acts on the key-up.
    @OptIn(ExperimentalTestApi::class)
    @Test fun backspaceInAnEmptyFieldTakesOneCharacterFromTheFieldBefore() {
        var values by mutableStateOf(listOf(TextFieldValue("AB"), TextFieldValue("C"), TextFieldValue("")))
        compose.setContent {
            UnifiedDesignSystemTheme {
                CodeInputUDS(valueList = values, inputFieldCount = 3, maxCodeLengthPerField = 3, onValueListChange = { values = it })
            }
        }
        fields[1].performClick() // the group's first focus goes to the last field with text
        fields[2].performClick()
        fields[2].performKeyInput { pressKey(Key.Backspace) }
        compose.waitForIdle()
        assertEquals(listOf("AB", "", ""), values.map { it.text })
    }
}
