/*
 * Exposes the theme's infographic palette as fixed, ordered color lists that a chart can take
 * either by series or by intensity. Both groupings implement one interface whose colors getter is
 * composable, so each read happens inside a composition and looks up
 * UnifiedDesignSystemTheme.colors.infographic at that moment. Vertical groups slice the palette by
 * series and return intensities 100 through 500. Horizontal groups slice it by intensity and
 * return series 00 through 10. The two kinds index the same grid, so any vertical list and any
 * horizontal list share exactly one token.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Represents a grouping of colors for infographic purposes within the Unified Design System.
 * Colors can be grouped either vertically (by series) or horizontally (by intensity).
 */
public sealed interface GroupedColors {
    @get:Composable
    public val colors: List<Color>

    /**
     * Vertical grouping of infographic colors (same series, different intensity).
     */
    public sealed class VerticalGrouping : GroupedColors {
        /**
         * Colors of the infographic00 series, intensities 100 to 500.
         */
        public data object Group00 : VerticalGrouping() {
            /**
             * Index i maps to intensity (i + 1) * 100. For example, index 0 is infographic00100
             * and index 4 is infographic00500, which gives five entries in all.
             */
            override val colors: List<Color>
                @Composable get() = listOf(
                    UnifiedDesignSystemTheme.colors.infographic.infographic00100,
                    UnifiedDesignSystemTheme.colors.infographic.infographic00200,
                    UnifiedDesignSystemTheme.colors.infographic.infographic00300,
                    UnifiedDesignSystemTheme.colors.infographic.infographic00400,
                    UnifiedDesignSystemTheme.colors.infographic.infographic00500,
                )
        }

        /**
         * Colors of the infographic01 series, intensities 100 to 500.
         */
        public data object Group01 : VerticalGrouping() {
            override val colors: List<Color>
                /**
                 * Worked example: Group01.colors[2] is infographic01300, the same token as
                 * HorizontalGrouping.Group300.colors[1]. The vertical index chooses the intensity
                 * and the horizontal index chooses the series.
                 */
                @Composable get() = listOf(
                    UnifiedDesignSystemTheme.colors.infographic.infographic01100,
                    UnifiedDesignSystemTheme.colors.infographic.infographic01200,
                    UnifiedDesignSystemTheme.colors.infographic.infographic01300,
                    UnifiedDesignSystemTheme.colors.infographic.infographic01400,
                    UnifiedDesignSystemTheme.colors.infographic.infographic01500,
                )
        }

        /**
         * Colors of the infographic02 series, intensities 100 to 500.
         */
        public data object Group02 : VerticalGrouping() {
            /**
             * The list is rebuilt from the theme on every call, so a change to the theme's
             * infographic colors changes what this returns without any edit here.
             */
            override val colors: List<Color>
                @Composable get() = listOf(
                    UnifiedDesignSystemTheme.colors.infographic.infographic02100,
                    UnifiedDesignSystemTheme.colors.infographic.infographic02200,
                    UnifiedDesignSystemTheme.colors.infographic.infographic02300,
                    UnifiedDesignSystemTheme.colors.infographic.infographic02400,
                    UnifiedDesignSystemTheme.colors.infographic.infographic02500,
                )
        }

        /**
         * Colors of the infographic03 series, intensities 100 to 500.
         */
        public data object Group03 : VerticalGrouping() {
            override val colors: List<Color>
                /**
                 * Each vertical group uses the same five-step order, so position 3 means intensity
                 * 400 whichever series group is chosen.
                 */
                @Composable get() = listOf(
                    UnifiedDesignSystemTheme.colors.infographic.infographic03100,
                    UnifiedDesignSystemTheme.colors.infographic.infographic03200,
                    UnifiedDesignSystemTheme.colors.infographic.infographic03300,
                    UnifiedDesignSystemTheme.colors.infographic.infographic03400,
                    UnifiedDesignSystemTheme.colors.infographic.infographic03500,
                )
        }

