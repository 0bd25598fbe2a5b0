/*
 * Shows a modal bottom sheet where the user enters a lower and an upper amount, and reports edits,
 * clearing, closing and confirmation through callbacks. The sheet keeps no text state of its own:
 * the caller owns both strings and must pass each onFromChange or onToChange value back in, or the
 * fields will not update. AmountRangeSheet wraps the Material 3 ModalBottomSheet and hands all
 * layout to AmountRangeSheetContent. One range rule (both fields hold text and the upper value is
 * not below the lower) drives the Done key, the error text and the confirm button, so all three
 * must change together.
 */
package rbal.transactiondispute.feature.submitdispute.transactionlist

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview

import com.dorlarel.mobrix.transaction.dispute.R
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.BottomSheetHeaderUDS
import com.garmeren.mobrix.design.bars.closeAppBarAction
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.input.TextInputMessage
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.input.amount.AmountInputUDSDefaults
import com.garmeren.mobrix.design.input.amount.AmountUnits
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer

import ypncmcas.t

/**
 * The default state skips the partially expanded stop, so the sheet opens fully. A swipe down or a
 * tap on the scrim calls onDismiss, the same callback the close action uses.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AmountRangeSheet(
    state: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    showClear: Boolean,
    fromAmount: String,
    toAmount: String,
    onDismiss: () -> Unit,
    onClear: () -> Unit,
    onFromChange: (String) -> Unit,
    onToChange: (String) -> Unit,
    onConfirm: () -> Unit,
) {
    // The sheet's own window insets are zeroed because statusBarsPadding here and
    // navigationBarsPadding in the content handle the edges; with a null dragHandle the header is
    // the topmost element.
    ModalBottomSheet(
        modifier = Modifier
            .statusBarsPadding()
            .padding(top = UnifiedDesignSystemTheme.spaces.padding_5),
        onDismissRequest = onDismiss,
        sheetState = state,
        contentWindowInsets = { WindowInsets(top = 0, bottom = 0) },
        dragHandle = null,
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        scrimColor = UnifiedDesignSystemTheme.colors.surfaceBackdrop,
        content = {
            AmountRangeSheetContent(
                showClear = showClear,
                fromAmount = fromAmount,
                toAmount = toAmount,
                onClose = onDismiss,
                onClear = onClear,
                onFromChange = onFromChange,
                onToChange = onToChange,
                onConfirm = onConfirm
            )
        }
    )
}

/**
 * The defaults let the preview call this with no arguments; the two amount defaults come from t.a.
 */
@Composable
private fun AmountRangeSheetContent(
    showClear: Boolean = false,
    fromAmount: String = t.a(33258),
    toAmount: String = t.a(33259),
    onClose: () -> Unit = {},
    onClear: () -> Unit = {},
    onFromChange: (String) -> Unit = {},
    onToChange: (String) -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    // animateContentSize makes the height change smoothly when the error message under the upper
    // field appears or disappears.
    Column(
        modifier = Modifier
            .animateContentSize()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BottomSheetHeaderUDS(
            leftAction = closeAppBarAction(onClose),
            title = BarTitle.TextBarTitle(stringResource(R.string.transaction_dispute_amount_range_sheet_top_bar_title)),
            rightAction = if (showClear) {
                // The clear action appears only when showClear is true; otherwise the right slot
                // is left empty.
                BarAction.TextBarAction(
                    text = stringResource(R.string.transaction_dispute_filter_sheet_action_clear),
                    onClick = onClear
                )
            } else null,
            backgroundColor = UnifiedDesignSystemTheme.colors.surfaceBackground
        )
        // One transformation serves both fields, with no currency units and body2 for every part;
        // it changes only how the text is drawn, so the callbacks still receive the raw typed
        // string.
        val amountVisualTransformation = AmountInputUDSDefaults.defaultVisualisation(
            units = AmountUnits.None,
            styleIntegerPart = UnifiedDesignSystemTheme.typography.body2, styleDecimalPart = UnifiedDesignSystemTheme.typography.body2,
            styleFallBack = UnifiedDesignSystemTheme.typography.body2, styleCurrency = UnifiedDesignSystemTheme.typography.body2
        ).visualTransformation()
        // ImeAction.Next moves focus on to the upper field.
        TextInputUDS(
            value = fromAmount,
            onValueChange = onFromChange,
            label = stringResource(id = R.string.transaction_dispute_filter_sheet_label_from),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Decimal,
                imeAction = ImeAction.Next
            ),
            placeholder = stringResource(id = R.string.transaction_dispute_amount_range_sheet_amount_from_placeholder),
            visualTransformation = amountVisualTransformation,
            backgroundColor = TextInputBackgroundColor.OnBaseline,
        )
        TextInputUDS(
            value = toAmount,
            onValueChange = onToChange,
            label = stringResource(id = R.string.transaction_dispute_filter_sheet_label_to),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Decimal,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    if (fromAmount.isNotEmpty() && toAmount.isNotEmpty() &&
                        (toAmount.toDoubleOrNull() ?: 0.0) >= (fromAmount.toDoubleOrNull() ?: 0.0)
                    ) {
                        // Done confirms only when both fields hold text and form a valid range.
                        // Otherwise it leaves the sheet open.
                        onConfirm()
                    }
                }
            ),
            placeholder = stringResource(id = R.string.transaction_dispute_amount_range_sheet_amount_to_placeholder),
            visualTransformation = amountVisualTransformation,
            backgroundColor = TextInputBackgroundColor.OnBaseline,
            errorMessage = TextInputMessage.errorMessageOrNull(
                if (toAmount.isNotEmpty()) {
                    // Text that does not parse as a Double counts as 0.0, so a lower field of
                    // "abc" with an upper field of "3" gives 3 >= 0 and shows no error.
                    val toAmountValue = toAmount.toDoubleOrNull() ?: 0.0
                    val fromAmountValue = fromAmount.toDoubleOrNull() ?: 0.0
                    // The error appears only when the upper value is strictly lower, so equal
                    // amounts pass: lower "10" with upper "5" shows it, while upper "10" does not.
                    // An empty upper field never shows the error, even when the lower field holds
                    // text.
                    if (toAmountValue < fromAmountValue)
                        Localizer.Res(R.string.transaction_dispute_amount_range_sheet_error_lower_than_from)
                    else null
                } else null
            ),
        )

        // Either field being empty disables confirm without any error message, for example lower
        // "10" with upper "".
        ButtonStackUDS(
            primaryContent = ButtonStackUDSContent(
                text = stringResource(R.string.transaction_dispute_filter_sheet_action_confirm),
                buttonState = if (fromAmount.isEmpty() || toAmount.isEmpty())
                    ButtonState.Disabled
                else {
                    val toAmountValue = toAmount.toDoubleOrNull() ?: 0.0
                    val fromAmountValue = fromAmount.toDoubleOrNull() ?: 0.0
                    // The >= test mirrors the error check, so the button is enabled only when both
                    // fields hold text and no error shows.
                    if (toAmountValue >= fromAmountValue) ButtonState.Default
                    else ButtonState.Disabled
                },
                onClick = onConfirm
            )
        )
    }
}

/**
 * Renders only the sheet content, not the modal, inside the theme so the UnifiedDesignSystemTheme
 * values resolve.
 */
@Composable
@Preview
private fun PreviewAmountRangeSheetContentEmpty() {
    UnifiedDesignSystemTheme {
        AmountRangeSheetContent()
    }
}
