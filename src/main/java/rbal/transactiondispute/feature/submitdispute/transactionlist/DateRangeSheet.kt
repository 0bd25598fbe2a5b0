/*
 * Shows a modal bottom sheet for choosing a From and a To date to filter transactions, and returns
 * the chosen range as formatted strings. DateRangeSheet wraps DateRangeSheetContent, feeding it
 * the current dates and the applied flag from TransactionListUiState and passing its callbacks
 * straight through. The content keeps one date picker state for each end of the range, seeded from
 * the incoming strings or from defaults of one year ago and today. Two saveable flags decide which
 * picker is expanded. A derived flag compares the two selections and drives the To field's error
 * text, its danger state and whether the confirm button is enabled.
 */
package rbal.transactiondispute.feature.submitdispute.transactionlist

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.dorlarel.mobrix.transaction.dispute.R
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.BottomSheetHeaderUDS
import com.garmeren.mobrix.design.bars.closeAppBarAction
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.button.ButtonUDS
import com.garmeren.mobrix.design.input.date.DatePickerUDS
import com.garmeren.mobrix.design.input.select.SelectInputState
import com.garmeren.mobrix.design.input.select.SelectInputUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import kotlin.time.Clock

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime

import rbal.transactiondispute.feature.submitdispute.TransactionListUiState
import rbal.transactiondisputedata.usecase.DateConverterUseCase
import rbal.transactiondisputedata.usecase.DateFormatterUseCase
import rbal.transactiondisputedata.usecase.SelectableDateUseCase

import strings.StringLookup

/**
 * Stateless wrapper: the caller owns the sheet's visibility and reacts to onDismiss, onClear and
 * onApply. The default sheet state skips the half-expanded position, so the sheet opens fully.
 */
@Composable
fun DateRangeSheet(
    state: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    uiState: TransactionListUiState,
    onDismiss: () -> Unit = {},
    onClear: () -> Unit,
    onApply: (dateFrom: String, dateTo: String) -> Unit
) {
    // Window insets are zeroed here and the content applies navigationBarsPadding itself. The
    // sheet is kept below the status bar with an extra top gap.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier
            .statusBarsPadding()
            .padding(top = UnifiedDesignSystemTheme.spaces.padding_5),
        sheetState = state,
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        scrimColor = UnifiedDesignSystemTheme.colors.surfaceBackdrop,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
    ) {
        // The header's close button uses the same onDismiss as the sheet's own dismiss request, so
        // both paths reach the caller's dismiss handling.
        DateRangeSheetContent(
            onClose = onDismiss,
            isFilterApplied = uiState.isDateFilterApplied,
            dateFrom = uiState.dateFrom,
            dateTo = uiState.dateTo,
            onClear = onClear,
            onApply = onApply
        )
    }
}

/**
 * Every parameter has a default so the preview can render this with no arguments.
 */
