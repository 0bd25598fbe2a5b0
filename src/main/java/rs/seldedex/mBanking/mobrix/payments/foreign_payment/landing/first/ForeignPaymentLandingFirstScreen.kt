/*
 * Renders the first form of a foreign payment. The user picks a debit account, types the
 * beneficiary and bank details, and picks the beneficiary and bank countries from bottom-sheet
 * lists built from a countries codebook. The main composable gets a view model scoped to the
 * current ViewModelStoreOwner and has it load the codebook once. It then reads and writes the view
 * model's fields directly as the user types or selects. The three pickers share one bottom sheet,
 * and the view model's currentBottomSheet, set just before the sheet expands, decides which list
 * it shows. Once every validity flag is true, Continue packs the fields into a PaymentInfo and
 * hands it to navigate.
 */
package rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.first

import android.app.Application
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.BottomSheetHeaderUDS
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.SearchBarUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.input.TextInputMessage
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.input.select.SelectInputTrailing
import com.garmeren.mobrix.design.input.select.SelectInputUDS
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.defaultBottomSheetConfig
import com.garmeren.mobrix.design.layout.rememberBottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.progress.ProgressBarColor
import com.garmeren.mobrix.design.progress.StepperBarUDS
import com.garmeren.mobrix.design.tables.ListCellChoiceLeadingUDS
import com.garmeren.mobrix.design.tables.ListCellChoiceText
import com.garmeren.mobrix.design.tables.ListCellChoiceTrailingUDS
import com.garmeren.mobrix.design.tables.ListCellChoiceUDS
import com.garmeren.mobrix.design.tables.ListSubHeaderSize
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon

import kotlin.collections.listOf

import kotlinx.coroutines.launch

import rs.seldedex.mBanking.api.domain.AuthorizedDebitAccount
import rs.seldedex.mBanking.mobrix.payments.PaymentsLocalization
import rs.seldedex.mBanking.mobrix.payments.foreign_payment.model.PaymentInfo
import rs.seldedex.mBanking.mobrix.payments.payment_templates.model.Template
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Payment
import rs.seldedex.mBanking.models.GetCountriesCodebookResult
import rs.seldedex.mBanking.util.PaymentDetailsInputFilter

import StringLookup.StringLookup

/**
 * Builds the form screen. repeatPayment and templatePayment only reach the view model's
 * constructor. The screen leaves only through its three lambdas: navigate with the filled
 * PaymentInfo, navigateToLanding when the codebook load or the core IBAN check ends in Error, and
 * navigateBack from the back icon and from Cancel.
 */
