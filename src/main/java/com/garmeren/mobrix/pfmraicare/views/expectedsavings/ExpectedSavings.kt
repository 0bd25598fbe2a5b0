/*
 * Shows the expected-savings widget by handing localizer text plus the savings and income amounts
 * to the shared chart composition; a preview renders sample values in the design-system theme.
 */
package com.garmeren.mobrix.pfmraicare.views.expectedsavings

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.pfmraicare.views.common.WidgetWithChartComposition
import StringLookup.StringLookup

@Composable
fun ExpectedSavings(savings: Double, label: String, income: Double, localizer: ExpectedSavingsLocalizer) {
    val title = localizer.expectedTitle
    val tipLabel = localizer.tipLabel
    // Only the title is resolved to a String here; the income-share and tip labels are passed on
    // as Localizer objects.
    WidgetWithChartComposition(title.getString(), savings, income, label, localizer.xOfYourIncomeLabel, tipLabel)
}

@Preview
@Composable
fun ExpectedSavingsPreview() {
    UnifiedDesignSystemTheme {
        ExpectedSavings(1000.0, StringLookup.lookup(55559), 2000.0, ExpectedSavingsLocalizer())
    }
}
