/*
 * Turns a declarative description of a list cell's left-hand text into Compose UI. Each
 * ListCellUDSLabel variant holds strings or RichText plus truncation settings, and its content()
 * returns a composable lambda that destructures a ListCellUDSLabelContentParameter into enabled,
 * oneLine, a test-tag set and, for some variants, expandable. The variants forward to shared
 * layout helpers such as ListCellLabelWithCaptions and listCellLabelWithCaptionsRichText, or to
 * the top-level composables below, which pick theme typography and colours, dim them through
 * applyEnabled, attach a test tag when one is given and add the textSkeleton modifier. Amount
 * variants first split a formatted currency amount with toHeadlineTextAndCaptionComposeData and
 * then lay it out in HeadlineTextAndCaptionCompose. allListCellUDSLabel lists sample instances
 * that the previews render with every combination of skeleton and enabled state.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale
import StringLookup.StringLookup.stringLookupString
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.text.RichTextComponentStyle
import com.garmeren.mobrix.design.text.RichTextUDS
import com.garmeren.mobrix.design.theme.defaultSkeletonDescription
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.ProvideSkeleton
import com.garmeren.mobrix.design.theme.overlineUppercase
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.formatCurrency
import com.garmeren.mobrix.design.util.textSkeleton

/**
 * Sealed, so every cell-label variant is one of the nested classes below, and a when over
 * ListCellUDSLabel can be exhaustive without an else branch. Callers don't compose a variant
 * directly: they call content() and invoke the returned lambda with a parameter object, as
 * ListCellLabelContentPreview does.
 */
