/*
 * Supplies the composable drawn as the caption above the email/phone entry screen. Each
 * configuration returns a lambda that the screen calls with the current input type and localizer.
 * RunningCaption draws the caller's fixed text and styling whatever those arguments are. Default
 * draws a localized email label only for EMAIL input.
 */
package com.garmeren.mobrix.otp.emailscreen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RunningCaptionUDS
import com.garmeren.mobrix.design.text.RunningCaptionUDSTestTags
import com.garmeren.mobrix.otp.EmailPhoneScreenLocalizer
import com.garmeren.mobrix.otp.otpscreen.InputType

public sealed interface TopCaptionConfiguration {
    public fun content(): @Composable (InputType, EmailPhoneScreenLocalizer) -> Unit

    public data class RunningCaption(
        public val text: RichText,
        public val modifier: Modifier = Modifier,
        public val enabled: Boolean = true,
        public val usePaddings: Boolean = true,
        public val isCentered: Boolean = false,
        public val testTags: RunningCaptionUDSTestTags = RunningCaptionUDSTestTags(),
    ) : TopCaptionConfiguration {
        /**
         * Both lambda arguments are ignored, so the caption looks the same for email and phone
         * input.
         */
        override fun content(): @Composable (InputType, EmailPhoneScreenLocalizer) -> Unit = { _, _ ->
            RunningCaptionUDS(
                text = text,
                modifier = modifier,
                enabled = enabled,
                hasPadding = usePaddings,
                isCentered = isCentered,
                tags = testTags
            )
        }
    }

    public class Default : TopCaptionConfiguration {
        override fun content(): @Composable (InputType, EmailPhoneScreenLocalizer) -> Unit = { type, localizer ->
            if (type == InputType.EMAIL) {
                // Reached only for EMAIL input; any other type renders no caption at all.
                RunningCaptionUDS(
                    text = RichText(localizer.emailLocalizer.textLabel.getString()), modifier = Modifier.semantics {
                        // Index 2 moves this caption after siblings with the default index 0 in
                        // accessibility reading order.
                        @Suppress("MagicNumber") traversalIndex = 2f
                    }
                )
            }
        }
    }
}
