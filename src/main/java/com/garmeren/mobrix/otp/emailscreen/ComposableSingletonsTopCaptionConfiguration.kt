/*
 * Holds the default top-caption composable. It turns an InputType and a localizer into a
 * secondary-tinted, padded label.
 */
package com.garmeren.mobrix.otp.emailscreen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.otp.EmailPhoneScreenLocalizer
import com.garmeren.mobrix.otp.otpscreen.InputType

public object ComposableSingletonsTopCaptionConfigurationKt {
  // Shows the text label matching the selected input type.
  internal val defaultInputLabel: @Composable (InputType, EmailPhoneScreenLocalizer) -> Unit =
      { inputType: InputType, localizer: EmailPhoneScreenLocalizer ->
          Text(
            text = when (inputType) {
              // Each branch reads the textLabel from the matching email or phone sub-localizer,
              // then resolves it with getString() at composition time.
              InputType.EMAIL -> localizer.emailLocalizer.textLabel.getString()
              InputType.PHONE -> localizer.phoneLocalizer.textLabel.getString()
            }, color = UnifiedDesignSystemTheme.colors.tintSecondary, style =
                UnifiedDesignSystemTheme.typography.body2, modifier = Modifier.padding(
                    UnifiedDesignSystemTheme.spaces.padding_2_0)
          )
      }
}
