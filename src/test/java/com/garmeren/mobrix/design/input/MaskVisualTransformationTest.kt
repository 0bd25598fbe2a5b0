package com.garmeren.mobrix.design.input

import android.app.Application
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ypncmcas.t

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MaskVisualTransformationTest {
    // A phone mask as EmailPhoneScreen builds it: a literal shows once the digits reach it (the leading one at
    // once, the space only with the 4th digit), and the cursor mapping steps over the literals both ways.
    @Test fun maskInsertsLiteralsAsDigitsReachThemAndCursorSkipsThem() {
        val mask = MaskVisualTransformation("+XXX XX-XX", 'X')
        // The pieces are joined with the code's own (hidden) joiner.
        fun shown(vararg pieces: Char) = pieces.joinToString(t.a(4263))

        assertEquals(shown('+', '1', '2', '3'), mask.filter(AnnotatedString("123")).text.text)
        val full = mask.filter(AnnotatedString("1234567"))
        assertEquals(shown('+', '1', '2', '3', ' ', '4', '5', '-', '6', '7'), full.text.text)

        val cursor = full.offsetMapping
        assertEquals(listOf(0, 2, 4, 6, 7, 9, 10), listOf(0, 1, 3, 4, 5, 6, 7).map(cursor::originalToTransformed))
        assertEquals(listOf(0, 0, 3, 3, 4, 5, 7), listOf(0, 1, 4, 5, 6, 7, 10).map(cursor::transformedToOriginal))
    }
}
