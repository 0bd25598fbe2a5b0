package com.garmeren.mobrix.design.charts.doughnutchart

/**
 * Doughnut entry type.
 * Can be Active or Inactive state.
 */
sealed interface DoughnutEntryType {
    /**
     * Inactive doughnut entry type.
     */
    data object Inactive : DoughnutEntryType

    /**
     * Active doughnut entry type.
     * Can have a text or not.
     */
    sealed interface Active : DoughnutEntryType

    /**
     * Active with text doughnut entry type.
     *
     * @property title the title
     * @property caption the caption
     */
    data class ActiveWithText(val title: String, val caption: String? = null) : Active

    /**
     * Active without text doughnut entry type.
     */
    data object ActiveWithoutText : Active
}
