/*
 * Shows the savings goal landing screen. A view model is obtained from the current view-model
 * store owner, and a dismissible success or warning alert may be drawn. The screen then switches
 * on the view model's UI state to show an error dialog, a centred spinner or the goal list. In the
 * success state, the search text and goal list flows are collected and passed, with the view
 * model's event handler, to a private composable that draws the scaffold, search bar and list.
 * Opening details, adding a goal and going back are all left to the caller's callbacks.
 */
package rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalOverview.landing

import android.app.Activity
import android.app.Application
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.SearchBarUDS
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.informational.alert.AlertBoxUDS
import com.garmeren.mobrix.design.informational.alert.AlertTrailingType
import com.garmeren.mobrix.design.informational.alert.base.AlertUDSDefaults
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDSDualHorizontalItem
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.icons.base.UdsIcon
import rs.seldedex.mBanking.mobrix.products.ProductsLocalization
import rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalOverview.model.SavingsGoal
import rs.seldedex.mBanking.util.formatAmount
import rs.seldedex.mBanking.util.formatDate
import StringLookup.StringLookup

/**
 * The three message parameters only affect the alert above the content, and that alert is drawn
 * whatever state the view model is in.
 */
@Composable
fun SavingsGoalOverviewLandingScreen(
    localization: ProductsLocalization.SavingsGoalOverviewLandingLocalization,
    onNavigateToDetails: (SavingsGoal) -> Unit,
    onAddGoal: () -> Unit,
    onBack: () -> Unit,
    showAlert: Boolean = false,
    warningMessage: String? = null,
    successMessage: String? = null,
) {
    // Used as the success alert title when successMessage is null, and as the error dialog caption
    // when the exception has no message.
    val fallbackText = StringLookup.lookup(102378)
    val context = LocalContext.current
    // Binds the view model to the current store owner, so recompositions reuse one instance. With
    // no owner in composition, error() throws IllegalStateException and the screen cannot be
    // built.
    val viewModel: SavingsGoalOverviewLandingViewModel =
        LocalViewModelStoreOwner.current?.let { owner ->
            viewModel(
                modelClass = SavingsGoalOverviewLandingViewModel::class.java,
                viewModelStoreOwner = owner,
                key = null,
                factory = object : ViewModelProvider.Factory {
                    // Ignores the requested class and always builds the landing view model from
                    // the Application. The result is cast to T, so this factory only suits this
                    // one view model class.
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        val application =
                            context.applicationContext as Application
                        return SavingsGoalOverviewLandingViewModel(application) as T
                    }
                }
            )
        } ?: error(StringLookup.lookup(102389))
    // remember has no key, so showAlert is read only on first composition. A later change to the
    // parameter is ignored, and once dismissed the alert stays hidden while this composition
    // lives.
    val showAlertState = remember { mutableStateOf(showAlert) }

    if (showAlertState.value) {
        val onDismiss = { showAlertState.value = false }
        // A non-null warning takes precedence. With showAlert true and both messages null, a
        // success alert titled with the fallback text is shown.
        if (warningMessage == null) {
            AlertBoxUDS(
                title = successMessage ?: fallbackText,
                style = AlertUDSDefaults.successStyle(),
                type = AlertTrailingType.Icon,
                onAlertDismissedCallback = onDismiss,
                modifier = Modifier.padding(top = 8.dp)
            )
        } else {
            AlertBoxUDS(
                title = warningMessage,
                style = AlertUDSDefaults.warningStyle(),
                type = AlertTrailingType.Icon,
                onAlertDismissedCallback = onDismiss,
                modifier = Modifier.padding(top = 8.dp)
            )
        }
    }

    // Collection is lifecycle-aware, so state updates are only gathered while the owner is at
    // least STARTED. Each state subtype maps to exactly one branch.
    when (val state = viewModel.uiState().collectAsStateWithLifecycle().value) {
        is SavingsGoalOverviewLandingState.Error -> {
            // The dialog's only action finishes the hosting activity when the context is an
            // Activity. In any other context the tap does nothing, and no dismiss handler is given
            // here.
            DialogUDS(
                title = RichText(localization.error.getString()),
                caption = RichText(state.exception.message ?: fallbackText),
                buttonsContainer = ButtonStackContainer(
                    ButtonStackUDSContent(
                        localization.ok.getString(),
                        style = ButtonStyle.Contained,
                        onClick = {
                            (context as? Activity)?.finish()
                        })
                )
            )
        }

        is SavingsGoalOverviewLandingState.Loading -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                SpinnerUDS(
                    label = localization.loading.getString(),
                    size = SpinnerSize.Big,
                )
            }
        }

        is SavingsGoalOverviewLandingState.Success -> {
            // These two flows are only collected while the state is Success. Leaving that branch
            // drops the subscriptions until Success returns.
            val searchQuery = viewModel.searchText.collectAsState().value
            val savingsGoals = viewModel.savingsGoals.collectAsState().value
            SavingsGoalOverviewLanding(
                localization = localization,
                onNavigateToDetails = onNavigateToDetails,
                onAddGoal = onAddGoal,
                onBack = onBack,
                onEvent = viewModel::onEvent,
                searchText = searchQuery,
                savingsGoals = savingsGoals
            )
        }
    }
}

