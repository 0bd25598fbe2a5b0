/*
 * Shows a read-only summary of a standing payment order and drives its submission. The outer
 * screen builds a summary view model, reads results left on the navigation back stack entry, and
 * starts the view model once with the order, those results and any commission data from the shared
 * standing-orders view model. Until the shared confirmation data is present nothing is drawn.
 * After that the content lists the order, frequency and recurrence details, routes the continue
 * tap by order type, and reacts to the view model's loading, error, success and
 * authorization-needed state by showing a dialog or navigating.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.summary

import android.app.Application
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isScrollingBelowTop
import com.garmeren.mobrix.design.modals.ProgressDialogUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrderSummaryLocalizer
import rs.seldedex.mBanking.mobrix.standing_orders.common.StandingOrdersCommonViewModel
import rs.seldedex.mBanking.mobrix.standing_orders.data.EditStandingPaymentOrder
import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentOrder
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderConfirmationData
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderConfirmationDetail
import rs.seldedex.mBanking.models.CommissionData
import ypncmcas.t

@Composable
fun StandingOrderSummaryScreen(
    localizer: StandingOrderSummaryLocalizer,
    standingOrdersCommonViewModel: StandingOrdersCommonViewModel,
    navController: NavController,
    onBackClick: () -> Unit,
    onCommissionConfirmClick: (CommissionData?) -> Unit,
    onConfirmClick: () -> Unit,
    onNavigateToOrdersListWithResult: (Boolean, String?, String?) -> Unit,
) {
    val context = LocalContext.current
    // Fails with an IllegalStateException when no view model store owner is provided in the
    // composition, since the view model below must be scoped to one.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException(t.a(49289))

    // The view model is stored in the owner, so the same instance survives recompositions and the
    // factory runs only when no instance exists yet.
    val viewModel = viewModel<StandingOrderSummaryViewModel>(
        viewModelStoreOwner = viewModelStoreOwner,
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The factory ignores modelClass and always builds this view model; the unchecked
                // cast holds because it is only requested for StandingOrderSummaryViewModel.
                return StandingOrderSummaryViewModel(context.applicationContext as Application) as T
            }
        }
    )

    // Read result values from the current back stack entry's SavedStateHandle.
    val pinValidationResult = navController.currentBackStackEntry?.savedStateHandle
        ?.get<String>(t.a(49285))
    // Either value is null when there is no current back stack entry or nothing was stored under
    // its key, and both are read on every composition.
    val termsAccepted = navController.currentBackStackEntry?.savedStateHandle
        ?.get<Boolean>(t.a(49286))

    val uiState by viewModel.uiState().collectAsStateWithLifecycle()
    val confirmationData by standingOrdersCommonViewModel.confirmationData().collectAsStateWithLifecycle()
    // Unlike the other flows, this one is unwrapped with .value, so commissionData is a plain
    // nullable value that the lambdas below capture.
    val commissionData = standingOrdersCommonViewModel.commissionData().collectAsStateWithLifecycle().value

    // Keyed on Unit, so the view model is initialised once while this screen stays in composition,
    // with whatever values were present at that first run.
    LaunchedEffect(Unit) {
        viewModel.initWithOrder(
            standingOrdersCommonViewModel.paymentOrder().value,
            pinValidationResult,
            commissionData,
            termsAccepted
        )
    }

    // Show empty screen until confirmationData is loaded from standingOrdersCommonViewModel.
    confirmationData?.let {
        StandingOrderSummaryContent(
            uiState = uiState,
            localizer = localizer,
            order = standingOrdersCommonViewModel.paymentOrder().value,
            commissionData = commissionData,
            onBackClick = onBackClick,
            onEvent = remember(viewModel) { { event -> viewModel.onEvent(event) } },
            onNavigateToOrdersListWithResult = onNavigateToOrdersListWithResult,
            onNavigateToPinAuthorization = remember(onCommissionConfirmClick, commissionData) {
                {
                    onCommissionConfirmClick(commissionData)
                }
            },
            confirmationData = it,
            onConfirmClick = onConfirmClick
        )
    }
}

/**
 * Stateless body of the screen: it renders the given state and reports taps through callbacks, so
 * it can be driven without the view models.
 */
