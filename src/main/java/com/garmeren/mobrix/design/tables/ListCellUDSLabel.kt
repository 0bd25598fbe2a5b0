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

/**
 * The interface is sealed, so every label kind is declared here and a when over ListCellUDSLabel
 * can be exhaustive without an else branch. The String-based variants are deprecated in favour of
 * RichText variants that carry style as attributes.
 */
public sealed interface ListCellUDSLabel {
    /**
     * This returns the composable that draws the label. The caller supplies the enabled state, the
     * line mode, the test tags and, where read, expandable through the parameter.
     */
    public fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit)

    /**
     * Plain caption1 text in tintSecondary, tagged leftContentText. The tint goes through
     * applyEnabled, so it follows the enabled flag.
     */
    public class Text(public val text: String) : ListCellUDSLabel {
        // The lambda destructures ListCellUDSLabelContentParameter by position: enabled, oneLine,
        // test tags, then expandable. Swapping the two Boolean components in that class would
        // still compile and silently exchange enabled and oneLine in every variant.
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            ListCellText(
                text = text,
                modifier = Modifier.testTag(defaultTestTags.leftContentText),
                color = UnifiedDesignSystemTheme.colors.tintSecondary.applyEnabled(enabled),
                textStyle = UnifiedDesignSystemTheme.typography.caption1,
                oneLine = oneLine,
            )
        }
    }

    /**
     * This is the same as Text but with tintPrimary, the subtitle style and the
     * leftContentSubtitle tag.
     */
    public class Subtitle(public val text: String) : ListCellUDSLabel {
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            ListCellText(
                text = text,
                modifier = Modifier.testTag(defaultTestTags.leftContentSubtitle),
                color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled),
                textStyle = UnifiedDesignSystemTheme.typography.subtitle,
                oneLine = oneLine,
            )
        }
    }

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
            """.trimIndent()
        )
    )
    /**
     * This differs from CaptionBody2Label only in the body1 label style. The IDE rewrite moves
     * that style into a RichText attribute on the label.
     */
    public class CaptionBody1Label(public val caption: String, public val label: String) : ListCellUDSLabel {
        // With oneLine set, each text is capped at two lines, not one; otherwise Int.MAX_VALUE
        // leaves the line count unbounded. The single leftContentCaption tag is passed on as
        // leftContentCaptionTop.
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            ListCellLabelWithCaptions(
                captionTop = PlaceholderContent.Text(caption, if (oneLine) 2 else Int.MAX_VALUE),
                label = PlaceholderContent.Text(label, if (oneLine) 2 else Int.MAX_VALUE),
                isEnabled = enabled,
                labelTextStyle = UnifiedDesignSystemTheme.typography.body1,
                defaultTestTags = LabelCellTestTags(
                    leftContentCaptionTop = defaultTestTags.leftContentCaption,
                    leftContentLabel = defaultTestTags.leftContentLabel,
                    leftContentCaptions = defaultTestTags.leftContentCaptions
                )
            )
        }
    }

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
            """.trimIndent()
        )
    )
    /**
     * Twin of CaptionBody1Label with body2 as the label style.
     */
    public class CaptionBody2Label(public val caption: String, public val label: String) : ListCellUDSLabel {
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            ListCellLabelWithCaptions(
                captionTop = PlaceholderContent.Text(caption, if (oneLine) 2 else Int.MAX_VALUE),
                label = PlaceholderContent.Text(label, if (oneLine) 2 else Int.MAX_VALUE),
                isEnabled = enabled,
                labelTextStyle = UnifiedDesignSystemTheme.typography.body2,
                defaultTestTags = LabelCellTestTags(
                    leftContentCaptionTop = defaultTestTags.leftContentCaption,
                    leftContentLabel = defaultTestTags.leftContentLabel,
                    leftContentCaptions = defaultTestTags.leftContentCaptions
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
         * This destructures a fourth component, expandable; variants that destructure only three
         * never read it. The factory call and its invoke(enabled) both run inside the returned
         * lambda, so nothing is built when content() itself is called. Each configured
         * TruncationType is resolved against oneLine before it reaches the layout.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags, expandable) ->
            listCellLabelWithCaptionsRichText(
                captionTop = caption,
                label = label,
                truncationTypeLabel = truncationTypeLabel.truncationType(oneLine),
                truncationTypeCaption = truncationTypeCaption.truncationType(oneLine),
                expandable = expandable,
                defaultTestTags = LabelCellTestTags(
                    leftContentCaptionTop = defaultTestTags.leftContentCaption,
                    leftContentLabel = defaultTestTags.leftContentLabel,
                    leftContentCaptions = defaultTestTags.leftContentCaptions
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
                """.trimIndent()
            )
        )
        /**
         * This wraps both strings in RichText with no attributes; the truncation types pass
         * through unchanged.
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
         * No caption is passed, so only the label and captions-container tags are mapped.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags, expandable) ->
            listCellLabelWithCaptionsRichText(
                label = label,
                truncationTypeLabel = truncationTypeLabel.truncationType(oneLine),
                expandable = expandable,
                defaultTestTags = LabelCellTestTags(
                    leftContentLabel = defaultTestTags.leftContentLabel,
                    leftContentCaptions = defaultTestTags.leftContentCaptions,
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
                """.trimIndent()
            )
        )
        /**
         * The chosen color is kept on the color property, and the label text is wrapped in
         * RichText without attributes. The deprecation rewrite moves the color into a RichText
         * style attribute instead and falls back to tintPrimary when color is null.
         */
        public constructor(
            label: String,
            color: LabelColors = LabelColors.PRIMARY,
            truncationTypeLabel: TruncationType = TruncationType.None(),
        ) : this(
            label = RichText(label),
            truncationTypeLabel = truncationTypeLabel,
        ) {
            // This body runs after the primary constructor and after every property initializer,
            // including the null default on color declared below. The value assigned here is
            // therefore the one that stays.
            this.color = color
        }

        /**
         * This stays null when the RichText constructor is used; only the String constructor
         * assigns it. Being a var, it can also be changed after construction.
         */
        public var color: LabelColors? = null

        /**
         * getColor is a composable lambda, so the colour token is resolved only when it is called
         * inside composition.
         */
        public enum class LabelColors(public val getColor: @Composable (() -> Color)) {
            PRIMARY(getColor = { RbiColorTokens.OnColorPrimary }),
            SECONDARY(getColor = { RbiColorTokens.OnColorSecondary }),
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
         * The caption goes into the captionBottomTop slot below the label. Its leftContentCaption
         * tag is reused as leftContentValue.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags, expandable) ->
            listCellLabelWithCaptionsRichText(
                label = label,
                captionBottomTop = caption,
                truncationTypeLabel = truncationTypeLabel.truncationType(oneLine),
                truncationTypeCaption = truncationTypeCaption.truncationType(oneLine),
                expandable = expandable,
                defaultTestTags = LabelCellTestTags(
                    leftContentLabel = defaultTestTags.leftContentLabel,
                    leftContentValue = defaultTestTags.leftContentCaption,
                    leftContentCaptions = defaultTestTags.leftContentCaptions,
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
                """.trimIndent()
            )
        )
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
         * Only one caption truncation type is passed for both captions; the label has its own. The
         * leftContentCaption tag is mapped to leftContentCaptionTop.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags, expandable) ->
            listCellLabelWithCaptionsRichText(
                label = label,
                captionBottomTop = captionBottomTop,
                captionBottomBottom = captionBottomBottom,
                truncationTypeCaption = truncationTypeCaption.truncationType(oneLine),
                truncationTypeLabel = truncationTypeLabel.truncationType(oneLine),
                expandable = expandable,
                defaultTestTags = LabelCellTestTags(
                    leftContentCaptionTop = defaultTestTags.leftContentCaption,
                    leftContentLabel = defaultTestTags.leftContentLabel,
                    leftContentCaptions = defaultTestTags.leftContentCaptions,
                )
            ).invoke(enabled)
        }
    }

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
            """.trimIndent()
        )
    )
    public class LabelCaptionCaptionDanger(public val label: String, private val captionBottomTop: String, private val captionBottomBottom: String) :
        ListCellUDSLabel {
        // The String arguments and the DangerSuccess flag select the LabelCaptionCaption
        // composable function, not the nested class of the same name, whose constructor takes
        // RichText values. The whole tag set is forwarded as is, unlike the RichText variants,
        // which remap it into LabelCellTestTags.
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            LabelCaptionCaption(label, captionBottomTop, captionBottomBottom, DangerSuccess.Danger, enabled, oneLine, defaultTestTags = defaultTestTags)
        }
    }

    @Deprecated(
        message = "String-based constructor is deprecated in favor of RichText for better text formatting support. This constructor will be removed in a 4.0.0 version.",
        replaceWith = ReplaceWith(
            """
            LabelCaptionCaption(
                RichText(label),
                captionBottomTop = RichText(captionBottomTop),
                captionBottomBottom = RichText(captionBottomBottom)
            )""".trimIndent()
        )
    )
    public class LabelCaptionCaptionSuccess(public val label: String, private val captionBottomTop: String, private val captionBottomBottom: String) :
        ListCellUDSLabel {
        // This resolves to the same String-based LabelCaptionCaption function as the Danger
        // variant; the only difference is DangerSuccess.Success.
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            LabelCaptionCaption(label, captionBottomTop, captionBottomBottom, DangerSuccess.Success, enabled, oneLine, defaultTestTags = defaultTestTags)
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
             """.trimIndent()
        )
    )
    /**
     * String-based counterpart of LabelCaption with the label drawn in body2Medium.
     */
    public class LabelMediumCaption(
        public val label: String,
        public val caption: String,
        private val truncationTypeLabel: TruncationType = TruncationType.None(),
        private val truncationTypeCaption: TruncationType = TruncationType.None(),
    ) : ListCellUDSLabel {
        // expandable is not read here, so the label uses the same layout inside and outside an
        // accordion.
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            listCellLabelWithCaptions(
                label = label,
                captionBottomTop = caption,
                truncationTypeCaption = truncationTypeCaption.truncationType(oneLine),
                truncationTypeLabel = truncationTypeLabel.truncationType(oneLine),
                labelTextStyle = UnifiedDesignSystemTheme.typography.body2Medium,
                defaultTestTags = LabelCellTestTags(
                    leftContentLabel = defaultTestTags.leftContentLabel,
                    leftContentValue = defaultTestTags.leftContentCaption,
                    leftContentCaptions = defaultTestTags.leftContentCaptions,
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
            """.trimIndent()
        )
    )
    public class LabelMediumCaptionCaptionDanger(
        public val label: String,
        private val captionBottomTop: String,
        private val captionBottomBottom: String,
    ) : ListCellUDSLabel {
        // Named arguments bind to the String-based LabelCaptionCaption function. The only
        // differences from LabelCaptionCaptionDanger are the body2Medium label style and the named
        // form of the call.
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            LabelCaptionCaption(
                label = label,
                captionBottomTop = captionBottomTop,
                captionBottomBottom = captionBottomBottom,
                isDangerSuccess = DangerSuccess.Danger,
                isEnabled = enabled,
                oneLine = oneLine,
                labelTextStyle = UnifiedDesignSystemTheme.typography.body2Medium,
                defaultTestTags = defaultTestTags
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
            """.trimIndent()
        )
    )
    public class LabelMediumCaptionCaptionSuccess(
        public val label: String,
        private val captionBottomTop: String,
        private val captionBottomBottom: String,
    ) : ListCellUDSLabel {
        // This matches LabelMediumCaptionCaptionDanger except for DangerSuccess.Success.
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            LabelCaptionCaption(
                label = label,
                captionBottomTop = captionBottomTop,
                captionBottomBottom = captionBottomBottom,
                isDangerSuccess = DangerSuccess.Success,
                isEnabled = enabled,
                oneLine = oneLine,
                labelTextStyle = UnifiedDesignSystemTheme.typography.body2Medium,
                defaultTestTags = defaultTestTags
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
         * Both strings are wrapped without attributes, and both texts keep the default None
         * truncation.
         */
        public constructor(label: String, value: String) : this(
            label = RichText(label),
            value = RichText(value),
        )

        /**
         * expandable chooses the rich-text type: LabelAccordion inside an expandable row,
         * LabelListCell otherwise. The right-content lambda receives its own isEnabled and
         * alignment from the placeholder, and that isEnabled shadows the outer one.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (isEnabled, oneLine, defaultTestTags, expandable) ->
            listCellLabelWithCaptions(
                label = PlaceholderContent.TextWithRichText(
                    text = label,
                    richTextType = if (!expandable) ListCellRichTextType.LabelListCell else ListCellRichTextType.LabelAccordion,
                    truncationType = truncationTypeLabel.truncationType(oneLine)
                ),
                rightContent = PlaceholderContent.Generic { (_, _, isEnabled, rightContentAlignment) ->
                    RichTextValue(
                        text = value,
                        isEnabled = isEnabled,
                        textAlign = rightContentAlignment,
                        defaultTestTags = defaultTestTags.leftContentValue,
                        truncationType = truncationTypeValue.truncationType(oneLine)
                    )
                },
                defaultTestTags = LabelCellTestTags(
                    leftContentLabel = defaultTestTags.leftContentLabel,
                    leftContentValue = defaultTestTags.leftContentValue,
                    leftContentCaptions = defaultTestTags.leftContentCaptions,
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
            """.trimIndent()
        )
    )
    public class LabelValueDanger(public val label: String, private val value: String) : ListCellUDSLabel {
        // The leftContentValueDanger tag is set both on the value text and as leftContentValue in
        // the tag set, so both places carry the same tag. The label is plain text with no
        // truncation type.
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            listCellLabelWithCaptions(
                label = PlaceholderContent.Text(label),
                rightContent = PlaceholderContent.Generic { (_, _, isEnabled, rightContentAlignment) ->
                    ValueText(
                        text = value,
                        isEnabled = isEnabled,
                        isDangerSuccess = DangerSuccess.Danger,
                        textAlign = rightContentAlignment,
                        oneLine = oneLine,
                        testTag = defaultTestTags.leftContentValueDanger,
                    )
                },
                defaultTestTags = LabelCellTestTags(
                    leftContentLabel = defaultTestTags.leftContentLabel,
                    leftContentValue = defaultTestTags.leftContentValueDanger,
                    leftContentCaptions = defaultTestTags.leftContentCaptions,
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
            """.trimIndent()
        )
    )
    public class LabelValueSuccess(public val label: String, private val value: String) : ListCellUDSLabel {
        // Mirror of LabelValueDanger using DangerSuccess.Success and the leftContentValueSuccess
        // tag in both places.
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            listCellLabelWithCaptions(
                label = PlaceholderContent.Text(label),
                rightContent = PlaceholderContent.Generic { (_, _, isEnabled, rightContentAlignment) ->
                    ValueText(
                        text = value,
                        isEnabled = isEnabled,
                        isDangerSuccess = DangerSuccess.Success,
                        textAlign = rightContentAlignment,
                        oneLine = oneLine,
                        testTag = defaultTestTags.leftContentValueSuccess,
                    )
                },
                defaultTestTags = LabelCellTestTags(
                    leftContentLabel = defaultTestTags.leftContentLabel,
                    leftContentValue = defaultTestTags.leftContentValueSuccess,
                    leftContentCaptions = defaultTestTags.leftContentCaptions,
                )
            ).invoke(enabled)
        }
    }

    public class SubtitleText(public val subtitle: String, public val text: String) : ListCellUDSLabel {
        /**
         * This uses the same two-line cap as the caption labels when oneLine is set. The whole tag
         * set is forwarded unchanged.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            ListCellSubtitleWithText(
                subtitle = PlaceholderContent.Text(subtitle, if (oneLine) 2 else Int.MAX_VALUE),
                content = PlaceholderContent.Text(text, if (oneLine) 2 else Int.MAX_VALUE),
                isEnabled = enabled,
                defaultTestTags = defaultTestTags,
            )
        }
    }

    /**
     * units defaults to the ISO 4217 code of currency, for example "EUR" for the euro; passing
     * another string shows that instead. scale is the number of decimals handed to the formatter,
     * 2 by default.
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
         * The amount is formatted again on every run of this lambda, because the result is not
         * remembered. oneLine is ignored. The pair splits the formatted amount into a head and a
         * tail, which HeadlineTextAndCaptionCompose places separately around the unit.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, _, defaultTestTags) ->
            val (headlineTextHead, headlineTextTail) = amount.toHeadlineTextAndCaptionComposeData(
                locale = locale,
                currency = currency,
                decimals = scale,
            )

            HeadlineTextAndCaptionCompose(
                headlineText = headlineTextHead,
                headlineTextUnit = units,
                caption = caption,
                isEnabled = enabled,
                modifier = modifier,
                headlineTextTail = headlineTextTail,
                defaultTestTags = defaultTestTags,
                currencyPlacement = currencyPlacement,
            )
        }
    }

    /**
     * This is identical to HeadlineAndCaption apart from the caption1 headline style passed as
     * headlineStyle.
     */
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
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, _, defaultTestTags) ->
            val (headlineTextHead, headlineTextTail) = amount.toHeadlineTextAndCaptionComposeData(
                locale = locale,
                currency = currency,
                decimals = scale,
            )

            HeadlineTextAndCaptionCompose(
                headlineText = headlineTextHead,
                headlineTextUnit = units,
                caption = caption,
                isEnabled = enabled,
                modifier = modifier,
                headlineTextTail = headlineTextTail,
                defaultTestTags = defaultTestTags,
                headlineStyle = UnifiedDesignSystemTheme.typography.caption1,
                currencyPlacement = currencyPlacement,
            )
        }
    }

    /**
     * headlineText is shown as the unit next to headline, and headlinePart2 as the tail. These
     * two, caption and caption2 may all be null.
     */
    public class HeadlineTextAndCaption(
        private val headline: String,
        private val headlineText: String?,
        private val caption: String?,
        private val modifier: Modifier = Modifier,
        private val headlinePart2: String? = null,
        private val caption2: String? = null,
    ) : ListCellUDSLabel {
        /**
         * No currencyPlacement or headlineStyle is passed, so the callee's defaults apply; oneLine
         * is ignored.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, _, defaultTestTags) ->
            HeadlineTextAndCaptionCompose(
                headlineText = headline,
                headlineTextUnit = headlineText,
                caption = caption,
                isEnabled = enabled,
                modifier = modifier,
                headlineTextTail = headlinePart2,
                caption2 = caption2,
                defaultTestTags = defaultTestTags,
            )
        }
    }

    public class Value(
        public val value: RichText,
        private val truncationTypeValue: TruncationType = TruncationType.None(),
    ) : ListCellUDSLabel {
        /**
         * HIDDEN removes this constructor from source resolution, so new code cannot call it.
         * Already compiled callers still link against it. This differs from the default WARNING
         * level used by the other deprecations in this file.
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
         * expandable is ignored, and no textAlign is passed, so the callee's default alignment
         * applies.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            RichTextValue(
                text = value,
                isEnabled = enabled,
                defaultTestTags = defaultTestTags.leftContentValue,
                truncationType = truncationTypeValue.truncationType(oneLine)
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
            """.trimIndent()
        )
    )
    public class ValueDanger(public val value: String) : ListCellUDSLabel {
        // No truncation type is accepted; line limiting depends only on oneLine. The value is
        // tagged leftContentValueDanger.
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            ValueText(
                text = value,
                isEnabled = enabled,
                isDangerSuccess = DangerSuccess.Danger,
                oneLine = oneLine,
                testTag = defaultTestTags.leftContentValueDanger,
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
         * The value placeholder is the first positional argument and is drawn by RichTextValue
         * with the alignment the layout supplies. Its leftContentValue tag is also registered as
         * leftContentCaptionTop in the tag set.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags, expandable) ->
            listCellLabelWithCaptions(
                PlaceholderContent.Generic { (_, _, isEnabled, textAlign) ->
                    RichTextValue(
                        text = value,
                        isEnabled = isEnabled,
                        textAlign = textAlign,
                        defaultTestTags = defaultTestTags.leftContentValue,
                        truncationType = truncationTypeValue.truncationType(oneLine)
                    )
                },
                label = PlaceholderContent.TextWithRichText(
                    text = label,
                    richTextType = if (!expandable) ListCellRichTextType.LabelListCell else ListCellRichTextType.LabelAccordion,
                    // the label's truncation type is passed on as given, without the one-line mapping
                    truncationType = truncationTypeLabel
                ),
                defaultTestTags = LabelCellTestTags(
                    leftContentCaptionTop = defaultTestTags.leftContentValue,
                    leftContentLabel = defaultTestTags.leftContentLabel,
                    leftContentCaptions = defaultTestTags.leftContentCaptions,
                )
            ).invoke(enabled)
        }
    }

    @Deprecated(
        message = "String-based constructor is deprecated in favor of RichText for better text formatting support. This constructor will be removed in a 4.0.0 version.",
        replaceWith = ReplaceWith("Value(RichText(value))")
    )
    public class ValueSuccess(public val value: String) : ListCellUDSLabel {
        /**
         * Mirror of ValueDanger using DangerSuccess.Success and the leftContentValueSuccess tag.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            ValueText(
                text = value,
                isEnabled = enabled,
                isDangerSuccess = DangerSuccess.Success,
                oneLine = oneLine,
                testTag = defaultTestTags.leftContentValueSuccess,
            )
        }
    }

    @Deprecated(
        message = "String-based constructor is deprecated in favor of RichText for better text formatting support. This constructor will be removed in a 4.0.0 version.",
        replaceWith = ReplaceWith("ValueLabel(RichText(value), RichText(label))")
    )
    public class ValueSuccessLabel(public val value: String, public val label: String) : ListCellUDSLabel {
        /**
         * String-based counterpart of ValueLabel with a success-styled value. The label is plain
         * text with no truncation type, and the value's tag doubles as leftContentCaptionTop.
         */
        override fun content(): @Composable ((ListCellUDSLabelContentParameter) -> Unit) = { (enabled, oneLine, defaultTestTags) ->
            listCellLabelWithCaptions(
                PlaceholderContent.Generic { (_, _, isEnabled, textAlign) ->
                    ValueText(
                        text = value,
                        isEnabled = isEnabled,
                        isDangerSuccess = DangerSuccess.Success,
                        textAlign = textAlign,
                        oneLine = oneLine,
                        testTag = defaultTestTags.leftContentValueSuccess,
                    )
                },
                label = PlaceholderContent.Text(label),
                defaultTestTags = LabelCellTestTags(
                    leftContentCaptionTop = defaultTestTags.leftContentValueSuccess,
                    leftContentLabel = defaultTestTags.leftContentLabel,
                    leftContentCaptions = defaultTestTags.leftContentCaptions,
                )
            ).invoke(enabled)
        }
    }
}
