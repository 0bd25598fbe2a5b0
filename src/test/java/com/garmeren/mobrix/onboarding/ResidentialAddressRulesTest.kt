package com.garmeren.mobrix.onboarding

import com.garmeren.mobrix.onboarding.residentialAddress.AddressDatasetState
import com.garmeren.mobrix.onboarding.residentialAddress.AddressSubmissionState
import com.garmeren.mobrix.onboarding.residentialAddress.ResidentialAddressViewModel
import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.ResidentialAddressData
import com.garmeren.mobrix.onboardingData.useCases.DatasetResidentialAddressUseCase
import com.garmeren.mobrix.onboardingData.useCases.ResidentialAddressUseCase
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.app.Application

// Under Robolectric: Dispatchers.setMain looks up Android's main dispatcher, which needs the Android runtime.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@OptIn(ExperimentalCoroutinesApi::class)
class ResidentialAddressRulesTest {
    @Before fun main() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun reset() = Dispatchers.resetMain()

    private val sent = mutableListOf<Pair<String, ResidentialAddressData>>()
    private var reject = false
    private val model by lazy { ResidentialAddressViewModel(
        object : DatasetResidentialAddressUseCase {
            override suspend fun loadAddressEntities() = throw IOException("offline")
        },
        object : ResidentialAddressUseCase {
            override suspend fun sendResidentialAddressData(applicationId: String, request: ResidentialAddressData): PatchApplicationResponse {
                if (reject) throw IOException("rejected")
                sent += applicationId to request
                return PatchApplicationResponse()
            }
        },
    ) }

    private fun fill() = with(model) {
        setSelectedCountry("XK"); setSelectedCity("PR"); setSelectedVillage("V"); setSelectedNeighborhood("N")
        setSelectedStreet("S"); setBuilding("B"); setFloor("3"); setEntrance("2")
    }

    // Continue needs every address field; a blank one turns it off again.
    @Test fun continueNeedsEveryField() = runTest {
        backgroundScope.launch(UnconfinedTestDispatcher(testScheduler)) { model.isContinueEnabled.collect {} }
        fill()
        assertTrue(model.isContinueEnabled.value)
        model.setSelectedStreet(" ")
        assertFalse(model.isContinueEnabled.value)
        model.setSelectedStreet("S")
        model.setFloor("")
        assertFalse(model.isContinueEnabled.value)
    }

    // The address sent is the form at the time of the click; a failed send and a failed dataset load become errors.
    @Test fun submissionSendsTheFormAndReportsFailures() {
        assertTrue(model.addressDatasetState().value is AddressDatasetState.Error)
        fill()
        model.onContinueClicked("APP-1")
        assertEquals(AddressSubmissionState.Success, model.addressSubmissionState().value)
        val (id, data) = sent.single()
        assertEquals("APP-1", id)
        with(data.address) {
            assertEquals(listOf("XK", "PR", "V", "N", "S", "B", "3", "2"),
                listOf(countryCode, cityCode, village, neighbourhood, street, buildingName, floor, enterance))
        }
        reject = true
        model.onContinueClicked("APP-1")
        assertTrue(model.addressSubmissionState().value is AddressSubmissionState.Error)
    }
}
