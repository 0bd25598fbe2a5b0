/*
 * Builds an OtpScreen with a fixed email address, a default OtpConfig, empty navigation callbacks
 * and an inline OtpUseCase whose request and validation calls return OtpDataResult.Success without
 * doing any work. Its getRunningCaption supplies composable caption content. That content joins
 * the address between two looked-up strings, styles the address run and turns a further looked-up
 * run into a link that opens through the platform URI handler.
 */
package com.garmeren.mobrix.otp.otpscreen

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.text.RunningCaptionUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.otp.OtpScreenLocalizer
import com.garmeren.mobrix.otp.emailscreen.EmailPhone
import com.garmeren.mobrix.otp.useCases.CustomRunningCaption
import com.garmeren.mobrix.otp.useCases.OtpDataResult
import com.garmeren.mobrix.otp.useCases.OtpUseCase
import StringLookup.t

@Composable
fun OtpScreenContent() {
    // Nothing is remembered here, so the localizer and the email value are created anew on every
    // recomposition of this function.
    val optScreenLocalizer = OtpScreenLocalizer()
    val email = EmailPhone.Email(email = t.a(66573))
    OtpScreen(
        localizer = optScreenLocalizer,
        emailPhoneInput = email,
        otpConfig = OtpConfig(),
        onLeave = {},
        onBack = {},
        onDone = {},
        useCase =
            object : OtpUseCase {
                // The return type is narrowed to OtpDataResult.Success, so callers of this object
                // can never receive another result.
                override suspend fun requestOtp(
                    emailPhone: EmailPhone,
                ): OtpDataResult.Success {
                    // Simulate a successful network call
                    return OtpDataResult.Success
                }

                override suspend fun validateOtpCode(
                    emailPhone: EmailPhone,
                    otp: String,
                ): OtpDataResult.Success {
                    // Simulate a successful network call
                    return OtpDataResult.Success
                }

                // The caption ignores the input type and assumes an email.
                override fun getRunningCaption(emailPhone: EmailPhone): CustomRunningCaption {
                    // showCustom is true so the screen uses the trailing lambda. The lambda must
                    // run in composition, since it reads a composition local and calls remember.
                    return CustomRunningCaption(showCustom = true) {
                        // Composition locals resolve only during composition, so the handler is
                        // read inside the lambda and not when getRunningCaption is called.
                        val uriHandler = LocalUriHandler.current
                        // The cast to EmailPhone.Email throws ClassCastException for any other
                        // subtype. After it succeeds, smart casting lets the style attribute read
                        // email directly. Each attribute's textToSet names the run of text it
                        // styles or links. remember(uriHandler) keeps one click lambda until the
                        // handler changes.
                        RunningCaptionUDS(
                            text =
                                RichText(
                                    text =
                                        (emailPhone as EmailPhone.Email).run {
                                            "${t.a(3960)}${this.email}${t.a(3961)}"
                                        },
                                    attributes =
                                        listOf(
                                            RichTextAttribute(
                                                attributeType =
                                                    RichTextAttributeType.Style(
                                                        style = UnifiedDesignSystemTheme.typography.body2,
                                                        color = UnifiedDesignSystemTheme.colors.tintSecondary,
                                                    ),
                                                textToSet = emailPhone.run { this.email },
                                            ),
                                            RichTextAttribute(
                                                attributeType =
                                                    RichTextAttributeType.Link(
                                                        link = t.a(3963),
                                                        onLinkClicked = remember(uriHandler) { { uriHandler.openUri(it) } },
                                                    ),
                                                textToSet = t.a(3964),
                                            ),
                                        ),
                                ),
                            modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
                        )
                    }
                }
            },
    )
}
