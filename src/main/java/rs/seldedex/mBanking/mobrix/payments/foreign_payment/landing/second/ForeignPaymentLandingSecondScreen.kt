/*
 * Runs the second step of a foreign payment form, where the user enters the amount, currency,
 * payment details, date and commission type, then passes the filled PaymentInfo to onContinue. The
 * screen builds its view model through a factory that supplies the application and the payment
 * being repeated. It starts the currency codebook fetch once and draws the form only after the
 * fetch has succeeded, calling onError if it fails. Field values and their validity flags live on
 * the view model, and the two select inputs share one bottom sheet whose content depends on
 * currentBottomSheet. The two list composables at the end fill that sheet and return the chosen
 * string through a callback.
 */
package rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.second

import com.garmeren.mobrix.design.text.RichText
import android.app.Application
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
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
import com.garmeren.mobrix.design.input.TextInputTrailing
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.input.amount.AmountInputAlignment
import com.garmeren.mobrix.design.input.amount.AmountInputUDS
import com.garmeren.mobrix.design.input.amount.AmountUnits
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.input.select.SelectInputTrailing
import com.garmeren.mobrix.design.input.select.SelectInputUDS
import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.defaultBottomSheetConfig
import com.garmeren.mobrix.design.layout.rememberBottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.progress.ProgressBarColor
import com.garmeren.mobrix.design.progress.StepperBarUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListSubHeaderSize
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.FlagEmojiAssets
import com.garmeren.mobrix.icons.base.UdsIcon
import eu.newfrontier.iBanking.mobile.RZBKS.R
import java.math.BigDecimal
import kotlinx.coroutines.launch
import rs.seldedex.mBanking.mobrix.payments.PaymentsLocalization
import rs.seldedex.mBanking.mobrix.payments.PaymentsLocalization.ForeignPaymentLandingSecondLocalization
import rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.second.ForeignPaymentLandingSecondViewModel.GetCurrencyCodeCodebookState
import rs.seldedex.mBanking.mobrix.payments.foreign_payment.model.PaymentInfo
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Payment
import rs.seldedex.mBanking.mobrix.standing_orders.common.CustomDatePicker
import rs.seldedex.mBanking.models.GetCurrencyCodeCodebookResult
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.PaymentDetailsInputFilter
import rs.seldedex.mBanking.util.PaymentsSelectableDates
import rs.seldedex.mBanking.util.toDate
import rs.seldedex.mBanking.util.toMilliseconds
import StringLookup.StringLookup

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ForeignPaymentLandingSecondScreen(
	localization: PaymentsLocalization.ForeignPaymentLandingSecondLocalization,
	info: PaymentInfo?,
	repeatPayment: Payment?,
	onContinue: (PaymentInfo) -> Unit,
	onError: () -> Unit,
	onBack: () -> Unit,
) {
	val context = LocalContext.current
	// A factory is needed because the view model takes constructor arguments; create runs only
	// when no instance exists yet for this owner, so a later change of repeatPayment does not
	// reach a view model that was already created.
	val viewModel: ForeignPaymentLandingSecondViewModel = viewModel(
		factory = object : ViewModelProvider.Factory {
			override fun <T : ViewModel> create(modelClass: Class<T>): T = ForeignPaymentLandingSecondViewModel(
				context.applicationContext as Application,
				repeatPayment
			) as T
		}
	)

	// The sheet state and the scope are shared by both select inputs and both sheet lists; expand
	// and hide are suspend calls, so every click handler launches them in scope.
	val bottomSheetScaffoldStateUDS: BottomSheetScaffoldStateUDS =
		rememberBottomSheetScaffoldStateUDS()
	val scope = rememberCoroutineScope()

	// Keyed on Unit, so the fetch starts once when the screen enters composition, not on each
	// recomposition.
	LaunchedEffect(Unit) {
		viewModel.getCurrencyCodeCodebook()
	}



	// Maps the fetch state onto showWidget: Error hides the form and Success shows it, while
	// Loading and Nothing leave the flag unchanged, so a reload after a success keeps the form on
	// screen with the spinner shown as well.
	when (val state = viewModel.currencyCodeCodebookState.collectAsStateWithLifecycle().value) {
		is GetCurrencyCodeCodebookState.Error -> {
			viewModel.showWidget = false
			// Keyed on the error state, so onError fires once for each distinct Error value rather
			// than on every recomposition.
			LaunchedEffect(state) {
				onError()
			}
		}

		is GetCurrencyCodeCodebookState.Loading -> Unit
		is GetCurrencyCodeCodebookState.Nothing -> Unit
		is GetCurrencyCodeCodebookState.Success -> {
			viewModel.showWidget = true
		}
	}

	// While showWidget is false nothing at all is drawn, including the loading spinner, because
	// the spinner sits inside this branch.
	if (viewModel.showWidget) {
		ScaffoldUDS(
			screenBackground = true,
			navigationBar = NavigationBarUDS(
				title = BarTitle.TextBarTitle(localization.topBarTitle.getString()),
				leftAction = BarAction.IconBarAction(
					image = UdsIcon.Back.asset,
					contentDescription = StringLookup.lookup(77858),
					onClick = onBack
				)
			),
			stickyFooter = ScaffoldFooter.StickyFooterUDS {
				Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
				// Continue is enabled only when all five flags are true, and each flag is set by
				// its own input handler. On click, the entered amount is written to both amount
				// and convertedAmount, the selected currency becomes convertedAmountCurrency, the
				// exchange rate is set from a lookup string, and details, date and commission type
				// are copied before onContinue runs.
				ButtonStackUDS(
					orientation = ButtonStackOrientation.Horizontal,
					primaryContent = ButtonStackUDSContent(
						text = localization.continueButton.getString(),
						buttonState = if (viewModel.amountValid && viewModel.selectedCurrencyValid &&
							viewModel.paymentDetailsValid && viewModel.dateValid &&
							viewModel.selectedCommissionTypeValid
						) ButtonState.Default else ButtonState.Disabled,
						onClick = {
							info?.amount = viewModel.amount.toString()
							info?.convertedAmount = viewModel.amount.toString()
							info?.convertedAmountCurrency = viewModel.selectedCurrency
							info?.exchangeRate = StringLookup.lookup(77869)
							info?.paymentDetails = viewModel.paymentDetails
							info?.date = viewModel.date
							info?.selectedCommissionType = viewModel.selectedCommissionType
							onContinue(info!!)
						}
					),
					secondaryContent = ButtonStackUDSContent(
						text = localization.cancelButton.getString(),
						buttonState = ButtonState.Default,
						onClick = { onBack() }
					)
				)
			},
			contentAlignment = Alignment.TopCenter,
			bottomSheetConfig = defaultBottomSheetConfig(
				sheetContent = {
					with(viewModel) {
						// The sheet shows whichever picker a select input set last; while
						// currentBottomSheet is null it shows nothing.
						when (currentBottomSheet) {
							BottomSheetType.CurrencySelector -> {
								// Picking a currency hides the sheet, stores the code both as
								// selectedCurrency and as currency, which sets the unit shown on
								// the amount input, and marks the currency valid.
								BottomSheetCurrencyContent(localization, viewModel.availableCurrencies) {
									scope.launch { bottomSheetScaffoldStateUDS.bottomSheetState.hide() }
									viewModel.selectedCurrency = it
									viewModel.selectedCurrencyValid = true
									viewModel.currency = viewModel.selectedCurrency
								}
							}

							BottomSheetType.CommissionTypeSelector -> {
								// Picking a commission type hides the sheet, stores the raw value
								// returned by the list and marks the commission type valid.
								BottomSheetCommissionTypeContent(localization,viewModel.availableCommissionTypes) {
									scope.launch { bottomSheetScaffoldStateUDS.bottomSheetState.hide() }
									viewModel.selectedCommissionType = it
									viewModel.selectedCommissionTypeValid = true
								}
							}

							null -> {}
						}
					}
				},
				bottomSheetScaffoldStateUDS = bottomSheetScaffoldStateUDS
			)
		) {
			WidgetUDS {
				Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
					// One active and one inactive step, so the bar shows this screen as step one
					// of two.
					StepperBarUDS(
						activeSteps = 1,
						inactiveSteps = 1,
						color = ProgressBarColor.ACCENT
					)

					ListSubHeaderUDS(
						text = localization.topSubtitle.getString(),
						size = ListSubHeaderSize.Large
					)

					// `amountValid` is recomputed on every change. A value numerically equal to
					// `BigDecimal.ZERO` disables Continue.
					AmountInputUDS(
						decimal = viewModel.amount,
						onValueChange = {
							viewModel.amount = it
							viewModel.amountValid = viewModel.amount?.compareTo(BigDecimal.ZERO) != 0
						},
						units = AmountUnits.Units(viewModel.currency),
						alignment = AmountInputAlignment.LEFT_ALIGN
					)

					SeparatorUDS()

					ListSubHeaderUDS(
						text = localization.bottomSubtitle.getString(),
						size = ListSubHeaderSize.Medium
					)

					// currentBottomSheet is set before the sheet expands, so the sheet opens with
					// the currency list in it.
					SelectInputUDS(
						value = viewModel.selectedCurrency,
						label = localization.currency.getString(),
						placeholder = localization.currencyHint.getString(),
						trailing = SelectInputTrailing.Picker,
						color = TextInputBackgroundColor.OnBaseline,
						onClick = {
							viewModel.currentBottomSheet = BottomSheetType.CurrencySelector
							scope.launch { bottomSheetScaffoldStateUDS.bottomSheetState.expand() }
						}

					)

					// The text is limited to 140 characters and passes through
					// PaymentDetailsInputFilter. paymentDetailsValid is true whenever the text
					// differs from the string returned by StringLookup.lookup(77895).
					TextInputUDS(
						value = viewModel.paymentDetails,
						title = localization.paymentDetails.getString(),
						hint = localization.paymentDetailsHint.getString(),
						maxLength = 140,
						showErrorMessage = true,
						showCounter = true,
						isEditable = true,
						inputFilters = listOf(PaymentDetailsInputFilter()),
						onValueChange = {
							viewModel.paymentDetails = it
							viewModel.paymentDetailsValid = it != StringLookup.lookup(77895)
						},
						backgroundColor = TextInputBackgroundColor.OnBaseline
					)


					// The field is read-only; its value changes only through the date picker
					// below, which the calendar action opens by setting showDatePicker.
					TextInputUDS(
						value = viewModel.date,
						title = localization.date.getString(),
						hint = localization.dateHint.getString(),
						isError = false,
						readOnly = true,
						isEditable = false,
						trailing = TextInputTrailing.Action(
							painter = painterResource(id = R.drawable.ui_ic_calendar),
							contentDescription = StringLookup.lookup(77890),
							onClick = { viewModel.showDatePicker = true }
						),
						backgroundColor = TextInputBackgroundColor.OnBaseline,
						onValueChange = {
							viewModel.date = it
						}
					)

					if (viewModel.showDatePicker) {
						// The picker state is created anew each time the dialog opens, because
						// this block leaves composition while showDatePicker is false. The initial
						// selection is the stored date when one is set, and otherwise today's date
						// from Helper.getCurrentDate; PaymentsSelectableDates limits which days
						// can be picked.
						val datePickerState = rememberDatePickerState(
							initialSelectedDateMillis = if (viewModel.date.isEmpty()) {
								Helper.getCurrentDate(StringLookup.lookup(77892)).toMilliseconds()
							} else {
								viewModel.date.toMilliseconds()
							},
							selectableDates = PaymentsSelectableDates()
						)

						// Cancel only closes the dialog and keeps the old date and dateValid.
						// Confirm stores the selected day through toDate, or a lookup string if no
						// day is selected, and sets dateValid to true in both cases.
						CustomDatePicker(
							state = datePickerState,
							negativeAction = localization.cancelButton.getString(),
							positiveAction = localization.confirmButton.getString(),
							onNegativeClick = { viewModel.showDatePicker = false },
							onPositiveClick = {
								viewModel.showDatePicker = false
								viewModel.date =
									datePickerState.selectedDateMillis?.toDate() ?: StringLookup.lookup(77897)
								viewModel.dateValid = true
							}

						)
					}

					// As with the currency input, the sheet type is set before expanding, so the
					// commission type list is the one that appears.
					SelectInputUDS(
						value = viewModel.selectedCommissionType,
						label = localization.commissionType.getString(),
						placeholder = localization.commissionTypeHint.getString(),
						trailing = SelectInputTrailing.Picker,
						color = TextInputBackgroundColor.OnBaseline,
						onClick = {
							viewModel.currentBottomSheet = BottomSheetType.CommissionTypeSelector
							scope.launch { bottomSheetScaffoldStateUDS.bottomSheetState.expand() }
						}

					)

				}
			}
		}
		// While the codebook is Loading, a full-size centered spinner is composed after the
		// scaffold.
		val state = viewModel.currencyCodeCodebookState.collectAsStateWithLifecycle().value
		if (state is GetCurrencyCodeCodebookState.Loading) {
			Box(
				modifier = Modifier.fillMaxSize(),
				contentAlignment = Alignment.Center
			) {
				SpinnerUDS(label = localization.loading.getString(), size = SpinnerSize.Big)
			}
		}
	}

}

