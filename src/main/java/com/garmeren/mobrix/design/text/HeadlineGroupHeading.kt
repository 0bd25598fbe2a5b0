/*
 * Models the heading of a headline group as a closed set of variants, each of which returns a
 * composable lambda that takes the enabled state, alignment, skeleton flag, localizer and test
 * tag. The rich-text variant draws through RichTextUDS with its component style and the given
 * alignment. The two amount variants format a BigDecimal through a visualisation created during
 * composition and draw the result as Text in the primary tint. Each variant puts the test tag and
 * a heading marker into its semantics, and the skeleton flag switches on a loading placeholder
 * named by the localizer's string. The amount variants differ only in their secondary
 * constructors, which build currency units or a free unit string.
 */
package com.garmeren.mobrix.design.text

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag

import com.garmeren.mobrix.design.input.amount.AmountInputUDSDefaults
import com.garmeren.mobrix.design.input.amount.AmountInputUDSVisualisation
import com.garmeren.mobrix.design.input.amount.AmountUnitPosition
import com.garmeren.mobrix.design.input.amount.AmountUnits
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.textSkeleton

import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

/**
 * Interface that provides different types or texts for the HeadlineGroup Element.
 */
sealed interface HeadlineGroupHeading {
    /**
     * Wrapping of content with Skeleton Stroke
     */
    fun contentWithSkeleton(): @Composable (
        enabled: Boolean,
        alignment: HeadlineGroupAlignment,
        showSkeleton: Boolean,
        localizer: Localizer,
        testTag: String,
    ) -> Unit

    /**
     * HeadlineGroupHeading with RichText
     */
    data class HeadlineGroupHeadingRichText internal constructor(
        val text: RichText,
        internal val componentStyle: RichTextComponentStyle,
    ) : HeadlineGroupHeading {
        /**
         * Plain-string entry point: it wraps the text and attributes, which default to an empty
         * list, into a RichText and then goes through the RichText constructor to get the default
         * style.
         */
        constructor(text: String, attributes: List<RichTextAttribute> = emptyList()) : this(
            RichText(
                text, attributes
            )
        )

        /**
         * Both public constructors end here, so code outside the module always gets
         * HeadlineGroupHeadline and cannot choose componentStyle, because the primary constructor
         * is internal.
         */
        constructor(text: RichText) : this(text, RichTextComponentStyle.HeadlineGroupHeadline)

        /**
         * All runtime state comes from the caller's arguments, so data-class equality depends only
         * on text and componentStyle.
         */
        override fun contentWithSkeleton(): @Composable (
            enabled: Boolean,
            alignment: HeadlineGroupAlignment,
            showSkeleton: Boolean,
            localizer: Localizer,
            testTag: String,
        ) -> Unit = { enabled, alignment, showSkeleton, localizer, testTag ->
            RichTextUDS(
                text,
                style = componentStyle,
                modifier = Modifier.semantics {
                    // Inside the semantics block, the bare name testTag resolves to the lambda
                    // parameter, so the receiver's property has to be written as this.testTag.
                    this.testTag = testTag
                    // Marks the node as a heading so accessibility services can jump to it.
                    heading()
                },
                textAlign = alignment.textAlign,
                enabled = enabled,
                loading = showSkeleton,
                skeletonName = localizer.getString()
            )
        }
    }

