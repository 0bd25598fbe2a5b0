/*
 * Defines, for each rich-text component role, which theme text styles and colors that text may
 * use, how links look, and whether links and lists are permitted. Each constant supplies
 * composable lambdas rather than fixed values, so the lists must be read inside a composition
 * where UnifiedDesignSystemTheme is available, and they resolve against whatever theme is current
 * at that moment. Any argument a constant omits falls back to the constructor defaults: link style
 * caption1Underlined, link color tintPrimary, links and lists disabled. Only ChatBubbleBody,
 * OfferBannerCaption and RichTextBody2 enable lists, and every constant that enables lists also
 * enables links.
 */
package com.garmeren.mobrix.design.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/** Text styles, colors and link/list options that rich text may use for each component. **/
public enum class RichTextComponentStyle(
    public val textStyles: @Composable () -> List<TextStyle>,
    public val colors: @Composable () -> List<Color>,
    public val linkTextStyle: @Composable () -> TextStyle = { UnifiedDesignSystemTheme.typography.caption1Underlined },
    public val linkTextColor: @Composable () -> Color = { UnifiedDesignSystemTheme.colors.tintPrimary },
    public val allowLinks: Boolean = false,
    public val allowLists: Boolean = false,
) {
    // Like every constant that passes only textStyles and colors, this one keeps all four
    // defaults, so its links would be caption1Underlined in tintPrimary but are disallowed, and
    // lists are off. For example, it offers 3 styles (caption2 in regular, medium and bold) and 7
    // colors, so a maintainer checking whether a span may use solidWarning finds it present here
    // but absent from AccountBalance's 2-color list. The entries in each list keep the order
    // written. Declaration order also fixes each constant's ordinal and its position in
    // entries/values(), so inserting a constant above another shifts the ordinals of those below
    // it.
    AccordionCaption(textStyles = {
        listOf(
            UnifiedDesignSystemTheme.typography.caption2,
            UnifiedDesignSystemTheme.typography.caption2Medium,
            UnifiedDesignSystemTheme.typography.caption2Bold,
        )
    }, colors = {
        listOf(
            UnifiedDesignSystemTheme.colors.tintSecondary,
            UnifiedDesignSystemTheme.colors.tintPrimary,
            UnifiedDesignSystemTheme.colors.tintTertiary,
            UnifiedDesignSystemTheme.colors.solidInfo,
            UnifiedDesignSystemTheme.colors.solidSuccess,
            UnifiedDesignSystemTheme.colors.solidWarning,
            UnifiedDesignSystemTheme.colors.solidDanger,
        )
    }),
    AccordionLabel(textStyles = {
        listOf(
            UnifiedDesignSystemTheme.typography.body2,
            UnifiedDesignSystemTheme.typography.body2Medium,
            UnifiedDesignSystemTheme.typography.body2Bold,
        )
    }, colors = {
        listOf(
            UnifiedDesignSystemTheme.colors.tintPrimary,
            UnifiedDesignSystemTheme.colors.tintSecondary,
            UnifiedDesignSystemTheme.colors.tintTertiary,
            UnifiedDesignSystemTheme.colors.solidInfo,
            UnifiedDesignSystemTheme.colors.solidSuccess,
            UnifiedDesignSystemTheme.colors.solidWarning,
            UnifiedDesignSystemTheme.colors.solidDanger,
        )
    }),
    AccountBalance(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.headline2,
                UnifiedDesignSystemTheme.typography.headline3,
                UnifiedDesignSystemTheme.typography.numericMedium,
                UnifiedDesignSystemTheme.typography.caption1,
            )
        }, colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.tintSecondary,
            )
        }
    ),
    GhostBannerCaption(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.caption1,
                UnifiedDesignSystemTheme.typography.caption1Bold,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintSecondary,
            )
        },
        allowLinks = false,
    ),
    GhostBannerSubtitle(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.subtitle,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintPrimary,
            )
        },
        allowLinks = false,
    ),
    ChatBubbleBody(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.body2,
                UnifiedDesignSystemTheme.typography.body2Bold,
                UnifiedDesignSystemTheme.typography.body2Italic,
                UnifiedDesignSystemTheme.typography.body2Strikethrough,
                UnifiedDesignSystemTheme.typography.caption1Italic,
                UnifiedDesignSystemTheme.typography.caption1Strikethrough,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.solidSuccess,
                UnifiedDesignSystemTheme.colors.solidWarning,
                UnifiedDesignSystemTheme.colors.solidDanger,
            )
        },
        linkTextStyle = { UnifiedDesignSystemTheme.typography.body2Underlined },
        allowLinks = true,
        allowLists = true,
    ),
    UserChatBubbleBody(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.body2,
                UnifiedDesignSystemTheme.typography.body2Bold,
                UnifiedDesignSystemTheme.typography.body2Italic,
                UnifiedDesignSystemTheme.typography.body2Strikethrough,
                UnifiedDesignSystemTheme.typography.caption1Italic,
                UnifiedDesignSystemTheme.typography.caption1Strikethrough,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.solidSuccess,
                UnifiedDesignSystemTheme.colors.solidWarning,
                UnifiedDesignSystemTheme.colors.solidDanger,
            )
        },
        linkTextStyle = { UnifiedDesignSystemTheme.typography.body2Underlined },
        linkTextColor = { UnifiedDesignSystemTheme.colors.tintPrimaryOnInverted },
        allowLinks = true,
    ),
    ConsentControlCaption(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.caption1,
                UnifiedDesignSystemTheme.typography.caption1Bold,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintSecondary,
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.solidDanger,
            )
        },
        allowLinks = true,
    ),
    DialogCaption(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.caption1,
                UnifiedDesignSystemTheme.typography.caption1Bold,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintSecondary,
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.solidInfo,
                UnifiedDesignSystemTheme.colors.solidDanger,
            )
        },
        allowLinks = true,
    ),
    DialogTitle(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.subtitle,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.solidDanger,
            )
        },
    ),
    EmptyStateBody(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.body2,
                UnifiedDesignSystemTheme.typography.body2Bold,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintSecondary,
                UnifiedDesignSystemTheme.colors.tintTertiary,
            )
        },
        linkTextStyle = { UnifiedDesignSystemTheme.typography.body2Underlined },
        allowLinks = true,
    ),
    EmptyStateHeadline(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.headline3,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintSecondary,
                UnifiedDesignSystemTheme.colors.tintTertiary,
            )
        },
    ),
    FullScreenIllustrationCaption(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.body2,
                UnifiedDesignSystemTheme.typography.body2Medium,
                UnifiedDesignSystemTheme.typography.body2Bold,
                UnifiedDesignSystemTheme.typography.caption1,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintSecondary,
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.tintTertiary,
                UnifiedDesignSystemTheme.colors.solidSuccess,
                UnifiedDesignSystemTheme.colors.solidWarning,
                UnifiedDesignSystemTheme.colors.solidDanger,
            )
        },
        linkTextStyle = { UnifiedDesignSystemTheme.typography.body2Underlined },
        allowLinks = true,
    ),
    FullScreenIllustrationHeadline(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.headline2,
                UnifiedDesignSystemTheme.typography.headline3,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.tintSecondary,
                UnifiedDesignSystemTheme.colors.tintTertiary,
                UnifiedDesignSystemTheme.colors.solidSuccess,
                UnifiedDesignSystemTheme.colors.solidWarning,
            )
        },
    ),
    HeadlineGroupCaption(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.body2,
                UnifiedDesignSystemTheme.typography.body2Medium,
                UnifiedDesignSystemTheme.typography.body2Bold,
                UnifiedDesignSystemTheme.typography.caption1,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintSecondary,
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.tintTertiary,
                UnifiedDesignSystemTheme.colors.solidSuccess,
                UnifiedDesignSystemTheme.colors.solidWarning,
                UnifiedDesignSystemTheme.colors.solidDanger,
            )
        },
        linkTextStyle = { UnifiedDesignSystemTheme.typography.body2Underlined },
        allowLinks = true,
    ),
    HeadlineGroupHeadline(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.headline2,
                UnifiedDesignSystemTheme.typography.headline3,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.tintSecondary,
                UnifiedDesignSystemTheme.colors.tintTertiary,
                UnifiedDesignSystemTheme.colors.solidSuccess,
                UnifiedDesignSystemTheme.colors.solidDanger,
            )
        },
    ),
    ListCellCaption(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.caption2,
                UnifiedDesignSystemTheme.typography.caption2Medium,
                UnifiedDesignSystemTheme.typography.caption2Bold,
            )
        }, colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintSecondary,
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.tintTertiary,
                UnifiedDesignSystemTheme.colors.solidInfo,
                UnifiedDesignSystemTheme.colors.solidSuccess,
                UnifiedDesignSystemTheme.colors.solidWarning,
                UnifiedDesignSystemTheme.colors.solidDanger,
            )
        }),
    ListCellLabel(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.body2,
                UnifiedDesignSystemTheme.typography.body2Medium,
                UnifiedDesignSystemTheme.typography.body2Bold,
            )
        }, colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.tintSecondary,
                UnifiedDesignSystemTheme.colors.solidInfo,
                UnifiedDesignSystemTheme.colors.solidSuccess,
                UnifiedDesignSystemTheme.colors.solidWarning,
                UnifiedDesignSystemTheme.colors.solidDanger,
            )
        }),
    ListCellValue(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.overline1,
                UnifiedDesignSystemTheme.typography.overline1Strikethrough,
            )
        }, colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.tintSecondary,
                UnifiedDesignSystemTheme.colors.solidInfo,
                UnifiedDesignSystemTheme.colors.solidSuccess,
                UnifiedDesignSystemTheme.colors.solidWarning,
                UnifiedDesignSystemTheme.colors.solidDanger,
            )
        }),
    ListCellChoiceCaption(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.caption2,
                UnifiedDesignSystemTheme.typography.caption2Bold,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintSecondary,
                UnifiedDesignSystemTheme.colors.solidSuccess,
                UnifiedDesignSystemTheme.colors.solidWarning,
                UnifiedDesignSystemTheme.colors.solidDanger,
            )
        },
    ),
    ListCellChoiceLabel(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.body2,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.tintSecondary,
                UnifiedDesignSystemTheme.colors.solidDanger,
            )
        },
    ),
    ListCellChoiceSubtitle(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.subtitle,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.solidDanger,
            )
        },
    ),
    ListCellLongCaption(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.caption1,
                UnifiedDesignSystemTheme.typography.caption1Bold,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintSecondary,
                UnifiedDesignSystemTheme.colors.solidSuccess,
                UnifiedDesignSystemTheme.colors.solidWarning,
                UnifiedDesignSystemTheme.colors.solidDanger,
            )
        },
    ),
    ListCellLongLabel(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.body2,
                UnifiedDesignSystemTheme.typography.body2Bold,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.tintSecondary,
                UnifiedDesignSystemTheme.colors.solidSuccess,
                UnifiedDesignSystemTheme.colors.solidWarning,
                UnifiedDesignSystemTheme.colors.solidDanger,
            )
        },
    ),
    ListCellLongSubtitle(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.subtitle,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.tintSecondary,
                UnifiedDesignSystemTheme.colors.solidSuccess,
                UnifiedDesignSystemTheme.colors.solidWarning,
                UnifiedDesignSystemTheme.colors.solidDanger,
            )
        },
    ),
    ListCellLongCaption2(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.caption2,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintSecondary,
            )
        },
    ),
    ListCellLongValue(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.overline1,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.solidDanger,
            )
        },
    ),
    MultiColumnOverlineSmall(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.caption1,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintSecondary,
            )
        },
    ),
    MultiColumnOverlineLarge(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.body2Medium,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintSecondary,
            )
        },
    ),
    MultiColumnHeadlineSmall(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.body2Bold,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.solidSuccess,
                UnifiedDesignSystemTheme.colors.solidDanger,
            )
        },
    ),
    MultiColumnHeadlineLarge(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.headline3,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.solidSuccess,
                UnifiedDesignSystemTheme.colors.solidDanger,
            )
        },
    ),
    MultiColumnCaption(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.caption1,
                UnifiedDesignSystemTheme.typography.caption1Bold,
                UnifiedDesignSystemTheme.typography.caption1Underlined,
                UnifiedDesignSystemTheme.typography.caption1Italic,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintSecondary,
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.solidSuccess,
                UnifiedDesignSystemTheme.colors.solidDanger,
            )
        },
    ),
    OfferBannerCaption(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.caption2,
                UnifiedDesignSystemTheme.typography.caption2Bold,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.tintSecondary,
                UnifiedDesignSystemTheme.colors.tintPrimaryOnInverted,
                UnifiedDesignSystemTheme.colors.tintOnAccent,
            )
        },
        allowLinks = true,
        allowLists = true,
    ),
    OfferBannerTitle(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.headline4,
                UnifiedDesignSystemTheme.typography.subtitle,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintPrimary,
            )
        },
    ),
    RichTextHeadline(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.headline2,
                UnifiedDesignSystemTheme.typography.headline1,
            )
        }, colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.tintSecondary,
                UnifiedDesignSystemTheme.colors.tintTertiary,
            )
        }
    ),
    RichTextBody1(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.body1,
                UnifiedDesignSystemTheme.typography.body1Bold,
                UnifiedDesignSystemTheme.typography.body1Italic,
                UnifiedDesignSystemTheme.typography.body1Strikethrough,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.tintSecondary,
                UnifiedDesignSystemTheme.colors.tintTertiary,
            )
        },
        linkTextStyle = { UnifiedDesignSystemTheme.typography.body1Underlined },
        allowLinks = true,
    ),
    RichTextBody2(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.body2,
                UnifiedDesignSystemTheme.typography.body2Bold,
                UnifiedDesignSystemTheme.typography.body2Italic,
                UnifiedDesignSystemTheme.typography.body2Strikethrough,
            )
        }, colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.tintSecondary,
                UnifiedDesignSystemTheme.colors.tintTertiary,
            )
        },
        linkTextStyle = { UnifiedDesignSystemTheme.typography.body2Underlined },
        allowLinks = true,
        allowLists = true,
    ),
    RunningCaptionCaption(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.body2,
                UnifiedDesignSystemTheme.typography.body2Medium,
                UnifiedDesignSystemTheme.typography.body2Bold,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintSecondary,
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.tintTertiary,
                UnifiedDesignSystemTheme.colors.solidSuccess,
                UnifiedDesignSystemTheme.colors.solidWarning,
                UnifiedDesignSystemTheme.colors.solidDanger,
            )
        },
        linkTextStyle = { UnifiedDesignSystemTheme.typography.body2Underlined },
        allowLinks = true,
    ),
    TooltipCaption(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.caption2,
                UnifiedDesignSystemTheme.typography.caption2Bold,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintSecondary,
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.solidSuccess,
                UnifiedDesignSystemTheme.colors.solidWarning,
                UnifiedDesignSystemTheme.colors.solidDanger,
            )
        },
        linkTextStyle = { UnifiedDesignSystemTheme.typography.caption2Underlined },
        allowLinks = true,
    ),
    TooltipTitle(
        textStyles = {
            listOf(
                UnifiedDesignSystemTheme.typography.caption1Medium,
            )
        },
        colors = {
            listOf(
                UnifiedDesignSystemTheme.colors.tintPrimary,
                UnifiedDesignSystemTheme.colors.solidInfo,
                UnifiedDesignSystemTheme.colors.solidSuccess,
                UnifiedDesignSystemTheme.colors.solidWarning,
                UnifiedDesignSystemTheme.colors.solidDanger,
            )
        },
    );
}