@Composable
internal fun StandingOrderSummaryContent(
    uiState: StandingOrderSummaryScreenState,
    localizer: StandingOrderSummaryLocalizer,
    order: PaymentOrder?,
    commissionData: CommissionData?,
    onBackClick: () -> Unit,
    onEvent: (StandingOrderSummaryEvent) -> Unit,
    onNavigateToOrdersListWithResult: (Boolean, String?, String?) -> Unit,
    onNavigateToPinAuthorization: () -> Unit,
    confirmationData: StandingOrderConfirmationData,
    onConfirmClick: () -> Unit
) {
    val scrollState = rememberScrollState()

    ScaffoldUDS(
        isScrollable = false,
        contentAlignment = Alignment.TopCenter,
        topBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(localizer.title.getString()),
            leftAction = BarAction.IconBarAction(
                UdsIcon.Back.asset,
                localizer.topBarClose.getString(),
                onClick = onBackClick),
            scrollState = scrollState
        ),
        footer = ScaffoldFooter.StickyFooterUDS {
            // Keeps a fixed gap between the scrolling content and the button stack in the sticky
            // footer.
            Spacer(
                modifier = Modifier.height(
                    UnifiedDesignSystemTheme.spaces.padding_1_0
                )
            )

            ButtonStackUDS(
                orientation = ButtonStackOrientation.Horizontal,
                primaryContent = ButtonStackUDSContent(
                    text = localizer.btnContinue.getString(),
                    style = ButtonStyle.Contained,
                    onClick = remember(order, commissionData, onEvent, onConfirmClick) {
                        {
                            // Only edits are submitted here through the view model, with an edit
                            // that carries commission data sending SubmitWithAuthorization and one
                            // without sending Submit; any other order is handed to onConfirmClick.
                            if (order is EditStandingPaymentOrder) {
                                if (commissionData != null)
                                    onEvent(StandingOrderSummaryEvent.SubmitWithAuthorization)
                                else
                                    onEvent(StandingOrderSummaryEvent.Submit)
                            } else {
                                onConfirmClick()
                            }
                        }

                    }
                ),
                secondaryContent = ButtonStackUDSContent(
                    text = localizer.btnCancel.getString(),
                    style = ButtonStyle.Outlined,
                    onClick = onBackClick
                )
            )
        },
    ) {
        WidgetUDS {
            LazyColumn(
                modifier = Modifier.fillMaxWidth()
            ) {
                // The list has three sections, each a subheader followed by one cell per detail,
                // with a divider between sections; an empty detail list leaves only its header.
                item {
                    ListSubHeaderUDS(text = localizer.orderDetailHeader.getString())
                }
                items(
                    confirmationData.orderDetails
                ) {
                    StandingOrderSummaryConfirmationItem(it)
                }

                item { HorizontalDivider() }

                item {
                    ListSubHeaderUDS(text = localizer.frequencyHeader.getString())
                }
                items(
                    confirmationData.frequencyDetails
                ) {
                    StandingOrderSummaryConfirmationItem(it)
                }

                item { HorizontalDivider() }

                item {
                    ListSubHeaderUDS(text = localizer.recurrenceHeader.getString())
                }
                items(
                    confirmationData.recurrenceDetails
                ) {
                    StandingOrderSummaryConfirmationItem(it)
                }
            }

            // Chosen from the order type and passed on together with any error, so the receiver
            // decides which one to show.
            val successMessage = if (order is EditStandingPaymentOrder) {
                localizer.standingOrderEditSuccessMessage.getString()
            } else {
                localizer.standingOrderSuccessMessage.getString()
            }

            if (uiState.loading) {
                // The dialog has no close button and ignores back presses, so the user cannot
                // dismiss it while loading is true.
                ProgressDialogUDS(
                    title = RichText(
                        localizer.loadingTitle.getString()
                    ),
                    description = RichText(
                        localizer.loadingMessage.getString()
                    ),
                    isCloseBtnPresent = false,
                    onBackPressed = { },
                )
            }

            // The effect enters composition when error or success first appears and runs once
            // while it stays there; the first argument is always true.
            if (uiState.error != null || uiState.success) {
                LaunchedEffect(Unit) {
                    onNavigateToOrdersListWithResult(
                        true,
                        uiState.error,
                        successMessage
                    )
                }
            }

            if (uiState.authorizationNeeded) {
                // The reset event is sent before navigating so the flag can be cleared through the
                // view model while this screen is still active; the PIN step then receives the
                // current commission data through the remembered lambda.
                LaunchedEffect(Unit) {
                    onEvent(StandingOrderSummaryEvent.ResetAuthorizationNeeded)
                    onNavigateToPinAuthorization()
                }
            }

        }
    }
}

/**
 * Draws one detail as a medium-height cell with its label on the left and its value on the right,
 * and a divider drawn only when the detail asks for one.
 */
@Composable
fun StandingOrderSummaryConfirmationItem(
    standingOrderConfirmationDetail: StandingOrderConfirmationDetail
) {
    ListCellUDS(
        leading = ListCellUDSLeading.None,
        label = ListCellUDSLabel.Label(standingOrderConfirmationDetail.label),
        trailing = ListCellUDSTrailing.Label(RichText(standingOrderConfirmationDetail.value)),
        minHeight = ListCellUDSDefaults.mediumMinHeight,
        showDivider = standingOrderConfirmationDetail.showDivider
    )
}

@Composable
fun ViewStandingOrdersSummaryScreenPreview() {
    UnifiedDesignSystemTheme {
        WidgetUDS {
        }
    }
}
