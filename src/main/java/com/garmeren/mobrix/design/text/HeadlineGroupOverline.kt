/*
 * Models a headline group's optional overline as a sealed choice between drawing nothing and
 * drawing one line of text. Each variant returns a composable lambda instead of composing
 * directly. The caller then passes enabled state, alignment, skeleton visibility, a localizer and
 * a test tag when it invokes the lambda. The text variant takes its typography from
 * HeadlineGroupOverlineTextStyle and uppercases only the Overline1 style.
 */
package com.garmeren.mobrix.design.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.theme.overlineUppercase
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.textSkeleton

sealed interface HeadlineGroupOverline {

    /**
     * The renderer is returned rather than drawn, so the caller invokes it inside its own
     * composable scope, passing the five arguments in this order.
     */
    fun contentWithSkeleton(): @Composable (enabled: Boolean, alignment: HeadlineGroupAlignment, showSkeleton: Boolean, localizer: Localizer, testTag: String) -> Unit

    data object None : HeadlineGroupOverline {
        override fun contentWithSkeleton(): @Composable (enabled: Boolean, alignment: HeadlineGroupAlignment, showSkeleton: Boolean, localizer: Localizer, testTag: String) -> Unit {
            // All five arguments are ignored and nothing is emitted.
            return { _, _, _, _, _ -> }
        }
    }

    class Text(
        val text: String,
        val textStyle: HeadlineGroupOverlineTextStyle = HeadlineGroupOverlineTextStyle.Overline1,
    ) : HeadlineGroupOverline {
        override fun contentWithSkeleton(): @Composable (enabled: Boolean, alignment: HeadlineGroupAlignment, showSkeleton: Boolean, localizer: Localizer, testTag: String) -> Unit {
            return { enabled, alignment, showSkeleton, localizer, testTag ->
                val overline = if (textStyle == HeadlineGroupOverlineTextStyle.Overline1) {
                    text.overlineUppercase()
                } else {
                    text
                }
                Text(
                    text = overline,
                    style = textStyle.typographyStyle(),
                    color = UnifiedDesignSystemTheme.colors.tintSecondary.applyEnabled(enabled),
                    textAlign = alignment.textAlign,
                    modifier = Modifier
                        .textSkeleton(
                            style = textStyle.typographyStyle(),
                            visible = showSkeleton,
                            contentDescription = localizer.getString(),
                        )
                        .testTag(testTag),
                )
            }
        }
    }
}