        /**
         * Colors of the infographic04 series, intensities 100 to 500.
         */
        public data object Group04 : VerticalGrouping() {
            /**
             * As a data object, this group has a single instance, and toString gives "Group04", so
             * it can serve as a map key or a when branch without extra equality code.
             */
            override val colors: List<Color>
                @Composable get() = listOf(
                    UnifiedDesignSystemTheme.colors.infographic.infographic04100,
                    UnifiedDesignSystemTheme.colors.infographic.infographic04200,
                    UnifiedDesignSystemTheme.colors.infographic.infographic04300,
                    UnifiedDesignSystemTheme.colors.infographic.infographic04400,
                    UnifiedDesignSystemTheme.colors.infographic.infographic04500,
                )
        }

        /**
         * Colors of the infographic05 series, intensities 100 to 500.
         */
        public data object Group05 : VerticalGrouping() {
            override val colors: List<Color>
                /**
                 * Because VerticalGrouping is sealed, a when over it is exhaustive only if it
                 * covers all eleven objects, Group00 through Group10, or adds an else branch.
                 */
                @Composable get() = listOf(
                    UnifiedDesignSystemTheme.colors.infographic.infographic05100,
                    UnifiedDesignSystemTheme.colors.infographic.infographic05200,
                    UnifiedDesignSystemTheme.colors.infographic.infographic05300,
                    UnifiedDesignSystemTheme.colors.infographic.infographic05400,
                    UnifiedDesignSystemTheme.colors.infographic.infographic05500,
                )
        }

        /**
         * Colors of the infographic06 series, intensities 100 to 500.
         */
        public data object Group06 : VerticalGrouping() {
            /**
             * Each read allocates a new five-element list, so callers that compare by reference
             * see a different list on every recomposition. Comparing by content gives the expected
             * result.
             */
            override val colors: List<Color>
                @Composable get() = listOf(
                    UnifiedDesignSystemTheme.colors.infographic.infographic06100,
                    UnifiedDesignSystemTheme.colors.infographic.infographic06200,
                    UnifiedDesignSystemTheme.colors.infographic.infographic06300,
                    UnifiedDesignSystemTheme.colors.infographic.infographic06400,
                    UnifiedDesignSystemTheme.colors.infographic.infographic06500,
                )
        }

        /**
         * Colors of the infographic07 series, intensities 100 to 500.
         */
        public data object Group07 : VerticalGrouping() {
            override val colors: List<Color>
                /**
                 * Worked example: Group07.colors.last() is infographic07500, the same token as
                 * HorizontalGrouping.Group500.colors[7].
                 */
                @Composable get() = listOf(
                    UnifiedDesignSystemTheme.colors.infographic.infographic07100,
                    UnifiedDesignSystemTheme.colors.infographic.infographic07200,
                    UnifiedDesignSystemTheme.colors.infographic.infographic07300,
                    UnifiedDesignSystemTheme.colors.infographic.infographic07400,
                    UnifiedDesignSystemTheme.colors.infographic.infographic07500,
                )
        }

        /**
         * Colors of the infographic08 series, intensities 100 to 500.
         */
        public data object Group08 : VerticalGrouping() {
            /**
             * No entries are filtered or de-duplicated. If two of these theme tokens resolve to
             * the same Color value, both stay in the list and its size is still five.
             */
            override val colors: List<Color>
                @Composable get() = listOf(
                    UnifiedDesignSystemTheme.colors.infographic.infographic08100,
                    UnifiedDesignSystemTheme.colors.infographic.infographic08200,
                    UnifiedDesignSystemTheme.colors.infographic.infographic08300,
                    UnifiedDesignSystemTheme.colors.infographic.infographic08400,
                    UnifiedDesignSystemTheme.colors.infographic.infographic08500,
                )
        }

