/*
 * Draws one row of the country list from a list index. The row shows the entry's English name as
 * its label and the entry's flag as its leading element when FlagEmojiAssets finds one for the
 * two-letter code. Tapping the row passes that same name to onClick.
 */
package rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.first

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.util.FlagEmojiAssets

import rs.seldedex.mBanking.models.GetCountriesCodebookResult

class BankCountryListItem(
    val items: List<GetCountriesCodebookResult>,
    val onClick: (String) -> Unit
) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        i: Int
    ) {
        val bank = items[i]
        val flag = FlagEmojiAssets.flagByCountryCode(bank.countryCodeISO03166Alpha2.toString())
        // Keyed on onClick and the entry, so the same click lambda is kept across recompositions
        // until either of them changes.
        val onItemClick = remember(onClick, bank) {
            {
                onClick(bank.englishName.toString())
            }
        }
        ListCellUDS(
            label = ListCellUDSLabel.Label(bank.englishName.toString()),
            leading = flag?.let { ListCellUDSLeading.Flag(it) } ?: ListCellUDSLeading.None,
            minHeight = ListCellUDSDefaults.smallMinHeight,
            onClick = onItemClick
        )
    }
}
