/*
 * Shows a modal bottom sheet where the user picks a date and confirms it. The public composable
 * supplies the sheet's look and behaviour and hands the hoisted date picker state and callbacks to
 * the private content composable. Neither callback carries a value, so the chosen date lives only
 * in the passed-in DatePickerState, which the caller must keep in order to read it. Swipe-away, a
 * scrim tap and the header's close button all call onDismiss.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.online.refundfailed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.dorlarel.mobrix.transaction.dispute.R
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.BottomSheetHeaderUDS
import com.garmeren.mobrix.design.bars.closeAppBarAction
import com.garmeren.mobrix.design.button.ButtonUDS
import com.garmeren.mobrix.design.input.date.DatePickerUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * skipPartiallyExpanded = true makes the sheet open straight to full height, with no half-height
 * stop. Passing datePickerState from outside keeps the selection readable after the sheet closes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExpectedRefundDateSheet(
    state: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    datePickerState: DatePickerState = rememberDatePickerState(),
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // With dragHandle null, the sheet shows no handle, so the header's close action is the only
    // visible way to close it other than a swipe or a scrim tap.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier
            .statusBarsPadding()
            .padding(top = UnifiedDesignSystemTheme.spaces.padding_5),
        sheetState = state,
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        scrimColor = UnifiedDesignSystemTheme.colors.surfaceBackdrop,
        dragHandle = null,
        // No sheet insets; the status and navigation bars are handled by the modifiers
        contentWindowInsets = { WindowInsets(bottom = 0, top = 0) },
        content = {
            ExpectedRefundDateSheetContent(datePickerState, onDismiss, onConfirm)
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ExpectedRefundDateSheetContent(
    state: DatePickerState,
    onClose: () -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    // Header, picker and button are stacked top to bottom at full width.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The close action calls onClose, which the public sheet binds to onDismiss, so it behaves
        // like a scrim dismissal.
        BottomSheetHeaderUDS(
            title = BarTitle.TextBarTitle(stringResource(R.string.transaction_dispute_refund_failed_date_sheet_title)),
            rightAction = closeAppBarAction(onClose),
            backgroundColor = UnifiedDesignSystemTheme.colors.surfaceBackground
        )
        // The picker writes the user's selection into the shared state rather than reporting it
        // through a callback.
        DatePickerUDS(state)
        // navigationBarsPadding keeps the button above the system navigation bar, because the
        // sheet's own bottom inset is zero.
        ButtonUDS(
            text = stringResource(R.string.transaction_dispute_refund_failed_date_sheet_confirm),
            modifier = Modifier
                .fillMaxWidth()
                .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
                .navigationBarsPadding(),
            onClick = onConfirm,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview(showSystemUi = true)
@Composable
private fun ExpectedRefundDateSheetPreview() {
    UnifiedDesignSystemTheme {
        // Previews only the content without the sheet, so no SheetState is needed, and both
        // callbacks fall back to their no-op defaults.
        ExpectedRefundDateSheetContent(rememberDatePickerState())
    }
}
