/*
 * Bundles overridable labels for the clear, backspace, done and biometry keys. Each defaults to
 * the string resource that KeyboardAction uses when no contentDescription is given.
 */
package com.garmeren.mobrix.design.keyboard

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.util.Localizer

public data class NumericKeyboardLocalizer(
  public val clear: Localizer = Localizer.Res(R.string.ui_label_close),
  public val backspace: Localizer = Localizer.Res(R.string.ui_label_clear_input),
  public val done: Localizer = Localizer.Res(R.string.ui_label_confirm),
  public val biometry: Localizer = Localizer.Res(R.string.ui_label_use_biometry),
)
