package rs.seldedex.mBanking.mobrix.onboarding

import StringLookup.StringLookup
import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.onboarding.R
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
}
