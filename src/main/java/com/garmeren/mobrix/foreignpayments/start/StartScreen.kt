/*
 * Builds the first step of a foreign payment, where the user chooses a destination country and a
 * transaction currency and enters the amount the recipient gets. StartScreen owns the
 * StartScreenViewModel and wires its state and events to Compose, while StartScreenContent only
 * draws the inputs from plain values and callbacks. Country and currency choices come in as
 * parameters and are pushed into the ViewModel whenever they change. Typed amounts flow back
 * through setAmount. Continue is handled by the ViewModel, and a navigation event it emits is
 * passed to navigateNext.
 */
package com.garmeren.mobrix.foreignpayments.start

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.input.amount.AmountInputAlignment
import com.garmeren.mobrix.design.input.amount.AmountInputUDS
import com.garmeren.mobrix.design.input.amount.AmountInputUDSDecoration
import com.garmeren.mobrix.design.input.amount.AmountInputUDSDefaults
import com.garmeren.mobrix.design.input.amount.AmountUnits
import com.garmeren.mobrix.design.input.select.SelectInputLeading
import com.garmeren.mobrix.design.input.select.SelectInputTrailing
import com.garmeren.mobrix.design.input.select.SelectInputUDS
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isScrollingBelowBottom
import com.garmeren.mobrix.design.layout.isScrollingBelowTop
import com.garmeren.mobrix.design.tables.ListSubHeaderSize
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.FlagEmojiAssets
import com.garmeren.mobrix.foreignPaymentsData.domains.Account
import com.garmeren.mobrix.foreignPaymentsData.domains.SelectableItem
import com.garmeren.mobrix.foreignPaymentsData.useCases.InitialiseUseCase
import com.garmeren.mobrix.foreignpayments.StartScreenLocalizer
import com.garmeren.mobrix.foreignpayments.common.NavigationDataItem
import com.garmeren.mobrix.foreignpayments.workflow.WorkflowManager
import com.garmeren.mobrix.icons.base.UdsIcon

import java.math.BigDecimal
import java.util.Currency

import strings.StringLookup

/**
 * Screen entry point. The caller owns the country and currency selections and opens the pickers
 * via onCountryClick and onCurrencyClick. The ViewModel owns loading, amount, button state and the
 * decision to move on.
 */
