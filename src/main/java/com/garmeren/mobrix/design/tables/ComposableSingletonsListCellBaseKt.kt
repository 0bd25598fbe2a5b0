/*
 * Holds fifteen fixed composable lambdas and one composable, cellVariants, that stacks
 * ListCellBase layouts built from them. Each lambda draws one looked-up string in the theme's
 * caption1 style. Each lambda takes a Boolean and a ListCellUDSTestTags but ignores both, so its
 * output depends only on its lookup id and the theme. cellVariants feeds the lambdas into
 * ListCellBase as title, subtitle and detail slots, and emits its set of six cells twice, giving
 * twelve cells in one Column. Because the lambdas live in object-level vals, every composition
 * reuses the same instances.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import strings.StringLookup

object ComposableSingletonsListCellBaseKt {

    /**
     * Both parameters are discarded with underscores, so whatever state or test tags ListCellBase
     * passes in cannot change this text.
     */
    internal val fullCellTitle: @Composable (Boolean, ListCellUDSTestTags) -> Unit = { _, _ ->
        Text(StringLookup.lookup(31868), style = UnifiedDesignSystemTheme.typography.caption1)
    }

    internal val fullCellSubtitle: @Composable (Boolean, ListCellUDSTestTags) -> Unit = { _, _ ->
        Text(StringLookup.lookup(31828), style = UnifiedDesignSystemTheme.typography.caption1)
    }

    internal val fullCellDetail: @Composable (Boolean, ListCellUDSTestTags) -> Unit = { _, _ ->
        Text(StringLookup.lookup(31832), style = UnifiedDesignSystemTheme.typography.caption1)
    }

    /**
     * This pair and titleOnlyCellTitle feed the cells that leave out some slots. The other groups
     * each supply all three.
     */
    internal val titleDetailCellTitle: @Composable (Boolean, ListCellUDSTestTags) -> Unit = { _, _ ->
        Text(StringLookup.lookup(31892), style = UnifiedDesignSystemTheme.typography.caption1)
    }

    internal val titleDetailCellDetail: @Composable (Boolean, ListCellUDSTestTags) -> Unit = { _, _ ->
        Text(StringLookup.lookup(31872), style = UnifiedDesignSystemTheme.typography.caption1)
    }

    internal val titleOnlyCellTitle: @Composable (Boolean, ListCellUDSTestTags) -> Unit = { _, _ ->
        Text(StringLookup.lookup(31848), style = UnifiedDesignSystemTheme.typography.caption1)
    }

    internal val alternateCellTitle: @Composable (Boolean, ListCellUDSTestTags) -> Unit = { _, _ ->
        Text(StringLookup.lookup(31840), style = UnifiedDesignSystemTheme.typography.caption1)
    }

    internal val alternateCellSubtitle: @Composable (Boolean, ListCellUDSTestTags) -> Unit = { _, _ ->
        Text(StringLookup.lookup(31860), style = UnifiedDesignSystemTheme.typography.caption1)
    }

    internal val alternateCellDetail: @Composable (Boolean, ListCellUDSTestTags) -> Unit = { _, _ ->
        Text(StringLookup.lookup(31880), style = UnifiedDesignSystemTheme.typography.caption1)
    }

    internal val startAlignedCellTitle: @Composable (Boolean, ListCellUDSTestTags) -> Unit = { _, _ ->
        Text(StringLookup.lookup(31876), style = UnifiedDesignSystemTheme.typography.caption1)
    }

    internal val startAlignedCellSubtitle: @Composable (Boolean, ListCellUDSTestTags) -> Unit = { _, _ ->
        Text(StringLookup.lookup(31888), style = UnifiedDesignSystemTheme.typography.caption1)
    }

    internal val startAlignedCellDetail: @Composable (Boolean, ListCellUDSTestTags) -> Unit = { _, _ ->
        Text(StringLookup.lookup(31864), style = UnifiedDesignSystemTheme.typography.caption1)
    }

    internal val extraCellTitle: @Composable (Boolean, ListCellUDSTestTags) -> Unit = { _, _ ->
        Text(StringLookup.lookup(31836), style = UnifiedDesignSystemTheme.typography.caption1)
    }

    internal val extraCellSubtitle: @Composable (Boolean, ListCellUDSTestTags) -> Unit = { _, _ ->
        Text(StringLookup.lookup(31844), style = UnifiedDesignSystemTheme.typography.caption1)
    }

    internal val extraCellDetail: @Composable (Boolean, ListCellUDSTestTags) -> Unit = { _, _ ->
        Text(StringLookup.lookup(31884), style = UnifiedDesignSystemTheme.typography.caption1)
    }

    /**
     * The loop runs true first, so the first six cells get toggled = true and the last six get
     * false.
     */
    internal val cellVariants: @Composable () -> Unit = {
        Column {
            // Every cell layout is shown once for each value of the third argument.
            for (toggled in listOf(true, false)) {
                // This call passes all three text slots. The second positional argument is true
                // here and in every other call in the loop.
                ListCellBase(
                    fullCellTitle, true, toggled,
                    subtitle = fullCellSubtitle,
                    detailContent = fullCellDetail
                )
                // Subtitle is omitted, which in Kotlin means ListCellBase must declare a default
                // for that parameter. This cell shows that default.
                ListCellBase(
                    titleDetailCellTitle, true, toggled,
                    detailContent = titleDetailCellDetail
                )
                // Only the three positional arguments are given, so both subtitle and
                // detailContent take their declared defaults.
                ListCellBase(titleOnlyCellTitle, true, toggled)
                // This cell has the same slot shape as the full cell, so it differs only in the
                // strings its lambdas look up.
                ListCellBase(
                    alternateCellTitle, true, toggled,
                    subtitle = alternateCellSubtitle,
                    detailContent = alternateCellDetail
                )
                // This is the only call that sets detailContentAlignment. Every other cell keeps
                // that parameter's default.
                ListCellBase(
                    startAlignedCellTitle, true, toggled,
                    subtitle = startAlignedCellSubtitle,
                    detailContent = startAlignedCellDetail,
                    detailContentAlignment = ListCellDetailContentAlignment.Start
                )
                // This cell uses the same three-slot shape as the full and alternate cells, with
                // its own lookup ids.
                ListCellBase(
                    extraCellTitle, true, toggled,
                    subtitle = extraCellSubtitle,
                    detailContent = extraCellDetail
                )
            }
        }
    }
}
