/*
 * Shows a parking payment summary with the plate, zone, start and end times, amount and duration,
 * and lets the user confirm the payment or open a leave dialog. The public composable wires a
 * PaymentOverviewViewModel built from the given use case, watches its navigateToPinPinUtil state
 * and hands the payment data to onPinReady. The private composable renders the scaffold, the card
 * of list cells and the button footer. Confirming passes a ParkingPaymentData to the view model.
 * The dialog either finishes the hosting activity or closes itself.
 */
package com.garmeren.mobrix.parkingPrishtina

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isScrollingBelowBottom
import com.garmeren.mobrix.design.layout.isScrollingBelowTop
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.SeparatorSize
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.tables.widgetheader.WidgetHeaderSize
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingPaymentData
import com.garmeren.mobrix.parkingPrishtinaData.useCases.ParkingDataUseCase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ypncmcas.t

/**
 * Entry point for the summary screen. Callers supply the display values and callbacks. The view
 * model is created on first use from useCase unless one is passed in.
 */
@Composable
fun PaymentOverViewScreen(
    localizer: PrishtinaParkingLocalizer,
    carPlate: String,
    zone: String,
    amount: Number,
    currency: String,
    duration: String,
    useCase: ParkingDataUseCase,
    model: PaymentOverviewViewModel = viewModel(factory = object : ViewModelProvider.Factory {
        // The factory ignores modelClass and always builds a PaymentOverviewViewModel around
        // useCase. The unchecked cast holds because viewModel() infers T from the parameter's
        // declared type.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PaymentOverviewViewModel(useCase) as T
        }
    }),
    onPinReady: (ParkingPaymentData) -> Unit,
    onBack: () -> Unit,
) {
    // The system back press runs the same onBack as the navigation bar's icon action.
    BackHandler(onBack = onBack)
    // Reading this state subscribes the composable, so a new value from the view model triggers
    // recomposition.
    val paymentData by model.navigateToPinPinUtil.collectAsState()
    // onPinReady runs during composition and only when getContentIfNotHandled yields non-null. A
    // null state or a null result skips the callback.
    paymentData?.getContentIfNotHandled()?.let {
        onPinReady(it)
    }
    // The Unit key registers this effect once per entry into composition. resetPinLaunch runs when
    // the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            model.resetPinLaunch()
        }
    }

    PaymentOverviewScreen(
        carPlate, zone, amount, currency, duration, localizer.parkingPaymentSummaryScreen, onBack, model
    )
}


/**
 * Renders the layout. State lives here only for the exit dialog flag and the scroll position,
 * which the bar and footer read to know whether content is scrolled past their edges.
 */