@Composable
fun ForeignPaymentLandingFirstScreen(
    localization: PaymentsLocalization.ForeignPaymentLandingFirstLocalization,
    debitAccounts: List<AuthorizedDebitAccount>,
    repeatPayment: Payment?,
    templatePayment: Template?,
    navigate: (PaymentInfo) -> Unit,
    navigateToLanding: () -> Unit,
    navigateBack: () -> Unit,
) {
    // The context is read here, during composition, because CompositionLocals cannot be read
    // inside the factory; the factory only uses it later to reach the Application.
    val context = LocalContext.current

    // checkNotNull throws IllegalStateException with the looked-up message when no owner is
    // provided, so the screen cannot run without a ViewModelStoreOwner in scope.
    val viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        StringLookup.get(84832)
    }

    // viewModel returns the instance already stored in the owner for this class and null key, so
    // the factory runs only the first time. Later recompositions with other repeatPayment or
    // templatePayment values reuse the first instance.
    val vm: ForeignPaymentLandingFirstViewModel = viewModel(
        ForeignPaymentLandingFirstViewModel::class.java,
        viewModelStoreOwner,
        null,
        object : ViewModelProvider.Factory {
            // modelClass is ignored. The cast to T holds only because the viewModel call above
            // asks for this same class.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val application = context.applicationContext as Application
                return ForeignPaymentLandingFirstViewModel(application, repeatPayment, templatePayment) as T
            }
        }
    )

    // One sheet state and one coroutine scope serve all three pickers. Expanding and hiding are
    // launched in that scope from click handlers, so the handlers themselves return at once.
    val bottomSheetState = rememberBottomSheetScaffoldStateUDS()
    val scope = rememberCoroutineScope()

    //region Observers
    LaunchedEffect(Unit) {
        // Keyed on Unit, the request runs once each time the screen enters composition, not on
        // every recomposition.
        vm.getCountriesCodebook()
    }

    // The effect restarts whenever focus or the text changes, but it validates only when the field
    // is unfocused and non-empty. Example: while the user types with focus, each keystroke
    // restarts it and the condition fails; on blur the focused flag turns false and
    // validateIbanInCore runs once with the final text. It also runs at first composition if both
    // conditions already hold.
    LaunchedEffect(vm.beneficiaryAccountFieldFocused, vm.beneficiaryAccountNumber) {
        if (!vm.beneficiaryAccountFieldFocused &&
            vm.beneficiaryAccountNumber.isNotEmpty()
        ) {
            vm.validateIbanInCore(vm.beneficiaryAccountNumber)
        }
    }

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // changes made while the screen is stopped are picked up on return.
    val countriesCodebookState = vm.countriesCodebookState.collectAsStateWithLifecycle().value
    // Keyed on the collected state, so the check reruns only when the state changes. It reads the
    // flow's current value rather than the captured one.
    LaunchedEffect(countriesCodebookState) {
        if (vm.countriesCodebookState.value is ForeignPaymentLandingFirstViewModel.GetCountriesCodebookState.Error) {
            navigateToLanding()
        }
    }
    // showWidget is written during composition. Success shows the form and Error hides it. Loading
    // and Nothing leave it unchanged, so the form stays hidden or shown as it was before the
    // request.
    when (countriesCodebookState) {
        is ForeignPaymentLandingFirstViewModel.GetCountriesCodebookState.Success -> {
            vm.showWidget = true
        }

        is ForeignPaymentLandingFirstViewModel.GetCountriesCodebookState.Error -> {
            vm.showWidget = false
        }

        is ForeignPaymentLandingFirstViewModel.GetCountriesCodebookState.Loading -> {}
        is ForeignPaymentLandingFirstViewModel.GetCountriesCodebookState.Nothing -> {}
    }

    // validateIbanInCoreState() is called on every composition and its result is collected.
    // Success and Error both set showWidget to true; Loading and Nothing do nothing here.
    when (val validateIbanState = vm.validateIbanInCoreState().collectAsStateWithLifecycle().value) {
        is ForeignPaymentLandingFirstViewModel.ValidateIbanInCoreState.Success -> {
            vm.showWidget = true

            // Keyed on the Success instance, the flags are written once per result instead of on
            // every recomposition. A valid result clears the error and marks the field valid. An
            // invalid one does the reverse, which turns the account field to Danger and disables
            // Continue.
            LaunchedEffect(validateIbanState) {
                val value = validateIbanState.valid
                if(value){
                    vm.beneficiaryAccountNumberError = false
                    vm.beneficiaryAccountNumberValid = true
                }else{
                    vm.beneficiaryAccountNumberError = true
                    vm.beneficiaryAccountNumberValid = false
                }
            }
        }
        is ForeignPaymentLandingFirstViewModel.ValidateIbanInCoreState.Error ->{
            // An Error from the core check sets showWidget to true and calls navigateToLanding
            // from composition.
            vm.showWidget = true
            navigateToLanding()
        }
        is ForeignPaymentLandingFirstViewModel.ValidateIbanInCoreState.Loading -> {}
        is ForeignPaymentLandingFirstViewModel.ValidateIbanInCoreState.Nothing -> {}
    }

    // Yields the string form of the numeric ISO 3166 code, or "null" when no country matches.
    fun getCountryCodeByEnglishName(englishName: String): String =
        vm.availableCountries.firstOrNull { it.englishName == englishName }?.countryCodeISO03166Numeric.toString()

    // The sheet config, bar, footer, scaffold and loading spinner are all composed only while
    // showWidget is true.
    if(vm.showWidget){
        // The sheet content is chosen from currentBottomSheet when it composes. Each picker's
        // onClick therefore sets that field before launching the expand.
        val config = defaultBottomSheetConfig(sheetContent =
        {
            when (vm.currentBottomSheet) {
                // Picking an account launches the hide without waiting, so the account and its
                // valid flag are stored while the sheet animates closed.
                BottomSheetType.DebitAccountSelector -> {
                    BottomSheetDebitAccountsContent(
                        localization = localization,
                        debitAccounts = debitAccounts,
                        onAccountSelected = { selectedAccount ->
                            scope.launch { hideBottomSheet(bottomSheetState) }
                            vm.selectedDebitAccount = selectedAccount
                            vm.selectedDebitAccountValid = true
                        },
                    )
                }
                // Picking a country also re-evaluates the SWIFT flag, because whether SWIFT is
                // required depends on the country. Example: with SWIFT blank, a country that
                // requires it makes the flag false and disables Continue. Picking one that does
                // not require it makes the flag true again.
                BottomSheetType.BeneficiaryCountrySelector -> {
                    BottomSheetBeneficiaryCountryContent(
                        localization = localization,
                        codebook = vm.availableCountries,
                        onCountrySelected = { country ->
                            scope.launch { hideBottomSheet(bottomSheetState) }
                            vm.selectedBeneficiaryCountry = country
                            vm.selectedBeneficiaryCountryValid = true

                            val swiftRequired = vm.isSelectedCountrySwiftMandatory(country)
                            vm.beneficiarySwiftCodeValid = !swiftRequired || vm.beneficiarySwiftCode.isNotBlank()
                        },
                    )
                }
                // The bank country only stores the name and its flag. It does not affect the SWIFT
                // rule, which reads only the beneficiary country.
                BottomSheetType.BeneficiaryBankCountrySelector -> {
                    BottomSheetBeneficiaryBankCountryContent(
                        localization = localization,
                        codebook = vm.availableCountries,
                        onCountrySelected = { bankCountry ->
                            scope.launch { hideBottomSheet(bottomSheetState) }
                            vm.selectedBeneficiaryBankCountry = bankCountry
                            vm.selectedBeneficiaryBankCountryValid = true
                        },
                    )
                }
                // null means no picker has been opened yet, so the sheet has no content.
                null -> {}
            }
        },
        bottomSheetState = bottomSheetState,
    )

    // The back icon calls navigateBack, the same lambda Cancel uses.
    val topBar = NavigationBarUDS(
        title = BarTitle.TextBarTitle(localization.topBarTitle.getString()),
        leftAction = BarAction.IconBarAction(
            image = UdsIcon.Back.asset,
            contentDescription = StringLookup.get(84825),
            onClick = navigateBack
        )
    )

    val footer = ScaffoldFooter.StickyFooterUDS {
        Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
        // Continue is enabled only when all nine flags are true. The bank-code field never writes
        // beneficiaryBankCodeValid, so that flag keeps whatever the view model holds. On click,
        // both country names go through getCountryCodeByEnglishName for the numeric code and are
        // also kept as names. The currency comes from the chosen debit account, and every amount,
        // date, purpose, attachment and intermediary-bank field is left null.
        ButtonStackUDS(
            orientation = ButtonStackOrientation.Horizontal,
            primaryContent = ButtonStackUDSContent(
                text = localization.continueButton.getString(),
                buttonState = if (vm.selectedDebitAccountValid &&
                    vm.beneficiaryNameValid &&
                    vm.beneficiaryAddressValid &&
                    vm.selectedBeneficiaryCountryValid &&
                    vm.beneficiaryAccountNumberValid &&
                    vm.beneficiarySwiftCodeValid &&
                    vm.beneficiaryBankNameValid &&
                    vm.beneficiaryBankCodeValid &&
                    vm.selectedBeneficiaryBankCountryValid) ButtonState.Default else ButtonState.Disabled,
                onClick = {
                    val paymentInfo = PaymentInfo(
                        selectedDebitAccount = vm.selectedDebitAccount,
                        beneficiaryName = vm.beneficiaryName,
                        beneficiaryAddress = vm.beneficiaryAddress,
                        beneficiaryCountry = getCountryCodeByEnglishName(vm.selectedBeneficiaryCountry),
                        beneficiaryCountryName = vm.selectedBeneficiaryCountry,
                        beneficiaryAccountNumber = vm.beneficiaryAccountNumber,
                        beneficiarySwiftCode = vm.beneficiarySwiftCode,
                        beneficiaryBankName = vm.beneficiaryBankName,
                        beneficiaryBankCode = vm.beneficiaryBankCode,
                        beneficiaryBankCountry = getCountryCodeByEnglishName(vm.selectedBeneficiaryBankCountry),
                        beneficiaryBankCountryName = vm.selectedBeneficiaryBankCountry,
                        amountCurrency = vm.selectedDebitAccount.currencyCode,
                        amount = null, convertedAmount = null, convertedAmountCurrency = null, exchangeRate = null, paymentDetails = null, date = null,
                        selectedCommissionType = null, selectedTransferPurpose = null, selectedTransactionCode = null, attachment = null, intermediaryBankSwift = null, intermediaryBankName = null
                    )
                    navigate.invoke(paymentInfo)
                },
            ),
            secondaryContent = ButtonStackUDSContent(
                text = localization.cancelButton.getString(),
                buttonState = ButtonState.Default,
                onClick = { navigateBack() },
            )
        )
    }

    // The content lambda ignores the padding argument that the scaffold passes in.
    ScaffoldUDS(
        true,
        contentAlignment = Alignment.TopCenter,
        navigationBar = topBar,
        footer = footer,
        bottomSheetConfig = config,
    ) { _ ->
        WidgetUDS {
            Column {
                StepperBarUDS(1, 2, ProgressBarColor.ACCENT)
                ListSubHeaderUDS(
                    text = localization.topSubtitle.getString(),
                    size = ListSubHeaderSize.Large,
                )
                // Shows the account's custom name unless it is null or equals the looked-up
                // string; otherwise it shows the account number. The click sets the sheet type
                // before expanding, so the sheet composes the account list.
                SelectInputUDS(
                    label = localization.debitAccount.getString(),
                    value = if (vm.selectedDebitAccount.accountCustomName != null &&
                        vm.selectedDebitAccount.accountCustomName != StringLookup.get(84856)
                    ) vm.selectedDebitAccount.accountCustomName else vm.selectedDebitAccount.accountNumber,
                    isRequired = true,
                    placeholder = localization.debitAccountHint.getString(),
                    trailing = SelectInputTrailing.Picker,
                    color = TextInputBackgroundColor.OnBaseline,
                    onClick = {
                        vm.currentBottomSheet = BottomSheetType.DebitAccountSelector
                        scope.launch { expandBottomSheet(bottomSheetState) }
                    },
                )
                SeparatorUDS()
                ListSubHeaderUDS(
                    text = localization.middleSubtitle.getString(),
                    size = ListSubHeaderSize.Medium,
                )
                // Each keystroke stores the text and marks it valid whenever it differs from the
                // looked-up string. The input filter and maxLength of 32 limit what can be typed.
                TextInputUDS(
                    label = localization.beneficiaryName.getString(),
                    inputFilters = listOf(PaymentDetailsInputFilter()),
                    value = vm.beneficiaryName,
                    placeholder = localization.beneficiaryNameHint.getString(),
                    backgroundColor = TextInputBackgroundColor.OnBaseline,
                    onValueChange = {
                        vm.beneficiaryName = it
                        vm.beneficiaryNameValid = it != StringLookup.get(84860)
                    },
                    enabled = true,
                    mandatory = true,
                    maxLength = 32,
                    singleLine = true,
                )
                // Uses the same validity rule as the name field, compared against its own
                // looked-up string.
                TextInputUDS(
                    label = localization.beneficiaryAddress.getString(),
                    inputFilters = listOf(PaymentDetailsInputFilter()),
                    value = vm.beneficiaryAddress,
                    placeholder = localization.beneficiaryAddressHint.getString(),
                    backgroundColor = TextInputBackgroundColor.OnBaseline,
                    onValueChange = {
                        vm.beneficiaryAddress = it
                        vm.beneficiaryAddressValid = it != StringLookup.get(84862)
                    },
                    enabled = true,
                    mandatory = true,
                    maxLength = 32,
                    singleLine = true,
                )
                // Shows the stored English name of the beneficiary country. The code is resolved
                // from that name only when Continue is pressed.
                SelectInputUDS(
                    label = localization.beneficiaryCountry.getString(),
                    value = vm.selectedBeneficiaryCountry,
                    isRequired = true,
                    placeholder = localization.beneficiaryCountryHint.getString(),
                    trailing = SelectInputTrailing.Picker,
                    color = TextInputBackgroundColor.OnBaseline,
                    onClick = {
                        vm.currentBottomSheet = BottomSheetType.BeneficiaryCountrySelector
                        scope.launch { expandBottomSheet(bottomSheetState) }
                    },
                )
                // The focus flag set below drives the core IBAN effect. Typing clears the valid
                // flag. The core check that follows blur then sets both the valid and error
                // flags.
                TextInputUDS(
                    label = localization.beneficiaryAccountNumber.getString(),
                    inputFilters = listOf(PaymentDetailsInputFilter()),
                    state = if (vm.beneficiaryAccountNumberError) TextInputState.Danger else TextInputState.Default,
                    value = vm.beneficiaryAccountNumber,
                    modifier = Modifier.onFocusChanged {
                        // hasFocus feeds one of the keys of the core IBAN effect, so losing focus
                        // is what triggers validation.
                        vm.beneficiaryAccountFieldFocused = it.hasFocus
                    },
                    message = if (vm.beneficiaryAccountNumberError) {
                        // The error message appears only while the core check has flagged the
                        // number. Its second argument is a looked-up string.
                        TextInputMessage.ErrorMessage(
                            localization.beneficiaryAccountNumberError.getString(),
                            StringLookup.get(84856)
                        )
                    } else {
                        null
                    },
                    placeholder = localization.beneficiaryAccountNumberHint.getString(),
                    backgroundColor = TextInputBackgroundColor.OnBaseline,
                    onValueChange = {
                        vm.beneficiaryAccountNumber = it
                        vm.beneficiaryAccountNumberValid = false
                    },
                    enabled = true,
                    mandatory = true,
                    maxLength = 32,
                    singleLine = true,
                )
                // Whether SWIFT is mandatory is recomputed from the selected country on every
                // composition. Input is valid when it is not mandatory or is not blank. Example:
                // with a mandatory country, typing only spaces leaves the flag false.
                TextInputUDS(
                    label = localization.beneficiarySwiftCode.getString(),
                    inputFilters = listOf(PaymentDetailsInputFilter()),
                    value = vm.beneficiarySwiftCode,
                    placeholder = localization.beneficiarySwiftCodeHint.getString(),
                    backgroundColor = TextInputBackgroundColor.OnBaseline,
                    mandatory = vm.isSelectedCountrySwiftMandatory(vm.selectedBeneficiaryCountry),
                    onValueChange = {
                        vm.beneficiarySwiftCode = it
                        vm.beneficiarySwiftCodeValid =
                            !vm.isSelectedCountrySwiftMandatory(vm.selectedBeneficiaryCountry) || it.isNotBlank()
                    },
                    enabled = true,
                    maxLength = 32,
                    singleLine = true,
                )
                // Uses the same rule as the beneficiary name: valid whenever the text differs from
                // its looked-up string.
                TextInputUDS(
                    label = localization.beneficiaryBankName.getString(),
                    inputFilters = listOf(PaymentDetailsInputFilter()),
                    value = vm.beneficiaryBankName,
                    placeholder = localization.beneficiaryBankNameHint.getString(),
                    backgroundColor = TextInputBackgroundColor.OnBaseline,
                    onValueChange = {
                        vm.beneficiaryBankName = it
                        vm.beneficiaryBankNameValid = it != StringLookup.get(84868)
                    },
                    enabled = true,
                    mandatory = true,
                    maxLength = 32,
                    singleLine = true,
                )
                // Optional field. Typing stores the value but writes no validity flag.
                TextInputUDS(
                    label = localization.beneficiaryBankCode.getString(),
                    inputFilters = listOf(PaymentDetailsInputFilter()),
                    value = vm.beneficiaryBankCode,
                    placeholder = localization.beneficiaryBankCodeHint.getString(),
                    backgroundColor = TextInputBackgroundColor.OnBaseline,
                    onValueChange = {
                        vm.beneficiaryBankCode = it
                    },
                    enabled = true,
                    mandatory = false,
                    maxLength = 32,
                    singleLine = true,
                )
                // Bank country picker. Like the other pickers, it sets the sheet type before
                // expanding the shared sheet.
                SelectInputUDS(
                    label = localization.beneficiaryBankCountry.getString(),
                    value = vm.selectedBeneficiaryBankCountry,
                    isRequired = true,
                    placeholder = localization.beneficiaryBankCountryHint.getString(),
                    trailing = SelectInputTrailing.Picker,
                    color = TextInputBackgroundColor.OnBaseline,
                    onClick = {
                        vm.currentBottomSheet = BottomSheetType.BeneficiaryBankCountrySelector
                        scope.launch { expandBottomSheet(bottomSheetState) }
                    },
                )
            }
        }
    }

    // Collects the IBAN state a second time and composes a large spinner after the scaffold while
    // the core check is in Loading.
    if (vm
        .validateIbanInCoreState()
        .collectAsStateWithLifecycle().value is ForeignPaymentLandingFirstViewModel.ValidateIbanInCoreState.Loading) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            SpinnerUDS(localization.loading.getString(), size = SpinnerSize.Big)
        }
    }
    }
}