    /**
     * HeadlineGroupHeading with Amount
     */
    class HeadlineGroupHeadingAmount(
        val amount: BigDecimal,
        val showPlusSign: Boolean = false,
        val visualisation: @Composable () -> AmountInputUDSVisualisation,
    ) : HeadlineGroupHeading {

        /**
         * Currency entry point: the integer part uses headline2, and the decimals and currency use
         * headline3. The lambda reads theme typography, so it can only run inside composition,
         * which is why a composable factory is stored instead of a built visualisation.
         */
        constructor(
            amount: BigDecimal,
            currency: Currency,
            locale: Locale,
            showPlusSign: Boolean = false
        ) : this(amount, showPlusSign, visualisation = {
            AmountInputUDSDefaults.defaultVisualisation(
                units = AmountUnits.Currency(currency),
                locale = locale,
                styleIntegerPart = UnifiedDesignSystemTheme.typography.headline2,
                styleDecimalPart = UnifiedDesignSystemTheme.typography.headline3,
                styleCurrency = UnifiedDesignSystemTheme.typography.headline3
            )
        })

        /**
         * Forwards the class's own amount, together with the enabled, skeleton, localizer and tag
         * arguments, to AmountHeading.
         */
        override fun contentWithSkeleton(): @Composable (
            enabled: Boolean,
            alignment: HeadlineGroupAlignment,
            showSkeleton: Boolean,
            localizer: Localizer,
            testTag: String,
        ) -> Unit = { enabled, alignment, showSkeleton, localizer, testTag ->
            AmountHeading(amount, enabled, showSkeleton, localizer, testTag)
        }

        @Composable
        private fun AmountHeading(
            amount: BigDecimal,
            enabled: Boolean,
            showSkeleton: Boolean,
            localizer: Localizer,
            testTag: String,
        ) {
            // The visualisation is built again on each recomposition and formats the amount with
            // the second flag set to true and the sign option taken from the constructor.
            val text = visualisation().format(amount, true, showPlusSign)
            // The tint passes through applyEnabled, so the disabled look comes from the colour.
            // The skeleton is sized from the ambient LocalTextStyle rather than from the headline
            // styles used by the visualisation.
            Text(
                text = text,
                color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(
                    enabled
                ),
                modifier = Modifier
                    .semantics {
                        this.testTag = testTag
                        heading()
                    }
                    .textSkeleton(
                        LocalTextStyle.current,
                        showSkeleton,
                        localizer.getString()
                    )
            )
        }
    }

    /**
     * HeadlineGroupHeading with Amount and individual unit
     */
    class HeadlineGroupHeadingUnit(
        val amount: BigDecimal,
        val showPlusSign: Boolean = false,
        val visualisation: @Composable() () -> AmountInputUDSVisualisation,
    ) : HeadlineGroupHeading {
        /**
         * Unit entry point: it wraps an arbitrary unit string and its position, which defaults to
         * POSTFIX, in AmountUnits.Units and uses the same headline typography as the currency
         * variant.
         */
        constructor(
            amount: BigDecimal,
            units: String,
            locale: Locale,
            position: AmountUnitPosition = AmountUnitPosition.POSTFIX,
            showPlusSign: Boolean = false
        ) : this(
            amount, showPlusSign,
            visualisation = {
                AmountInputUDSDefaults.defaultVisualisation(
                    units = AmountUnits.Units(units, position),
                    locale = locale,
                    styleIntegerPart = UnifiedDesignSystemTheme.typography.headline2,
                    styleDecimalPart = UnifiedDesignSystemTheme.typography.headline3,
                    styleCurrency = UnifiedDesignSystemTheme.typography.headline3
                )
            }
        )

        /**
         * Same delegation as the currency variant: only the unit configuration captured in
         * visualisation differs.
         */
        override fun contentWithSkeleton(): @Composable (enabled: Boolean, alignment: HeadlineGroupAlignment, showSkeleton: Boolean, localizer: Localizer, testTag: String) -> Unit =
            {enabled, alignment, showSkeleton, localizer, testTag ->
                AmountHeading(amount, enabled, showSkeleton, localizer, testTag)
            }

        @Composable
        private fun AmountHeading(
            amount: BigDecimal,
            enabled: Boolean,
            showSkeleton: Boolean,
            localizer: Localizer,
            testTag: String,
        ) {
            // Formats the amount in the same way as the currency variant, so the unit string and
            // its position come only from the stored visualisation.
            val text = visualisation().format(amount, true, showPlusSign)
            // Same rendering path as the currency variant: primary tint adjusted by enabled, a
            // heading in semantics, and a skeleton placeholder named by the localizer.
            Text(
                text = text,
                color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(
                    enabled
                ),
                modifier = Modifier
                    .semantics {
                        this.testTag = testTag
                        heading()
                    }
                    .textSkeleton(
                        LocalTextStyle.current,
                        showSkeleton,
                        localizer.getString()
                    )
            )
        }
    }
}
