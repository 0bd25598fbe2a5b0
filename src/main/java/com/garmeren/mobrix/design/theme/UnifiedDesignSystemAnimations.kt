/*
 * Groups raw animation resource IDs for a theme; TatrabankTheme replaces the chip and feedback
 * defaults.
 */
package com.garmeren.mobrix.design.theme

import com.garmeren.mobrix.design.R

data class UnifiedDesignSystemAnimations(
    val swiperAnimation: Int = R.raw.swiper,
    val chipCheckmarkAnimation: Int = R.raw.rb_chip_checkmark,
    val feedbackIconAnimation: Int = R.raw.rb_feedback_icon
)
