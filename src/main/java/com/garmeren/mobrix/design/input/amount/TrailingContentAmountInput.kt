/*
 * Models the optional trailing element of an amount input as a closed set of three variants: a
 * static currency label, an icon button and a tappable currency picker. Each variant passes its
 * default alignment through the private constructor. Each one returns a composable factory that
 * draws it from the test tags and an enabled flag, and reports an optional description and an
 * optional accessibility action. The button and the picker clear their own semantics when drawn,
 * and each offers a custom action that calls the same click callback.
 */
package com.garmeren.mobrix.design.input.amount

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.button.IconButtonType
import com.garmeren.mobrix.design.button.IconButtonUDS
import com.garmeren.mobrix.design.button.IconButtonUDSDefaults
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.icons.base.UdsIcon

import ypncmcas.t

/**
 * The model of the trailing content of the amount input field
 */
sealed class TrailingContentAmountInput private constructor(
  val defaultAlignment: AmountInputAlignment,
) : AmountInputUDSContent {

  /**
   * Returns an action that runs the variant's click callback, or null when the variant has nothing
   * to click.
   */
  internal abstract fun accessibilityAction(): CustomAccessibilityAction?

  internal abstract fun description(): String?

  data class CurrencyLabel(
    val currency: String,
  ) : TrailingContentAmountInput(AmountInputAlignment.LEFT_ALIGN) {
    override fun description(): String = currency

    /**
     * Currency label does not have an action button
     */
    override fun accessibilityAction(): CustomAccessibilityAction? = null

    // The label only draws text, dimmed through applyEnabled when the enabled flag is false, and
    // handles no clicks.
    @Composable
    override fun content(): @Composable (AmountInputRightActionTestTags, Boolean) -> Unit {
      return { testTags, isEnabled ->
        Text(
          text = currency,
          modifier = Modifier.testTag(tag = testTags.actionText),
          color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled = isEnabled),
          style = UnifiedDesignSystemTheme.typography.body2,
        )
      }
    }
  }

  /**
   * Centered outlined icon button whose description is null because it carries an action rather
   * than a value.
   */
  data class Button(
    @DrawableRes private val buttonImage: Int,
    private val buttonContentDescription: String?,
    private val onButtonClick: () -> Unit,
  ) : TrailingContentAmountInput(AmountInputAlignment.CENTERED) {

    override fun description(): String? = null

    override fun accessibilityAction(): CustomAccessibilityAction {
      // A null content description falls back to t.a(91421), the same fallback the icon uses
      // below, so the action label and the icon description stay the same.
      val label = buttonContentDescription ?: t.a(91421)
      return CustomAccessibilityAction(label = label) {
        onButtonClick()
        // Returning true reports the action as handled.
        true
      }
    }

    @Composable
    override fun content(): @Composable (AmountInputRightActionTestTags, Boolean) -> Unit {
      // The empty clearAndSetSemantics block drops the button's own semantics, including its
      // content description, so accessibilityAction is left as the way to reach the click.
      return { testTags, isEnabled ->
        IconButtonUDS(
          icon = buttonImage,
          contentDescription = buttonContentDescription ?: t.a(91421),
          modifier = Modifier
            .testTag(tag = testTags.actionSwitcher)
            .clearAndSetSemantics {}
          ,
          type = IconButtonType.Medium(),
          enabled = isEnabled,
          colors = IconButtonUDSDefaults.outlinedButtonColors(),
          onClick = onButtonClick,
        )
      }
    }
  }

  /**
   * Left-aligned currency text followed by a drop-down icon; the description is always the
   * currency.
   */
  data class CurrencyPicker(
    val currency: String,
    val contentDescription: String?,
    val onClick: () -> Unit,
  ) : TrailingContentAmountInput(AmountInputAlignment.LEFT_ALIGN) {

    override fun description(): String? = currency

    override fun accessibilityAction(): CustomAccessibilityAction {
      // When contentDescription is null the action label falls back to the currency text.
      return CustomAccessibilityAction(
        label = contentDescription ?: currency,
      ) {
        onClick()
        true
      }
    }

    @Composable
    override fun content(): @Composable (AmountInputRightActionTestTags, Boolean) -> Unit {
      return { testTags, isEnabled ->
        val density = LocalDensity.current
        // Converts padding_1_0 to whole pixels for the offset lambda; for example, a 4.dp value at
        // density 2.0 gives 8 px.
        val halfHorizontalPaddingOffset: Int = with(density) {
          val halfHorizontalPaddingDp = UnifiedDesignSystemTheme.spaces.padding_1_0
          halfHorizontalPaddingDp.roundToPx()
        }
        // Modifier order matters here: the row is first shifted right by that pixel amount, then
        // clipped to rounded corners, and clickable sits inside the clip so its ripple is rounded
        // too. The padding comes after clickable, so the padded area is also tappable.
        Row(
          modifier = Modifier
            .offset { IntOffset(halfHorizontalPaddingOffset, 0) }
            .clip(shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0))
            .clearAndSetSemantics {
              // Only the currency stays as the row's description; the icon's contentDescription
              // and the inner click semantics are cleared.
              contentDescription = currency
            }
            .clickable(
              enabled = isEnabled,
              onClick = onClick,
            )
            .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
          ,
          verticalAlignment = Alignment.CenterVertically,
        ) {
          Text(
            text = currency,
            modifier = Modifier.testTag(tag = testTags.actionTextPicker),
            color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(isEnabled),
            style = UnifiedDesignSystemTheme.typography.body2,
          )
          Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_0))
          // The icon uses the action tint rather than the primary tint, and is dimmed the same way
          // when disabled.
          Icon(
            painter = painterResource(UdsIcon.SelectOpenDown.asset),
            contentDescription = contentDescription,
            modifier = Modifier.size(size = 20.dp),
            tint = UnifiedDesignSystemTheme.colors.tintAction.applyEnabled(enabled = isEnabled),
          )
        }
      }
    }
  }
}