@Composable
fun StartScreen(
    localizer: StartScreenLocalizer,
    initialiseUseCase: InitialiseUseCase,
    selectedCountry: SelectableItem?,
    selectedCurrencyItem: SelectableItem?,
    networkUnit: String,
    sourceCurrency: String,
    customerId: String,
    account: Account,
    workflowManager: WorkflowManager,
    onBackClick: () -> Unit,
    onCountryClick: () -> Unit,
    onCurrencyClick: () -> Unit,
    navigateNext: (NavigationDataItem) -> Unit,
    initDone: (List<SelectableItem>, List<SelectableItem>) -> Unit,
    routingCallback: (amountEur: Double, transactionCurrency: String, countryCode: String) -> Unit
) {
    // System back goes to the same onBackClick that the top bar's back icon calls, so both exits
    // behave the same way.
    BackHandler(onBack = { onBackClick() }) //handle on back pressed

    // The controller can be null when no soft keyboard is available, which is why every use below
    // goes through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // The factory runs only when no StartScreenViewModel exists yet for this owner. The arguments
    // captured at that first creation stay in use, and new values passed on later recompositions
    // never reach the existing instance.
    val viewModel = viewModel<StartScreenViewModel>(
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return StartScreenViewModel(
                    initialiseUseCase,
                    networkUnit,
                    sourceCurrency,
                    customerId,
                    account,
                    workflowManager,
                    routingCallback,
                    initDone
                ) as T
            }
        }
    )
    // Collection pauses while the lifecycle is below STARTED, so state changes made in the
    // background show up on return.
    val screenState by viewModel.screenState.collectAsStateWithLifecycle()
    // Starts as null so nothing navigates before the ViewModel emits. A non-null value is the
    // NavigationDataItem for the next screen.
    val navigateEvent by viewModel.navigateToSecondScreen.collectAsStateWithLifecycle(null)

    // Keyed on the event, so the effect runs again only when the collected value changes. Emitting
    // an equal item twice in a row does not call navigateNext a second time.
    LaunchedEffect(key1 = navigateEvent, block = {
        navigateEvent?.let {
            navigateNext(it)
        }
    })

    // Runs on first composition and again whenever either picker result changes. It always passes
    // both values, including nulls, so the ViewModel mirrors the caller's current selections.
    LaunchedEffect(key1 = selectedCountry, key2 = selectedCurrencyItem) {
        viewModel.setCurrency(selectedCurrencyItem)
        viewModel.setCountry(selectedCountry)
    }

    // One scroll state is shared by the content and both bars, so the bars can react to where the
    // content sits.
    val scrollState = rememberScrollState()

    // While screenState.isLoading is true, skeleton placeholders are shown in the bars and footer
    // in place of real content.
    CompositionLocalProvider(
        LocalSkeleton provides LocalSkeleton.current.copy(visible = screenState.isLoading)
    ) {

        ScaffoldUDS(
            verticallyScrollable = true,
            contentAlignment = Alignment.TopCenter,
            topBarUDS = NavigationBarUDS(
                isScrollingBelowTop = isScrollingBelowTop(scrollableState = scrollState),
                title = BarTitle.TextBarTitle(text = localizer.topBarTitle.getString()),
                leftAction = BarAction.IconBarAction(
                    image = UdsIcon.Back.asset,
                    contentDescription = localizer.topBarLeftActionContentDescription.getString(),
                    onClick = onBackClick
                )
            ),
            footer = ScaffoldFooter.StickyFooterUDS(
                applySticky = isScrollingBelowBottom(scrollState),
                content = {
                    ButtonStackUDS(
                        primaryContent = ButtonStackUDSContent(
                            text = localizer.buttonContinue.getString(),
                            buttonState = screenState.buttonState,
                            onClick = remember(keyboardController, viewModel) {
                                {
                                    // The keyboard is hidden first, so an open amount keyboard is
                                    // dismissed before the ViewModel acts on the click.
                                    keyboardController?.hide()
                                    viewModel.onContinueClick()
                                }
                            }
                        ))
                }),
            scrollableState = scrollState
        ) { _, _ ->

            CompositionLocalProvider(
                LocalSkeleton provides LocalSkeleton.current.copy(visible = screenState.isLoading)
            ) {

                // The content slot provides the same skeleton visibility again, so the form below
                // follows screenState.isLoading too.
                val amount = screenState.amount
                // Inputs are disabled only while the Continue button is in its Loading state. This
                // is separate from screenState.isLoading, which controls only the skeleton.
                val isLoading = screenState.buttonState == ButtonState.Loading
                // Remembered per ViewModel, so the amount input receives the same lambda across
                // recompositions.
                val setAmount = remember(viewModel) {
                    { it: BigDecimal?
                        ->
                        viewModel.setAmount(it)
                    }
                }
                // Hides the keyboard before opening the country picker. It is re-created only if
                // the controller or the caller's callback changes.
                val onCountryClickWithHideKeyboard = remember(keyboardController, onCountryClick) {
                    {
                        keyboardController?.hide()
                        onCountryClick()
                    }
                }
                // Same as the country wrapper, but for the currency picker.
                val onCurrencyClickWithHideKeyboard = remember(keyboardController, onCurrencyClick) {
                    {
                        keyboardController?.hide()
                        onCurrencyClick()
                    }
                }
                StartScreenContent(
                    localizer = localizer,
                    isLoading = isLoading,
                    amount = amount,
                    setAmount = setAmount,
                    countrySelection = selectedCountry,
                    currencySelection = selectedCurrencyItem,
                    onCountryClick = onCountryClickWithHideKeyboard,
                    onCurrencyClick = onCurrencyClickWithHideKeyboard
                )

            }

        }
    }

}

/**
 * Stateless form body. Every value comes in as a parameter and every change goes out through a
 * callback, which lets the preview render it without a ViewModel.
 */
