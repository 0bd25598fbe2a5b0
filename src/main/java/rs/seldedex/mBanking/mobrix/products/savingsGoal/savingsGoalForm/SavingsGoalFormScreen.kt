/*
 * Runs the form for creating a savings goal: it loads the user's savings accounts through a view
 * model, collects a goal name, target amount and planned end date, asks the view model to
 * calculate a periodic amount and remaining time, and submits the goal. SavingsGoalFormScreen
 * collects three view model state flows (accounts, calculation, submission) on each recomposition.
 * It maps them into remembered local fields, spinners, a dialog or the onSuccess, onError and
 * onClose callbacks. A calculation is requested only when the target amount and end date are both
 * valid and a trigger flag is set; edits to either input raise the flag and an effect clears it.
 * BottomSheetSavingsAccountsContent lists the accounts for the picker sheet, and convertDateFormat
 * reparses the displayed date into the pattern the view model receives.
 */
package rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalForm

import android.app.Activity
import android.app.Application
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.BottomSheetHeaderUDS
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.input.TextInputTrailing
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.input.date.DatePickerUDS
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
import com.garmeren.mobrix.design.tables.ListCellChoiceTrailingUDS
import com.garmeren.mobrix.design.tables.ListCellChoiceUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.ListSubHeaderSize
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon

import eu.newfrontier.iBanking.mobile.RZBKS.R

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import rs.seldedex.mBanking.mobrix.products.ProductsLocalization
import rs.seldedex.mBanking.mobrix.products.savingsGoal.model.GetSavingsAccountsModel
import rs.seldedex.mBanking.util.AmountInputFilter
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.PaymentDetailsInputFilter
import rs.seldedex.mBanking.util.SavingsGoalPlannedEndSelectableDates
import rs.seldedex.mBanking.util.toMilliseconds

import ypncmcas.t

