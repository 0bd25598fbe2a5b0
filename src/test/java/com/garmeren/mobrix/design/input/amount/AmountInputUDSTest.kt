package com.garmeren.mobrix.design.input.amount

import StringLookup.StringLookup
import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import java.math.BigDecimal
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AmountInputUDSTest {
    @get:Rule val compose = createComposeRule()

    // Sizes tell the styles apart: integer 40, decimals 20, long integer (fallback) 30, units 10.
    private val german = AmountInputUDSDefaults.defaultVisualisationWithoutComposeContext(
        amountUnits = AmountUnits.Units("kg"),
        locale = Locale.GERMANY,
        styleIntegerPart = TextStyle(fontSize = 40.sp),
        styleDecimalPart = TextStyle(fontSize = 20.sp),
        styleFallBack = TextStyle(fontSize = 30.sp),
        styleCurrency = TextStyle(fontSize = 10.sp),
    )

    // Typed text reaches the caller as a decimal: the other separator counts as the locale's, a lone separator is
    // zero, whole digits past 9 and decimals past 2 are cut (not rounded); the field shows the locale's grouping,
    // and an amount the screen sets in its place.
    @Test fun typedAmountIsReportedAsDecimalAndShownGrouped() {
        // Not null at the start: the text of "no amount" is a hidden string, a token here that is no number.
        var amount by mutableStateOf<BigDecimal?>(BigDecimal.TEN)
        compose.setContent {
            UnifiedDesignSystemTheme {
                AmountInputUDS(
                    decimal = amount,
                    onValueChange = { amount = it },
                    units = AmountUnits.None,
                    visualisation = AmountInputUDSDefaults.defaultVisualisation(AmountUnits.None, locale = Locale.GERMANY),
                )
            }
        }
        val field = compose.onNodeWithTag(AmountInputUDSTestTags().amount, useUnmergedTree = true)
        fun shown() = field.fetchSemanticsNode().config[SemanticsProperties.EditableText].text

        field.performTextReplacement(".")
        compose.waitForIdle()
        assertEquals(BigDecimal.ZERO, amount)
        assertEquals("0,", shown())

        field.performTextReplacement("1234567890.567")
        compose.waitForIdle()
        assertEquals(BigDecimal("123456789.56"), amount)
        assertEquals("123.456.789,56", shown())

        amount = BigDecimal("0.5") // set by the screen itself: the field shows it with all its decimals
        compose.waitForIdle()
        assertEquals("0,50", shown())
    }

    // The field's text is grouped with the cursor stepping over the grouping dots; a whole part longer than 6
    // characters (dots count) takes the fallback style, the decimals their own style.
    @Test fun fieldTextIsGroupedStyledAndKeepsTheCursor() {
        val short = german.visualTransformation().filter(AnnotatedString("12345,6"))
        assertEquals("12.345,6", short.text.text)
        assertEquals(listOf(0, 1, 3, 6, 7), listOf(0, 1, 2, 5, 6).map(short.offsetMapping::originalToTransformed))
        assertEquals(listOf(0, 2, 2, 3, 7), listOf(0, 2, 3, 4, 8).map(short.offsetMapping::transformedToOriginal))
        assertEquals(40.sp, short.text.fontSizeAt(0))
        assertEquals(20.sp, short.text.fontSizeAt(7))

        val long = german.visualTransformation().filter(AnnotatedString("123456"))
        assertEquals("123.456", long.text.text)
        assertEquals(30.sp, long.text.fontSizeAt(0))
    }

    // Decimals typed past the limit are cut in the field's text too, as in the amount reported.
    @Test fun fieldTextCutsDecimalsPastTheLimit() {
        assertEquals("12,34", german.visualTransformation().filter(AnnotatedString("12,345")).text.text)
    }

    // Shown amounts are rounded half up to 2 decimals, only amounts above zero take the plus sign, and the units
    // follow the amount when asked for.
    @Test fun formattedAmountRoundsHalfUpWithSignAndUnits() {
        val plus = StringLookup.get(52441)
        val noSign = StringLookup.get(52442)
        val units = StringLookup.lookup(22232) + "kg"
        assertEquals("${plus}1.234,57$units", german.format(BigDecimal("1234.565"), showCurrency = true, showPlusSign = true).text)
        assertEquals("${noSign}-1.234,57", german.format(BigDecimal("-1234.565"), showCurrency = false, showPlusSign = true).text)
        assertEquals("${noSign}0,00", german.format(BigDecimal.ZERO, showCurrency = false, showPlusSign = true).text)
    }

    // The style of the innermost span over the character at index i.
    private fun AnnotatedString.fontSizeAt(i: Int) = spanStyles.last { i >= it.start && i < it.end }.item.fontSize
}
