/*
 * Builds the default amount-input visualisation from a unit, a locale, digit limits and text
 * styles. Every public overload ends up in defaultVisualisationPrivate. That method creates one
 * currency format, wraps it in a styled mask, feeds both into a visual transformation, picks a
 * decoration and packs everything into a DefaultAmountInputUDSVisualisation. The composable
 * overloads read their default styles and locale from the theme and current locale, so they must
 * run inside a composition. The WithoutComposeContext variants instead take every style and the
 * locale explicitly. The hidden deprecated overloads lack the placeholder parameter and forward
 * null for it.
 */
package com.garmeren.mobrix.design.input.amount

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.currentLocale
import java.math.BigDecimal
import java.util.Locale

object AmountInputUDSDefaults {
    /**
     * Defaults are evaluated in the composition. The integer style is headline1, or headline3 when
     * useSmallFontSize is true. The fallback style is headline2, or headline3 when it is true. The
     * decimal part is headline3 either way, and the currency is headline3 tinted with tintPrimary.
     * Limits default to 9 integer and 2 fraction digits.
     */
    @Composable
    fun defaultVisualisation(
        units: AmountUnits,
        locale: Locale = currentLocale(),
        maximumFractionDigits: Int = 2,
        maximumIntegerDigits: Int = 9,
        useSmallFontSize: Boolean = false,
        styleIntegerPart: TextStyle = when (useSmallFontSize) {
            true -> UnifiedDesignSystemTheme.typography.headline3
            else -> UnifiedDesignSystemTheme.typography.headline1
        },
        styleDecimalPart: TextStyle = UnifiedDesignSystemTheme.typography.headline3,
        styleFallBack: TextStyle = when (useSmallFontSize) {
            true -> UnifiedDesignSystemTheme.typography.headline3
            else -> UnifiedDesignSystemTheme.typography.headline2
        },
        styleCurrency: TextStyle = UnifiedDesignSystemTheme.typography.headline3.copy(color = UnifiedDesignSystemTheme.colors.tintPrimary),
        decoration: AmountInputUDSDecoration? = null,
        placeholderAmount: BigDecimal? = null,
    ): AmountInputUDSVisualisation {
        return defaultVisualisationPrivate(
            units,
            locale,
            maximumFractionDigits,
            maximumIntegerDigits,
            useSmallFontSize,
            styleIntegerPart,
            styleDecimalPart,
            styleFallBack,
            styleCurrency,
            decoration,
            placeholderAmount,
        )
    }

    /**
     * DeprecationLevel.HIDDEN keeps this overload in the compiled class for already built callers
     * but removes it from source resolution, so new code cannot call it.
     */
    @Deprecated(
        message = "Use the overload with placeholderAmount parameter instead",
        replaceWith = ReplaceWith(
            expression = "defaultVisualisation(amountUnits, locale, maximumFractionDigits, maximumIntegerDigits, useSmallFontSize, styleIntegerPart, styleDecimalPart, styleFallBack, styleCurrency, decoration, null)",
        ),
        level = DeprecationLevel.HIDDEN,
    )
    @Composable
    fun defaultVisualisation(
        units: AmountUnits,
        locale: Locale = currentLocale(),
        maximumFractionDigits: Int = 2,
        maximumIntegerDigits: Int = 9,
        useSmallFontSize: Boolean = false,
        styleIntegerPart: TextStyle = when (useSmallFontSize) {
            true -> UnifiedDesignSystemTheme.typography.headline3
            else -> UnifiedDesignSystemTheme.typography.headline1
        },
        styleDecimalPart: TextStyle = UnifiedDesignSystemTheme.typography.headline3,
        styleFallBack: TextStyle = when (useSmallFontSize) {
            true -> UnifiedDesignSystemTheme.typography.headline3
            else -> UnifiedDesignSystemTheme.typography.headline2
        },
        styleCurrency: TextStyle = UnifiedDesignSystemTheme.typography.headline3.copy(color = UnifiedDesignSystemTheme.colors.tintPrimary),
        decoration: AmountInputUDSDecoration? = null,
    ): AmountInputUDSVisualisation {
        // Forwards to the visible overload with a null placeholder, giving the same result as
        // calling that overload without one.
        return defaultVisualisation(
            units,
            locale,
            maximumFractionDigits,
            maximumIntegerDigits,
            useSmallFontSize,
            styleIntegerPart,
            styleDecimalPart,
            styleFallBack,
            styleCurrency,
            decoration,
            null,
        )
    }

