/*
 * Models the optional caption of a headline group as a sealed type whose variants render
 * themselves through Content. The caller passes alignment, enabled state, localizer and test tag.
 * The RichText variant draws its text with RichTextUDS, while None draws nothing. Both public
 * RichText constructors set the component style to the headline-group caption style.
 */
package com.garmeren.mobrix.design.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.garmeren.mobrix.design.tables.TruncationType
import com.garmeren.mobrix.design.util.Localizer

/**
 * Caption content of a headline group: either [None] or [RichText].
 */
sealed class HeadlineGroupCaption {
    /**
     * Every variant must implement this, but neither variant shown reads usePaddings or localizer.
     */
    @Composable
    abstract fun Content(
        alignment: HeadlineGroupAlignment,
        usePaddings: Boolean,
        enabled: Boolean,
        localizer: Localizer,
        testTag: String
    )

    /**
     * The primary constructor is internal and copy follows its visibility, so only code in this
     * module can choose a different componentStyle.
     */
    @ConsistentCopyVisibility
    data class RichText internal constructor(
        val text: com.garmeren.mobrix.design.text.RichText,
        val truncationType: TruncationType = TruncationType.None(),
        internal val componentStyle: RichTextComponentStyle
    ) : HeadlineGroupCaption() {

        constructor(
            text: com.garmeren.mobrix.design.text.RichText,
            truncationType: TruncationType = TruncationType.None()
        ) : this(
            text = text,
            truncationType = truncationType,
            componentStyle = RichTextComponentStyle.HeadlineGroupCaption
        )

        // Wraps a plain string and its attributes in a RichText and delegates to the constructor
        // above, so the caption style is applied here too.
        constructor(
            text: String,
            attributes: List<RichTextAttribute> = listOf(),
            truncationType: TruncationType = TruncationType.None()
        ) : this(
            text = com.garmeren.mobrix.design.text.RichText(
                text = text,
                attributes = attributes
            ),
            truncationType = truncationType
        )

        @Composable
        override fun Content(
            alignment: HeadlineGroupAlignment,
            usePaddings: Boolean,
            enabled: Boolean,
            localizer: Localizer,
            testTag: String
        ) {
            // Alignment contributes only its textAlign, and the test tag reaches the text through
            // a modifier.
            RichTextUDS(
                text = text,
                style = componentStyle,
                modifier = Modifier.testTag(testTag),
                type = truncationType,
                textAlign = alignment.textAlign,
                enabled = enabled,
            )
        }
    }

    data object None : HeadlineGroupCaption() {
        @Composable
        override fun Content(
            alignment: HeadlineGroupAlignment,
            usePaddings: Boolean,
            enabled: Boolean,
            localizer: Localizer,
            testTag: String
        ) {
            // Do nothing - no caption
        }
    }
}
