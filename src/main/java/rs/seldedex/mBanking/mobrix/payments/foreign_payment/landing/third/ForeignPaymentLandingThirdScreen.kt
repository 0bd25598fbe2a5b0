/*
 * Collects the transfer purpose, transaction code and optional intermediary bank for a foreign
 * payment, then hands the enriched PaymentInfo on to the summary step. On first composition the
 * screen asks the view model for the codebook, and it reacts to two state flows from that view
 * model. A codebook Success shows the form, and a codebook Error hides it and calls onFailure. On
 * continue, the selections are written into paymentInfo and getCurrencyCalculatedAmount is called;
 * a later Success or Error in paymentExecutionState leads to navigation or onFailure. The bottom
 * sheet's content is chosen by viewModel.currentBottomSheet, and the two helper composables render
 * its pick lists.
 */
package rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.third

import android.app.Application

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.BottomSheetHeaderUDS
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.controls.CheckboxUDS
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.input.select.SelectInputTrailing
import com.garmeren.mobrix.design.input.select.SelectInputUDS
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.defaultBottomSheetConfig
import com.garmeren.mobrix.design.layout.rememberBottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.progress.ProgressBarColor
import com.garmeren.mobrix.design.progress.StepperBarUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListSubHeaderSize
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon

import kotlin.collections.listOf

import kotlinx.coroutines.launch

import rs.seldedex.mBanking.mobrix.payments.PaymentsLocalization
import rs.seldedex.mBanking.mobrix.payments.foreign_payment.model.PaymentInfo
import rs.seldedex.mBanking.models.CommissionData
import rs.seldedex.mBanking.models.GetCodebookResult
import rs.seldedex.mBanking.util.PaymentDetailsInputFilter

import ypncmcas.t

