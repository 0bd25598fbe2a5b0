/*
 * Shows the currently selected savings goal as a read-only list of label and value rows under a
 * navigation bar. SavingsGoalDetailsScreen observes the goal held by the shared view model and
 * draws nothing while it is null. Once a goal arrives, SavingsGoalDetails builds the scaffold and
 * the list, and each row goes through SavingsGoalDetailItem. Any missing field is shown as a
 * fallback string from StringLookup instead, so the layout stays the same whatever the goal holds.
 */
package rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalOverview.details

import com.garmeren.mobrix.design.text.RichText
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.icons.base.UdsIcon
import rs.seldedex.mBanking.mobrix.products.ProductsLocalization
import rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalOverview.common.SavingsGoalOverviewCommonViewModel
import rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalOverview.model.SavingsGoal
import rs.seldedex.mBanking.util.formatDate
import strings.StringLookup

@Composable
fun SavingsGoalDetailsScreen(
    localization: ProductsLocalization.SavingsGoalDetailsLocalization,
    onBack: () -> Unit,
    model: SavingsGoalOverviewCommonViewModel
) {
    // Each new goal emitted by the view model recomposes the screen, and collection pauses while
    // the lifecycle is below started.
    val selectedGoal by model.savingsGoal.collectAsStateWithLifecycle()

    // While no goal is selected nothing is composed, not even the top bar with its back action.
    selectedGoal?.let {
        SavingsGoalDetails(it, localization, onBack)
    }
}

@Composable
private fun SavingsGoalDetails(
    goal: SavingsGoal,
    localization: ProductsLocalization.SavingsGoalDetailsLocalization,
    onBack: () -> Unit
) {
    // Scrolling is left to the inner LazyColumn rather than the scaffold.
    ScaffoldUDS(
        isScrollable = false,
        contentAlignment = Alignment.TopCenter,
        topBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(goal.name ?: StringLookup.get(100874)),
            rightAction = BarAction.IconBarAction(
                image = UdsIcon.Back.asset,
                onClick = onBack,
                contentDescription = StringLookup.get(100875)
            )
        )
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
                WidgetUDS() {
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth()
                    ) {

                        item {
                            // The sub-header is the first list item, above every value row.
                            ListSubHeaderUDS(text = localization.subBarTitle.getString())
                        }

                        item {
                            SavingsGoalDetailItem(
                                localization.name.getString(),
                                goal.name ?: StringLookup.get(100894)
                            )
                        }

                        item {
                            SavingsGoalDetailItem(
                                localization.creditAccountNumber.getString(),
                                goal.creditAccountNumber ?: StringLookup.get(100898)
                            )
                        }

                        item {
                            val title = localization.calculatedAmount.getString()
                            // The same fallback is used for a missing amount and a missing currency
                            val fallback = StringLookup.get(100902)
                            SavingsGoalDetailItem(
                                title,
                                "${goal.calculatedAmount ?: fallback}${StringLookup.get(100903)}${goal.currency ?: fallback}"
                            )
                        }

                        item {
                            val title = localization.totalAmount.getString()
                            // The same fallback is used for a missing amount and a missing currency
                            val fallback = StringLookup.get(100907)
                            SavingsGoalDetailItem(
                                title,
                                "${goal.totalAmount ?: fallback}${StringLookup.get(100908)}${goal.currency ?: fallback}"
                            )
                        }

                        item {
                            SavingsGoalDetailItem(
                                localization.createdDate.getString(),
                                goal.createdDate?.formatDate() ?: StringLookup.get(100912),
                                false
                            )
                        }
                    }
                }
            }
    }
}

/**
 * Every row uses the same cell: the title as the label and the value as trailing rich text.
 * showDivider defaults to true, so only rows that pass false lose their divider.
 */
@Composable
fun SavingsGoalDetailItem(title: String, value: String, showDivider: Boolean = true) {
    ListCellUDS(
        leading = ListCellUDSLeading.None,
        label = ListCellUDSLabel.Label(title),
        trailing = ListCellUDSTrailing.Label(
            label = RichText(value)
        ),
        showDivider = showDivider,
        minHeight = ListCellUDSDefaults.mediumMinHeight
    )
}