/**
 * Fills the currency sheet with a header and one row per codebook entry, labelled with its
 * currency code. A row shows a flag leading only when FlagEmojiAssets returns a flag for that
 * code, and falls back to no leading otherwise. Tapping a row returns the code string to
 * onCurrencySelected.
 */
@Composable
fun BottomSheetCurrencyContent(
	localization: ForeignPaymentLandingSecondLocalization,
	availableCurrencies: List<GetCurrencyCodeCodebookResult>,
	onCurrencySelected: (String) -> Unit
) {
	BottomSheetHeaderUDS(
		title = BarTitle.TextBarTitle(localization.currencyPopupTitle.getString())
	)

	availableCurrencies.forEach { item ->
		ListCellUDS(
			label = ListCellUDSLabel.Label(label = RichText(item.currencyCode.toString())),
			leading = FlagEmojiAssets.flagByCurrencyCode(item.currencyCode.toString())?.let {
				// The ?: run branch covers the case where flagByCurrencyCode returns null for a
				// code.
				ListCellUDSLeading.Flag(flag = it)
			} ?: run {
				ListCellUDSLeading.None
			},
			onClick = { onCurrencySelected(item.currencyCode.toString()) },
			minHeight = ListCellUDSDefaults.smallMinHeight,
			showDivider = true
		)
	}
}

/**
 * Fills the commission type sheet with a header and one row per type. Each row uses the type
 * itself as its label and a localized caption as its description, and a tap returns the raw type
 * string, not the caption.
 */
@Composable
fun BottomSheetCommissionTypeContent(
	localization: ForeignPaymentLandingSecondLocalization,
	availableCommissionTypes: List<String>,
	onCommissionTypeSelected: (String) -> Unit
) {
	BottomSheetHeaderUDS(
		title = BarTitle.TextBarTitle(localization.commissionTypePopupTitle.getString())
	)

	availableCommissionTypes.forEach { item ->
		ListCellUDS(
			label = ListCellUDSLabel.LabelCaption(label = RichText(item), caption = RichText(when (item) {
				StringLookup.lookup(77831) -> localization.commissionTypeSHAPopupValue.getString()
				StringLookup.lookup(77833) -> localization.commissionTypeOURPopupValue.getString()
				StringLookup.lookup(77835) -> localization.commissionTypeBENPopupValue.getString()
				else -> StringLookup.lookup(77836)
			})),
			onClick = { onCommissionTypeSelected(item) },
			minHeight = ListCellUDSDefaults.smallMinHeight,
			showDivider = true
		)
	}
}
