/*
 * Shows a budget plan summary as a column of four list rows: expected income, essential expenses,
 * non-essential expenses and expected savings. For each row, the public composable asks
 * BudgetPlanSummaryBottomSheetTextHelper for the title, the description, the icon description and
 * the key description. It passes the row's Type, the isExpected flag and both localizers to that
 * helper. The private item view draws one row: a list cell with a squircle icon and the amount, a
 * caption underneath, an optional key line, a spacer and a separator. Only the last row turns its
 * separator off. A preview renders the sheet with fixed sample values inside the design-system
 * theme.
 */
package com.garmeren.mobrix.pfmraicare.views.budgetplansummary.budgetplansummarybottomsheet

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.misc.SquircleAppearanceUDS
import com.garmeren.mobrix.design.misc.SquircleSize
import com.garmeren.mobrix.design.misc.SquircleStyleUDS
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.SeparatorSize
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.pfmraicare.config.format
import strings.StringLookup

/**
 * Lays out the four summary rows in a fixed order. Each row pairs one numeric field of data with a
 * helper Type, an icon and a squircle appearance. Every row shows data.currency. keyText comes
 * from localizer.key for all four rows, whatever isExpected is.
 */
@Composable
fun BudgetPlanSummaryBottomSheet(
    data: BudgetPlanSummaryBottomSheetData,
    isExpected: Boolean,
    localizer: BudgetPlanSummaryBottomSheetLocalizer,
    expectedLocalizer: ExpectedBudgetPlanSummaryBottomSheetLocalizer
) {
    // The Android context is read once from the composition and handed to every text-helper call
    // below, so that all strings resolve against the same context.
    val context = LocalContext.current
    // Arranged from the top and aligned to the start, so the rows stack in declaration order with
    // their left edges lined up.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The income row uses the default squircle appearance instead of an infographic colour.
        // The key-description call takes only context, Type and localizer, with no isExpected
        // flag, so its text does not depend on the expected mode.
        BudgetPlanSummaryItemView(
            amount = data.expectedIncome,
            currency = data.currency,
            title = BudgetPlanSummaryBottomSheetTextHelper.getTitleText(
                context = context,
                type = BudgetPlanSummaryBottomSheetTextHelper.Type.INCOME,
                isExpected = isExpected,
                localizer = localizer,
                expectedLocalizer = expectedLocalizer
            ),
            description = BudgetPlanSummaryBottomSheetTextHelper.getDescriptionText(
                context = context,
                type = BudgetPlanSummaryBottomSheetTextHelper.Type.INCOME,
                isExpected = isExpected,
                localizer = localizer,
                expectedLocalizer = expectedLocalizer
            ),
            iconAsset = UdsIcon.Money.asset,
            iconDescription = BudgetPlanSummaryBottomSheetTextHelper.getIconDescriptionText(
                context = context,
                type = BudgetPlanSummaryBottomSheetTextHelper.Type.INCOME,
                isExpected = isExpected,
                localizer = localizer,
                expectedLocalizer = expectedLocalizer
            ),
            appearance = SquircleUDSDefaults.defaultAppearance(),
            keyDescription = BudgetPlanSummaryBottomSheetTextHelper.getKeyDescriptionText(
                context = context,
                type = BudgetPlanSummaryBottomSheetTextHelper.Type.INCOME,
                localizer = localizer,
            ),
            keyText = localizer.key.getString(),
        )
        // The essential-expenses row is tied to Type.EXPENSES. Its squircle uses infographic 06
        // with the matching 06500 content colour, so the icon colour and its tint come from the
        // same palette entry.
        BudgetPlanSummaryItemView(
            amount = data.essentialExpenses,
            currency = data.currency,
            title = BudgetPlanSummaryBottomSheetTextHelper.getTitleText(
                context = context,
                type = BudgetPlanSummaryBottomSheetTextHelper.Type.EXPENSES,
                isExpected = isExpected,
                localizer = localizer,
                expectedLocalizer = expectedLocalizer
            ),
            description = BudgetPlanSummaryBottomSheetTextHelper.getDescriptionText(
                context = context,
                type = BudgetPlanSummaryBottomSheetTextHelper.Type.EXPENSES,
                isExpected = isExpected,
                localizer = localizer,
                expectedLocalizer = expectedLocalizer
            ),
            iconAsset = UdsIcon.Invoice1.asset,
            iconDescription = BudgetPlanSummaryBottomSheetTextHelper.getIconDescriptionText(
                context = context,
                type = BudgetPlanSummaryBottomSheetTextHelper.Type.EXPENSES,
                isExpected = isExpected,
                localizer = localizer,
                expectedLocalizer = expectedLocalizer
            ),
            appearance = SquircleUDSDefaults.infographic06Appearance(
                contentColor = UnifiedDesignSystemTheme.colors.infographic.infographic06500
            ),
            keyDescription = BudgetPlanSummaryBottomSheetTextHelper.getKeyDescriptionText(
                context = context,
                type = BudgetPlanSummaryBottomSheetTextHelper.Type.EXPENSES,
                localizer = localizer,
            ),
            keyText = localizer.key.getString(),
        )
        // The non-essential-expenses row is tied to Type.NON_EXPENSES and uses the infographic 05
        // appearance with its 05500 content colour.
        BudgetPlanSummaryItemView(
            amount = data.nonEssentialExpenses,
            currency = data.currency,
            title = BudgetPlanSummaryBottomSheetTextHelper.getTitleText(
                context = context,
                type = BudgetPlanSummaryBottomSheetTextHelper.Type.NON_EXPENSES,
                isExpected = isExpected,
                localizer = localizer,
                expectedLocalizer = expectedLocalizer
            ),
            description = BudgetPlanSummaryBottomSheetTextHelper.getDescriptionText(
                context = context,
                type = BudgetPlanSummaryBottomSheetTextHelper.Type.NON_EXPENSES,
                isExpected = isExpected,
                localizer = localizer,
                expectedLocalizer = expectedLocalizer
            ),
            iconAsset = UdsIcon.IceCream.asset,
            iconDescription = BudgetPlanSummaryBottomSheetTextHelper.getIconDescriptionText(
                context = context,
                type = BudgetPlanSummaryBottomSheetTextHelper.Type.NON_EXPENSES,
                isExpected = isExpected,
                localizer = localizer,
                expectedLocalizer = expectedLocalizer
            ),
            appearance = SquircleUDSDefaults.infographic05Appearance(
                contentColor = UnifiedDesignSystemTheme.colors.infographic.infographic05500
            ),
            keyDescription = BudgetPlanSummaryBottomSheetTextHelper.getKeyDescriptionText(
                context = context,
                type = BudgetPlanSummaryBottomSheetTextHelper.Type.NON_EXPENSES,
                localizer = localizer,
            ),
            keyText = localizer.key.getString(),
        )
        // The savings row is the only one that passes showSeparator = false. This leaves no
        // divider under the last entry of the sheet. The other three rows rely on the default of
        // true.
        BudgetPlanSummaryItemView(
            amount = data.expectedSavings,
            currency = data.currency,
            title = BudgetPlanSummaryBottomSheetTextHelper.getTitleText(
                context = context,
                type = BudgetPlanSummaryBottomSheetTextHelper.Type.SAVINGS,
                isExpected = isExpected,
                localizer = localizer,
                expectedLocalizer = expectedLocalizer,
            ),
            description = BudgetPlanSummaryBottomSheetTextHelper.getDescriptionText(
                context = context,
                type = BudgetPlanSummaryBottomSheetTextHelper.Type.SAVINGS,
                isExpected = isExpected,
                localizer = localizer,
                expectedLocalizer = expectedLocalizer,
            ),
            iconAsset = UdsIcon.CreditPayFull.asset,
            iconDescription = BudgetPlanSummaryBottomSheetTextHelper.getIconDescriptionText(
                context = context,
                type = BudgetPlanSummaryBottomSheetTextHelper.Type.SAVINGS,
                isExpected = isExpected,
                localizer = localizer,
                expectedLocalizer = expectedLocalizer
            ),
            appearance = SquircleUDSDefaults.infographic04Appearance(
                contentColor = UnifiedDesignSystemTheme.colors.infographic.infographic04500
            ),
            keyDescription = BudgetPlanSummaryBottomSheetTextHelper.getKeyDescriptionText(
                context = context,
                type = BudgetPlanSummaryBottomSheetTextHelper.Type.SAVINGS,
                localizer = localizer,
            ),
            keyText = localizer.key.getString(),
            showSeparator = false
        )
    }
}