/**
 * Stateless: it renders only what it is given and reports search changes through onEvent, so the
 * view model owns the search text and the filtered goals.
 */
@Composable
private fun SavingsGoalOverviewLanding(
    localization: ProductsLocalization.SavingsGoalOverviewLandingLocalization,
    onNavigateToDetails: (SavingsGoal) -> Unit,
    onAddGoal: () -> Unit,
    onBack: () -> Unit,
    onEvent: (SavingsGoalOverviewLandingEvent) -> Unit,
    searchText: String,
    savingsGoals: List<SavingsGoal>
) {
    val context = LocalContext.current
    ScaffoldUDS(
        topBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(localization.topBarTitle.getString()),
            leftAction =
                BarAction.IconBarAction(
                    UdsIcon.Back.asset, StringLookup.lookup(102344),
                    onClick = onBack
                ),
        ),
        footer = ScaffoldFooter.StickyFooterUDS {
            ButtonStackUDS(
                ButtonStackUDSContent(
                    localization.buttonText.getString(),
                    style = ButtonStyle.Contained,
                    leadingImage = UdsIcon.Add.asset,
                    onClick = onAddGoal
                ))
        }) {
        // The search bar sits above the list widget, while the add button lives in the sticky
        // footer outside this column.
        Column() {
            SearchBarUDS(
                placeholder = localization.searchBarTextPlaceholder.getString(),
                text = searchText,
                onValueChange = { query -> onEvent(SavingsGoalOverviewLandingEvent.OnSearchChanged(query)) },
                onSearch = { },
                onClear = { onEvent(SavingsGoalOverviewLandingEvent.OnSearchChanged(StringLookup.lookup(102360))) },
                iconDescription = StringLookup.lookup(102357)
            )
            WidgetUDS {
                LazyColumn(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The sub-header is always the first row, so an empty goal list still shows
                    // the header.
                    item {
                        ListSubHeaderUDS(text = localization.subBarTitle.getString())
                    }
                    // Only the last cell hides its divider. For three goals, lastIndex is 2, so
                    // indices 0 and 1 draw a divider and index 2 does not. Each null field falls
                    // back to the same looked-up placeholder text.
                    itemsIndexed(savingsGoals) { index, item ->
                        ListCellUDS(
                            label = ListCellUDSLabel.LabelCaptionCaptionSuccess(
                                label = item.name ?: StringLookup.lookup(40771),
                                captionBottomTop = item.creditAccountNumber ?: StringLookup.lookup(40771),
                                captionBottomBottom = item.createdDate?.formatDate() ?: StringLookup.lookup(40771),
                            ),
                            trailing = ListCellUDSDualHorizontalItem(
                                ListCellUDSTrailing.Label(
                                    RichText((item.totalAmount?.toString()?.formatAmount(context) ?: StringLookup.lookup(40771)) + StringLookup.lookup(40772) + (item.currency ?: StringLookup.lookup(40771)))
                                ),
                                ListCellUDSTrailing.Picker()
                            ),
                            onClick = {
                                onNavigateToDetails(item)
                            },
                            showDivider = index != savingsGoals.lastIndex,
                            minHeight = ListCellUDSDefaults.largeMinHeight
                        )
                    }
                }

            }
        }
    }
}
