package com.garmeren.mobrix.parkingprishtina

import android.app.Application
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.parkingPrishtina.ActiveParkingViewModel
import com.garmeren.mobrix.parkingPrishtina.ParkingPayScreen
import com.garmeren.mobrix.parkingPrishtina.ParkingPayViewModel
import com.garmeren.mobrix.parkingPrishtina.PrishtinaParkingLocalizer
import com.garmeren.mobrix.parkingPrishtina.navigation.addPrishtinaParkingComponent
import com.garmeren.mobrix.parkingPrishtina.navigation.newComponentRoutePrishtina
import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingPaymentData
import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingZoneData
import com.garmeren.mobrix.parkingPrishtinaData.domain.PrefillData
import com.garmeren.mobrix.parkingPrishtinaData.domain.PrishtinaParkingData
import com.garmeren.mobrix.parkingPrishtinaData.useCases.ParkingDataUseCase
import com.garmeren.mobrix.parkingPrishtinaData.useCases.ParkingZoneUseCase
import com.garmeren.mobrix.parkingPrishtinaData.useCases.PrishtinaParkingUseCase
import com.garmeren.mobrix.parkingPrishtinaData.useCases.TemplateParkingUseCase
import com.garmeren.mobrix.pin.ui.PinAuthorisationDependencies
import com.garmeren.mobrix.pin.ui.PinAuthorizationInteractionInterface
import com.garmeren.mobrix.pin.ui.PinAuthorizationResult
import com.garmeren.mobrix.pin.ui.PinDependencies
import com.garmeren.mobrix.pin.ui.TopBarNavigationType
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParkingEntryScreenTest {
    @get:Rule val compose = createComposeRule()

    // The graph as ParkingPrishtinaEntryActivity hosts it; its first screen lists the active parkings.
    private fun open(active: suspend () -> List<PrishtinaParkingData>) = compose.setContent {
        UnifiedDesignSystemTheme {
            val nav = rememberNavController()
            NavHost(nav, startDestination = newComponentRoutePrishtina()) {
                addPrishtinaParkingComponent(
                    nav,
                    prishtinaParkingUseCase = object : PrishtinaParkingUseCase { override suspend fun getPrishtinaParking() = active() },
                    useCaseZone = object : ParkingZoneUseCase { override suspend fun getParkingZone() = emptyList<Nothing>() },
                    useCaseData = object : ParkingDataUseCase { override suspend fun setParkingData(data: ParkingPaymentData) = data },
                    useCaseTemplate = object : TemplateParkingUseCase { override suspend fun getTemplateData() = emptyList<Nothing>() },
                    pinAuthorisationDependencies = PinAuthorisationDependencies(
                        PinDependencies(pinMaxChars = 4, topNavigationType = TopBarNavigationType.Back),
                        object : PinAuthorizationInteractionInterface {
                            override suspend fun onPinEntered(pin: String) = PinAuthorizationResult(false)
                            override suspend fun onBiometricsClicked() = PinAuthorizationResult(false)
                            override fun onPinSuccess() {}
                            override fun onForgotPin() {}
                        },
                    ),
                    onMenuClicked = {}, onFinishFeatures = {}, onTemplateSaved = {},
                )
            }
        }
    }

    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size

    // The active parkings show with zone and plate; the search keeps those whose plate or zone matches.
    @Test fun activeParkingsAreListedAndSearchedByPlateOrZone() {
        open { listOf(PrishtinaParkingData("1", "u1", "00:40", "PR123AB", "Zone A"), PrishtinaParkingData("1", "u2", "01:10", "PZ777KK", "Zone B")) }
        compose.waitForIdle()
        compose.onNode(hasSetTextAction()).performTextReplacement("") // the field starts with its initial query, here a token
        assertEquals(1, count("PR123AB"))
        assertEquals(1, count("Zone A"))
        compose.onNode(hasSetTextAction()).performTextReplacement("ab")
        assertEquals(1, count("PR123AB"))
        assertEquals(0, count("PZ777KK"))
        compose.onNode(hasSetTextAction()).performTextReplacement("zone b")
        assertEquals(0, count("PR123AB"))
        assertEquals(1, count("PZ777KK"))
    }

    // A search typed before the parkings load still narrows the loaded list.
    @Test fun aSearchMadeBeforeTheLoadNarrowsTheLoadedList() {
        val model = ActiveParkingViewModel(object : PrishtinaParkingUseCase {
            override suspend fun getPrishtinaParking() = listOf(PrishtinaParkingData("1", "u1", "00:40", "PR123AB", "Zone A"), PrishtinaParkingData("1", "u2", "01:10", "PZ777KK", "Zone B"))
        })
        model.updateSearchQuery("zone b")
        model.fetchPrishtinaParkingData()
        compose.waitForIdle()
        assertEquals(listOf("PZ777KK"), model.filteredParkingData.value.map { it.carPlate })
    }

    // A failed load shows the error view instead of the list.
    @Test fun aFailedLoadShowsTheError() {
        open { throw IOException("offline") }
        compose.waitForIdle()
        compose.onNodeWithText(RuntimeEnvironment.getApplication().getString(R.string.payment_response_not_successfully_text)).assertExists()
    }

    // The chosen zone's fee shows under the cost label and its time under the time label.
    @Test fun theChosenZoneShowsItsFeeAndTimeUnderTheirLabels() {
        val zones = object : ParkingZoneUseCase { override suspend fun getParkingZone() = listOf(ParkingZoneData("1", "Zone A", 0.5, "", "", "EUR", "1h")) }
        compose.setContent { UnifiedDesignSystemTheme {
            ParkingPayScreen(PrishtinaParkingLocalizer(), {}, { _, _, _, _, _ -> }, zones, PrefillData("PR123AB", "Zone A", 0.5, "EUR", "1h"), ParkingPayViewModel(zones))
        } }
        compose.waitForIdle()
        val field = { label: Int, value: String -> hasAnyChild(hasText(RuntimeEnvironment.getApplication().getString(label))) and hasAnyChild(hasText(value)) }
        compose.onNode(field(R.string.mobrix_prishtina_parking_cost_label, "0.5")).assertExists()
        compose.onNode(field(R.string.mobrix_prishtina_parking_time_label, "1h")).assertExists()
    }
}