@Composable
private fun PaymentOverviewScreen(carPlate: String,
                          zone: String,
                          amount: Number,
                          currency: String,
                          duration: String,
                          localizier: ParkingPaymentScreenLocalizier,
                          onBack: () -> Unit,
                          model: PaymentOverviewViewModel
) {



    // Kept across recompositions so the dialog stays open until Cancel sets it back to false.
    val (openExitDialog, setOpenExitDialog) = remember {
        mutableStateOf(false)
    }
    val scrollState = rememberScrollState()

    // These lines run on every recomposition, so the shown times are recomputed from the current
    // clock each time the screen recomposes.
    val calendar = Calendar.getInstance()
    val dateFormat = SimpleDateFormat(t.a(83045), Locale.getDefault())
    val startTime = dateFormat.format(calendar.time)
    // The end time is always the start time plus one hour. For example, a start of 14:20 gives
    // 15:20, whatever the duration argument holds.
    calendar.add(Calendar.HOUR_OF_DAY, 1)
    val endTime = dateFormat.format(calendar.time)

    ScaffoldUDS(
        true,
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopCenter,
        navigationBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(localizier.summaryBarTitle.getString()),
            rightAction = BarAction.IconBarAction(
                UdsIcon.Back.asset,
                localizier.backDescription.getString(),
                onClick = onBack
            ),
            isScrollingBelowTop = scrollState.isScrollingBelowTop()
        ),
        footer = ScaffoldFooter.StickyFooterUDS(scrollState.isScrollingBelowBottom(),
            content = {
                ButtonStackUDS(
                    orientation = ButtonStackOrientation.Horizontal,
                    primaryContent = ButtonStackUDSContent(localizier.confirmPaymentText.getString()) {
                        // Uses startTime as the transaction date, so the confirmed data carries
                        // the start time from the most recent composition.
                        model.setParkingPaymentData(ParkingPaymentData(carPlate = carPlate, parkingZone = zone, transactionDate = startTime, amountCurrency = currency, amount = amount))
                    },
                    secondaryContent = ButtonStackUDSContent(localizier.reviewButtonText.getString()) {
                        // The secondary button does not navigate back. It only raises the flag
                        // that shows ExitDialogScreen below.
                        setOpenExitDialog(true)
                    }
                )
            }),
        scrollState = scrollState,
        content = {
            WidgetUDS(
                title = localizier.overviewWidgetTitle.getString(),
                style = WidgetStyle.Card,
                size = WidgetHeaderSize.Large,
                rightSlot = null
            ) {
                Column {
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(label = RichText(localizier.paymentTypeText.getString())),
                        trailing = ListCellUDSTrailing.Label(text = localizier.txtPaymentTypeInitializer.getString()),
                        showDivider = true
                    )

                    ListCellUDS(
                        label = ListCellUDSLabel.Label(label = RichText(localizier.carPlateText.getString())),
                        trailing = ListCellUDSTrailing.Label(text = carPlate),
                        showDivider = true
                    )

                    ListCellUDS(
                        label = ListCellUDSLabel.Label(label = RichText(localizier.zoneText.getString())),
                        trailing = ListCellUDSTrailing.Label(text = zone),
                        showDivider = true
                    )

                    ListCellUDS(
                        label = ListCellUDSLabel.Label(label = RichText(localizier.startTimeText.getString())),
                        trailing = ListCellUDSTrailing.Label(text = startTime),
                        showDivider = true
                    )
                    // No divider here, because the SeparatorUDS below divides the time rows from
                    // the amount rows.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(label = RichText(localizier.endTimeText.getString())),
                        trailing = ListCellUDSTrailing.Label(text = endTime)
                    )
                    SeparatorUDS(
                        size = SeparatorSize.MEDIUM
                    )


                    // The label joins the amount's toString(), a localized separator string and
                    // the currency code.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(label = RichText(localizier.amountText.getString())),
                        trailing = ListCellUDSTrailing.Label(text = "$amount${t.a(83061)}$currency")
                    )


                    ListCellUDS(
                        label = ListCellUDSLabel.Label(label = RichText(localizier.durationText.getString())),
                        trailing = ListCellUDSTrailing.Label(text = "$duration")
                    )

                }
            }
        })
    // The dialog is composed after the scaffold, so it is drawn over the screen while the flag is
    // true.
    if (openExitDialog) {
        ExitDialogScreen(
            onCancel = { setOpenExitDialog(false) },
            localizier
        )
    }
}


/**
 * Shows a two-button dialog. Leave finishes the activity, and Cancel calls onCancel to clear the
 * caller's flag.
 */
@Composable
private fun ExitDialogScreen(onCancel: () -> Unit, localizer: ParkingPaymentScreenLocalizier) {
    // The safe cast yields null when the context is not an Activity, and in that case the leave
    // button does nothing.
    val activity = LocalContext.current as? Activity

    DialogUDS(
        RichText(localizer.dialogTitleText.getString()),
        RichText(localizer.messageTitleText.getString()),
        ButtonStackContainer(
            ButtonStackUDSContent(localizer.leaveButtonText.getString()) { activity?.finish() },
            ButtonStackUDSContent(localizer.cancelButtonText.getString()) { onCancel() }
        )
    )
}
