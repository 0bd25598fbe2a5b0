/*
 * Shows a modal bottom sheet that explains unauthorized transactions. The sheet wrapper hosts a
 * content composable that draws a header with a close action above a fixed column of localized
 * headline, paragraph, bullet and literal texts, separated by themed spacers. The swipe or scrim
 * dismiss and the header's close button both call the same onDismissRequest. The caller therefore
 * owns visibility and must stop composing the sheet when that callback fires. The content is kept
 * separate so it can be previewed without a sheet.
 */
package rbal.transactiondispute.feature.checktransaction

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.dorlarel.mobrix.transaction.dispute.R
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.BottomSheetHeaderUDS
import com.garmeren.mobrix.design.bars.closeAppBarAction
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import com.garmeren.mobrix.design.text.TextUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The default state skips the partially expanded stop, so the sheet opens straight to full height.
 * A caller passing its own state decides this itself.
 */
@Composable
fun WhatIsAnUnAuthorizedTransactionSheet(
    state: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    onDismissRequest: () -> Unit
) {
    // Status bar padding plus an extra top gap keeps the sheet's top edge below the status bar.
    // With the drag handle removed, the header becomes the sheet's top. Zeroed content insets keep
    // the sheet from adding system bar padding on top of this modifier.
    ModalBottomSheet(
        modifier = Modifier
            .statusBarsPadding()
            .padding(top = UnifiedDesignSystemTheme.spaces.padding_2_5),
        onDismissRequest = onDismissRequest,
        sheetState = state,
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        scrimColor = UnifiedDesignSystemTheme.colors.surfaceBackdrop,
        dragHandle = null,
        contentWindowInsets = { WindowInsets(top = 0, bottom = 0) },
    ) {
        // Passes the same callback down, so the close button and the sheet's own dismissal end in
        // one place.
        WhatIsAnUnAuthorizedTransactionSheetContent(onDismissRequest = onDismissRequest)
    }
}

/**
 * The no-op default lets the preview call this with no arguments. In that case the close button
 * does nothing.
 */
@Composable
fun WhatIsAnUnAuthorizedTransactionSheetContent(
    onDismissRequest: () -> Unit = {}
) {
    // Insets are zeroed because the enclosing sheet already sits below the status bar. The
    // Scaffold's default insets would pad it a second time.
    Scaffold(
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        contentWindowInsets = WindowInsets(top = 0, bottom = 0),
        topBar = {
            BottomSheetHeaderUDS(
                title = BarTitle.TextBarTitle(text = stringResource(R.string.transaction_dispute_unauthorized_transaction_top_bar_title)),
                rightAction = closeAppBarAction(onDismissRequest),
                backgroundColor = UnifiedDesignSystemTheme.colors.surfaceBackground
            )
        },
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_5)
                    .padding(innerPadding)
                    .fillMaxSize(),
            ) {
                // The horizontal padding is applied before innerPadding, so the two add up, and
                // innerPadding pushes the text below the top bar.
                TextUDS(
                    text = stringResource(R.string.transaction_dispute_unauthorized_transaction_title),
                    style = UnifiedDesignSystemTheme.typography.headline3,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_5))
                TextUDS(
                    text = stringResource(R.string.transaction_dispute_unauthorized_transaction_text_1),
                    style = UnifiedDesignSystemTheme.typography.body1
                )
                Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_5))
                TextUDS(
                    text = stringResource(R.string.transaction_dispute_unauthorized_transaction_text_2),
                    style = UnifiedDesignSystemTheme.typography.body1
                )
                // The gap narrows from padding_2_5 between paragraphs to padding_2_0 before the
                // bullets and padding_1_0 inside the bullet and literal group, visually grouping
                // those four lines.
                Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
                TextUDS(
                    text = stringResource(R.string.transaction_dispute_unauthorized_transaction_bullet_1),
                    style = UnifiedDesignSystemTheme.typography.body1
                )
                Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                TextUDS(
                    text = stringResource(R.string.transaction_dispute_unauthorized_transaction_bullet_2),
                    style = UnifiedDesignSystemTheme.typography.body1
                )
                Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                TextUDS(
                    text = stringResource(R.string.transaction_dispute_unauthorized_transaction_literal_1),
                    style = UnifiedDesignSystemTheme.typography.body1
                )
                Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                TextUDS(
                    text = stringResource(R.string.transaction_dispute_unauthorized_transaction_literal_2),
                    style = UnifiedDesignSystemTheme.typography.body1
                )
                // Leaves room below the last text, since neither the sheet nor the Scaffold adds
                // bottom inset padding here.
                Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_3))
            }
        }
    )
}

/**
 * Renders only the content inside the theme wrapper, without a ModalBottomSheet, so the layout can
 * be inspected in the IDE.
 */
@Composable
@Preview(showBackground = true)
private fun PreviewWhatIsAnUnAuthorizedTransactionSheetContent() {
    UnifiedDesignSystemTheme {
        WhatIsAnUnAuthorizedTransactionSheetContent()
    }
}
