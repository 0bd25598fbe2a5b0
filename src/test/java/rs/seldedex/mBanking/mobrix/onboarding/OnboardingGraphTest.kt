package rs.seldedex.mBanking.mobrix.onboarding

import StringLookup.StringLookup
import android.app.Application
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.onboarding.OnboardingLocalizer
import com.garmeren.mobrix.onboarding.PROFESSIONAL_INFO
import com.garmeren.mobrix.onboarding.PackageSelectionLocalization
import com.garmeren.mobrix.onboarding.R
import com.garmeren.mobrix.onboarding.addOnBoardingNavigationGraph
import com.garmeren.mobrix.onboarding.packageSelection.navigateToPackageSelection
import com.garmeren.mobrix.onboarding.personalInformation.PersonalInformationViewModel
import com.garmeren.mobrix.onboarding.personalInformationGraph
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// OnboardingEntryActivity's graph starts at ONBOARDING_HOME, a hidden-string route that the tokens
// match to no registered screen, so the activity is not started here. This is the graph's first
// step as addOnBoardingNavigationGraph registers it: the personal information screen with the view
// model it builds from OnboardingUtil's use cases.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardingGraphTest {
    @get:Rule val compose = createComposeRule()

    @Test fun firstStepShowsPersonalInformation() {
        val viewModel = PersonalInformationViewModel(OnboardingUtil.createPersonalInfoUseCase(), OnboardingUtil.createEligibilityUseCase())
        compose.setContent {
            UnifiedDesignSystemTheme(false) {
                val navController = rememberNavController()
                NavHost(navController, startDestination = StringLookup.lookup(81187)) {
                    personalInformationGraph(navController, viewModel) {}
                }
            }
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        compose.onNodeWithText(app.getString(R.string.headline_heading_personal_info)).assertExists()
    }

    // The whole graph as OnboardingEntryActivity registers it, under a start route of the test's own.
    private fun openGraph(localization: OnboardingLocalizer = OnboardingLocalizer()): NavHostController {
        lateinit var nav: NavHostController
        compose.setContent {
            UnifiedDesignSystemTheme(false) {
                nav = rememberNavController()
                NavHost(nav, startDestination = "start") {
                    composable("start") {}
                    with(OnboardingUtil) {
                        addOnBoardingNavigationGraph(nav, createPersonalInfoUseCase(), createResidencyLoadUseCase(), createBirthAndResidencyUseCase(),
                            createPackageSelectionUseCase(), createFactaConfirmationUseCase(), createProfessionalInfoUseCase(), createEligibilityUseCase(),
                            createPersonalDataUseCase(), createLoadDocumentInformationUseCase(), createDocumentInformationUseCase(),
                            createLoadAccountOpeningDatasetUseCase(), createAccountPurposesUseCase(), createValidateIdNumberUseCase(),
                            createDatasetResidentialAddressUseCase(), createResidentialAddressUseCase(), { _, _ -> }, localization)
                    }
                }
            }
        }
        return nav
    }

    // A host's own texts for the package selection reach that screen.
    @Test fun packageSelectionShowsTheHostsTexts() {
        val nav = openGraph(OnboardingLocalizer(packageSelectionScreen = PackageSelectionLocalization(title = Localizer.Text("Choose a package"))))
        compose.runOnUiThread { nav.navigateToPackageSelection() }
        compose.onNodeWithText("Choose a package").assertExists()
    }

    // Employment status has its own label; marital status's shows once.
    @Test fun professionalInformationLabelsEachSelector() {
        val nav = openGraph()
        compose.runOnUiThread { nav.navigate(PROFESSIONAL_INFO) }
        val app = ApplicationProvider.getApplicationContext<Application>()
        compose.onAllNodesWithText(app.getString(R.string.mobrix_onboarding_professionalInfo_select_martial_status)).assertCountEquals(1)
        compose.onNodeWithText(app.getString(R.string.mobrix_onboarding_professionalInfo_select_)).assertExists()
    }
}