public sealed interface ListCellUDSLabel {
    /**
     * Returns a lambda instead of being composable itself, so a variant can be built outside
     * composition and its UI produced later. Theme values are read only when the lambda runs
     * inside a composition.
     */
    public fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit)

    /**
     * Single string drawn in caption1 with the secondary tint. oneLine is passed on as fitLines,
     * which ListCellText uses to override the line limit and overflow.
     */
    public class Text(public val text: String) : ListCellUDSLabel {
        // The parameter object is destructured by position: enabled first, then oneLine, then the
        // test-tag set. The fourth component, expandable, isn't needed here and is simply not
        // named.
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            ListCellText(
                text = text,
                modifier = Modifier.testTag(defaultTestTags.leftContentText),
                color = UnifiedDesignSystemTheme.colors.tintSecondary.applyEnabled(enabled),
                style = UnifiedDesignSystemTheme.typography.caption1,
                fitLines = oneLine,
            )
        }
    }

    /**
     * Same shape as Text, but with the subtitle typography, the primary tint and the
     * leftContentSubtitle tag, so a test can tell the two apart.
     */
    public class Subtitle(public val text: String) : ListCellUDSLabel {
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            ListCellText(
                text = text,
                modifier = Modifier.testTag(defaultTestTags.leftContentSubtitle),
                color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled),
                style = UnifiedDesignSystemTheme.typography.subtitle,
                fitLines = oneLine,
            )
        }
    }

    /**
     * Plain-string caption and label in body1. The deprecation's replacement gives the same look
     * as a CaptionLabel whose label RichText carries a body1 style attribute. Both texts get a
     * max-line count of 2 when oneLine is true and Int.MAX_VALUE otherwise, which leaves them
     * unbounded.
     */
    @Deprecated(
        message = "String-based constructor is deprecated in favor of RichText for better text formatting support. This constructor will be removed in a 4.0.0 version.",
        replaceWith = ReplaceWith(
            """
            CaptionLabel(
                RichText(caption),
                RichText(
                    label, listOf(
                        RichTextAttribute(
                            attributeType = RichTextAttributeType.Style(
                                style = UnifiedDesignSystemTheme.typography.body1,
                            )
                        )
                    )
                )
            )
            """
        )
    )
    public class CaptionBody1Label(public val caption: String, public val label: String) : ListCellUDSLabel {
        /**
         * The caption's tag goes in the topLabel slot and the label's in the label slot.
         * leftContentCaptions fills bottomLabels, as it does in every LabelCellTestTags built in
         * this file.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            ListCellLabelWithCaptions(
                captionTop = PlaceholderContent.Text(caption, if (oneLine) 2 else Int.MAX_VALUE),
                label = PlaceholderContent.Text(label, if (oneLine) 2 else Int.MAX_VALUE),
                enabled = enabled,
                style = UnifiedDesignSystemTheme.typography.body1,
                tags = LabelCellTestTags(
                    topLabel = defaultTestTags.leftContentCaption,
                    label = defaultTestTags.leftContentLabel,
                    bottomLabels = defaultTestTags.leftContentCaptions
                )
            )
        }
    }

    /**
     * Identical to CaptionBody1Label except that the label uses body2 typography. When changing
     * either class, keep the two in step.
     */
    @Deprecated(
        message = "String-based constructor is deprecated in favor of RichText for better text formatting support. This constructor will be removed in a 4.0.0 version.",
        replaceWith = ReplaceWith(
            """
            CaptionLabel(
                RichText(caption),
                RichText(
                    label, listOf(
                        RichTextAttribute(
                            attributeType = RichTextAttributeType.Style(
                                style = UnifiedDesignSystemTheme.typography.body2,
                            )
                        )
                    )
                )
            )
            """
        )
    )
    public class CaptionBody2Label(public val caption: String, public val label: String) : ListCellUDSLabel {
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            ListCellLabelWithCaptions(
                captionTop = PlaceholderContent.Text(caption, if (oneLine) 2 else Int.MAX_VALUE),
                label = PlaceholderContent.Text(label, if (oneLine) 2 else Int.MAX_VALUE),
                enabled = enabled,
                style = UnifiedDesignSystemTheme.typography.body2,
                tags = LabelCellTestTags(
                    topLabel = defaultTestTags.leftContentCaption,
                    label = defaultTestTags.leftContentLabel,
                    bottomLabels = defaultTestTags.leftContentCaptions
                )
            )
        }
    }

    /**
     * Cell with content on the left side as RichText: a caption and a label
     */
    public class CaptionLabel(
        public val caption: RichText,
        public val label: RichText,
        private val truncationTypeLabel: TruncationType = TruncationType.None(),
        private val truncationTypeCaption: TruncationType = TruncationType.None(),
    ) : ListCellUDSLabel {
        /**
         * Both truncation settings are resolved against oneLine before being passed on, so a
         * caller-supplied TruncationType other than None is kept even in one-line mode. expandable
         * is forwarded as textTruncated. The helper's result is then invoked with enabled to emit
         * the UI, so the enabled flag reaches the layout at that call and not through a
         * constructor argument.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags, expandable) ->
            listCellLabelWithCaptionsRichText(
                captionTop = caption,
                label = label,
                labelTruncationType = truncationTypeLabel.truncationType(oneLine),
                captionTruncationType = truncationTypeCaption.truncationType(oneLine),
                textTruncated = expandable,
                tags = LabelCellTestTags(
                    topLabel = defaultTestTags.leftContentCaption,
                    label = defaultTestTags.leftContentLabel,
                    bottomLabels = defaultTestTags.leftContentCaptions
                )
            ).invoke(enabled)
        }

        @Deprecated(
            message = "String-based constructor is deprecated in favor of RichText for better text formatting support. This constructor will be removed in a 4.0.0 version.",
            replaceWith = ReplaceWith(
                """
                CaptionLabel(
                    RichText(caption),
                    RichText(label),
                    truncationTypeLabel,
                    truncationTypeCaption
                )
                """
            )
        )
        /**
         * Wraps each string in a RichText without attributes and delegates to the primary
         * constructor. Instances built either way therefore hold the same kind of state and render
         * through the same content().
         */
        public constructor(
            caption: String,
            label: String,
            truncationTypeLabel: TruncationType = TruncationType.None(),
            truncationTypeCaption: TruncationType = TruncationType.None(),
        ) : this(
            caption = RichText(caption),
            label = RichText(label),
            truncationTypeLabel = truncationTypeLabel,
            truncationTypeCaption = truncationTypeCaption,
        )
    }

    /**
     * Cell with content on the left side as RichText without Captions
     */
    public class Label(
        public val label: RichText,
        private val truncationTypeLabel: TruncationType = TruncationType.None(),
    ) : ListCellUDSLabel {
        /**
         * Only the label slot is filled: no caption arguments are passed, and topLabel is left out
         * of the tags so it takes its default. oneLine turns a None truncation into End through
         * truncationType, and expandable becomes textTruncated.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags, expandable) ->
            listCellLabelWithCaptionsRichText(
                label = label,
                labelTruncationType = truncationTypeLabel.truncationType(oneLine),
                textTruncated = expandable,
                tags = LabelCellTestTags(
                    label = defaultTestTags.leftContentLabel,
                    bottomLabels = defaultTestTags.leftContentCaptions,
                )
            ).invoke(enabled)
        }

        @Deprecated(
            message = "String-based constructor is deprecated in favor of RichText for better text formatting support. This constructor will be removed in a 4.0.0 version.",
            replaceWith = ReplaceWith(
                """
                Label(
                    RichText(
                        label, listOf(
                            RichTextAttribute(
                                attributeType = RichTextAttributeType.Style(
                                    color = color?.getColor()
                                        ?: UnifiedDesignSystemTheme.colors.tintPrimary
                                )
                            )
                        )
                    ),
                    truncationTypeLabel
                )
                """
            )
        )
        /**
         * Delegates to the primary constructor with an attribute-free RichText, then stores the
         * chosen LabelColors in color. The deprecation's replacement expresses that colour as a
         * style attribute instead, and falls back to tintPrimary when color is null.
         */
        public constructor(
            label: String,
            color: LabelColors = LabelColors.PRIMARY,
            truncationTypeLabel: TruncationType = TruncationType.None(),
        ) : this(
            label = RichText(label),
            truncationTypeLabel = truncationTypeLabel,
        ) {
            // This body runs after the primary constructor, which includes the color initializer
            // below. The null default therefore can't overwrite this assignment, while a Label
            // built from RichText keeps color null.
            this.color = color
        }

        /**
         * Mutable and nullable. It is null after the RichText constructor and holds the given
         * LabelColors, PRIMARY by default, after the String constructor.
         */
        public var color: LabelColors? = null

        /**
         * Each entry holds a composable lambda and not a Color, so the colour is looked up in
         * UnifiedDesignSystemTheme only when getColor is invoked inside composition, and it
         * follows whichever theme is active there.
         */
        public enum class LabelColors(public val getColor: @Composable (() -> Color)) {
            PRIMARY(getColor = { UnifiedDesignSystemTheme.colors.tintPrimary }),
            SECONDARY(getColor = { UnifiedDesignSystemTheme.colors.tintSecondary }),
        }
    }

    /**
     * Cell with content on the left side as RichText with Captions below
     */
    public class LabelCaption(
        public val label: RichText,
        public val caption: RichText,
        private val truncationTypeLabel: TruncationType = TruncationType.None(),
        private val truncationTypeCaption: TruncationType = TruncationType.None(),
    ) : ListCellUDSLabel {
        /**
         * The caption is passed as captionBottom, so it belongs below the label, and its tag
         * leftContentCaption goes in the bottomLabel slot. The two truncation settings are
         * resolved independently. For example, label None and caption End with oneLine false stay
         * None and End, and with oneLine true both become End.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags, expandable) ->
            listCellLabelWithCaptionsRichText(
                label = label,
                captionBottom = caption,
                labelTruncationType = truncationTypeLabel.truncationType(oneLine),
                captionTruncationType = truncationTypeCaption.truncationType(oneLine),
                textTruncated = expandable,
                tags = LabelCellTestTags(
                    label = defaultTestTags.leftContentLabel,
                    bottomLabel = defaultTestTags.leftContentCaption,
                    bottomLabels = defaultTestTags.leftContentCaptions,
                )
            ).invoke(enabled)
        }

        @Deprecated(
            message = "String-based constructor is deprecated in favor of RichText for better text formatting support. This constructor will be removed in a 4.0.0 version.",
            replaceWith = ReplaceWith(
                """
                LabelCaption(
                    RichText(label),
                    RichText(caption),
                    truncationTypeLabel,
                    truncationTypeCaption
                )
                """
            )
        )
        /**
         * Wraps both strings in attribute-free RichText and keeps the given truncation types
         * unchanged.
         */
        public constructor(
            label: String,
            caption: String,
            truncationTypeLabel: TruncationType = TruncationType.None(),
            truncationTypeCaption: TruncationType = TruncationType.None(),
        ) : this(
            label = RichText(label),
            caption = RichText(caption),
            truncationTypeLabel = truncationTypeLabel,
            truncationTypeCaption = truncationTypeCaption,
        )
    }

    /**
     * Cell with content on the left side as RichText with a label and two captions
     */
    public class LabelCaptionCaption(
        public val label: RichText,
        private val captionBottomTop: RichText,
        private val captionBottomBottom: RichText,
        private val truncationTypeLabel: TruncationType = TruncationType.None(),
        private val truncationTypeCaption: TruncationType = TruncationType.None(),
    ) : ListCellUDSLabel {
        /**
         * Two captions below the label: captionBottomTop is passed as captionBottom, and
         * captionBottomBottom keeps its own slot. One truncationTypeCaption is resolved once and
         * applies to both captions, while the label is resolved from its own setting.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags, expandable) ->
            listCellLabelWithCaptionsRichText(
                label = label,
                captionBottom = captionBottomTop,
                captionBottomBottom = captionBottomBottom,
                captionTruncationType = truncationTypeCaption.truncationType(oneLine),
                labelTruncationType = truncationTypeLabel.truncationType(oneLine),
                textTruncated = expandable,
                tags = LabelCellTestTags(
                    topLabel = defaultTestTags.leftContentCaption,
                    label = defaultTestTags.leftContentLabel,
                    bottomLabels = defaultTestTags.leftContentCaptions,
                )
            ).invoke(enabled)
        }
    }

    /**
     * Plain-string variant whose second caption the top-level LabelCaptionCaption composable
     * colours solidDanger. The first caption and the label keep their neutral colours.
     */
    @Deprecated(
        message = "String-based constructor is deprecated in favor of RichText for better text formatting support. This constructor will be removed in a 4.0.0 version.",
        replaceWith = ReplaceWith(
            """
            LabelCaptionCaption(
                RichText(label),
                RichText(captionBottomTop),
                RichText(
                    captionBottomBottom, listOf(
                        RichTextAttribute(
                            attributeType = RichTextAttributeType.Style(
                                color = UnifiedDesignSystemTheme.colors.solidDanger
                            )
                        )
                    )
                )
            )
            """
        )
    )
    public class LabelCaptionCaptionDanger(public val label: String, private val captionBottomTop: String, private val captionBottomBottom: String) :
        ListCellUDSLabel {
        /**
         * The call is fully qualified because inside ListCellUDSLabel the bare name
         * LabelCaptionCaption would resolve to the nested class above, not to the top-level
         * composable. oneLine becomes fitLines, so the label and both captions get at most two
         * lines in one-line mode.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            com.garmeren.mobrix.design.tables.LabelCaptionCaption(label, captionBottomTop, captionBottomBottom, DangerSuccess.Danger, enabled, oneLine, tags = defaultTestTags)
        }
    }

    /**
     * Same as the Danger variant except that it passes DangerSuccess.Success. That colours the
     * second caption solidSuccess and tags it leftContentValueSuccess.
     */
    @Deprecated(
        message = "String-based constructor is deprecated in favor of RichText for better text formatting support. This constructor will be removed in a 4.0.0 version.",
        replaceWith = ReplaceWith(
            """
            LabelCaptionCaption(
                RichText(label),
                captionBottomTop = RichText(captionBottomTop),
                captionBottomBottom = RichText(captionBottomBottom)
            )"""
        )
    )
    public class LabelCaptionCaptionSuccess(public val label: String, private val captionBottomTop: String, private val captionBottomBottom: String) :
        ListCellUDSLabel {
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            com.garmeren.mobrix.design.tables.LabelCaptionCaption(label, captionBottomTop, captionBottomBottom, DangerSuccess.Success, enabled, oneLine, tags = defaultTestTags)
        }
    }

    /**
     * Displays a medium label with a caption.
     */
    @Deprecated(
        message = "String-based constructor is deprecated in favor of RichText for better text formatting support. This constructor will be removed in a 4.0.0 version.",
        replaceWith = ReplaceWith(
            """
            LabelCaption(
                RichText(
                    label, listOf(
                        RichTextAttribute(
                            attributeType = RichTextAttributeType.Style(
                                style = UnifiedDesignSystemTheme.typography.body2Medium
                            )
                        )
                    )
                ),
                RichText(caption),
                truncationTypeLabel,
                truncationTypeCaption
            )
             """
        )
    )
    public class LabelMediumCaption(
        public val label: String,
        public val caption: String,
        private val truncationTypeLabel: TruncationType = TruncationType.None(),
        private val truncationTypeCaption: TruncationType = TruncationType.None(),
    ) : ListCellUDSLabel {
        /**
         * Passes plain strings to listCellLabelWithCaptions with body2Medium as the label style.
         * Truncation settings are resolved against oneLine as in the RichText variants, but
         * expandable isn't read here.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            listCellLabelWithCaptions(
                label = label,
                captionBottom = caption,
                captionTruncationType = truncationTypeCaption.truncationType(oneLine),
                labelTruncationType = truncationTypeLabel.truncationType(oneLine),
                style = UnifiedDesignSystemTheme.typography.body2Medium,
                testTags = LabelCellTestTags(
                    label = defaultTestTags.leftContentLabel,
                    bottomLabel = defaultTestTags.leftContentCaption,
                    bottomLabels = defaultTestTags.leftContentCaptions,
                )
            ).invoke(enabled)
        }
    }

    @Deprecated(
        message = "String-based constructor is deprecated in favor of RichText for better text formatting support. This constructor will be removed in a 4.0.0 version.",
        replaceWith = ReplaceWith(
            """
            LabelCaptionCaption(
                RichText(
                    label, listOf(
                        RichTextAttribute(
                            attributeType = RichTextAttributeType.Style(
                                style = UnifiedDesignSystemTheme.typography.body2Medium
                            )
                        )
                    )
                ),
                RichText(captionBottomTop),
                RichText(
                    captionBottomBottom, listOf(
                        RichTextAttribute(
                            attributeType = RichTextAttributeType.Style(
                                color = UnifiedDesignSystemTheme.colors.solidDanger
                            )
                        )
                    )
                )
            )
            """
        )
    )
    public class LabelMediumCaptionCaptionDanger(
        public val label: String,
        private val captionBottomTop: String,
        private val captionBottomBottom: String,
    ) : ListCellUDSLabel {
        /**
         * Like LabelCaptionCaptionDanger, but it overrides the label style with body2Medium
         * instead of the composable's body2 default. The arguments are named here, so their order
         * differs from the positional call without changing the result.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            com.garmeren.mobrix.design.tables.LabelCaptionCaption(
                leftText = label,
                leftCaptionText = captionBottomTop,
                rightCaptionText = captionBottomBottom,
                success = DangerSuccess.Danger,
                enabled = enabled,
                fitLines = oneLine,
                style = UnifiedDesignSystemTheme.typography.body2Medium,
                tags = defaultTestTags
            )
        }
    }

    @Deprecated(
        message = "String-based constructor is deprecated in favor of RichText for better text formatting support. This constructor will be removed in a 4.0.0 version.",
        replaceWith = ReplaceWith(
            """
            LabelCaptionCaption(
                RichText(
                    label, listOf(
                        RichTextAttribute(
                            attributeType = RichTextAttributeType.Style(
                                style = UnifiedDesignSystemTheme.typography.body2Medium
                            )
                        )
                    )
                ),
                RichText(captionBottomTop),
                RichText(captionBottomBottom)
            )
            """
        )
    )
    public class LabelMediumCaptionCaptionSuccess(
        public val label: String,
        private val captionBottomTop: String,
        private val captionBottomBottom: String,
    ) : ListCellUDSLabel {
        /**
         * Success counterpart of the medium variant: the second caption is coloured solidSuccess
         * and tagged leftContentValueSuccess, and the label still uses body2Medium.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            com.garmeren.mobrix.design.tables.LabelCaptionCaption(
                leftText = label,
                leftCaptionText = captionBottomTop,
                rightCaptionText = captionBottomBottom,
                success = DangerSuccess.Success,
                enabled = enabled,
                fitLines = oneLine,
                style = UnifiedDesignSystemTheme.typography.body2Medium,
                tags = defaultTestTags
            )
        }
    }

    /**
     * Cell with label on the left and Value on the right side as RichText
     */
    public class LabelValue(
        public val label: RichText,
        public val value: RichText,
        private val truncationTypeLabel: TruncationType = TruncationType.None(),
        private val truncationTypeValue: TruncationType = TruncationType.None(),
    ) : ListCellUDSLabel {
        @Deprecated(
            message = "String-based constructor is deprecated in favor of RichText for better text formatting support. This constructor will be removed in a 4.0.0 version.",
            replaceWith = ReplaceWith("LabelValue(RichText(label), RichText(value))")
        )
        /**
         * Wraps each string in an attribute-free RichText and leaves both truncation settings at
         * their None defaults.
         */
        public constructor(label: String, value: String) : this(
            label = RichText(label),
            value = RichText(value),
        )

        /**
         * The label is a TextWithRichText whose type depends on expandable: false gives
         * LabelListCell and true gives LabelAccordion. The value goes in rightContent as a Generic
         * placeholder that destructures its own parameter. That lambda's isEnabled shadows the
         * outer one, so the value follows the enabled flag and alignment the layout hands in.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (isEnabled, oneLine, defaultTestTags, expandable) ->
            listCellLabelWithCaptions(
                label = PlaceholderContent.TextWithRichText(
                    text = label,
                    richTextType = if (!expandable) ListCellRichTextType.LabelListCell else ListCellRichTextType.LabelAccordion,
                    maxLines = truncationTypeLabel.truncationType(oneLine)
                ),
                rightContent = PlaceholderContent.Generic { (_, _, isEnabled, rightContentAlignment) ->
                    RichTextValue(
                        value = value,
                        enabled = isEnabled,
                        textAlign = rightContentAlignment,
                        tag = defaultTestTags.leftContentValue,
                        maxLines = truncationTypeValue.truncationType(oneLine)
                    )
                },
                testTags = LabelCellTestTags(
                    label = defaultTestTags.leftContentLabel,
                    bottomLabel = defaultTestTags.leftContentValue,
                    bottomLabels = defaultTestTags.leftContentCaptions,
                )
            ).invoke(isEnabled)
        }
    }

    @Deprecated(
        message = "String-based constructor is deprecated in favor of RichText for better text formatting support. This constructor will be removed in a 4.0.0 version.",
        replaceWith = ReplaceWith(
            """
            LabelValue(
                RichText(label),
                RichText(
                    value, listOf(
                        RichTextAttribute(
                            attributeType = RichTextAttributeType.Style(
                                color = UnifiedDesignSystemTheme.colors.solidDanger
                            )
                        )
                    )
                )
            )
            """
        )
    )
    public class LabelValueDanger(public val label: String, private val value: String) : ListCellUDSLabel {
        /**
         * Plain-string label with a danger-coloured value on the right. The value goes through
         * ValueText, so it is drawn in overline1 after overlineUppercase and is fitted to two
         * lines when oneLine is true. Truncation types can't be configured in this variant.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            listCellLabelWithCaptions(
                label = PlaceholderContent.Text(label),
                rightContent = PlaceholderContent.Generic { (_, _, isEnabled, rightContentAlignment) ->
                    ValueText(
                        value = value,
                        enabled = isEnabled,
                        success = DangerSuccess.Danger,
                        textAlign = rightContentAlignment,
                        fitLines = oneLine,
                        tag = defaultTestTags.leftContentValueDanger,
                    )
                },
                testTags = LabelCellTestTags(
                    label = defaultTestTags.leftContentLabel,
                    bottomLabel = defaultTestTags.leftContentValueDanger,
                    bottomLabels = defaultTestTags.leftContentCaptions,
                )
            ).invoke(enabled)
        }
    }

    @Deprecated(
        message = "String-based constructor is deprecated in favor of RichText for better text formatting support. This constructor will be removed in a 4.0.0 version.",
        replaceWith = ReplaceWith(
            """
            LabelValue(
                RichText(label),
                RichText(value)
            )
            """
        )
    )
    public class LabelValueSuccess(public val label: String, private val value: String) : ListCellUDSLabel {
        /**
         * Mirror of LabelValueDanger with DangerSuccess.Success. The value tag becomes
         * leftContentValueSuccess both on the text and in the LabelCellTestTags, so the two stay
         * consistent.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            listCellLabelWithCaptions(
                label = PlaceholderContent.Text(label),
                rightContent = PlaceholderContent.Generic { (_, _, isEnabled, rightContentAlignment) ->
                    ValueText(
                        value = value,
                        enabled = isEnabled,
                        success = DangerSuccess.Success,
                        textAlign = rightContentAlignment,
                        fitLines = oneLine,
                        tag = defaultTestTags.leftContentValueSuccess,
                    )
                },
                testTags = LabelCellTestTags(
                    label = defaultTestTags.leftContentLabel,
                    bottomLabel = defaultTestTags.leftContentValueSuccess,
                    bottomLabels = defaultTestTags.leftContentCaptions,
                )
            ).invoke(enabled)
        }
    }

    public class SubtitleText(public val subtitle: String, public val text: String) : ListCellUDSLabel {
        /**
         * Both strings get 2 as their line limit in one-line mode and Int.MAX_VALUE otherwise. The
         * whole tag set goes to ListCellSubtitleWithText, which picks the individual tags itself.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            ListCellSubtitleWithText(
                leftContentSubtitle = PlaceholderContent.Text(subtitle, if (oneLine) 2 else Int.MAX_VALUE),
                leftContentSubtitleText = PlaceholderContent.Text(text, if (oneLine) 2 else Int.MAX_VALUE),
                enabled = enabled,
                tags = defaultTestTags,
            )
        }
    }

    /**
     * Monetary amount drawn as a headline, with an optional caption below. scale is the minimum
     * number of fraction digits used in formatting, and at zero it also drops the separator. units
     * defaults to the currency's ISO code, for example EUR for
     * Currency.getInstance(Locale.FRANCE), and currencyPlacement decides whether the units come
     * before or after the amount.
     */
    public class HeadlineAndCaption(
        private val amount: BigDecimal,
        private val locale: Locale,
        private val caption: String?,
        private val currency: Currency,
        private val modifier: Modifier = Modifier,
        private val scale: Int = 2,
        private val units: String = currency.currencyCode,
        private val currencyPlacement: CurrencyPlacement = CurrencyPlacement.End,
    ) : ListCellUDSLabel {
        /**
         * oneLine is bound to _, so this variant never truncates. The amount is formatted on every
         * invocation of the lambda, with no remember. The head becomes leftText in headline3 and
         * the tail becomes rightHeadline in the smaller headline4.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, _, defaultTestTags) ->
            val (headlineTextHead, headlineTextTail) = toHeadlineTextAndCaptionComposeData(
                amount = amount,
                locale = locale,
                currency = currency,
                minimumFractionDigits = scale,
            )

            HeadlineTextAndCaptionCompose(
                leftText = headlineTextHead,
                rightText = units,
                headlineCaption = caption,
                enabled = enabled,
                modifier = modifier,
                rightHeadline = headlineTextTail,
                tags = defaultTestTags,
                placement = currencyPlacement,
            )
        }
    }

    public class HeadlineAndCaption1Caption(
        private val amount: BigDecimal,
        private val locale: Locale,
        private val caption: String?,
        private val currency: Currency,
        private val modifier: Modifier = Modifier,
        private val scale: Int = 2,
        private val units: String = currency.currencyCode,
        private val currencyPlacement: CurrencyPlacement = CurrencyPlacement.End,
    ) : ListCellUDSLabel {
        /**
         * Differs from HeadlineAndCaption only in passing caption1 as headlineCaptionStyle, where
         * the other uses the caption2 default. The caption text and its skeleton both change with
         * it.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, _, defaultTestTags) ->
            val (headlineTextHead, headlineTextTail) = toHeadlineTextAndCaptionComposeData(
                amount = amount,
                locale = locale,
                currency = currency,
                minimumFractionDigits = scale,
            )

            HeadlineTextAndCaptionCompose(
                leftText = headlineTextHead,
                rightText = units,
                headlineCaption = caption,
                enabled = enabled,
                modifier = modifier,
                rightHeadline = headlineTextTail,
                tags = defaultTestTags,
                headlineCaptionStyle = UnifiedDesignSystemTheme.typography.caption1,
                placement = currencyPlacement,
            )
        }
    }

    public class HeadlineTextAndCaption(
        private val headline: String,
        private val headlineText: String?,
        private val caption: String?,
        private val modifier: Modifier = Modifier,
        private val headlinePart2: String? = null,
        private val caption2: String? = null,
    ) : ListCellUDSLabel {
        /**
         * Free-text form of the headline layout. headline is the large text and headlineText is
         * the unit text, drawn after the headline because placement keeps its End default.
         * headlinePart2 is the smaller tail, and caption2 appears under caption in the success
         * colour. Any part passed as null is simply not drawn.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, _, defaultTestTags) ->
            HeadlineTextAndCaptionCompose(
                leftText = headline,
                rightText = headlineText,
                headlineCaption = caption,
                enabled = enabled,
                modifier = modifier,
                rightHeadline = headlinePart2,
                successCaption = caption2,
                tags = defaultTestTags,
            )
        }
    }

    public class Value(
        public val value: RichText,
        private val truncationTypeValue: TruncationType = TruncationType.None(),
    ) : ListCellUDSLabel {
        /**
         * HIDDEN makes this constructor impossible to call from Kotlin source while it stays in
         * compiled output, so code already compiled against it still links.
         */
        @Deprecated(
            message = "String-based constructor is deprecated in favor of RichText for better text formatting support. This constructor will be removed in a 4.0.0 version.",
            replaceWith = ReplaceWith("Value(RichText(value))"),
            level = DeprecationLevel.HIDDEN,
        )
        public constructor(value: String) : this(
            value = RichText(value),
        )

        /**
         * Draws only the value, through RichTextValue with its default Start alignment. expandable
         * isn't read, and the truncation setting is resolved against oneLine, so None becomes End
         * in one-line mode.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            RichTextValue(
                value = value,
                enabled = enabled,
                tag = defaultTestTags.leftContentValue,
                maxLines = truncationTypeValue.truncationType(oneLine)
            )
        }
    }

    @Deprecated(
        message = "String-based constructor is deprecated in favor of RichText for better text formatting support. This constructor will be removed in a 4.0.0 version.",
        replaceWith = ReplaceWith(
            """
            Value(
                RichText(
                    value,
                    listOf(
                        RichTextAttribute(
                            attributeType = RichTextAttributeType.Style(
                                color = UnifiedDesignSystemTheme.colors.solidDanger
                            )
                        )
                    )
                )
            )
            """
        )
    )
    /**
     * Plain-string danger value: ValueText colours it solidDanger, tags it leftContentValueDanger
     * and fits it to two lines when oneLine is true.
     */
    public class ValueDanger(public val value: String) : ListCellUDSLabel {
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            ValueText(
                value = value,
                enabled = enabled,
                success = DangerSuccess.Danger,
                fitLines = oneLine,
                tag = defaultTestTags.leftContentValueDanger,
            )
        }
    }

    public class ValueLabel(
        public val value: RichText,
        public val label: RichText,
        private val truncationTypeLabel: TruncationType = TruncationType.None(),
        private val truncationTypeValue: TruncationType = TruncationType.None(),
    ) : ListCellUDSLabel {
        /**
         * Reverse order of LabelValue: the value placeholder is the first positional argument and
         * its tag sits in the topLabel slot. The label is still a TextWithRichText whose type
         * follows expandable. The value lambda takes enabled and alignment from its own
         * destructured parameter.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags, expandable) ->
            listCellLabelWithCaptions(
                PlaceholderContent.Generic { (_, _, isEnabled, textAlign) ->
                    RichTextValue(
                        value = value,
                        enabled = isEnabled,
                        textAlign = textAlign,
                        tag = defaultTestTags.leftContentValue,
                        maxLines = truncationTypeValue.truncationType(oneLine)
                    )
                },
                label = PlaceholderContent.TextWithRichText(
                    text = label,
                    richTextType = if (!expandable) ListCellRichTextType.LabelListCell else ListCellRichTextType.LabelAccordion,
                    // the label's truncation type is resolved against oneLine, like the value's
                    maxLines = truncationTypeLabel.truncationType(oneLine)
                ),
                testTags = LabelCellTestTags(
                    topLabel = defaultTestTags.leftContentValue,
                    label = defaultTestTags.leftContentLabel,
                    bottomLabels = defaultTestTags.leftContentCaptions,
                )
            ).invoke(enabled)
        }
    }

    @Deprecated(
        message = "String-based constructor is deprecated in favor of RichText for better text formatting support. This constructor will be removed in a 4.0.0 version.",
        replaceWith = ReplaceWith("Value(RichText(value))")
    )
    /**
     * Plain-string value coloured solidSuccess and tagged leftContentValueSuccess. Apart from
     * colour and tag, it renders like ValueDanger.
     */
    public class ValueSuccess(public val value: String) : ListCellUDSLabel {
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            ValueText(
                value = value,
                enabled = enabled,
                success = DangerSuccess.Success,
                fitLines = oneLine,
                tag = defaultTestTags.leftContentValueSuccess,
            )
        }
    }

    @Deprecated(
        message = "String-based constructor is deprecated in favor of RichText for better text formatting support. This constructor will be removed in a 4.0.0 version.",
        replaceWith = ReplaceWith("ValueLabel(RichText(value), RichText(label))")
    )
    public class ValueSuccessLabel(public val value: String, public val label: String) : ListCellUDSLabel {
        /**
         * String form of ValueLabel with a success-coloured value. The label is a
         * PlaceholderContent.Text with no line-limit argument, and the value is limited through
         * fitLines = oneLine and not through a truncation type.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            listCellLabelWithCaptions(
                PlaceholderContent.Generic { (_, _, isEnabled, textAlign) ->
                    ValueText(
                        value = value,
                        enabled = isEnabled,
                        success = DangerSuccess.Success,
                        textAlign = textAlign,
                        fitLines = oneLine,
                        tag = defaultTestTags.leftContentValueSuccess,
                    )
                },
                label = PlaceholderContent.Text(label),
                testTags = LabelCellTestTags(
                    topLabel = defaultTestTags.leftContentValueSuccess,
                    label = defaultTestTags.leftContentLabel,
                    bottomLabels = defaultTestTags.leftContentCaptions,
                )
            ).invoke(enabled)
        }
    }
}


/**
 * Splits one formatted amount into the two strings that HeadlineTextAndCaptionCompose draws at
 * different sizes. The split comes from formatCurrency's currencyPart1, separator and
 * currencyPart2. With minimumFractionDigits 2, the headline is currencyPart1 plus the separator
 * and headlinePart2 is currencyPart2. With 0, as in the scale = 0 samples, a looked-up string
 * takes the separator's place.
 */
internal fun toHeadlineTextAndCaptionComposeData(
    amount: BigDecimal,
    locale: Locale,
    currency: Currency,
    minimumFractionDigits: Int,
): HeadlineTextAndCaptionComposeData {
    // Uses the caller's locale and currency together with the minimum fraction digits, so the same
    // amount can produce different characters in each part for a different locale.
    val formattedAmount = formatCurrency(
        amount,
        locale,
        currency,
        minimumFractionDigits,
    )
    // The separator is only shown when fraction digits follow it
    return HeadlineTextAndCaptionComposeData(
        headline = formattedAmount.currencyPart1 +
            (if (minimumFractionDigits > 0) formattedAmount.separator else stringLookupString(83947)),
        headlinePart2 = formattedAmount.currencyPart2,
    )
}

/**
 * Label above two captions, laid out by ListCellLabelWithCaptions. The left caption always uses
 * DangerSuccess.None and the leftContentValue tag. Only the right caption, passed as
 * captionBottomRight, takes the success or danger colour. The label and both captions share one
 * line limit.
 */
@Composable
fun LabelCaptionCaption(
    leftText: String,
    leftCaptionText: String,
    rightCaptionText: String,
    success: DangerSuccess,
    enabled: Boolean,
    fitLines: Boolean,
    style: TextStyle = UnifiedDesignSystemTheme.typography.body2,
    tags: ListCellUDSTestTags,
) {
    // fitLines true gives 2. False gives Int.MAX_VALUE, which is effectively no line limit.
    val maxLines = if (fitLines) 2 else Int.MAX_VALUE

    // The right caption's tag follows its colour; for example, Danger gives
    // leftContentValueDanger. The same tag is reported as bottomRightLabel, so the tag set matches
    // what is drawn.
    val valueTestTag = when (success) {
        DangerSuccess.Success -> tags.leftContentValueSuccess
        DangerSuccess.Danger -> tags.leftContentValueDanger
        DangerSuccess.None -> tags.leftContentValue
    }

    // enabled goes to the layout once, and each caption lambda reads the enabled flag and text
    // alignment back from its placeholder parameter instead of capturing them from this function.
    ListCellLabelWithCaptions(
        null,
        PlaceholderContent.Text(
            text = leftText,
            maxLines = maxLines,
        ),
        PlaceholderContent.Generic { (_, _, contentEnabled, textAlign) ->
            CaptionText(
                text = leftCaptionText,
                enabled = contentEnabled,
                success = DangerSuccess.None,
                textAlign = textAlign,
                maxLines = maxLines,
                tag = tags.leftContentValue,
            )
        },
        enabled,
        captionBottomRight = PlaceholderContent.Generic { (_, _, contentEnabled, textAlign) ->
            CaptionText(
                text = rightCaptionText,
                enabled = contentEnabled,
                success = success,
                textAlign = textAlign,
                maxLines = maxLines,
                tag = valueTestTag,
            )
        },
        style = style,
        tags = LabelCellTestTags(
            bottomRightLabel = valueTestTag,
            label = tags.leftContentLabel,
            bottomLabel = tags.leftContentValue,
            bottomLabels = tags.leftContentCaptions,
        ),
    )
}

/**
 * Draws a plain-string value through ListCellText in overline1, with the text first passed through
 * overlineUppercase. fitLines is handed on, so one-line callers get the two-line limit.
 */
@Composable
fun ValueText(
    value: String,
    enabled: Boolean,
    success: DangerSuccess,
    textAlign: TextAlign? = TextAlign.Start,
    fitLines: Boolean = false,
    tag: String? = null,
) {
    // A null, empty or whitespace-only tag adds no testTag at all. For example, tag = " " leaves
    // the plain Modifier.
    val modifier = if (tag.isNullOrBlank()) {
        Modifier
    } else {
        Modifier.testTag(tag)
    }
    // The same style goes both to textSkeleton and to the text, so the skeleton and the text use
    // one typography.
    val style = UnifiedDesignSystemTheme.typography.overline1

    // Success maps to solidSuccess, Danger to solidDanger and None to tintPrimary. Each is then
    // dimmed by applyEnabled when enabled is false.
    ListCellText(
        text = value.overlineUppercase(),
        color = when (success) {
            DangerSuccess.Success -> UnifiedDesignSystemTheme.colors.solidSuccess
            DangerSuccess.Danger -> UnifiedDesignSystemTheme.colors.solidDanger
            DangerSuccess.None -> UnifiedDesignSystemTheme.colors.tintPrimary
        }.applyEnabled(enabled),
        modifier = modifier.textSkeleton(style),
        textAlign = textAlign,
        style = style,
        fitLines = fitLines,
    )
}

/**
 * RichText counterpart of ValueText. copy() replaces only the text with its overlineUppercase
 * form, so the RichText's other properties, including its attributes, are carried over. A null
 * textAlign falls back to Start, and the TruncationType is handed on unchanged.
 */
@Composable
fun RichTextValue(
    value: RichText,
    enabled: Boolean,
    textAlign: TextAlign? = TextAlign.Start,
    tag: String? = null,
    maxLines: TruncationType = TruncationType.None(),
) {
    val modifier = if (tag.isNullOrBlank()) {
        Modifier
    } else {
        Modifier.testTag(tag)
    }
    // Here overline1 only feeds textSkeleton. The text's own look comes from the ListCellValue
    // component style inside ListCellRichTextValue, whose style parameter is left at its
    // LocalTextStyle default.
    val style = UnifiedDesignSystemTheme.typography.overline1

    ListCellRichTextValue(
        value = value.copy(text = value.text.overlineUppercase()),
        modifier = modifier.textSkeleton(style),
        textAlign = textAlign ?: TextAlign.Start,
        enabled = enabled,
        maxLines = maxLines,
    )
}

/**
 * Caption in caption2, drawn with Material3 Text directly. Unlike ValueText there is no fitLines
 * switch, so maxLines is used exactly as given. With DangerSuccess.None the colour is
 * tintSecondary, not the tintPrimary that ValueText uses.
 */
@Composable
@Suppress("DEPRECATION")
fun CaptionText(
    text: String,
    enabled: Boolean,
    success: DangerSuccess,
    textAlign: TextAlign? = TextAlign.Start,
    maxLines: Int = Int.MAX_VALUE,
    tag: String? = null,
) {
    // Same tag rule as the other helpers: a blank or null tag leaves the modifier without a
    // testTag.
    val modifier = if (tag.isNullOrBlank()) {
        Modifier
    } else {
        Modifier.testTag(tag)
    }
    val style = UnifiedDesignSystemTheme.typography.caption2

    // Colour mapping: Success gives solidSuccess, Danger solidDanger and None tintSecondary,
    // dimmed by applyEnabled. textAlign is passed through as given, null included.
    Text(
        text = text,
        color = when (success) {
            DangerSuccess.Success -> UnifiedDesignSystemTheme.colors.solidSuccess
            DangerSuccess.Danger -> UnifiedDesignSystemTheme.colors.solidDanger
            DangerSuccess.None -> UnifiedDesignSystemTheme.colors.tintSecondary
        }.applyEnabled(enabled),
        modifier = modifier.textSkeleton(style),
        textAlign = textAlign,
        maxLines = maxLines,
        style = style,
    )
}

/**
 * Rich-text caption rendered by RichTextUDS with the ListCellCaption component style. caption2 is
 * used only for the skeleton, and a null textAlign becomes Unspecified, not Start.
 */
@Composable
fun CaptionRichText(
    text: RichText,
    enabled: Boolean,
    textAlign: TextAlign? = TextAlign.Start,
    tag: String? = null,
) {
    val modifier = if (tag.isNullOrBlank()) {
        Modifier
    } else {
        Modifier.testTag(tag)
    }
    val style = UnifiedDesignSystemTheme.typography.caption2

    // Only the RichText object itself is handed over here, whereas LabelRichTextInternal splits it
    // into text and attributes for the same component.
    RichTextUDS(
        text = text,
        style = RichTextComponentStyle.ListCellCaption,
        modifier = modifier.textSkeleton(style = style),
        enabled = enabled,
        textAlign = textAlign ?: TextAlign.Unspecified,
    )
}

/**
 * Body2 label in the primary tint, dimmed when disabled. Its default alignment is End, the
 * opposite of the value and caption helpers, which default to Start.
 */
@Composable
@Suppress("DEPRECATION")
fun LabelText(
    text: String,
    enabled: Boolean,
    textAlign: TextAlign? = TextAlign.End,
    tag: String? = null,
) {
    val modifier = if (tag.isNullOrBlank()) {
        Modifier
    } else {
        Modifier.testTag(tag)
    }
    val style = UnifiedDesignSystemTheme.typography.body2

    Text(
        text = text,
        color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled),
        modifier = modifier.textSkeleton(style),
        textAlign = textAlign,
        style = style,
    )
}

/**
 * Hands the text and its attributes separately to RichTextUDS with the ListCellLabel style. As in
 * CaptionRichText, a null alignment becomes Unspecified, while the default argument is End.
 */
@Composable
fun LabelRichTextInternal(
    text: RichText,
    enabled: Boolean,
    textAlign: TextAlign? = TextAlign.End,
    tag: String? = null,
) {
    val modifier = if (tag.isNullOrBlank()) {
        Modifier
    } else {
        Modifier.testTag(tag)
    }
    val style = UnifiedDesignSystemTheme.typography.body2

    RichTextUDS(
        text = text.text,
        attributes = text.attributes,
        style = RichTextComponentStyle.ListCellLabel,
        modifier = modifier.textSkeleton(style),
        textAlign = textAlign ?: TextAlign.Unspecified,
        enabled = enabled,
    )
}

/**
 * A headline row above up to two caption lines. In order, the row holds: the unit text when
 * placement is Start, the headline in headline3, the optional tail in headline4, and the unit text
 * when placement is End. A null placement therefore drops the unit text entirely. Every Text in
 * the row is aligned by baseline, so the different sizes share one baseline.
 */
@Composable
internal fun HeadlineTextAndCaptionCompose(
    leftText: String,
    rightText: String?,
    headlineCaption: String?,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    rightHeadline: String? = null,
    successCaption: String? = null,
    tags: ListCellUDSTestTags = ListCellUDSTestTags(),
    headlineCaptionStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption2,
    placement: CurrencyPlacement? = CurrencyPlacement.End,
) {
    // Skeleton visibility is read once from the composition local and passed explicitly to every
    // textSkeleton call below, so all parts of the headline switch together.
    val skeletonEnabled = LocalSkeleton.current.visible
    Column(modifier = modifier) {
        Row(modifier = Modifier) {
            // Start placement puts the unit text first, with padding_0_5 of end padding separating
            // it from the amount.
            if (placement == CurrencyPlacement.Start) {
                // rightText is nullable: null draws no unit text even when placement asks for one.
                rightText?.let { currency ->
                    val modifier = Modifier
                        .padding(end = UnifiedDesignSystemTheme.spaces.padding_0_5)
                        .alignByBaseline()
                        .testTag(tags.leftContentHeadlineText)

                    val viewModifier =
                        modifier.textSkeleton(
                            style = UnifiedDesignSystemTheme.typography.body1,
                            visible = skeletonEnabled,
                        )
                    Text(
                        text = currency,
                        color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled),
                        style = UnifiedDesignSystemTheme.typography.body1,
                        modifier = viewModifier,
                    )
                }
            }
            // The headline itself is always drawn, even for an empty leftText. It carries
            // leftContentHeadline, while either unit text carries leftContentHeadlineText.
            val modifier = Modifier.alignByBaseline().testTag(tags.leftContentHeadline)
            val viewModifier =
                modifier.textSkeleton(
                    style = UnifiedDesignSystemTheme.typography.headline3,
                    visible = skeletonEnabled,
                )
            Text(
                text = leftText,
                style = UnifiedDesignSystemTheme.typography.headline3,
                color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled),
                modifier = viewModifier,
            )
            // The tail is drawn only when rightHeadline is non-null, and it has no test tag of its
            // own.
            rightHeadline?.let {
                val modifier = Modifier.alignByBaseline()
                val viewModifier = modifier.textSkeleton(
                    style = UnifiedDesignSystemTheme.typography.headline4,
                    visible = skeletonEnabled,
                )

                Text(
                    text = rightHeadline,
                    style = UnifiedDesignSystemTheme.typography.headline4,
                    color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled),
                    modifier = viewModifier,
                )
            }
            // Mirrors the Start branch with start padding instead of end padding. Both branches
            // use leftContentHeadlineText, and since placement holds one value, at most one of
            // them is drawn.
            if (placement == CurrencyPlacement.End) {
                rightText?.let { currency ->
                    val modifier = Modifier
                        .padding(start = UnifiedDesignSystemTheme.spaces.padding_0_5)
                        .alignByBaseline()
                        .testTag(tags.leftContentHeadlineText)
                    val viewModifier =
                        modifier.textSkeleton(
                            style = UnifiedDesignSystemTheme.typography.body1,
                            visible = skeletonEnabled,
                        )
                    Text(
                        text = currency,
                        color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled),
                        style = UnifiedDesignSystemTheme.typography.body1,
                        modifier = viewModifier,
                    )
                }
            }
        }
        // headlineCaptionStyle is used for both the text and its skeleton, so a caller such as
        // HeadlineAndCaption1Caption changes both with one argument.
        headlineCaption?.let {
            val color = UnifiedDesignSystemTheme.colors.tintSecondary.applyEnabled(enabled)
            val modifier = Modifier.testTag(tags.leftContentHeadlineCaption)
            Text(
                text = headlineCaption,
                color = color,
                style = headlineCaptionStyle,
                modifier = modifier
                    .textSkeleton(
                        style = headlineCaptionStyle,
                        visible = skeletonEnabled,
                    ),
            )
        }
        // Second caption in solidSuccess. It shares the caption style but gets no test tag.
        successCaption?.let {
            val color = UnifiedDesignSystemTheme.colors.solidSuccess.applyEnabled(enabled)
            Text(
                text = successCaption,
                color = color,
                style = headlineCaptionStyle,
                modifier = Modifier
                    .textSkeleton(
                        style = headlineCaptionStyle,
                        visible = skeletonEnabled,
                    ),
            )
        }
    }
}