        /**
         * Colors of the infographic09 series, intensities 100 to 500.
         */
        public data object Group09 : VerticalGrouping() {
            override val colors: List<Color>
                /**
                 * The list does not wrap around. Any index outside 0..4 fails the way any List
                 * access does.
                 */
                @Composable get() = listOf(
                    UnifiedDesignSystemTheme.colors.infographic.infographic09100,
                    UnifiedDesignSystemTheme.colors.infographic.infographic09200,
                    UnifiedDesignSystemTheme.colors.infographic.infographic09300,
                    UnifiedDesignSystemTheme.colors.infographic.infographic09400,
                    UnifiedDesignSystemTheme.colors.infographic.infographic09500,
                )
        }

        /**
         * Colors of the infographic10 series, intensities 100 to 500.
         */
        public data object Group10 : VerticalGrouping() {
            /**
             * Group10 is the last series, so each of its tokens is the last element, index 10, of
             * the horizontal group with the same intensity.
             */
            override val colors: List<Color>
                @Composable get() = listOf(
                    UnifiedDesignSystemTheme.colors.infographic.infographic10100,
                    UnifiedDesignSystemTheme.colors.infographic.infographic10200,
                    UnifiedDesignSystemTheme.colors.infographic.infographic10300,
                    UnifiedDesignSystemTheme.colors.infographic.infographic10400,
                    UnifiedDesignSystemTheme.colors.infographic.infographic10500,
                )
        }
    }

    /**
     * Horizontal grouping of infographic colors (same intensity, different series).
     */
    public sealed class HorizontalGrouping : GroupedColors {
        /**
         * Intensity 100 of every infographic series.
         */
        public data object Group100 : HorizontalGrouping() {
            /**
             * Index i maps to series i, which is zero-padded in the token name. Index 0 is
             * infographic00100 and index 10 is infographic10100, giving eleven entries, one per
             * vertical group.
             */
            override val colors: List<Color>
                @Composable get() = listOf(
                    UnifiedDesignSystemTheme.colors.infographic.infographic00100,
                    UnifiedDesignSystemTheme.colors.infographic.infographic01100,
                    UnifiedDesignSystemTheme.colors.infographic.infographic02100,
                    UnifiedDesignSystemTheme.colors.infographic.infographic03100,
                    UnifiedDesignSystemTheme.colors.infographic.infographic04100,
                    UnifiedDesignSystemTheme.colors.infographic.infographic05100,
                    UnifiedDesignSystemTheme.colors.infographic.infographic06100,
                    UnifiedDesignSystemTheme.colors.infographic.infographic07100,
                    UnifiedDesignSystemTheme.colors.infographic.infographic08100,
                    UnifiedDesignSystemTheme.colors.infographic.infographic09100,
                    UnifiedDesignSystemTheme.colors.infographic.infographic10100,
                )
        }

        /**
         * Intensity 200 of every infographic series.
         */
        public data object Group200 : HorizontalGrouping() {
            override val colors: List<Color>
                /**
                 * Series follow the same 00 to 10 order as Group100, so positions line up across
                 * horizontal groups. For example, Group200.colors[4] and Group100.colors[4] both
                 * come from series 04 and differ only in intensity.
                 */
                @Composable get() = listOf(
                    UnifiedDesignSystemTheme.colors.infographic.infographic00200,
                    UnifiedDesignSystemTheme.colors.infographic.infographic01200,
                    UnifiedDesignSystemTheme.colors.infographic.infographic02200,
                    UnifiedDesignSystemTheme.colors.infographic.infographic03200,
                    UnifiedDesignSystemTheme.colors.infographic.infographic04200,
                    UnifiedDesignSystemTheme.colors.infographic.infographic05200,
                    UnifiedDesignSystemTheme.colors.infographic.infographic06200,
                    UnifiedDesignSystemTheme.colors.infographic.infographic07200,
                    UnifiedDesignSystemTheme.colors.infographic.infographic08200,
                    UnifiedDesignSystemTheme.colors.infographic.infographic09200,
                    UnifiedDesignSystemTheme.colors.infographic.infographic10200,
                )
        }

