package com.garmeren.mobrix.countryselection

import android.app.Application
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.garmeren.mobrix.countryselection.usecase.GetCountriesUseCase
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.templates.data.countryselection.Country
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CountrySelectionScreenTest {
    @get:Rule val compose = createComposeRule()

    // Opened as the OTP phone step opens it (a use case over the bundled list, prefixes shown); the search
    // keeps matching names whatever their case, and a tap returns the country.
    @Test fun searchNarrowsTheBundledListAndATapReturnsTheCountry() {
        val picked = mutableListOf<Country?>()
        compose.setContent {
            UnifiedDesignSystemTheme {
                CountrySelectionScreen(
                    getCountriesUseCase = object : GetCountriesUseCase {
                        override fun getCountries(countries: List<Country>) = countries.filter { it.code != "AL" }
                    },
                    showPhonePrefix = true, showCheckBox = false, onDone = { picked += it },
                )
            }
        }
        compose.onNode(hasSetTextAction()).performTextReplacement("SER")
        assertEquals(0, compose.onAllNodesWithText("Austria", substring = true).fetchSemanticsNodes().size)
        compose.onNodeWithText("Serbia", substring = true).performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("al")
        assertEquals(0, compose.onAllNodesWithText("Albania", substring = true).fetchSemanticsNodes().size)
        assertEquals(listOf("RS"), picked.map { it?.code })
    }

    // Opened with a selected country's code, as the screen's documentation asks, that country's row shows checked.
    @Test fun theSelectedCountryCodeIsChecked() {
        compose.setContent {
            UnifiedDesignSystemTheme {
                CountrySelectionScreen(selectedCountry = "RS", showPhonePrefix = false, showCheckBox = true, onDone = {})
            }
        }
        compose.onNode(hasSetTextAction()).performTextReplacement("ser")
        compose.onNodeWithText("Serbia", substring = true).assertIsSelected()
        compose.onNode(hasSetTextAction()).performTextReplacement("aus")
        compose.onNodeWithText("Austria", substring = true).assertIsNotSelected()
    }
}