@Composable
private fun DateRangeSheetContent(
    onClose: () -> Unit = {},
    isFilterApplied: Boolean = false,
    dateFrom: String = StringLookup.lookup(58402),
    dateTo: String = StringLookup.lookup(58402),
    onClear: () -> Unit = {},
    onApply: (dateFrom: String, dateTo: String) -> Unit = { _, _ -> },
) {

    // The device's local calendar date is turned into UTC-midnight epoch millis, which is the form
    // the Material 3 date picker uses for its selected date. Because of remember, the value is
    // fixed at first composition, even if the sheet stays open past midnight.
    val todayMs = remember {
        Clock.System.now()
            .toLocalDateTime(TimeZone.currentSystemDefault())
            .date.atStartOfDayIn(TimeZone.UTC).toEpochMilliseconds()
    }

    // Uses the same conversion as todayMs, applied to the local date one calendar year earlier; it
    // serves only as the From picker's starting selection.
    val oneYearAgoMs = remember {
        Clock.System.now()
            .toLocalDateTime(TimeZone.currentSystemDefault())
            .date.minus(1, DateTimeUnit.YEAR)
            .atStartOfDayIn(TimeZone.UTC).toEpochMilliseconds()
    }

    // Saveable, so whether the From picker is open survives configuration changes.
    val fromPickerVisible = rememberSaveable { mutableStateOf(false) }

    // initialSelectedDateMillis is used only when the state is first created, so changes to
    // dateFrom while the sheet stays composed do not move the selection. When dateFrom is empty,
    // the picker starts one year back.
    val fromPickerState = rememberDatePickerState(
        initialSelectedDateMillis = if (dateFrom.isNotEmpty())
            DateConverterUseCase.convertToMilliseconds(dateFrom) else oneYearAgoMs,
        // Only past dates within the last 365 days can be picked.
        selectableDates = object : SelectableDates {
            // The picker calls this with each day's UTC-midnight millis. A day is enabled only
            // when SelectableDateUseCase says it is not in the future and lies within the last 365
            // days.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                val isFuture = SelectableDateUseCase.isFutureDate(utcTimeMillis)
                val isWithinLastYear = SelectableDateUseCase.isWithinLast365Days(utcTimeMillis)
                return !isFuture && isWithinLastYear
            }
        }
    )

    val toPickerVisible = rememberSaveable { mutableStateOf(false) }

    // Mirrors the From state, except that an empty dateTo seeds today. The same selectability rule
    // applies, so both ends share one allowed window.
    val toPickerState = rememberDatePickerState(
        initialSelectedDateMillis = if (dateTo.isNotEmpty())
            DateConverterUseCase.convertToMilliseconds(dateTo) else todayMs,
        selectableDates = object : SelectableDates {
            // The order of From and To is not enforced by the selectable days; isRangeInvalid
            // checks it instead.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                val isFuture = SelectableDateUseCase.isFutureDate(utcTimeMillis)
                val isWithinLastYear = SelectableDateUseCase.isWithinLast365Days(utcTimeMillis)
                return !isFuture && isWithinLastYear
            }
        }
    )

    // True when "To" date is before "From" date — drives apply-button disabled state and inline error.
    val isRangeInvalid = remember {
        // derivedStateOf recomputes when either selection changes, and readers recompose only when
        // the Boolean flips. Example: From on the 10th and To on the 5th gives toMs < fromMs, so
        // the flag is true. Equal days give false, so a single-day range is valid.
        derivedStateOf {
            val fromMs = fromPickerState.selectedDateMillis
            val toMs = toPickerState.selectedDateMillis
            // A missing selection never counts as invalid; the button's state check handles that
            // case separately.
            fromMs != null && toMs != null && toMs < fromMs
        }
    }

    // animateContentSize smooths the height change as a picker expands or collapses inside the
    // sheet.
    Column(
        modifier = Modifier
            .animateContentSize()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BottomSheetHeaderUDS(
            leftAction = closeAppBarAction(
                onClick = onClose
            ),
            title = BarTitle.TextBarTitle(
                text = stringResource(id = R.string.transaction_dispute_date_range_sheet_top_bar_title),
            ),
            rightAction = if (isFilterApplied) {
                // Clear is offered only when uiState reports an applied date filter; otherwise the
                // header has no right action.
                BarAction.TextBarAction(
                    text = stringResource(id = R.string.transaction_dispute_filter_sheet_action_clear),
                    onClick = onClear,
                )
            } else null,
            backgroundColor = UnifiedDesignSystemTheme.colors.surfaceBackground
        )

        // Shows the From selection through DateFormatterUseCase, or no value when nothing is
        // selected.
        SelectInputUDS(
            label = stringResource(id = R.string.transaction_dispute_filter_sheet_label_from),
            value = fromPickerState.selectedDateMillis?.let { DateFormatterUseCase.formatDate(it) },
            onClick = remember(fromPickerVisible, toPickerVisible) {
                {
                    // Opening or closing this picker always closes the other one, so at most one
                    // calendar is expanded at a time.
                    fromPickerVisible.value = !fromPickerVisible.value
                    toPickerVisible.value = false
                }
            },
        )
        AnimatedVisibility(visible = fromPickerVisible.value) {
            DatePickerUDS(state = fromPickerState)
        }

        SelectInputUDS(
            label = stringResource(id = R.string.transaction_dispute_filter_sheet_label_to),
            value = toPickerState.selectedDateMillis?.let { DateFormatterUseCase.formatDate(it) },
            // Show inline error only after a "To" date has been chosen AND it's before "From".
            placeholder = when {
                // With no To date there is no placeholder; the error text appears only once the
                // range is inverted.
                toPickerState.selectedDateMillis == null -> null
                isRangeInvalid.value -> stringResource(
                    id = R.string.transaction_dispute_date_range_sheet_error_before_date_from
                )
                else -> null
            },
            state = if (isRangeInvalid.value) SelectInputState.Danger
            else SelectInputState.Default,
            onClick = remember(toPickerVisible, fromPickerVisible) {
                {
                    // Same toggle as the From field, mirrored, so that expanding To collapses
                    // From.
                    toPickerVisible.value = !toPickerVisible.value
                    fromPickerVisible.value = false
                }
            },
        )
        AnimatedVisibility(visible = toPickerVisible.value) {
            DatePickerUDS(state = toPickerState)
        }
        // This is the only place where the sheet hands a range back; confirming does not close the
        // sheet here, which is left to the caller.
        ButtonUDS(
            text = stringResource(id = R.string.transaction_dispute_filter_sheet_action_confirm),
            modifier = Modifier
                .fillMaxWidth()
                .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
            // Disabled when either date is missing OR To < From; re-enables once the range is valid.
            state = if (fromPickerState.selectedDateMillis == null ||
                toPickerState.selectedDateMillis == null ||
                isRangeInvalid.value
            ) {
                ButtonState.Disabled
            } else {
                ButtonState.Default
            },
            onClick = remember(fromPickerState, toPickerState, onApply) {
                {
                    // Both dates are read again at click time and only applied when both are set.
                    val fromMs = fromPickerState.selectedDateMillis
                    val toMs = toPickerState.selectedDateMillis
                    // Null selections are skipped rather than forwarded, so onApply only ever
                    // receives two formatted dates.
                    if (fromMs != null && toMs != null) {
                        // Both ends go through DateFormatterUseCase, the same formatter used to
                        // display the fields, so the strings match what the user sees.
                        onApply(
                            DateFormatterUseCase.formatDate(fromMs),
                            DateFormatterUseCase.formatDate(toMs)
                        )
                    }
                }
            },
        )
    }
}

/**
 * Renders the content on its own with its defaults, outside the modal sheet, inside the design
 * system theme.
 */
@Composable
@Preview
private fun PreviewDateRangeSheetContent() {
    UnifiedDesignSystemTheme {
        DateRangeSheetContent()
    }
}