/**
 * Resolves a TruncationType for one-line mode, changing only None and only when truncated is true.
 * For example, None with true gives a new End(), None with false stays None, and End or any other
 * type is returned as is, whatever the flag.
 */
fun TruncationType.truncationType(truncated: Boolean): TruncationType {
    return if (this is TruncationType.None && truncated) TruncationType.End() else this
}

/**
 * Material3 Text wrapper used by the list-cell helpers that adds the textSkeleton modifier and the
 * fitLines switch. shimmerEnabled and contentDescription default to LocalSkeleton values read at
 * the call site, so a surrounding ProvideSkeleton turns the placeholder on without extra
 * arguments.
 */
@Composable
@Suppress("DEPRECATION")
fun ListCellText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    @Suppress("UnknownNullness")
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
    fitLines: Boolean = false,
    shimmerEnabled: Boolean = LocalSkeleton.current.visible,
    contentDescription: Localizer = LocalSkeleton.current.contentDescription,
) {
    // The Localizer is resolved to a string with getString() here, during composition, before it
    // is given to textSkeleton with the style and the shimmer flag.
    val viewModifier = modifier.textSkeleton(style, shimmerEnabled, contentDescription.getString())
    // Fitted text is limited to two lines and ellipsized
    val adjustedOverflow = if (fitLines) TextOverflow.Ellipsis else overflow
    // When fitLines is true, the caller's own maxLines and overflow are ignored; for example,
    // maxLines = 5 still becomes 2. minLines is always 1.
    Text(
        text = text,
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = adjustedOverflow,
        softWrap = softWrap,
        maxLines = if (fitLines) 2 else maxLines,
        minLines = 1,
        onTextLayout = onTextLayout,
        style = style,
        modifier = viewModifier,
    )
}