@Composable
fun SavingsGoalFormScreen(
    localization: ProductsLocalization.SavingsGoalFormLocalization,
    onSuccess: () -> Unit,
    onError: () -> Unit,
    onClose: () -> Unit,
) {

    // Used twice: the factory takes its application context, and the no-data dialog finishes the
    // hosting Activity when the context is one.
    val context = LocalContext.current

    // error() throws at once when no ViewModelStoreOwner is provided, because the view model below
    // cannot be scoped without one.
    val viewModelStoreOwner =
        LocalViewModelStoreOwner.current ?: error(t.a(79547))

    // The factory object is rebuilt on each recomposition. viewModel() calls create only when the
    // owner's store has no instance of this class yet, so the same SavingsGoalFormViewModel is
    // reused across recompositions.
    val factory = object : ViewModelProvider.Factory {
        // The cast is unchecked because create returns a SavingsGoalFormViewModel whatever
        // modelClass asks for; it is only requested as that type below.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            SavingsGoalFormViewModel(context.applicationContext as Application) as T
    }

    val viewModel: SavingsGoalFormViewModel = viewModel(
        viewModelStoreOwner = viewModelStoreOwner,
        factory = factory
    )
    // Plain local, not remembered: it starts empty on every recomposition and is filled only when
    // the accounts state is Success in that same pass, which is where the bottom sheet reads it.
    var savingsAccounts: List<GetSavingsAccountsModel> = listOf()
    // Shared by the account select input, which expands the sheet, and the sheet's onSelect, which
    // hides it.
    val selectAccountBottomState = rememberBottomSheetScaffoldStateUDS()
    // Scope for the sheet animations and the target-amount job; its coroutines are cancelled when
    // the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Holds the last coroutine launched from a target amount edit, so each new edit can cancel the
    // previous one before launching its own.
    var validationJob by remember { mutableStateOf<Job?>(null) }

    // False only while accounts are loading, so that state shows just the spinner and not the
    // form.
    var isContentVisible by remember { mutableStateOf(true) }

    // Starts as a default model and is replaced only through the sheet's onSelect; its name feeds
    // the select input.
    var selectedAccount by remember { mutableStateOf(GetSavingsAccountsModel()) }
    // The five text inputs start from the same initial value. The calculated amount and remaining
    // time are written by the calculation result, not typed by the user.
    var goalNameInput by remember { mutableStateOf(t.a(79533)) }
    var targetAmountInput by remember { mutableStateOf(t.a(79533)) }
    var plannedEndInput by remember { mutableStateOf(t.a(79533)) }
    var calculatedAmountInput by remember { mutableStateOf(t.a(79533)) }
    var remainingTimeInput by remember { mutableStateOf(t.a(79533)) }

    // The footer button is enabled and switches to the create label only when all six flags below
    // are true.
    var accountChosen by remember { mutableStateOf(false) }
    var isGoalNameValid by remember { mutableStateOf(false) }
    var isTargetAmountValid by remember { mutableStateOf(false) }
    var isPlannedEndValid by remember { mutableStateOf(false) }
    var isCalculatedAmountValid by remember { mutableStateOf(false) }
    var isRemainingTimeValid by remember { mutableStateOf(false) }

    // One-shot request flag: edits to the target amount or end date set it, and the calculation
    // effect below clears it whether or not a calculation runs.
    var triggerCalculation by remember { mutableStateOf(false) }

    // Controls whether the date picker is composed; the calendar icon sets it and picking a date
    // clears it.
    var plannedEndState: Boolean by remember { mutableStateOf(false) }

    // These when blocks run on every recomposition, so their side effects repeat while a state
    // holds. The onSuccess and onError callbacks run in effects keyed on the state, so once per
    // state.
    when (val getSavingsAccountsStateValue =
        viewModel.savingsAccountsState.collectAsStateWithLifecycle().value) {
        is GetSavingsAccountsState.Success -> {
            // Copies the loaded list into the local field for the sheet; this repeats on every
            // recomposition while Success holds.
            isContentVisible = true
            savingsAccounts = getSavingsAccountsStateValue.getSavingsAccountsModel
        }

        is GetSavingsAccountsState.NoData -> {
            // The form stays composed under the dialog. Both buttons only finish the hosting
            // Activity, and do nothing if the context is not one.
            isContentVisible = true
            DialogUDS(
                title = RichText(localization.noDataDialogTitle.getString()),
                caption = RichText(localization.noDataDialogText.getString()),
                buttonsContainer = ButtonStackContainer(
                    primary = ButtonStackUDSContent(
                        text = localization.noDataDialogPositiveButton.getString(),
                        style = ButtonStyle.Contained,
                        onClick = { (context as? Activity)?.finish() }
                    ),
                    secondary = ButtonStackUDSContent(
                        text = localization.noDataDialogNegativeButton.getString(),
                        style = ButtonStyle.Outlined,
                        onClick = { (context as? Activity)?.finish() }
                    )
                )
            )
        }

        is GetSavingsAccountsState.Error -> {
            isContentVisible = true
            // A failed account load reuses the same onError path as a failed submission, and the
            // form is left visible.
            LaunchedEffect(getSavingsAccountsStateValue) {
                onError()
            }
        }

        GetSavingsAccountsState.Loading -> {
            // Hiding the form here means only the spinner below is composed until the state moves
            // on.
            isContentVisible = false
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

        // Initial state before the getSavingsAccounts effect below has changed it; the empty form
        // is shown.
        GetSavingsAccountsState.Nothing -> {
            isContentVisible = true
        }
    }

    when (val calculateSavingGoalDetailsStateValue =
        viewModel.calculateSavingGoalDetailsState.collectAsStateWithLifecycle().value) {
        is CalculateSavingGoalDetailsState.Success -> {
            // Both fields must be non-null. A Success with either one missing leaves the previous
            // result strings and flags unchanged. Otherwise each value's toString form is stored
            // and both result flags become true, which can enable the create button.
            if (calculateSavingGoalDetailsStateValue.calculateSavingGoalDetailsModel.calculatedAmount != null &&
                calculateSavingGoalDetailsStateValue.calculateSavingGoalDetailsModel.frequency != null
            ) {
                val amount = calculateSavingGoalDetailsStateValue.calculateSavingGoalDetailsModel.calculatedAmount!!
                val frequency = calculateSavingGoalDetailsStateValue.calculateSavingGoalDetailsModel.frequency!!
                calculatedAmountInput = amount.toString()
                isCalculatedAmountValid = true
                remainingTimeInput = frequency.toString()
                isRemainingTimeValid = true
            }
        }

        is CalculateSavingGoalDetailsState.Error -> {
            // Clearing both results and their flags sends the footer back to a disabled continue
            // button until a later calculation succeeds.
            calculatedAmountInput = ""
            isCalculatedAmountValid = false
            remainingTimeInput = ""
            isRemainingTimeValid = false
        }

        is CalculateSavingGoalDetailsState.Loading -> {
            // isContentVisible is not touched here, so the form stays composed alongside this
            // spinner during a calculation.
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

        is CalculateSavingGoalDetailsState.Nothing -> {
        }
    }

    when (val createSavingGoalStateValue =
        viewModel.createSubmitSavingGoalState.collectAsStateWithLifecycle().value) {
        is CreateSubmitSavingGoalState.Success -> {
            // onSuccess runs once for each new Success state, not on every recomposition.
            LaunchedEffect(createSavingGoalStateValue) {
                onSuccess()
            }
        }

        is CreateSubmitSavingGoalState.Error -> {
            LaunchedEffect(createSavingGoalStateValue) {
                // A failed submission calls the same onError used for a failed account load.
                onError()
            }
        }

        is CreateSubmitSavingGoalState.Loading -> {
            // As with the calculation spinner, the form remains composed while the submission is
            // in flight.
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

        is CreateSubmitSavingGoalState.Nothing -> {
        }
    }

    // Keyed on Unit, so the accounts are requested once each time the screen enters composition
    // and not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.getSavingsAccounts()
    }

    // Restarts whenever any of the three keys changes. For example, with a valid amount, a valid
    // date and the trigger set to true, the calculation is requested and the trigger is reset.
    // That reset restarts the effect once more with the trigger false, which only takes the else
    // branch.
    LaunchedEffect(isTargetAmountValid, isPlannedEndValid, triggerCalculation) {
        if (isTargetAmountValid &&
            isPlannedEndValid &&
            triggerCalculation
        ) {
            // Resetting first lets the next edit flip the flag back to true; writing true over
            // true would not change the key, so the effect would not restart.
            triggerCalculation = false
            // plannedEndInput holds the display format, so it goes through convertDateFormat; that
            // call runs only here, after isPlannedEndValid is true.
            viewModel.calculateSavingGoalDetails(
                targetAmount = targetAmountInput,
                plannedEndDate = convertDateFormat(plannedEndInput)
            )
        } else {
            // A request made while either input is invalid is dropped here. It is not replayed
            // when the other input later becomes valid; picking a date sets the trigger again.
            triggerCalculation = false
        }
    }

    if (isContentVisible) {
        // The top bar's close action calls onClose directly. The footer button submits every
        // input, with a fixed fallback account number when the selected account has none. The
        // bottom sheet hosts the account picker.
        ScaffoldUDS(
            true,
            topBar = NavigationBarUDS(
                title = BarTitle.TextBarTitle(localization.topBarTitle.getString()),
                leftAction = BarAction.IconBarAction(
                    image = UdsIcon.Close.asset,
                    contentDescription = t.a(79546),
                    onClick = onClose
                )
            ),
            footer = ScaffoldFooter.StickyFooterUDS(
                content = {
                    Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                    ButtonStackUDS(
                        orientation = ButtonStackOrientation.Horizontal,
                        primaryContent = ButtonStackUDSContent(
                            text = if (accountChosen && isGoalNameValid
                                && isTargetAmountValid && isPlannedEndValid
                                && isCalculatedAmountValid && isRemainingTimeValid
                            )
                                localization.createGoalButton.getString()
                            else
                                localization.continueButton.getString(),
                            buttonState = if (accountChosen && isGoalNameValid
                                && isTargetAmountValid && isPlannedEndValid
                                && isCalculatedAmountValid && isRemainingTimeValid
                            ) ButtonState.Default else ButtonState.Disabled,
                            onClick = {
                                viewModel.createSavingGoal(
                                    accountNumber = selectedAccount.accountNumber
                                        ?: t.a(79553),
                                    goalName = goalNameInput,
                                    targetAmount = targetAmountInput,
                                    plannedEndDate = convertDateFormat(plannedEndInput),
                                    calculatedAmount = calculatedAmountInput,
                                    remainingTime = remainingTimeInput
                                )
                            }
                        )
                    )
                }
            ),
            bottomSheet = defaultBottomSheetConfig(
                sheetContent = {
                    BottomSheetSavingsAccountsContent(
                        localization = localization,
                        savingsAccounts = savingsAccounts,
                        onSelect = { selectedAccountSheet ->
                            coroutineScope.launch {
                                // Hiding runs in a coroutine, while the selection and
                                // accountChosen are set at once without waiting for the sheet
                                // animation.
                                hideBottomSheet(selectAccountBottomState)
                            }
                            selectedAccount = selectedAccountSheet
                            accountChosen = true
                        }
                    )
                },
                scaffoldState = selectAccountBottomState
            ),
            contentAlignment = Alignment.TopCenter
        ) {

            // The upper part collects the account, goal name, target amount and end date; the
            // lower part shows the calculation results.
            WidgetUDS {

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {

                    ListSubHeaderUDS(
                        text = localization.topSubtitle.getString(),
                        size = ListSubHeaderSize.Large
                    )

                    // Shows the selected account's name; tapping it only opens the sheet, and the
                    // choice is made there.
                    SelectInputUDS(
                        value = selectedAccount.name,
                        label = localization.savingsAccount.getString(),
                        onClick = {
                            coroutineScope.launch {
                                // accountChosen becomes true only when an account is picked
                                // in the sheet.
                                expandBottomSheet(selectAccountBottomState)
                            }
                        },
                        enabled = true,
                        trailing = SelectInputTrailing.Picker,
                        placeholder = localization.savingsAccountHint.getString(),
                        color = TextInputBackgroundColor.OnBaseline
                    )

                    // Goal name edits update only the name and its flag; they never request a
                    // calculation.
                    TextInputUDS(
                        value = goalNameInput,
                        onValueChange = {
                            goalNameInput = it
                            isGoalNameValid = it != t.a(79582)
                        },
                        label = localization.goalName.getString(),
                        singleLine = true,
                        enabled = true,
                        placeholder = localization.goalNameHint.getString(),
                        maxLength = 32,
                        inputFilters = listOf(PaymentDetailsInputFilter()),
                        showCounter = true,
                        backgroundColor = TextInputBackgroundColor.OnBaseline
                    )

                    // Each edit cancels the previous job and launches a new one that sets the
                    // trigger when the amount is valid. The launch has no delay, so each valid
                    // keystroke can lead to a calculation request.
                    TextInputUDS(
                        value = targetAmountInput,
                        onValueChange = {
                            targetAmountInput = it
                            isTargetAmountValid = it != t.a(79584)

                            validationJob?.cancel()
                            validationJob = coroutineScope.launch {
                                // Requests a recalculation for the new target amount
                                if (isTargetAmountValid) {
                                    triggerCalculation = true
                                }
                            }
                        },
                        label = localization.targetAmount.getString(),
                        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        enabled = true,
                        placeholder = localization.targetAmountHint.getString(),
                        maxLength = 32,
                        inputFilters = listOf(AmountInputFilter()),
                        showCounter = true,
                        backgroundColor = TextInputBackgroundColor.OnBaseline
                    )

                    // The text is read-only and is written by the date-picker effect; the calendar
                    // action only opens the picker.
                    TextInputUDS(
                        value = plannedEndInput,
                        onValueChange = {
                            plannedEndInput = it
                        },
                        label = localization.plannedEnd.getString(),
                        placeholder = localization.plannedEndHint.getString(),
                        readOnly = true,
                        enabled = true,
                        showCounter = false,
                        trailing = TextInputTrailing.Action(
                            painter = painterResource(R.drawable.ui_ic_calendar),
                            contentDescription = t.a(79570),
                            onClick = { plannedEndState = true }
                        ),
                        backgroundColor = TextInputBackgroundColor.OnBaseline
                    )

                    // With no date chosen yet, the picker starts at the date Helper.getNextDate
                    // returns for a fixed argument; otherwise it starts at the current text
                    // converted to milliseconds.
                    val initialMillis = if (plannedEndInput.isEmpty())
                        Helper.getNextDate(t.a(79571)).toMilliseconds()
                    else plannedEndInput.toMilliseconds()

                    // rememberDatePickerState uses its initial values only when the state is first
                    // created, so later changes to initialMillis do not move the picker.
                    // SavingsGoalPlannedEndSelectableDates limits which days can be picked.
                    val datePickerState = rememberDatePickerState(
                        initialSelectedDateMillis = initialMillis,
                        initialDisplayMode = DisplayMode.Picker,
                        selectableDates = SavingsGoalPlannedEndSelectableDates()
                    )
                    if (plannedEndState) {
                        DatePickerUDS(state = datePickerState)
                    }

                    // Keyed on the selected millis, so it runs when a different day is picked. The
                    // plannedEndState check ignores the first run and any change made while the
                    // picker is closed.
                    LaunchedEffect(datePickerState.selectedDateMillis) {
                        if (plannedEndState) {
                            val selectedMillis = datePickerState.selectedDateMillis

                            if (selectedMillis != null) {
                                // A null formatted date becomes an empty string, which the check
                                // below turns into an invalid end date.
                                plannedEndInput = selectedMillis.toPublicFormattedDate() ?: ""
                                plannedEndState = false
                                val isPlannedEndValidNow = plannedEndInput.isNotEmpty()
                                // In every case this ends with isPlannedEndValid equal to
                                // isPlannedEndValidNow; the only skipped write is one that would
                                // store the same true value.
                                if (!isPlannedEndValid || isPlannedEndValid != isPlannedEndValidNow) {
                                    isPlannedEndValid = isPlannedEndValidNow
                                }
                                // The calculation is requested regardless of validity, because the
                                // calculation effect checks both flags before calling the view
                                // model.
                                triggerCalculation = true
                            }
                        }
                    }

                    // Separates the user inputs from the calculated results below.
                    SeparatorUDS()

                    ListSubHeaderUDS(
                        text = localization.bottomSubtitle.getString(),
                        size = ListSubHeaderSize.Medium
                    )

                    // Shows the calculated amount with a fixed suffix when one exists, and a fixed
                    // fallback text when it is empty. The stored result string itself is never
                    // changed by the suffix.
                    TextInputUDS(
                        value = if (calculatedAmountInput.isNotEmpty())
                            calculatedAmountInput + t.a(79574)
                        else t.a(79575),
                        onValueChange = {
                            calculatedAmountInput = it
                            isCalculatedAmountValid = it != t.a(79587)
                        },
                        label = localization.calculatedAmount.getString(),
                        placeholder = localization.calculatedAmountHint.getString(),
                        readOnly = true,
                        isError = false,
                        singleLine = true,
                        enabled = true,
                        maxLength = 32,
                        inputFilters = listOf(PaymentDetailsInputFilter()),
                        showCounter = true,
                        backgroundColor = TextInputBackgroundColor.OnBaseline
                    )

                    // The trailing value joins the remaining time, a fixed separator and the
                    // localized hint. When no result exists, a fixed prefix takes the number's
                    // place before the hint.
                    ListCellUDS(
                        leading = ListCellUDSLeading.Icon(
                            painter = painterResource(R.drawable.ui_ic_clock_gray),
                            contentDescription = t.a(79576)
                        ),
                        label = ListCellUDSLabel.Label(localization.remainingTime.getString()),
                        trailing = ListCellUDSTrailing.Value(
                            value = RichText(
                                if (remainingTimeInput.isNotEmpty())
                                    remainingTimeInput + t.a(79578) + localization.remainingTimeHint.getString()
                                else t.a(79580) + localization.remainingTimeHint.getString()
                            ),
                        )
                    )

                }

            }

        }
    }
}

/**
 * Renders the sheet header and one radio choice cell per account, or just the header for an empty
 * list. Every row is unchecked, so the current choice is shown by the form's select input and not
 * here. Tapping a row hands that account to onSelect.
 */
@Composable
fun BottomSheetSavingsAccountsContent(
    localization: ProductsLocalization.SavingsGoalFormLocalization,
    savingsAccounts: List<GetSavingsAccountsModel>,
    onSelect: (selectedAccount: GetSavingsAccountsModel) -> Unit,
) {

    BottomSheetHeaderUDS(
        title = BarTitle.TextBarTitle(
            localization.savingsAccountPopupTitle.getString()
        )
    )

    // Missing names or account numbers fall back to a fixed text, and the trailing value joins the
    // balance, a fixed separator and the currency.
    savingsAccounts.forEach { account ->

        ListCellChoiceUDS(
            leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
            text = ListCellChoiceText(
                label = RichText(account.name ?: t.a(79518)),
                caption = RichText(account.accountNumber ?: t.a(79518))
            ),
            checked = false,
            trailing = ListCellChoiceTrailingUDS.Value(
                text = account.balance.toString() + t.a(79519) + account.currency
            ),
            onClick = { onSelect(account) })
    }
}

/**
 * Parses the displayed date with one pattern and formats it with another. It throws
 * DateTimeParseException for text that does not match, including empty text, so callers use it
 * only once the end date is valid. atStartOfDay supplies a midnight time, so the output pattern
 * can include time fields without failing.
 */
fun convertDateFormat(input: String): String {
    // Both formatters are created on each call.
    val inputFormatter = DateTimeFormatter.ofPattern(t.a(79589))
    val outputFormatter = DateTimeFormatter.ofPattern(t.a(79590))
    return LocalDate.parse(input, inputFormatter)
        .atStartOfDay()
        .format(outputFormatter)
}