/**
 * Lists every account in a plain Column with no lazy loading, so all rows compose at once. checked
 * is always false, so no row is drawn as selected. The row's trailing value is the balance joined
 * to the currency code by a looked-up separator.
 */
@Composable
fun BottomSheetDebitAccountsContent(
    localization: PaymentsLocalization.ForeignPaymentLandingFirstLocalization,
    debitAccounts: List<AuthorizedDebitAccount>,
    onAccountSelected: (AuthorizedDebitAccount) -> Unit,
) {
    BottomSheetHeaderUDS(
        title = BarTitle.TextBarTitle(localization.debitAccountPopupTitle.getString()),
    )
    // The label is the first of the custom name and the account number that is non-null and
    // differs from the looked-up string, falling back to that string. Example: with a null custom
    // name and number 123, the label is 123.
    debitAccounts.forEach { debitAccount ->
        val accountName = sequenceOf(
            debitAccount.accountCustomName,
            debitAccount.accountNumber
        ).firstOrNull { it != null && it != StringLookup.get(84808) } ?: StringLookup.get(84808)

        // The caption shows the account number, or the looked-up string when it is null. A click
        // only reports the account; hiding the sheet is left to the caller.
        ListCellChoiceUDS(
            leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
            text = ListCellChoiceText(
                label = RichText(accountName),
                caption = RichText(debitAccount.accountNumber ?: StringLookup.get(84808)),
            ),
            checked = false,
            trailing = ListCellChoiceTrailingUDS.Value(
                text = "${debitAccount.availableBalance}${StringLookup.get(84809)}${debitAccount.currencyCode}",
            ),
            onClick = { onAccountSelected(debitAccount) }
        )
    }
}