/**
 * Renders a RichText value through RichTextUDS with the ListCellValue component style, passing the
 * TruncationType as RichTextUDS's type. The style parameter reaches only textSkeleton, and the
 * text's appearance comes from the component style.
 */
@Composable
fun ListCellRichTextValue(
    value: RichText,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Unspecified,
    enabled: Boolean = true,
    style: TextStyle = LocalTextStyle.current,
    maxLines: TruncationType = TruncationType.None(),
    shimmerEnabled: Boolean = LocalSkeleton.current.visible,
    contentDescription: Localizer = LocalSkeleton.current.contentDescription,
) {
    val text = value.text
    val annotations = value.attributes
    val viewModifier = modifier.textSkeleton(style, shimmerEnabled, contentDescription.getString())
    // Text and attributes are taken apart from the RichText above and passed as separate
    // arguments, the same way LabelRichTextInternal does for labels.
    RichTextUDS(
        text = text,
        attributes = annotations,
        style = RichTextComponentStyle.ListCellValue,
        modifier = viewModifier,
        textAlign = textAlign,
        enabled = enabled,
        type = maxLines,
    )
}

/**
 * Composable because several samples read theme colours and typography while building their
 * RichText attributes. Returns 25 pairs of title and label, with every title from
 * stringLookupString. The four amount samples share one amount and the French locale and currency:
 * default scale, a caption1 caption, scale 0, and scale 0 with the currency drawn first.
 */
