/*
 * Builds a filter form for a payments overview. The public screen gets a
 * PaymentsOverviewFilterViewModel and shows an optional warning or success banner. It then shows
 * an error dialog, a loading spinner or the form, depending on the view model's UI state. The form
 * reads and writes the selected account, two dates and two amounts directly on the view model.
 * Those properties are the state shared by the reset action, the inputs, the date pickers and the
 * account bottom sheet. Pressing search copies the current values into a FilterData and passes it
 * to the caller's onSearch, which does the actual searching.
 */
package rs.seldedex.mBanking.mobrix.payments.payments_overview.filter

import android.app.Activity
import android.app.Application

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.rememberCoroutineScope

import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.BottomSheetHeaderUDS
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.informational.alert.AlertBoxUDS
import com.garmeren.mobrix.design.informational.alert.AlertTrailingType
import com.garmeren.mobrix.design.informational.alert.base.AlertUDSDefaults
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.input.TextInputTrailing
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.input.select.SelectInputTrailing
import com.garmeren.mobrix.design.input.select.SelectInputUDS
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.defaultBottomSheetConfig
import com.garmeren.mobrix.design.layout.rememberBottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.tables.ListCellChoiceLeadingUDS
import com.garmeren.mobrix.design.tables.ListCellChoiceText
import com.garmeren.mobrix.design.tables.ListCellChoiceUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon

import eu.newfrontier.iBanking.mobile.RZBKS.R

import kotlinx.coroutines.launch

import rs.seldedex.mBanking.mobrix.payments.PaymentsLocalization.PaymentsOverviewFilterLocalization
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Account
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.FilterData
import rs.seldedex.mBanking.mobrix.standing_orders.common.CustomDatePicker
import rs.seldedex.mBanking.util.AmountInputFilter
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.PaymentsOverviewSelectableDates
import rs.seldedex.mBanking.util.toDate
import rs.seldedex.mBanking.util.toMilliseconds

import StringLookup.StringLookup

/**
 * onBack and onSearch are passed unchanged to the form. showAlert, warningMessage and
 * successMessage only control the banner drawn above the state-dependent content.
 */
@Composable
fun PaymentsOverviewFilterScreen(
    localization: PaymentsOverviewFilterLocalization,
    onBack: () -> Unit,
    onSearch: (FilterData) -> Unit,
    showAlert: Boolean = false,
    warningMessage: String? = null,
    successMessage: String? = null
) {
    val context = LocalContext.current
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
    // Throws IllegalStateException when composed without a ViewModelStoreOwner, because the view
    // model below needs an owner to be scoped to.
    checkNotNull(viewModelStoreOwner) { StringLookup.get(97548) }
    // The factory runs only when the owner has no instance of this view model yet. Recompositions
    // therefore reuse the same object and keep the entered filter values. The view model is built
    // from the Application reached through the current context's applicationContext.
    val viewModel: PaymentsOverviewFilterViewModel = viewModel(
        viewModelStoreOwner = viewModelStoreOwner,
        factory = object : ViewModelProvider.Factory {
            // The unchecked cast is needed because create is generic over T, while this factory
            // only ever returns the one concrete view model class.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return PaymentsOverviewFilterViewModel(
                    context.applicationContext as Application
                ) as T
            }
        },
    )

    // This local state shadows the parameter and takes its value only on first composition.
    // Because remember has no key, a later change to the showAlert argument neither reopens nor
    // hides the banner. Clicking or dismissing the banner sets the local copy to false.
    var showAlert by remember { mutableStateOf(showAlert) }

    if (showAlert) {
        // A warning takes precedence, so the success banner appears only when warningMessage is
        // null. The success title falls back to a looked-up text when successMessage is also null.
        if (warningMessage != null) {
            AlertBoxUDS(
                title = warningMessage,
                style = AlertUDSDefaults.warningStyle(),
                modifier = Modifier.padding(top = 8.dp),
                type = AlertTrailingType.Icon,
                onAlertClickedCallback = { showAlert = false },
                onAlertDismissedCallback = { showAlert = false }
            )
        } else {
            AlertBoxUDS(
                title = successMessage ?: StringLookup.get(97537),
                style = AlertUDSDefaults.successStyle(),
                modifier = Modifier.padding(top = 8.dp),
                type = AlertTrailingType.Icon,
                onAlertClickedCallback = { showAlert = false },
                onAlertDismissedCallback = { showAlert = false }
            )
        }
    }

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. The when
    // switches the content below between the three states, while the banner above is drawn in
    // every state.
    when (val state = viewModel.uiState().collectAsStateWithLifecycle().value) {
        is PaymentsOverviewFilterState.Error -> {
            // The dialog's single button finishes the hosting Activity. If the context is not an
            // Activity, the as? cast gives null and the click has no effect.
            DialogUDS(
                title = RichText(localization.error.getString()),
                caption = RichText(state.exception.message ?: StringLookup.get(97537)),
                buttonsContainer = ButtonStackContainer(
                    primary = ButtonStackUDSContent(
                        text = localization.ok.getString(),
                        style = ButtonStyle.Contained,
                        onClick = remember(context) {
                            {
                                (context as? Activity)?.finish()
                            }
                        }
                    )
                )
            )
        }

        // While loading, a large centered spinner fills the screen and no form is shown.
        PaymentsOverviewFilterState.Loading -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                SpinnerUDS(
                    label = localization.loading.getString(),
                    size = SpinnerSize.Big
                )
            }
        }

        is PaymentsOverviewFilterState.Success -> {
            // Accounts are collected only in the Success branch, so the list is observed only
            // while the form is shown. collectAsState here is not tied to the lifecycle, unlike
            // the state collection above.
            val accounts by viewModel.accounts.collectAsState()

            // The form receives the view model itself rather than a copy of its values, because it
            // reads and writes the filter fields on it.
            PaymentsOverviewFilter(
                localization = localization,
                viewModel = viewModel,
                onBack = onBack,
                onSearch = onSearch,
                accounts = accounts
            )
        }
    }
}