//ISO3166Alpha2
@Composable
fun BottomSheetBeneficiaryCountryContent(
    localization: PaymentsLocalization.ForeignPaymentLandingFirstLocalization,
    codebook: List<GetCountriesCodebookResult>,
    onCountrySelected: (String) -> Unit,
) {
    // The query starts from a looked-up string. remember keeps it across recompositions for as
    // long as this content stays composed.
    var query by remember { mutableStateOf(StringLookup.get(84791)) }

    // Recomputed only when the query or codebook changes. A blank query lists the whole codebook.
    // Otherwise only countries whose English name starts with the query, ignoring case, are kept,
    // so countries with a null name drop out. Example: ger matches Germany but not Algeria.
    val codebookFiltered = remember(query, codebook) {
        if (query.isBlank()) codebook
        else codebook.filter { it.englishName?.startsWith(query, ignoreCase = true) == true }
    }

    // Caps the list at three quarters of the screen height, so it scrolls inside the sheet.
    // Example: an 800dp screen gives a 600dp limit.
    val sheetMaxHeight = LocalConfiguration.current.screenHeightDp.dp * 0.75f

    //region Data

    //region UDSContent
    Column  (
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        BottomSheetHeaderUDS(
            title = BarTitle.TextBarTitle(localization.beneficiaryCountryPopupTitle.getString()),
        )

        // onSearch does nothing, because filtering already happens on every change to the query.
        SearchBarUDS(
            text = query,
            onValueChange = { query = it },
            onSearch = { },
            iconDescription = StringLookup.get(84798),
            placeholder = localization.beneficiaryCountryPopupPlaceholder.getString(),
            backgroundColor = TextInputBackgroundColor.OnBaseline,
        )

        // heightIn bounds only the maximum, so a short filtered list makes the sheet shorter.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = sheetMaxHeight),
        ) {
            // LazyColumn keys must be unique, so two countries sharing an alpha-2 code would
            // clash. Countries without one fall back to their hashCode. A click reports the
            // English name, not a code.
            items(
                items = codebookFiltered,
                key = { country -> country.countryCodeISO03166Alpha2 ?: country.hashCode() },
            ) { country ->
                ListCellChoiceUDS(
                    leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
                    text = ListCellChoiceText(label = RichText(country.englishName.orEmpty())),
                    checked = false,
                    onClick = { onCountrySelected(country.englishName.orEmpty()) },
                )
            }
        }
    }
    //endregion UDSContent


    //endregion Data
}