@Composable
fun allListCellUDSLabel(): List<Pair<String, ListCellUDSLabel>> = listOf(
    stringLookupString(83881) to ListCellUDSLabel.Label(
        label = RichText(stringLookupString(83880)),
    ),
    stringLookupString(83883) to ListCellUDSLabel.Value(
        RichText(stringLookupString(83882)),
    ),
    stringLookupString(83885) to ListCellUDSLabel.Value(
        RichText(stringLookupString(83884)),
    ),
    stringLookupString(83887) to ListCellUDSLabel.Value(
        RichText(
            stringLookupString(83886),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(color = UnifiedDesignSystemTheme.colors.solidDanger),
                ),
            ),
        ),
    ),
    stringLookupString(83888) to ListCellUDSLabel.Text(stringLookupString(83888)),
    stringLookupString(83889) to ListCellUDSLabel.Subtitle(stringLookupString(83889)),
    stringLookupString(83890) to ListCellUDSLabel.SubtitleText(
        stringLookupString(83889),
        stringLookupString(83888),
    ),
    stringLookupString(83893) to ListCellUDSLabel.LabelCaption(
        label = RichText(stringLookupString(83891)),
        caption = RichText(stringLookupString(83892)),
    ),
    stringLookupString(83896) to ListCellUDSLabel.CaptionLabel(
        caption = RichText(stringLookupString(83894)),
        label = RichText(stringLookupString(83895)),
    ),
    stringLookupString(83899) to ListCellUDSLabel.CaptionLabel(
        caption = RichText(stringLookupString(83897)),
        label = RichText(
            stringLookupString(83898),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(UnifiedDesignSystemTheme.typography.body1),
                ),
            ),
        ),
    ),
    stringLookupString(83902) to ListCellUDSLabel.LabelValue(
        label = RichText(stringLookupString(83900)),
        value = RichText(stringLookupString(83901)),
    ),
    stringLookupString(83905) to ListCellUDSLabel.ValueLabel(
        value = RichText(stringLookupString(83903)),
        label = RichText(stringLookupString(83904)),
    ),
    stringLookupString(83908) to ListCellUDSLabel.LabelValue(
        label = RichText(stringLookupString(83906)),
        value = RichText(stringLookupString(83907)),
    ),
    stringLookupString(83911) to ListCellUDSLabel.ValueLabel(
        value = RichText(stringLookupString(83909)),
        label = RichText(stringLookupString(83910)),
    ),
    stringLookupString(83914) to ListCellUDSLabel.LabelValue(
        label = RichText(stringLookupString(83912)),
        value = RichText(
            stringLookupString(83913),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(color = UnifiedDesignSystemTheme.colors.solidDanger),
                ),
            ),
        ),
    ),
    stringLookupString(83917) to ListCellUDSLabel.ValueLabel(
        value = RichText(
            stringLookupString(83915),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(color = UnifiedDesignSystemTheme.colors.solidDanger),
                ),
            ),
        ),
        label = RichText(stringLookupString(83916)),
    ),
    stringLookupString(83921) to ListCellUDSLabel.LabelCaptionCaption(
        label = RichText(stringLookupString(83918)),
        captionBottomTop = RichText(stringLookupString(83919)),
        captionBottomBottom = RichText(stringLookupString(83920)),
    ),
    stringLookupString(83925) to ListCellUDSLabel.LabelCaptionCaption(
        label = RichText(stringLookupString(83922)),
        captionBottomTop = RichText(stringLookupString(83923)),
        captionBottomBottom = RichText(
            stringLookupString(83924),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(color = UnifiedDesignSystemTheme.colors.solidDanger),
                ),
            ),
        ),
    ),
    stringLookupString(83929) to ListCellUDSLabel.LabelCaptionCaption(
        label = RichText(
            stringLookupString(83926),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(UnifiedDesignSystemTheme.typography.body2Medium),
                ),
            ),
        ),
        captionBottomTop = RichText(stringLookupString(83927)),
        captionBottomBottom = RichText(stringLookupString(83928)),
    ),
    stringLookupString(83933) to ListCellUDSLabel.LabelCaptionCaption(
        label = RichText(
            stringLookupString(83930),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(UnifiedDesignSystemTheme.typography.body2Medium),
                ),
            ),
        ),
        captionBottomTop = RichText(stringLookupString(83931)),
        captionBottomBottom = RichText(
            stringLookupString(83932),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(color = UnifiedDesignSystemTheme.colors.solidDanger),
                ),
            ),
        ),
    ),
    stringLookupString(83937) to ListCellUDSLabel.HeadlineAndCaption(
        amount = BigDecimal(19999.1264),
        locale = Locale.FRANCE,
        caption = stringLookupString(83936),
        currency = Currency.getInstance(Locale.FRANCE),
    ),
    stringLookupString(83939) to ListCellUDSLabel.HeadlineAndCaption1Caption(
        amount = BigDecimal(19999.1264),
        locale = Locale.FRANCE,
        caption = stringLookupString(83938),
        currency = Currency.getInstance(Locale.FRANCE),
    ),
    stringLookupString(83941) to ListCellUDSLabel.HeadlineAndCaption(
        amount = BigDecimal(19999.1264),
        locale = Locale.FRANCE,
        caption = stringLookupString(83940),
        currency = Currency.getInstance(Locale.FRANCE),
        scale = 0,
    ),
    stringLookupString(83943) to ListCellUDSLabel.HeadlineAndCaption(
        amount = BigDecimal(19999.1264),
        locale = Locale.FRANCE,
        caption = stringLookupString(83942),
        currency = Currency.getInstance(Locale.FRANCE),
        scale = 0,
        currencyPlacement = CurrencyPlacement.Start,
    ),
    stringLookupString(83946) to ListCellUDSLabel.LabelCaption(
        label = RichText(
            stringLookupString(83944),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(UnifiedDesignSystemTheme.typography.body2Medium),
                ),
            ),
        ),
        caption = RichText(stringLookupString(83945)),
    ),
)


