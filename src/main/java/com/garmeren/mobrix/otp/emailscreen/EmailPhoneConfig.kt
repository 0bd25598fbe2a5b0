/*
 * Describes how an email or phone entry screen is set up, as a sealed hierarchy with exactly two
 * data-class variants. Every property has a default, so callers name only what differs, and the
 * sealed parent lets a when over EmailPhoneConfig cover every case. Phone adds a country flag and
 * optional masks.
 */
package com.garmeren.mobrix.otp.emailscreen

import com.garmeren.mobrix.design.util.FlagEmojiAssets
import com.garmeren.mobrix.otp.otpscreen.InputType
import ypncmcas.t

sealed class EmailPhoneConfig {

    /**
     * Each variant defaults this to the InputType that matches its name, EMAIL or PHONE.
     */
    abstract val inputType: InputType

    abstract val defaultInput: EmailPhone

    abstract val onboardingFlow: Boolean

    abstract val flowProgress: Float

    abstract val illustration: Illustration?

    abstract val presentationMode: FeaturePresentationMode

    abstract val topCaptionConfiguration: TopCaptionConfiguration

    abstract val bottomCaptionConfiguration: BottomCaptionConfiguration

    abstract val minCharacterLengthForOnTheFlyValidation: Int

    data class Email(
        override val inputType: InputType = InputType.EMAIL,
        override val defaultInput: EmailPhone = EmailPhone.Email(),
        override val onboardingFlow: Boolean = false,
        override val flowProgress: Float = 0.6f,
        override val illustration: Illustration? = null,
        override val presentationMode: FeaturePresentationMode = FeaturePresentationMode.NAVIGATION,
        override val topCaptionConfiguration: TopCaptionConfiguration = TopCaptionConfiguration.Default(),
        override val bottomCaptionConfiguration: BottomCaptionConfiguration = BottomCaptionConfiguration.None
    ) : EmailPhoneConfig() {
        /**
         * This is fixed at 1 through a getter. Unlike in Phone, it cannot be set per instance or
         * changed with copy().
         */
        override val minCharacterLengthForOnTheFlyValidation: Int
            get() = 1
    }

    data class Phone(
        override val inputType: InputType = InputType.PHONE,
        override val defaultInput: EmailPhone = EmailPhone.Phone(),
        val countryFlag: FlagEmojiAssets.Flag = FlagEmojiAssets.flags.first { it.countryCode == t.a(41630) },
        override val onboardingFlow: Boolean = false,
        override val flowProgress: Float = 0.6f,
        override val illustration: Illustration? = null,
        override val presentationMode: FeaturePresentationMode = FeaturePresentationMode.NAVIGATION,
        override val topCaptionConfiguration: TopCaptionConfiguration = TopCaptionConfiguration.Default(),
        override val bottomCaptionConfiguration: BottomCaptionConfiguration = BottomCaptionConfiguration.None,
        val phoneMasks: Map<String, String>? = null,
        override val minCharacterLengthForOnTheFlyValidation: Int = 1
    ): EmailPhoneConfig()
}
