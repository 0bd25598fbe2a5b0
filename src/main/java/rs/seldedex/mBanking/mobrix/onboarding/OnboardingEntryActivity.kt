package rs.seldedex.mBanking.mobrix.onboarding

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.onboarding.FEATURE_ROUTE_ONBOARDING
import com.garmeren.mobrix.onboarding.addOnBoardingNavigationGraph
import com.garmeren.mobrix.onboardingDataimplementation.dataSource.NetworkOtpImpl
import com.garmeren.mobrix.onboardingDataimplementation.repos.OtpRepoImpl
import com.garmeren.mobrix.otp.addOtpGraph
import com.garmeren.mobrix.otp.emailscreen.EmailPhone
import com.garmeren.mobrix.otp.navigateToOtp
import com.garmeren.mobrix.otp.otpscreen.InputType
import com.garmeren.mobrix.otp.otpscreen.OtpConfig
import de.greenrobot.event.EventBus
import rs.seldedex.mBanking.events.UnauthorisedAccessEvent
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.SystemThemeUtil
import StringLookup.StringLookup

/**
 * Opens the new-customer onboarding graph (from the login screen and the N2B dialog) with the use
 * cases OnboardingUtil builds; the phone OTP step runs in the same navigation host.
 */
class OnboardingEntryActivity : ComponentActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        Helper.changeLang(Helper.getCurrentLanguage(this), this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            UnifiedDesignSystemTheme(SystemThemeUtil.isDarkMode(this)) {
                val navController = rememberNavController()
                NavHost(navController, startDestination = FEATURE_ROUTE_ONBOARDING) {
                    addOnBoardingNavigationGraph(
                        navController = navController,
                        usecase = OnboardingUtil.createPersonalInfoUseCase(),
                        useCaseResidency = OnboardingUtil.createResidencyLoadUseCase(),
                        birthAndResidencyUseCase = OnboardingUtil.createBirthAndResidencyUseCase(),
                        packageSelectionUseCase = OnboardingUtil.createPackageSelectionUseCase(),
                        factaConfirmationUseCase = OnboardingUtil.createFactaConfirmationUseCase(),
                        professionalInfoUseCase = OnboardingUtil.createProfessionalInfoUseCase(),
                        eligibilityUseCase = OnboardingUtil.createEligibilityUseCase(),
                        personalDataUseCase = OnboardingUtil.createPersonalDataUseCase(),
                        loadDocumentsInformationUseCase = OnboardingUtil.createLoadDocumentInformationUseCase(),
                        documentsInformationUseCase = OnboardingUtil.createDocumentInformationUseCase(),
                        loadAccountOpeningDataset = OnboardingUtil.createLoadAccountOpeningDatasetUseCase(),
                        accountPurposesUseCase = OnboardingUtil.createAccountPurposesUseCase(),
                        validateIdNumberUseCase = OnboardingUtil.createValidateIdNumberUseCase(),
                        datasetResidentialAddressUseCase = OnboardingUtil.createDatasetResidentialAddressUseCase(),
                        residentialAddressUseCase = OnboardingUtil.createResidentialAddressUseCase(),
                        onOtpFeature = { flowIdentifier, phoneNumber ->
                            navController.navigateToOtp(
                                EmailPhone.Phone(phone = phoneNumber.orEmpty()),
                                flowIdentifier
                            )
                        },
                    )
                    // Same flow identifier as the onboarding graph hands to onOtpFeature.
                    addOtpGraph(
                        navController = navController,
                        otpUseCase = OtpUseCaseImpl(OtpRepoImpl(NetworkOtpImpl())) {
                            Helper.customerIdRetail.orEmpty()
                        },
                        otpConfig = OtpConfig(inputType = InputType.PHONE, onboardingFlow = true),
                        flowIdentifier = StringLookup.lookup(9871),
                        onDone = { navController.popBackStack() },
                        onCancel = { navController.popBackStack() },
                    )
                }
                val entries = navController.visibleEntries.collectAsStateWithLifecycle()
                // Close the activity once no navigation entries are left
                LaunchedEffect(entries.value) {
                    if (entries.value.isEmpty()) finish()
                }
            }
        }
    }

    fun onEvent(event: UnauthorisedAccessEvent?) {
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }
}