/**
 * Wraps the full label catalogue in AllThemesColumnUDS, centred horizontally, so one preview shows
 * every sample through that helper.
 */
@Preview(showBackground = true)
@Composable
fun ListCellLabelPreview() {
    AllThemesColumnUDS {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
        ) {
            ListCellLabelContentPreview()
        }
    }
}

/**
 * For every sample, draws its title and a row for skeleton off, then both again for skeleton on.
 * Each row holds the enabled and disabled rendering side by side in bordered boxes, and oneLine is
 * always false. With 25 samples that makes 50 rows and 100 boxes.
 */
@Suppress("NestedBlockDepth") // preview, ignore this.
@Preview(showBackground = true)
@Composable
fun ListCellLabelContentPreview() {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier,
    ) {
        allListCellUDSLabel().forEach { pair ->
            listOf(false, true).forEach { skeletonVisible ->
                ProvideSkeleton(skeletonVisible, defaultSkeletonDescription) {
                    Text(
                        text = pair.first,
                        style = UnifiedDesignSystemTheme.typography.caption1,
                    )
                    Row(
                        modifier = Modifier.height(IntrinsicSize.Min),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Enabled comes first, so the disabled rendering appears to its right for
                        // comparison.
                        listOf(true, false).forEach { enabled ->
                            Box(
                                modifier = Modifier.border(
                                    1.dp,
                                    UnifiedDesignSystemTheme.colors.tintPrimary,
                                ),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                // content() returns the lambda, which is invoked at once with a
                                // three-argument parameter. expandable therefore takes the
                                // parameter class's default value in every preview box.
                                pair.second.content()(
                                    ListCellUDSLabelContentParameter(
                                        enabled,
                                        false,
                                        ListCellUDSTestTags(),
                                    ),
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
