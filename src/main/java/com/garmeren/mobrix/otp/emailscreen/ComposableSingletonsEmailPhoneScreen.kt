/*
 * Holds a preview-style sample of EmailPhoneScreen in email mode. The top caption is a RichText
 * whose attribute applies the underlined body2 style from the theme. The bottom caption carries
 * two link attributes, and both link handlers are empty lambdas. The screen gets a fresh
 * EmailPhoneScreenLocalizer, EmailPhoneScreenState.Default, a false flag and a trailing null, so
 * the sample needs no view model or outside state.
 */
package com.garmeren.mobrix.otp.emailscreen

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.otp.EmailPhoneScreenLocalizer
import ypncmcas.t

/**
 * All argument values here are fixed, so the sample always renders the same content. A Compose
 * theme must be active, because the typography is read from UnifiedDesignSystemTheme inside the
 * lambda.
 */
public object ComposableSingletonsEmailPhoneScreenKt {
  // Sample screen content with no-op callbacks.
  internal val emailPhoneScreenSample: @Composable () -> Unit = {
    EmailPhoneScreen(
        EmailPhoneConfig.Email(
            fieldUpdateNotice = TopCaptionConfiguration.RunningCaption(RichText(
                t.a(71382),
                listOf(
                    RichTextAttribute(
                        RichTextAttributeType.Style(
                            UnifiedDesignSystemTheme.typography.body2Underlined),
                        t.a(71381)
                    )
                )
            )),
            alternativeSelectionNotice = BottomCaptionConfiguration.RunningCaption(
                RichText(
                    t.a(71388),
                    listOf(
                        RichTextAttribute(
                            RichTextAttributeType.Link(
                                t.a(71384),
                                { }
                            ),
                            t.a(71385)
                        ),
                        RichTextAttribute(
                            RichTextAttributeType.Link(
                                t.a(71386),
                                { }
                            ),
                            t.a(71387)
                        )
                    )
                )
            )
        ),
        EmailPhoneScreenLocalizer(),
        { },
        { },
        { },
        { },
        { },
        { },
        EmailPhoneScreenState.Default,
        { },
        false,
        { },
        null
    )
  }
}
