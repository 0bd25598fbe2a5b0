/*
 * Draws a card widget holding one list cell that shows a budget title, the formatted total with
 * its currency, and an info icon. The title comes from the localizer. A previous-month variant is
 * chosen when a month string is passed. The info icon and the whole cell each have their own
 * callback, and both do nothing by default. A preview composable renders the widget inside the
 * design system theme using sample data.
 */
package com.garmeren.mobrix.pfmraicare.views.totalbudget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.pfmraicare.config.format

import ypncmcas.t

@Composable
fun TotalBudget(
    data: BudgetData,
    localizer: TotalBudgetLocalizer,
    previousMonth: String? = null,
    onInfoClick: () -> Unit = { },
    onClick: () -> Unit = { },
) {
    WidgetUDS(
        style = WidgetStyle.Card,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A non-null previousMonth fills the previous-month title template. A null value falls
            // back to the plain title.
            val title = if (previousMonth != null) {
                localizer.titlePreviousMonth.getString(previousMonth)
            } else {
                localizer.title.getString()
            }

            // The value text joins the formatted total, the string from t.a(37228) and the
            // currency, in that order. The trailing icon gets onInfoClick and the cell gets
            // onClick.
            ListCellUDS(
                label = ListCellUDSLabel.LabelValue(label = RichText(title), value = RichText(data.totalBudget.format() + t.a(37228) + data.currency)),
                trailing = ListCellUDSTrailing.IconAction(
                    icon = painterResource(UdsIcon.InfoOutlined),
                    contentDescription = localizer.info.getString(),
                    callback = onInfoClick),
                showDivider = false,
                onClick = onClick,
            )
        }
    }
}


@Preview
@Composable
fun PreviewTotalBudgetWidget() {
    // The preview passes no previousMonth, so the plain title is shown.
    UnifiedDesignSystemTheme {
        TotalBudget(
            data = BudgetData(3365.00, t.a(28590)),
            localizer = TotalBudgetLocalizer()
        )
    }
}