@Composable
private fun StartScreenContent(
    localizer: StartScreenLocalizer,
    isLoading: Boolean,
    amount: BigDecimal?,
    setAmount: (BigDecimal?) -> Unit,
    countrySelection: SelectableItem?,
    currencySelection: SelectableItem?,
    onCountryClick: () -> Unit,
    onCurrencyClick: () -> Unit
) {

    // Recomputed only when the currency selection changes. For example, a selection with code
    // "EUR" gives AmountUnits.Currency(EUR), and null gives AmountUnits.None. Currency.getInstance
    // throws for a code that is not an ISO 4217 currency.
    val amountUnits by remember(currencySelection) {
        mutableStateOf<AmountUnits>(
            currencySelection?.let {  AmountUnits.Currency(Currency.getInstance(it.code))} ?: AmountUnits.None
        )
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        HeadlineGroupUDS(
            heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                text = localizer.title.getString()
            ),
            overline = HeadlineGroupOverline.None,
            modifier = Modifier.fillMaxWidth(),
            alignment = HeadlineGroupAlignment.Start
        )

        WidgetUDS(
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // With no country chosen, the field shows a looked-up fallback text, and its flag
                // comes from a looked-up country code. The !! asserts that this fallback flag
                // exists.
                SelectInputUDS(
                    value = countrySelection?.name ?: StringLookup.lookup(35647),
                    label = localizer.destinationCountryLabel.getString(),
                    placeholder = localizer.destinationCountryPlaceholder.getString(),
                    enabled = !isLoading,
                    leading = SelectInputLeading.Flag(countrySelection?.let {
                        FlagEmojiAssets.flagByCountryCode(it.code)
                    } ?: FlagEmojiAssets.flagByCountryCode(StringLookup.lookup(35648))!!),
                    trailing = SelectInputTrailing.Picker,
                    onClick = remember(onCountryClick) { onCountryClick }
                )

                // The currency field gets its flag from the currency code. With no currency
                // chosen, it falls back to the same country-code flag as the country field.
                SelectInputUDS(
                    value = currencySelection?.name ?: StringLookup.lookup(35647),
                    label = localizer.transactionCurrencyLabel.getString(),
                    placeholder = localizer.transactionCurrencyPlaceholder.getString(),
                    enabled = !isLoading,
                    leading = SelectInputLeading.Flag(currencySelection?.let {
                        FlagEmojiAssets.flagByCurrencyCode(
                            it.code
                        )
                    } ?: FlagEmojiAssets.flagByCountryCode(StringLookup.lookup(35648))!!),
                    trailing = SelectInputTrailing.Picker,
                    onClick = onCurrencyClick
                )

                SeparatorUDS()

                ListSubHeaderUDS(
                    text = localizer.recipientGetsLabel.getString(),
                    size = ListSubHeaderSize.Large
                )

                // With a currency selected, the amount is decorated with the currency code and a
                // looked-up text in headline3 style. Otherwise only the units-based default
                // visualisation is used. Input stays disabled while the Continue button is
                // loading.
                AmountInputUDS(
                    decimal = amount,
                    onValueChange = remember(setAmount) { { setAmount(it) } },
                    units = amountUnits,
                    visualisation = currencySelection?.let { selection ->
                        AmountInputUDSDefaults.defaultVisualisation(
                            units = amountUnits,
                            decoration = AmountInputUDSDecoration(
                                null,
                                selection.code,
                                AnnotatedString(text = StringLookup.lookup(35651)),
                                UnifiedDesignSystemTheme.typography.headline3
                            )
                        )
                    }
                        ?: AmountInputUDSDefaults.defaultVisualisation(
                            units = amountUnits
                        ),
                    alignment = AmountInputAlignment.LEFT_ALIGN,
                    enabled = !isLoading
                )

            }
        }
    }
}

/**
 * Shows the content alone inside the theme, using fixed sample values: 100.00 EUR to Austria, not
 * loading, with no-op callbacks.
 */
@Composable
fun StartScreenPreview() {
    UnifiedDesignSystemTheme {
        StartScreenContent(
            localizer = StartScreenLocalizer(),
            isLoading = false,
            amount = BigDecimal("100.00"),
            setAmount = {},
            countrySelection = SelectableItem("AT", "Austria"),
            currencySelection = SelectableItem("EUR", "Euro"),
            onCountryClick = {},
            onCurrencyClick = {}
        )
    }
}