//ISO3166Alpha2
@Composable
fun BottomSheetBeneficiaryBankCountryContent(
    localization: PaymentsLocalization.ForeignPaymentLandingFirstLocalization,
    codebook: List<GetCountriesCodebookResult>,
    onCountrySelected: (String) -> Unit,
) {
    // Works the same way as the beneficiary country list but keeps its own query. Searching in one
    // sheet does not filter the other.
    var query by remember { mutableStateOf(StringLookup.get(84773)) }

    // Uses the same case-insensitive prefix filter on the English name, rerun only when the query
    // or codebook changes.
    val codebookFiltered = remember(query, codebook) {
        if (query.isBlank()) codebook
        else codebook.filter { it.englishName?.startsWith(query, ignoreCase = true) == true }
    }

    // Uses the same cap of three quarters of the screen height as the beneficiary country list.
    val sheetMaxHeight = LocalConfiguration.current.screenHeightDp.dp * 0.75f

    //region Data

    //region UDSContent
    Column  (
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        BottomSheetHeaderUDS(
            title = BarTitle.TextBarTitle(localization.beneficiaryBankCountryPopupTitle.getString()),
        )

        // onSearch is empty here too; the list follows the query as it is typed.
        SearchBarUDS(
            text = query,
            onValueChange = { query = it },
            onSearch = { },
            iconDescription = StringLookup.get(84780),
            placeholder = localization.beneficiaryBankCountryPopupPlaceholder.getString(),
            backgroundColor = TextInputBackgroundColor.OnBaseline,
        )

        // Only the maximum height is bounded, so a short list makes the sheet shorter.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = sheetMaxHeight),
        ) {
            // Keys come from the alpha-2 code, falling back to hashCode, and must stay unique
            // within the list. A click reports the English name to the caller.
            items(
                items = codebookFiltered,
                key = { country -> country.countryCodeISO03166Alpha2 ?: country.hashCode() },
            ) { country ->
                ListCellChoiceUDS(
                    leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
                    text = ListCellChoiceText(label = RichText(country.englishName.orEmpty())),
                    checked = false,
                    onClick = { onCountrySelected(country.englishName.orEmpty()) },
                )
            }
        }
    }
    //endregion UDSContent


    //endregion Data
}