/**
 * Renders one summary entry as a sequence of siblings with no wrapping container. They therefore
 * flow straight into the caller's Column: the cell, the caption, the optional key row, a spacer
 * and the optional separator. keyDescription may be null, and then the key row is left out
 * completely.
 */
@Composable
private fun BudgetPlanSummaryItemView(
    amount: Double,
    currency: String,
    title: String,
    description: String,
    @DrawableRes iconAsset: Int,
    iconDescription: String,
    appearance: SquircleAppearanceUDS,
    keyDescription: String?,
    keyText: String,
    showSeparator: Boolean = true
) {
    // The title goes in the label slot and the icon goes in a small, subtle squircle, with the
    // caller's appearance controlling its colours. The trailing value is built by joining
    // amount.format(), the string returned by StringLookup.lookup(16633) and the currency text.
    // For example, 7500.0 with "EUR" shows the formatted 7500, then that looked-up string, then
    // EUR.
    ListCellUDS(
        label = ListCellUDSLabel.Label(RichText(title)),
        leading = ListCellUDSLeading.Squircle(
            icon = iconAsset,
            iconDescription = iconDescription,
            style = SquircleStyleUDS.Subtle,
            size = SquircleSize.Small,
            appearance = appearance
        ),
        trailing = ListCellUDSTrailing.Value(
            value = RichText(amount.format() + StringLookup.lookup(16633) + currency)
        ),
    )
    // The description sits below the cell as a secondary-tinted caption. It uses the same
    // horizontal padding as the key row so that both line up under the cell content.
    Text(
        text = description,
        modifier = Modifier.padding(
            horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0
        ),
        color = UnifiedDesignSystemTheme.colors.tintSecondary,
        style = UnifiedDesignSystemTheme.typography.caption1
    )
    // The key row appears only when keyDescription is non-null. Inside the lambda, the smart cast
    // lets the non-null value be passed straight to Text.
    keyDescription?.let {
        // Items are placed from the start and centred vertically, so the bold key label and the
        // regular description stay on one baseline area even if their heights differ.
        Row(
            modifier = Modifier.padding(
                horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The key label uses the bold caption style to set it apart from the plain caption
            // description next to it. Both use the same secondary tint.
            Text(
                text = keyText,
                color = UnifiedDesignSystemTheme.colors.tintSecondary,
                style = UnifiedDesignSystemTheme.typography.caption1Bold
            )
            // A fixed horizontal gap keeps the bold label and the description from touching.
            Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_0_5))
            // This uses the smart-cast keyDescription itself, not the lambda's implicit it. Both
            // refer to the same non-null string.
            Text(
                text = keyDescription,
                color = UnifiedDesignSystemTheme.colors.tintSecondary,
                style = UnifiedDesignSystemTheme.typography.caption1
            )
        }
    }
    // This vertical gap always follows the caption or key row, including on the last row, so the
    // bottom of the sheet keeps its spacing even without a separator.
    Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_5))
    // A small separator is drawn only when showSeparator is true, which is every row except
    // savings.
    if (showSeparator) {
        SeparatorUDS(size = SeparatorSize.SMALL)
    }
}

/**
 * A design-time preview with fixed sample amounts in EUR. It runs in expected mode with
 * default-constructed localizers.
 */
@Preview
@Composable
fun PreviewBudgetOverview() {
    // The theme wrapper supplies the colours, spacing and typography that the sheet reads through
    // UnifiedDesignSystemTheme.
    UnifiedDesignSystemTheme {
        // The sample data fills all four amount fields and one currency, so every row renders.
        // With isExpected set to true, the helper receives the expected-mode flag for titles,
        // descriptions and icon descriptions.
        BudgetPlanSummaryBottomSheet(
            data = BudgetPlanSummaryBottomSheetData(
                expectedIncome = 7500.0,
                essentialExpenses = 3200.0,
                nonEssentialExpenses = 1800.0,
                expectedSavings = 10500.0,
                currency = "EUR"
            ),
            isExpected = true,
            localizer = BudgetPlanSummaryBottomSheetLocalizer(),
            expectedLocalizer = ExpectedBudgetPlanSummaryBottomSheetLocalizer()
        )
    }
}
