package rs.seldedex.mBanking.mobrix.onboarding

import android.app.Application
import com.garmeren.mobrix.onboarding.professionalInformation.ProfessionalInformationViewModel
import com.garmeren.mobrix.onboarding.professionalInformation.SubmissionState
import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.PersonalData
import com.garmeren.mobrix.onboardingData.domain.ProfessionalInformationData
import com.garmeren.mobrix.onboardingData.useCases.PersonalDataUseCase
import com.garmeren.mobrix.onboardingData.useCases.ProfessionalInformationUseCase
import com.garmeren.mobrix.onboardingDataimplementation.dataSource.NetworkProfessionalInformationImpl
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

// The onboarding step after residency: job type, marital and employment status.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@OptIn(ExperimentalCoroutinesApi::class)
class ProfessionalInformationRulesTest {
    @Before fun main() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun reset() = Dispatchers.resetMain()

    private val sent = mutableListOf<Pair<String, PersonalData>>()
    private var reject = false
    private val model by lazy { ProfessionalInformationViewModel(
        object : ProfessionalInformationUseCase {
            override suspend fun getEmploymentStatusesData() = emptyList<ProfessionalInformationData>()
            override suspend fun getMartialStatusesData() = emptyList<ProfessionalInformationData>()
            override suspend fun getProfessionTypesData() = emptyList<ProfessionalInformationData>()
        },
        object : PersonalDataUseCase {
            override suspend fun sendPersonalData(applicationId: String, request: PersonalData): PatchApplicationResponse {
                if (reject) throw IOException("rejected")
                sent += applicationId to request
                return PatchApplicationResponse()
            }
        },
    ) }

    // Continue needs all three choices; clearing any one turns it off.
    @Test fun continueNeedsAllThreeChoices() = runTest {
        backgroundScope.launch(UnconfinedTestDispatcher(testScheduler)) { model.isContinueEnabled.collect {} }
        model.setSelectedJob("DEV"); model.setSelectedMartialStatus("SINGLE"); model.setSelectedEmploymentStatus("EMPLOYED")
        assertTrue(model.isContinueEnabled.value)
        model.setSelectedMartialStatus("")
        assertFalse(model.isContinueEnabled.value)
    }

    // Each choice goes out under its own field for the application; a refused send becomes an error.
    @Test fun submissionSendsEachChoiceUnderItsField() {
        model.setSelectedJob("DEV"); model.setSelectedMartialStatus("SINGLE"); model.setSelectedEmploymentStatus("EMPLOYED")
        model.onContinueClicked("APP-1")
        assertEquals(SubmissionState.Success, model.submissionState.value)
        assertEquals("APP-1" to PersonalData(maritalStatusCode = "SINGLE", employmentStatusCode = "EMPLOYED", employmentPositionCode = "DEV"), sent.single())
        reject = true
        model.onContinueClicked("APP-1")
        assertTrue(model.submissionState.value is SubmissionState.Error)
    }

    // Each employment status offered has its own code, so a pick sends the status it shows.
    @Test fun employmentStatusesHaveTheirOwnCodes() = runTest {
        val codes = NetworkProfessionalInformationImpl().employmentStatusesData().map { it.code }
        assertEquals(codes.size, codes.toSet().size)
    }
}