        /**
         * Intensity 300 of every infographic series.
         */
        public data object Group300 : HorizontalGrouping() {
            /**
             * Because HorizontalGrouping is sealed, a when over it is exhaustive only if it covers
             * all five objects, Group100 through Group500, or adds an else branch.
             */
            override val colors: List<Color>
                @Composable get() = listOf(
                    UnifiedDesignSystemTheme.colors.infographic.infographic00300,
                    UnifiedDesignSystemTheme.colors.infographic.infographic01300,
                    UnifiedDesignSystemTheme.colors.infographic.infographic02300,
                    UnifiedDesignSystemTheme.colors.infographic.infographic03300,
                    UnifiedDesignSystemTheme.colors.infographic.infographic04300,
                    UnifiedDesignSystemTheme.colors.infographic.infographic05300,
                    UnifiedDesignSystemTheme.colors.infographic.infographic06300,
                    UnifiedDesignSystemTheme.colors.infographic.infographic07300,
                    UnifiedDesignSystemTheme.colors.infographic.infographic08300,
                    UnifiedDesignSystemTheme.colors.infographic.infographic09300,
                    UnifiedDesignSystemTheme.colors.infographic.infographic10300,
                )
        }

        /**
         * Intensity 400 of every infographic series.
         */
        public data object Group400 : HorizontalGrouping() {
            override val colors: List<Color>
                /**
                 * The list has eleven entries and does not cycle. A twelfth category at index 11
                 * is out of range, so a caller with more categories has to choose its own extra
                 * colors.
                 */
                @Composable get() = listOf(
                    UnifiedDesignSystemTheme.colors.infographic.infographic00400,
                    UnifiedDesignSystemTheme.colors.infographic.infographic01400,
                    UnifiedDesignSystemTheme.colors.infographic.infographic02400,
                    UnifiedDesignSystemTheme.colors.infographic.infographic03400,
                    UnifiedDesignSystemTheme.colors.infographic.infographic04400,
                    UnifiedDesignSystemTheme.colors.infographic.infographic05400,
                    UnifiedDesignSystemTheme.colors.infographic.infographic06400,
                    UnifiedDesignSystemTheme.colors.infographic.infographic07400,
                    UnifiedDesignSystemTheme.colors.infographic.infographic08400,
                    UnifiedDesignSystemTheme.colors.infographic.infographic09400,
                    UnifiedDesignSystemTheme.colors.infographic.infographic10400,
                )
        }

        /**
         * Intensity 500 of every infographic series.
         */
        public data object Group500 : HorizontalGrouping() {
            /**
             * This group gathers the last entry of each vertical group. For example,
             * Group500.colors[3] equals VerticalGrouping.Group03.colors[4], which is
             * infographic03500.
             */
            override val colors: List<Color>
                @Composable get() = listOf(
                    UnifiedDesignSystemTheme.colors.infographic.infographic00500,
                    UnifiedDesignSystemTheme.colors.infographic.infographic01500,
                    UnifiedDesignSystemTheme.colors.infographic.infographic02500,
                    UnifiedDesignSystemTheme.colors.infographic.infographic03500,
                    UnifiedDesignSystemTheme.colors.infographic.infographic04500,
                    UnifiedDesignSystemTheme.colors.infographic.infographic05500,
                    UnifiedDesignSystemTheme.colors.infographic.infographic06500,
                    UnifiedDesignSystemTheme.colors.infographic.infographic07500,
                    UnifiedDesignSystemTheme.colors.infographic.infographic08500,
                    UnifiedDesignSystemTheme.colors.infographic.infographic09500,
                    UnifiedDesignSystemTheme.colors.infographic.infographic10500,
                )
        }
    }
}