@Composable
internal fun ForeignPaymentLandingThirdScreen(
    localization: PaymentsLocalization.ForeignPaymentLandingThirdLocalization,
    paymentInfo: PaymentInfo?,
    onNavigateToSummaryScreen: (paymentInfo: PaymentInfo?, xmlOrderEnvelope: String, xmlOrderEnvelopeBody: String, commissionData: CommissionData?) -> Unit,
    onFailure: () -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    // The factory builds the view model from the Application taken from LocalContext, and
    // viewModel() returns the same instance on every recomposition for the current
    // ViewModelStoreOwner. Because of this, showWidget, the selections and the state flows survive
    // recomposition.
    val viewModel = viewModel<ForeignPaymentLandingThirdViewModel>(
        factory = object: ViewModelProvider.Factory{
            @Suppress("UNCHECKED_CAST")
            override fun<T: ViewModel> create(modelClass: Class<T>): T {
                val application = context.applicationContext as Application
                return ForeignPaymentLandingThirdViewModel(application) as T
            }
        }
    )
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldStateUDS()
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, this effect starts once when the screen enters composition and is not
    // restarted by recomposition. The codebook load is therefore requested only once per entry
    // into composition.
    LaunchedEffect(Unit){
        viewModel.getCodebook()
    }
    when(val getCodebookState = viewModel.codebookState.collectAsStateWithLifecycle().value){
        is ForeignPaymentLandingThirdViewModel.GetCodebookState.Loading -> {}
        is ForeignPaymentLandingThirdViewModel.GetCodebookState.Nothing -> {}
        is ForeignPaymentLandingThirdViewModel.GetCodebookState.Error -> {
            // This effect is keyed on Unit inside the Error branch, so it runs once each time that
            // branch enters composition. It hides the form before handing control to onFailure.
            LaunchedEffect(Unit){
                viewModel.showWidget = false
                onFailure()
            }
        }
        is ForeignPaymentLandingThirdViewModel.GetCodebookState.Success -> {
            // Success only flips showWidget; the pick lists themselves are read later from
            // availableTransferPurposes and availableTransactionCodes.
            viewModel.showWidget = true
        }
    }
    when(val paymentExecutionState = viewModel.paymentExecutionState().collectAsStateWithLifecycle().value){
        is ForeignPaymentLandingThirdViewModel.PaymentExecutionState.Loading -> {}
        is ForeignPaymentLandingThirdViewModel.PaymentExecutionState.Nothing -> {}
        is ForeignPaymentLandingThirdViewModel.PaymentExecutionState.Error -> {
            // The state is reset before onFailure so that it leaves Error, and the failure
            // handling does not fire again when the branch would otherwise be composed anew with
            // the same view model.
            LaunchedEffect(Unit){
                viewModel.resetPaymentExecutionState()
                viewModel.showWidget = false
                onFailure()
            }
        }
        is ForeignPaymentLandingThirdViewModel.PaymentExecutionState.Success -> {
            // The navigation arguments come from the captured paymentExecutionState value, not
            // from the view model. Resetting the state first therefore does not lose the envelope
            // strings or commission data passed to the summary screen.
            LaunchedEffect(Unit){
                viewModel.resetPaymentExecutionState()
                viewModel.showWidget = false
                onNavigateToSummaryScreen(
                    paymentExecutionState.paymentInfo,
                    paymentExecutionState.xmlOrderEnvelope,
                    paymentExecutionState.xmlOrderEnvelopeBody,
                    paymentExecutionState.commissionData
                )
            }
        }
    }
    // Nothing is drawn until showWidget is true, which the shown code sets only when the codebook
    // reaches Success.
    if(viewModel.showWidget) {
        ScaffoldUDS(
            forceNavigationBarWidthToFullScreen = true,
            leadingTitleAlignment = Alignment.TopCenter,
            topBar = NavigationBarUDS(
                title = BarTitle.TextBarTitle(
                    text = localization.topBarTitle.getString()
                ),
                leftAction = BarAction.IconBarAction(
                    image = UdsIcon.Back.asset,
                    contentDescription = t.a(37550),
                    onClick = onBack
                )
            ),
            bottomBar = ScaffoldFooter.StickyFooterUDS(
                content = {
                    Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                    ButtonStackUDS(
                        ButtonStackOrientation.Horizontal,
                        primaryContent = ButtonStackUDSContent(
                            text = localization.continueButton.getString(),
                            buttonState = if (viewModel.selectedTransferPurposeValid && viewModel.selectedTransactionCodeValid) ButtonState.Default else ButtonState.Disabled,
                            onClick = remember(paymentInfo, viewModel) {{
                                // The lambda is remembered per paymentInfo and viewModel but reads
                                // the view model's fields only at click time. It therefore copies
                                // whatever the user has selected at that moment.
                                paymentInfo?.selectedTransferPurpose = viewModel.selectedTransferPurpose
                                paymentInfo?.selectedTransactionCode = viewModel.selectedTransactionCode
                                // The intermediary bank values are copied only while the checkbox
                                // is ticked; otherwise they are cleared in paymentInfo, while text
                                // typed earlier stays in the inputs.
                                paymentInfo?.intermediaryBankSwift = if (viewModel.intermediaryBank) viewModel.intermediaryBankSwift else ""
                                paymentInfo?.intermediaryBankName = if (viewModel.intermediaryBank) viewModel.intermediaryBankName else ""
                                // Each missing amount or currency falls back to the string from
                                // t.a(37561). The screen sees the result of this call only through
                                // paymentExecutionState, whose Success branch above triggers
                                // navigation.
                                viewModel.getCurrencyCalculatedAmount(
                                    paymentInfo?.amount ?: t.a(37561),
                                    paymentInfo?.amountCurrency ?: t.a(37561),
                                    paymentInfo?.convertedAmountCurrency ?: t.a(37561),
                                    paymentInfo!!
                                )
                            }}
                        ),
                        secondaryContent = ButtonStackUDSContent(
                            text = localization.cancelButton.getString(),
                            buttonState = ButtonState.Default,
                            onClick = remember(onBack) {{
                                // Cancel simply delegates to onBack, the same callback as the
                                // navigation bar's back action.
                                onBack()
                            }}
                        )
                    )
                }
            ),
            content = {
                WidgetUDS(
                    content = {
                        Column {
                            // The stepper is drawn with one active and two inactive segments.
                            StepperBarUDS(
                                activeSteps = 1,
                                inactiveSteps = 2,
                                color = ProgressBarColor.ACCENT
                            )
                            ListSubHeaderUDS(
                                text = localization.topSubtitle.getString(),
                                size = ListSubHeaderSize.Large
                            )
                            // This input only displays viewModel.selectedTransferPurpose; the
                            // value changes solely through the bottom-sheet pick handler further
                            // down.
                            SelectInputUDS(
                                label = localization.transferPurpose.getString(),
                                value = viewModel.selectedTransferPurpose,
                                placeholder = localization.transferPurposeHint.getString(),
                                trailing = SelectInputTrailing.Picker,
                                color = TextInputBackgroundColor.OnBaseline,
                                onClick = remember(viewModel, coroutineScope, bottomSheetScaffoldState){{
                                    // The sheet type is set before expand() starts, so the bottom
                                    // sheet content already shows the transfer purpose list when
                                    // it opens. expand() is a suspend call, which is why it runs
                                    // in the remembered coroutine scope.
                                    viewModel.currentBottomSheet = BottomSheetType.TransferPurposeSelector
                                    coroutineScope.launch {
                                        bottomSheetScaffoldState.bottomSheetState.expand()
                                    }
                                }}
                            )
                            SelectInputUDS(
                                label = localization.transactionCode.getString(),
                                value = viewModel.selectedTransactionCode,
                                placeholder = localization.transactionCodeHint.getString(),
                                trailing = SelectInputTrailing.Picker,
                                color = TextInputBackgroundColor.OnBaseline,
                                onClick = remember(viewModel, coroutineScope, bottomSheetScaffoldState){{
                                    // This follows the same order as the transfer purpose picker,
                                    // switching the sheet content to transaction codes before
                                    // expanding.
                                    viewModel.currentBottomSheet = BottomSheetType.TransactionCodeSelector
                                    coroutineScope.launch {
                                        bottomSheetScaffoldState.bottomSheetState.expand()
                                    }
                                }}
                            )
                            SeparatorUDS()
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // The intermediaryBank flag drives three things. It enables both
                                // intermediary inputs, and it decides whether their text is copied
                                // into paymentInfo on continue.
                                CheckboxUDS(
                                    checked = viewModel.intermediaryBank,
                                    onCheckedChange = remember(viewModel) {{ checked: Boolean ->
                                        viewModel.intermediaryBank = checked
                                    }}
                                )
                                Text(
                                    text = localization.intermediaryBank.getString(),
                                    style = UnifiedDesignSystemTheme.typography.caption2,
                                    color = UnifiedDesignSystemTheme.colors.tintPrimary,
                                    modifier = Modifier.padding(horizontal = 8.dp)
                                )
                            }
                            // Input passes through PaymentDetailsInputFilter and is capped at 32
                            // characters. isValidInput is fixed to true, so
                            // intermediaryBankSwiftValid does not change how the field is shown.
                            // That flag is also not part of the continue button's enabled
                            // condition.
                            TextInputUDS(
                                label = localization.intermediaryBankSwift.getString(),
                                placeholderText = localization.intermediaryBankSwiftHint.getString(),
                                value = viewModel.intermediaryBankSwift,
                                onValueChange = remember(viewModel) {{ value: String ->
                                    viewModel.intermediaryBankSwift = value
                                    // The flag is true whenever the typed value differs from the
                                    // string returned by t.a(37585).
                                    viewModel.intermediaryBankSwiftValid = value != t.a(37585)
                                }},
                                filters = listOf(PaymentDetailsInputFilter()),
                                enabled = viewModel.intermediaryBank,
                                isValidInput = true,
                                readOnly = false,
                                maxLength = 32,
                                singleLine = true,
                                backgroundColor = TextInputBackgroundColor.OnBaseline,
                            )
                            // This input mirrors the SWIFT input with the same filter, length cap
                            // and enablement rule, but it writes intermediaryBankName instead.
                            TextInputUDS(
                                label = localization.intermediaryBankName.getString(),
                                placeholderText = localization.intermediaryBankNameHint.getString(),
                                value = viewModel.intermediaryBankName,
                                onValueChange = remember(viewModel) {{ value: String ->
                                    viewModel.intermediaryBankName = value
                                    // The flag is true whenever the typed value differs from the
                                    // string returned by t.a(37587).
                                    viewModel.intermediaryBankNameValid = value != t.a(37587)
                                }},
                                filters = listOf(PaymentDetailsInputFilter()),
                                enabled = viewModel.intermediaryBank,
                                isValidInput = true,
                                readOnly = false,
                                maxLength = 32,
                                singleLine = true,
                                backgroundColor = TextInputBackgroundColor.OnBaseline,
                            )
                        }
                    }
                )
            },
            bottomSheetConfig = defaultBottomSheetConfig(
                bottomSheetScaffoldState = bottomSheetScaffoldState
            ){
                // The sheet's body follows currentBottomSheet; while it is null, which is the case
                // before either picker has been opened, the sheet has no content.
                when(viewModel.currentBottomSheet){
                    BottomSheetType.TransferPurposeSelector -> {
                        val availableTransferPurposes = viewModel.availableTransferPurposes
                        val onItemClick = remember(
                            coroutineScope,
                            viewModel,
                            bottomSheetScaffoldState
                        ) {
                            { value: String ->
                                coroutineScope.launch {
                                    // hide() is launched without waiting for it, so the selection
                                    // and its valid flag are set immediately while the sheet
                                    // animates closed.
                                    bottomSheetScaffoldState.bottomSheetState.hide()
                                }
                                viewModel.selectedTransferPurpose = value
                                // Marking the purpose valid here is half of the condition that
                                // enables the continue button; the other half is set by the
                                // transaction code picker.
                                viewModel.selectedTransferPurposeValid = true
                            }
                        }
                        BottomSheetTransferPurposeContent(
                            localization = localization,
                            items = availableTransferPurposes,
                            onItemClick = onItemClick
                        )
                    }
                    BottomSheetType.TransactionCodeSelector -> {
                        // Transaction codes arrive as GetCodebookResult objects rather than
                        // strings. Only the code of each one is shown and stored, as the helper
                        // below does.
                        val availableTransactionCodes = viewModel.availableTransactionCodes
                        val onItemClick = remember(
                            coroutineScope,
                            viewModel,
                            bottomSheetScaffoldState
                        ) {
                            { value: String ->
                                coroutineScope.launch {
                                    bottomSheetScaffoldState.bottomSheetState.hide()
                                }
                                viewModel.selectedTransactionCode = value
                                // Once both this flag and selectedTransferPurposeValid are true,
                                // the continue button switches from Disabled to Default.
                                viewModel.selectedTransactionCodeValid = true
                            }
                        }
                        BottomSheetTransactionCodeContent(
                            localization = localization,
                            items = availableTransactionCodes,
                            onItemClick = onItemClick
                        )
                    }
                    null -> {  }
                }
            }
        )
        // The spinner is drawn in a full-size Box on top of the scaffold whenever the codebook
        // state is Loading. This happens only while showWidget is already true.
        if(viewModel.codebookState.collectAsStateWithLifecycle().value is ForeignPaymentLandingThirdViewModel.GetCodebookState.Loading)
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center){
                SpinnerUDS(
                    label = localization.loading.getString(),
                    size = SpinnerSize.Big
                )
            }
    }
}

