/*
 * Shows a full-screen country picker in Compose. The country list is parsed from a raw JSON
 * resource with Gson and can be reworked by an optional use case. A search bar in the navigation
 * bar holds the search text, which filters the list by name, ignoring case. The search text and
 * the list scroll state live in the public composable and flow down through Content to
 * CountryList; the same scroll state also feeds the bar's isScrollingBelowTop flag. The close
 * action calls onDone with null, and onDone is also handed to every item view.
 */
package com.garmeren.mobrix.countryselection

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.countryselection.usecase.GetCountriesUseCase
import com.garmeren.mobrix.countryselection.utils.getRawFileContent
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.SearchBarUDS
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isScrollingBelowTop
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.templates.data.countryselection.Country
import gaiet.K
import java.lang.reflect.Type

/**
 * @param localization Object which contains all strings, tool tips and content descriptions that are displayed.
 * To do localization, pass a CountrySelectionScreenLocalization instance with the localized values.
 * @param selectedCountry Code of the selected country
 * @param getCountriesUseCase Override this use case, for changing/altering/removing countries
 * @param onDone Selection or null (abort), returned in callback
 */

@Deprecated(
    message = "Please use method with showPhonePrefix and showCheckBox",
    level = DeprecationLevel.HIDDEN,
)
@Composable
fun CountrySelectionScreen(
    localization: CountrySelectionScreenLocalization = CountrySelectionScreenLocalization(),
    selectedCountry: String? = null,
    getCountriesUseCase: GetCountriesUseCase? = null,
    onDone: (Country?) -> Unit,
) {
    // The hidden overload stays in compiled code but cannot be called from source; it forwards
    // with showPhonePrefix false and showCheckBox true, the same values as the newer overload's
    // defaults.
    CountrySelectionScreen(
        localization = localization,
        selectedCountry = selectedCountry,
        getCountriesUseCase = getCountriesUseCase,
        showPhonePrefix = false,
        showCheckBox =  true,
        onDone = onDone
    )
}


/**
 * @param localization Object which contains all strings, tool tips and content descriptions that are displayed.
 * To do localization, pass a CountrySelectionScreenLocalization instance with the localized values.
 * @param selectedCountry Code of the selected country
 * @param getCountriesUseCase Override this use case, for changing/altering/removing countries
 * @param showPhonePrefix Whether to show the phone prefix or not
 * @param onDone Selection or null (abort), returned in callback
 */
@Composable
fun CountrySelectionScreen(
    localization: CountrySelectionScreenLocalization = CountrySelectionScreenLocalization(),
    selectedCountry: String? = null,
    getCountriesUseCase: GetCountriesUseCase? = null,
    showPhonePrefix: Boolean = false,
    showCheckBox: Boolean = true,
    onDone: (Country?) -> Unit,
) {
    val context = LocalContext.current
    val countries = remember {
        // The full parsed list is passed to the use case, which returns the list actually shown.
        // remember has no keys, so this runs once while the screen stays in composition; passing a
        // different use case later does not reload the list.
        getCountriesUseCase?.getCountries(getCountries(context)) ?: getCountries(context)
    }
    // Held in remembered state so typed text survives recomposition; each change recomposes
    // CountryList with the new filter.
    var searchString by remember { mutableStateOf<String>(K.a(62863)) }
    // One state object is shared by the LazyColumn that scrolls and the navigation bar that reads
    // it, so the bar follows the list's scroll position.
    val scrollState = rememberLazyListState()

    // Both typing and submitting a search write the same state, so the list refilters on every
    // keystroke, not only on submit.
    val searchBarContent: @Composable () -> Unit = {
        SearchBarUDS(
            text = searchString,
            onValueChange = { searchString = it },
            onSearch = { searchString = it },

            iconDescription =
                localization.searchIconContentDescription.getString(),

            placeholder =
                localization.searchTextPlaceholder.getString(),
        )
    }

    val navigationBarUDS =
        NavigationBarUDS(
            rightAction =
                BarAction.IconBarAction(
                    image = UdsIcon.Close.asset,
                    contentDescription =
                        localization.topBarRightActionIconContentDescription.getString(),
                    onClick = remember(onDone) { { onDone(null) } },
                ),
            title = BarTitle.TextBarTitle(localization.title.getString()),
            subHeader = searchBarContent,
            isScrollingBelowTop = isScrollingBelowTop(scrollState),
        )

    ScaffoldUDS(
        false,
        content = { _ ->
            Content(
                countries = countries,
                searchString = searchString,
                selectedCountry = selectedCountry,
                showPhonePrefix = showPhonePrefix,
                showCheckBox = showCheckBox,
                onDone = onDone,
                scrollState = scrollState,
            )
        },
        navigationBarUDS = navigationBarUDS,
    )
}

@Composable
private fun Content(
    countries: List<Country>,
    searchString: String,
    scrollState: LazyListState,
    selectedCountry: String?,
    showPhonePrefix: Boolean,
    showCheckBox: Boolean,
    onDone: (Country?) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CountryList(
            countries = countries,
            searchString = searchString,
            scrollState = scrollState,
            selectedCountry = selectedCountry,
            showPhonePrefix = showPhonePrefix,
            showCheckBox = showCheckBox,
            onDone = onDone,
        )
    }
}

@Composable
private fun CountryList(
    countries: List<Country>,
    searchString: String,
    scrollState: LazyListState,
    selectedCountry: String?,
    showPhonePrefix: Boolean,
    showCheckBox: Boolean,
    onDone: (Country?) -> Unit,
) {
    LazyColumn(state = scrollState) {
        // The filter runs again on each recomposition of the list content. A case-insensitive
        // substring match means "ger" keeps both "Germany" and "Niger".
        val filteredCountries = countries.filter {
            it.name.contains(other = searchString, ignoreCase = true)
        }
        // The country code is the item key, so codes must be unique, because LazyColumn rejects
        // duplicate keys. Keys also let items keep their state when filtering shifts positions.
        items(filteredCountries, key = { it.code }) { country ->
            CountryItemView(
                country = country,
                selectedCountry = selectedCountry,
                showPhonePrefix = showPhonePrefix,
                showCheckBox = showCheckBox,
                onDone = onDone,
            )
        }
    }
}

private fun getCountries(context: Context): List<Country> {
    val resources = context.resources
    // Reads the whole bundled JSON resource into memory on every call, so the remember in the
    // caller keeps this from repeating.
    val getCountriesJson = resources.getRawFileContent(R.raw.countries_and_codes)

    // Parse failures fall back to an empty list
    val countries = try {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Country
        // objects rather than untyped maps.
        val countryListType: Type = object : TypeToken<List<Country>>() {}.type
        Gson().fromJson<List<Country>>(getCountriesJson, countryListType)
    } catch (e: Throwable) {
        // Any Throwable, including malformed JSON, becomes null here instead of crashing the
        // screen.
        null
    }

    // A null from the catch or from Gson itself gives an empty list, so the screen shows no rows
    // rather than failing.
    return countries ?: emptyList()
}

@Preview
@Composable
fun CountrySelectionScreenPreview() {
    UnifiedDesignSystemTheme {
        // Uses the default localization and an empty onDone, so both close and selection do
        // nothing in the preview.
        CountrySelectionScreen {

        }
    }
}

@Preview
@Composable
fun PhoneSelectionScreenPreview() {
    UnifiedDesignSystemTheme {
        // Same as the first preview, with phone prefixes shown on each row.
        CountrySelectionScreen(showPhonePrefix = true) {

        }
    }
}