    // Builds the visualisation from explicitly given styles, usable outside of a composition
    fun defaultVisualisationWithoutComposeContext(
        amountUnits: AmountUnits,
        locale: Locale,
        maximumFractionDigits: Int = 2,
        maximumIntegerDigits: Int = 9,
        useSmallFontSize: Boolean = false,
        styleIntegerPart: TextStyle,
        styleDecimalPart: TextStyle,
        styleFallBack: TextStyle,
        styleCurrency: TextStyle,
        decoration: AmountInputUDSDecoration? = null,
        placeholderAmount: BigDecimal? = null,
    ): AmountInputUDSVisualisation {
        return defaultVisualisationPrivate(
            amountUnits,
            locale,
            maximumFractionDigits,
            maximumIntegerDigits,
            useSmallFontSize,
            styleIntegerPart,
            styleDecimalPart,
            styleFallBack,
            styleCurrency,
            decoration,
            placeholderAmount,
        )
    }

    /**
     * Hidden for the same reason as the composable variant above; it keeps the old signature
     * without placeholderAmount available to compiled callers only.
     */
    @Deprecated(
        message = "Use the overload with placeholderAmount parameter instead",
        replaceWith = ReplaceWith(
            expression = "defaultVisualisationWithoutComposeContext(amountUnits, locale, maximumFractionDigits, maximumIntegerDigits, useSmallFontSize, styleIntegerPart, styleDecimalPart, styleFallBack, styleCurrency, decoration, null)",
        ),
        level = DeprecationLevel.HIDDEN,
    )
    fun defaultVisualisationWithoutComposeContext(
        amountUnits: AmountUnits,
        locale: Locale,
        maximumFractionDigits: Int = 2,
        maximumIntegerDigits: Int = 9,
        useSmallFontSize: Boolean = false,
        styleIntegerPart: TextStyle,
        styleDecimalPart: TextStyle,
        styleFallBack: TextStyle,
        styleCurrency: TextStyle,
        decoration: AmountInputUDSDecoration? = null,
    ): AmountInputUDSVisualisation {
        // Passes null as the placeholder, so the decoration built from the units gets no
        // placeholder amount.
        return defaultVisualisationWithoutComposeContext(
            amountUnits,
            locale,
            maximumFractionDigits,
            maximumIntegerDigits,
            useSmallFontSize,
            styleIntegerPart,
            styleDecimalPart,
            styleFallBack,
            styleCurrency,
            decoration,
            null,
        )
    }

    // Shared implementation behind the public overloads
    internal fun defaultVisualisationPrivate(
        amountUnits: AmountUnits,
        locale: Locale,
        maximumFractionDigits: Int,
        maximumIntegerDigits: Int,
        useSmallFontSize: Boolean,
        styleIntegerPart: TextStyle,
        styleDecimalPart: TextStyle,
        styleFallBack: TextStyle,
        styleCurrency: TextStyle,
        decoration: AmountInputUDSDecoration?,
        placeholderAmount: BigDecimal?,
    ): AmountInputUDSVisualisation {
        // Only an AmountUnits.Currency contributes a currency to the format; any other unit kind
        // passes null here.
        val format = CurrencyFormatDefault(
            locale,
            (amountUnits as? AmountUnits.Currency)?.currency,
            maximumIntegerDigits,
            maximumFractionDigits,
        )
        // The mask receives this same format instance, and the transformation created next
        // receives both. Text styling and input transformation therefore work from one format
        // object.
        val mask = CurrencyFormattedMask(
            format,
            styleIntegerPart,
            styleDecimalPart,
            styleFallBack,
            styleCurrency,
        )
        // The digit limits are passed again alongside the format, so the transformation gets them
        // directly as well as through the format.
        val visualTransformation = AmountVisualTransformation(
            format,
            mask,
            maximumIntegerDigits,
            maximumFractionDigits,
        )

        // An explicit decoration wins. Only when it is null do the units build one from locale,
        // fraction limit, mask and placeholder, so placeholderAmount has no effect whenever a
        // decoration is passed.
        val auxiliaryContent = decoration ?: amountUnits.amountInputUDSDecoration(
            locale,
            maximumFractionDigits,
            mask,
            placeholderAmount,
        )

        // useSmallFontSize reaches the result unchanged. Inside this object its only other effect
        // is choosing default styles in the composable overloads.
        return DefaultAmountInputUDSVisualisation(
            format,
            mask,
            visualTransformation,
            maximumFractionDigits,
            maximumIntegerDigits,
            useSmallFontSize,
            auxiliaryContent,
        )
    }
}