/**
 * Renders the transfer purpose picker inside the bottom sheet: a header, then one small list cell
 * per string in items. Tapping a cell passes that same string to onItemClick. An empty list shows
 * only the header.
 */
@Composable
fun BottomSheetTransferPurposeContent(
    localization: PaymentsLocalization.ForeignPaymentLandingThirdLocalization,
    items: List<String>,
    onItemClick: (selectedValue: String) -> Unit
){
    BottomSheetHeaderUDS(
        title = BarTitle.TextBarTitle(
            text = localization.transferPurposePopupTitle.getString()
        )
    )
    items.forEach { item ->
        ListCellUDS(
            label = ListCellUDSLabel.Label(label = item),
            minHeight = ListCellUDSDefaults.smallMinHeight,
            onClick = remember(onItemClick, item) {
                {
                    onItemClick(item)
                }
            }
        )
    }
}

/**
 * Renders the transaction code picker in the same layout as the transfer purpose picker, but for
 * GetCodebookResult items. Each row shows item.code converted with toString(), and passes that
 * same string to onItemClick. The screen therefore stores the code text, not the whole codebook
 * entry.
 */
@Composable
fun BottomSheetTransactionCodeContent(
    localization: PaymentsLocalization.ForeignPaymentLandingThirdLocalization,
    items: List<GetCodebookResult>,
    onItemClick: (selectedValue: String) -> Unit
){
    BottomSheetHeaderUDS(
        title = BarTitle.TextBarTitle(
            text = localization.transactionCodePopupTitle.getString()
        )
    )
    items.forEach { item ->
        ListCellUDS(
            label = ListCellUDSLabel.Label(label = item.code.toString()),
            minHeight = ListCellUDSDefaults.smallMinHeight,
            onClick = remember(onItemClick, item) {
                {
                    // The value passed back is built exactly like the label, so the selected text
                    // always matches what the row showed.
                    onItemClick(item.code.toString())
                }
            }
        )
    }
}
