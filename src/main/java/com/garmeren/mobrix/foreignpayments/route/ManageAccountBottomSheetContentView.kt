/*
 * Renders a vertical list of account rows for a bottom sheet, each showing the account name, the
 * account number as a caption and a flag for its currency. A white flag is used when no flag
 * matches the currency code. The row equal to the passed account gets a checkmark. Tapping any row
 * passes that row's account to onItemClick, and this view keeps no selection state of its own.
 */
package com.garmeren.mobrix.foreignpayments.route

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.FlagEmojiAssets
import com.garmeren.mobrix.foreignPaymentsData.domains.Account
import com.garmeren.mobrix.foreignpayments.ManageAccountBottomSheetLocalizer
import com.garmeren.mobrix.icons.base.UdsIcon

@Composable
internal fun ManageAccountBottomSheetContentView(
    localizer: ManageAccountBottomSheetLocalizer,
    list: List<Account>,
    account: Account,
    onItemClick: (Account) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Rows are drawn in list order. The index only controls the divider, which every row
        // except the last shows, so a one-account list has no divider. An empty list renders an
        // empty column.
        list.forEachIndexed { index, it ->
            ListCellUDS(
                label = ListCellUDSLabel.LabelCaption(
                    label = RichText(text = it.accountName),
                    caption = RichText(text = it.accountNumber),
                ),
                leading = ListCellUDSLeading.Flag(
                    flag = FlagEmojiAssets.flagByCurrencyCode(currencyCode = it.accountCurrency) ?: FlagEmojiAssets.Flag.WHITE
                ),
                trailing = if (it == account) {
                    // The selected row is found by equality with account, so every list item equal
                    // to it gets a checkmark, and none does if no item matches.
                    ListCellUDSTrailing.Icon(
                        image = painterResource(UdsIcon.CheckmarkOutlined.asset),
                        tintColor = UnifiedDesignSystemTheme.colors.solidSelection,
                        contentDescription = localizer.checkmarkContentDescription.getString(),
                    )
                } else {
                    // Rows that are not selected get no trailing content.
                    null
                },
                showDivider = index != list.lastIndex,
                minHeight = ListCellUDSDefaults.largeMinHeight,
                onClick = {
                    onItemClick(it)
                },
            )
        }
    }
}
