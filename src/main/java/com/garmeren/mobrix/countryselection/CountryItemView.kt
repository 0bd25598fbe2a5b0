/*
 * Renders one country as a list cell with three parts: a flag looked up by country code, a label
 * made of the name plus an optional phone prefix, and an optional radio mark. Tapping the cell
 * hands the country to onDone. The cell never changes its own checked state, so the caller has to
 * act on the selection. A preview shows the checked form without the prefix.
 */
package com.garmeren.mobrix.countryselection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.FlagEmojiAssets
import com.garmeren.mobrix.templates.data.countryselection.Country

import StringLookup.StringLookup

@Composable
public fun CountryItemView(
    country: Country,
    selectedCountry: String?,
    showPhonePrefix: Boolean,
    showCheckBox: Boolean,
    onDone: (country: Country) -> Unit
) {
    // Matches on the country code, not its name. remember has no key, so this is only the starting
    // value: a new selectedCountry on recomposition does not change it.
    val isChecked = remember { mutableStateOf(country.code == selectedCountry) }
    ListCellUDS(
        leading = ListCellUDSLeading.Flag(flag = FlagEmojiAssets.flagByCountryCode(country.code) ?: FlagEmojiAssets.Flag.WHITE),
        label = ListCellUDSLabel.Label(label = country.name + if (showPhonePrefix) {
            // Both branches append a looked-up string to the name, but only this one adds the raw
            // phonePrefix as well. For the preview country it would end in 43.
            StringLookup.a(83345) + country.phonePrefix
        } else {
            StringLookup.a(83346)
        }),
        trailing = if (showCheckBox) {
            ListCellUDSTrailing.Radio(checked = isChecked.value)
        } else {
            null
        },
        onClick = { onDone(country) }
    )
}

@Preview
@Composable
public fun CountryItemPreview() {
    UnifiedDesignSystemTheme {
        CountryItemView(
            country = Country(
                code = "AT",
                name = "Österreich",
                phonePrefix = "43"
            ),
            showPhonePrefix = false,
            showCheckBox = true,
            selectedCountry = "AT",
            onDone = { _ ->

            })
    }
}