/**
 * Holds no filter values of its own. Every field is read from and written to the view model, so
 * values survive recomposition and are exactly what search and reset work on.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PaymentsOverviewFilter(
    localization: PaymentsOverviewFilterLocalization,
    viewModel: PaymentsOverviewFilterViewModel,
    onBack: () -> Unit,
    onSearch: (FilterData) -> Unit,
    accounts: List<Account>,
) {
    // The open and close paths of the account sheet share this sheet state and scope. expand and
    // hide are suspending functions, so the click lambdas launch them in this scope.
    val bottomSheetScaffoldStateUDS = rememberBottomSheetScaffoldStateUDS()
    val coroutineScope = rememberCoroutineScope()

    ScaffoldUDS(
        true,
        topBar = NavigationBarUDS(
            leftAction = BarAction.IconBarAction(
                image = UdsIcon.Back.asset,
                contentDescription = StringLookup.get(97492),
                onClick = onBack
            ),
            title = BarTitle.TextBarTitle(text = localization.topBarTitle.getString()),
            rightAction = BarAction.TextBarAction(
                text = localization.reset.getString(),
                onClick = remember(viewModel) {
                    {
                        // Clears every filter field back to its empty state
                        viewModel.selectedAccount = Account()
                        // All four text fields get the same looked-up value. selectedAccount
                        // becomes a default-constructed Account, so the select field then shows
                        // whatever that account gives through the name-or-number choice below.
                        viewModel.dateFrom = StringLookup.get(97494)
                        viewModel.dateTo = StringLookup.get(97494)
                        viewModel.amountFrom = StringLookup.get(97494)
                        viewModel.amountTo = StringLookup.get(97494)
                    }
                }
            )
        ),
        bottomBar = ScaffoldFooter.StickyFooterUDS {
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

            ButtonStackUDS(
                orientation = ButtonStackOrientation.Horizontal,
                primaryContent = ButtonStackUDSContent(
                    text = localization.searchButton.getString(),
                    onClick = remember(viewModel, onSearch) {
                        {
                            // The lambda is remembered per viewModel and onSearch pair, but it
                            // reads the view model's properties at click time, so the FilterData
                            // always holds the latest input. Only the selected account's number is
                            // sent, not its custom name. Dates and amounts are sent as the raw
                            // strings shown in the inputs, with no parsing here.
                            onSearch.invoke(
                                FilterData(
                                    selectedAccount = viewModel.selectedAccount.accountNumber,
                                    dateFrom = viewModel.dateFrom,
                                    dateTo = viewModel.dateTo,
                                    amountFrom = viewModel.amountFrom,
                                    amountTo = viewModel.amountTo
                                )
                            )
                        }
                    }
                ),
            )
        },
        alignBottomSheet = Alignment.TopCenter,
        bottomSheetConfig = defaultBottomSheetConfig(
            bottomSheetState = bottomSheetScaffoldStateUDS,
            bottomSheetContent = {
                when (val bottomSheetType = viewModel.currentBottomSheet) {
                    is BottomSheetType.AccountSelector -> {
                        // Only AccountSelector has content. The sheet shows whichever type the
                        // account field's click last set.
                        BottomSheetAccountsContent(
                            localization = localization,
                            accounts = accounts,
                            onAccountSelected = remember(viewModel, coroutineScope, bottomSheetScaffoldStateUDS) {
                                { account ->
                                    coroutineScope.launch {
                                        // Hiding runs in a launched coroutine, so the selection
                                        // below is stored straight away without waiting for the
                                        // sheet to finish closing.
                                        bottomSheetScaffoldStateUDS.bottomSheetState.hide()
                                    }
                                    viewModel.selectedAccount = account
                                }
                            }
                        )
                    }

                    // Before any sheet type has been chosen, the sheet body is empty.
                    null -> {}
                }
            }
        ),
        widget = {
            WidgetUDS {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The field shows the custom name unless it is null or equal to a looked-up
                    // value; otherwise it shows the account number. For example, an account with
                    // customName null and accountNumber "160-1" displays "160-1".
                    SelectInputUDS(
                        value = if (viewModel.selectedAccount.customName != null && viewModel.selectedAccount.customName != StringLookup.get(97514)) {
                            viewModel.selectedAccount.customName
                        } else {
                            viewModel.selectedAccount.accountNumber
                        },
                        onClick = remember(viewModel, coroutineScope, bottomSheetScaffoldStateUDS) {
                            {
                                // The sheet type is set before expanding, so the sheet already
                                // renders the account list when it opens.
                                viewModel.currentBottomSheet = BottomSheetType.AccountSelector
                                coroutineScope.launch {
                                    bottomSheetScaffoldStateUDS.bottomSheetState.expand()
                                }
                            }
                        },
                        trailing = SelectInputTrailing.Picker,
                        label = localization.accountLabel.getString(),
                        placeholder = localization.accountHint.getString(),
                        color = TextInputBackgroundColor.OnBaseline
                    )

                    // A date can be typed or picked from the calendar. Typed text is stored as
                    // entered, and isError is fixed to false, so the field never shows an error
                    // state.
                    TextInputUDS(
                        input = viewModel.dateFrom,
                        onInputChanged = remember(viewModel) { { viewModel.dateFrom = it } },
                        label = localization.dateFromLabel.getString(),
                        immediateErrorCheck = true,
                        isError = false,
                        placeholder = localization.dateFromHint.getString(),
                        bottomSpace = false,
                        trailing = TextInputTrailing.Action(
                            painter = painterResource(id = R.drawable.ui_ic_calendar),
                            contentDescription = StringLookup.get(97516),
                            onClick = remember(viewModel) { { viewModel.showDateFromPicker = true } }
                        ),
                        backgroundColor = TextInputBackgroundColor.OnBaseline
                    )

                    // The picker is composed only while the flag is set. Leaving composition
                    // discards its state, so each opening recalculates the initial date from the
                    // current dateFrom. PaymentsOverviewSelectableDates limits which days can be
                    // picked.
                    if (viewModel.showDateFromPicker) {
                        // Opens on today's date while no date has been chosen
                        val datePickerState = rememberDatePickerState(
                            initialSelectedDateMillis = (viewModel.dateFrom.takeIf { it.isNotEmpty() }
                                ?: Helper.getCurrentDate(StringLookup.get(97518))
                                    ).toMilliseconds(),
                            selectableDates = PaymentsOverviewSelectableDates()
                        )

                        CustomDatePicker(
                            state = datePickerState,
                            negativeAction = localization.cancelButton.getString(),
                            positiveAction = localization.confirmButton.getString(),
                            onNegativeClick = remember(viewModel) { { viewModel.showDateFromPicker = false } },
                            onPositiveClick = remember(viewModel, datePickerState) {
                                {
                                    // The flag is cleared first, so the picker closes whether or
                                    // not a day was selected. With no selection, the field gets a
                                    // looked-up fallback instead of a converted date.
                                    viewModel.showDateFromPicker = false
                                    viewModel.dateFrom =
                                        datePickerState.selectedDateMillis?.toDate() ?: StringLookup.get(97524)
                                }
                            }
                        )
                    }

                    // Mirrors the from-date field. Its picker lambdas are plain lambdas rebuilt on
                    // each recomposition instead of remembered ones, but they set the same flags.
                    TextInputUDS(
                        input = viewModel.dateTo,
                        onInputChanged = remember(viewModel) { { viewModel.dateTo = it } },
                        label = localization.dateToLabel.getString(),
                        immediateErrorCheck = true,
                        isError = false,
                        placeholder = localization.dateToHint.getString(),
                        bottomSpace = false,
                        trailing = TextInputTrailing.Action(
                            painter = painterResource(id = R.drawable.ui_ic_calendar),
                            contentDescription = StringLookup.get(97520),
                            onClick = { viewModel.showDateToPicker = true }
                        ),
                        backgroundColor = TextInputBackgroundColor.OnBaseline
                    )

                    // Same starting-date rule as the from-date picker: the stored dateTo when it
                    // is not empty, otherwise the current date from Helper, converted with
                    // toMilliseconds.
                    if (viewModel.showDateToPicker) {
                        val datePickerState = rememberDatePickerState(
                            initialSelectedDateMillis = (viewModel.dateTo.takeIf { it.isNotEmpty() }
                                ?: Helper.getCurrentDate(StringLookup.get(97518))
                                    ).toMilliseconds(),
                            selectableDates = PaymentsOverviewSelectableDates()
                        )

                        // Confirming closes the picker and stores the selected day through toDate.
                        // When no day is selected, it stores a different looked-up fallback from
                        // the one the from-date picker uses.
                        CustomDatePicker(
                            state = datePickerState,
                            negativeAction = localization.cancelButton.getString(),
                            positiveAction = localization.confirmButton.getString(),
                            onNegativeClick = { viewModel.showDateToPicker = false },
                            onPositiveClick = {
                                viewModel.showDateToPicker = false
                                viewModel.dateTo =
                                    datePickerState.selectedDateMillis?.toDate() ?: StringLookup.get(97526)
                            }
                        )
                    }

                    // The amount is limited by AmountInputFilter and a maxLength of 32 characters.
                    // The numeric keyboard only changes which keys are offered; the value stays a
                    // string that search passes on unchanged.
                    TextInputUDS(
                        label = localization.amountFromLabel.getString(),
                        input = viewModel.amountFrom,
                        filters = listOf(AmountInputFilter()),
                        onInputChanged = remember(viewModel) { { viewModel.amountFrom = it } },
                        immediateCheckButtonVisible = true,
                        isError = false,
                        maxLength = 32,
                        bottomSpace = true,
                        placeholder = localization.amountFromHint.getString(),
                        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                        backgroundColor = TextInputBackgroundColor.OnBaseline
                    )

                    // Has the same limits as the from-amount. The two amounts are stored
                    // independently, and nothing in this form compares one with the other.
                    TextInputUDS(
                        label = localization.amountToLabel.getString(),
                        input = viewModel.amountTo,
                        filters = listOf(AmountInputFilter()),
                        onInputChanged = remember(viewModel) { { viewModel.amountTo = it } },
                        bottomSpace = true,
                        immediateCheckButtonVisible = true,
                        isError = false,
                        maxLength = 32,
                        placeholder = localization.amountToHint.getString(),
                        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                        backgroundColor = TextInputBackgroundColor.OnBaseline
                    )
                }
            }
        },
    )
}

/**
 * Draws the account sheet body: a header, then one radio row per account in list order. An empty
 * list leaves just the header. A choice is reported only through onAccountSelected, which the form
 * uses to store the account and hide the sheet.
 */
@Composable
fun BottomSheetAccountsContent(
    localization: PaymentsOverviewFilterLocalization,
    accounts: List<Account>,
    onAccountSelected: (account: Account) -> Unit,
) {
    BottomSheetHeaderUDS(
        title = BarTitle.TextBarTitle(text = localization.accountPopupTitle.getString())
    )

    // The row label prefers the custom name but skips it when it equals a looked-up value. It then
    // falls back to the account number, and finally to that same looked-up value. The subtitle is
    // the account number with the same final fallback. remember is keyed on the account, so a
    // row's click lambda is rebuilt when a different account lands at that position.
    accounts.forEach { account ->
        ListCellChoiceUDS(
            leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
            text = ListCellChoiceText(
                label = RichText(
                    account.customName?.takeIf { it != StringLookup.get(97486) }
                        ?: account.accountNumber
                        ?: StringLookup.get(97486)
                ),
                subtitle = RichText(account.accountNumber ?: StringLookup.get(97486))
            ),
            false,
            onClick = remember(account, onAccountSelected) { { onAccountSelected(account) } }
        )
    }
}
