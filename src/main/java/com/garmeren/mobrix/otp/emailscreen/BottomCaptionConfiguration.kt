/*
 * Describes what appears below an input as one of three options, each of which turns itself into a
 * composable lambda through content(). The caller then invokes that lambda with two flags. None
 * draws nothing, RunningCaption shows a RunningCaptionUDS, and ConsentControl shows a
 * ConsentControlUDS. Because the interface is sealed, every option is declared in this file, so a
 * when over it can be exhaustive.
 */
package com.garmeren.mobrix.otp.emailscreen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.consentcontrol.ConsentControlUDS
import com.garmeren.mobrix.design.consentcontrol.ConsentControlUDSTestTags
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RunningCaptionUDS
import com.garmeren.mobrix.design.text.RunningCaptionUDSTestTags

/**
 * Bottom caption Composable whose content receives two flags:
 *  - isInputValid: Boolean
 *  - calculateAccessibilityScore: Boolean
 */
sealed interface BottomCaptionConfiguration {

    /**
     * Builds a new lambda on each call. The first flag is read as input validity, and each option
     * uses the second flag differently.
     */
    fun content(): @Composable (isInputValid: Boolean, calculateAccessibilityScore: Boolean) -> Unit

    object None : BottomCaptionConfiguration {
        override fun content(): @Composable (isInputValid: Boolean, calculateAccessibilityScore: Boolean) -> Unit {
            // Ignores both flags and emits no UI.
            return {_, _  -> }
        }
    }

    data class RunningCaption(
        val text: RichText,
        val modifier: Modifier = Modifier,
        val enabled: Boolean = true,
        val usePaddings: Boolean = true,
        val isCentered: Boolean = true,
        val testTags: RunningCaptionUDSTestTags = RunningCaptionUDSTestTags(),
    ) : BottomCaptionConfiguration {

        override fun content(): @Composable (isInputValid: Boolean, calculateAccessibilityScore: Boolean) -> Unit {
            // The first argument, isInputValid, is combined with the configured enabled value and
            // reaches RunningCaptionUDS as enabled, so the caption is enabled only when input is valid.
            return { valid, _ ->
                RunningCaptionUDS(
                    text = text,
                    modifier = modifier,
                    enabled = enabled && valid,
                    hasPadding = usePaddings,
                    isCentered = isCentered,
                    tags = testTags
                )
            }
        }
    }

    /**
     * onCheckedChange defaults to null, and then no callback is passed even when the input is
     * valid.
     */
    data class ConsentControl(
        val text: RichText,
        val modifier: Modifier = Modifier,
        val testTags: ConsentControlUDSTestTags = ConsentControlUDSTestTags(),
        val onCheckedChange: ((Boolean) -> Unit)? = null,
    ) : BottomCaptionConfiguration {

        override fun content(): @Composable (isInputValid: Boolean, calculateAccessibilityScore: Boolean) -> Unit {
            // The second flag becomes the checked state. While the first flag is false, no change
            // callback is passed on, so onCheckedChange cannot be invoked from the control.
            return { valid, checked ->
                ConsentControlUDS(
                    text = text,
                    checked = checked,
                    modifier = modifier,
                    tags = testTags,
                    onCheckedChange = if (valid) onCheckedChange else null,
                )
            }
        }
    }
}
