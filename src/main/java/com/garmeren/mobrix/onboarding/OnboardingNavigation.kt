/*
 * Builds the onboarding flow as one nested navigation graph and wires each screen to its use
 * cases, a shared localizer, and the route it moves to when done. Every route string comes from
 * StringLookup.lookup, and the top-level route properties are getters, so each read looks the
 * string up again. A single PersonalInformationViewModel is shared by the personal information
 * subgraph and the OTP callback. Screens move forward with navController.navigate, and the summary
 * and confirmation screens go back with popBackStack.
 */
package com.garmeren.mobrix.onboarding

import StringLookup.StringLookup
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.garmeren.mobrix.onboarding.accountOpening.AccountOpeningScreen
import com.garmeren.mobrix.onboarding.confirmation.ConfirmationScreen
import com.garmeren.mobrix.onboarding.documentsInformation.PersonalDocumentsScreen
import com.garmeren.mobrix.onboarding.packageSelection.navigateToPackageSelection
import com.garmeren.mobrix.onboarding.packageSelection.packageSelectionGraph
import com.garmeren.mobrix.onboarding.personalInformation.PersonalInformationViewModel
import com.garmeren.mobrix.onboarding.professionalInformation.ProfessionalInfoScreen
import com.garmeren.mobrix.onboarding.residencyInformation.ResidencyInformationScreen
import com.garmeren.mobrix.onboarding.residentialAddress.ResidentialAddressScreen
import com.garmeren.mobrix.onboarding.summary.SummaryScreen
import com.garmeren.mobrix.onboardingData.useCases.AccountOpeningDataSetUseCase
import com.garmeren.mobrix.onboardingData.useCases.AccountPurposesUseCase
import com.garmeren.mobrix.onboardingData.useCases.DatasetResidentialAddressUseCase
import com.garmeren.mobrix.onboardingData.useCases.DocumentInformationUseCase
import com.garmeren.mobrix.onboardingData.useCases.EligibilityCheckUseCase
import com.garmeren.mobrix.onboardingData.useCases.FACTAConfirmationUseCase
import com.garmeren.mobrix.onboardingData.useCases.LoadDocumentInformationUseCase
import com.garmeren.mobrix.onboardingData.useCases.PackageSelectionUseCase
import com.garmeren.mobrix.onboardingData.useCases.PersonalDataUseCase
import com.garmeren.mobrix.onboardingData.useCases.PersonalInformationUseCase
import com.garmeren.mobrix.onboardingData.useCases.ProfessionalInformationUseCase
import com.garmeren.mobrix.onboardingData.useCases.ResidencyDataUseCase
import com.garmeren.mobrix.onboardingData.useCases.ResidencyLoadUseCase
import com.garmeren.mobrix.onboardingData.useCases.ResidentialAddressUseCase
import com.garmeren.mobrix.onboardingData.useCases.ValidateIdentificationDocumentUseCase

/**
 * Because these are getters, the route is looked up on every read, so a nav call and a composable
 * declaration that use the same property always resolve the same id.
 */
val FEATURE_ROUTE_ONBOARDING get() = StringLookup.lookup(9925)
val ONBOARDING_START get() = StringLookup.lookup(9926)
val ONBOARDING_HOME get() = StringLookup.lookup(9916)

/**
 * The builder defaults to an empty lambda, so callers can pass no options; it targets
 * ONBOARDING_START directly rather than the feature route.
 */
fun NavController.navigateToOnboarding(builder: NavOptionsBuilder.() -> Unit = {}) {
    this.navigate(ONBOARDING_START, builder)
}

/**
 * This is the public way to reach the summary route, since SUMMARY_SCREEN_ROUTE is private.
 */
fun NavController.navigateToSummary(builder: NavOptionsBuilder.() -> Unit = {}) {
    this.navigate(SUMMARY_SCREEN_ROUTE, builder)
}

val PROFESSIONAL_INFO get() = StringLookup.lookup(9917)
private val SUMMARY_SCREEN_ROUTE get() = StringLookup.lookup(9918)

/**
 * Call this inside a NavHost builder that uses the same navController; if localization is omitted,
 * each call creates a new OnboardingLocalizer.
 */
fun NavGraphBuilder.addOnBoardingNavigationGraph(
    navController: NavController,
    usecase: PersonalInformationUseCase,
    useCaseResidency: ResidencyLoadUseCase,
    birthAndResidencyUseCase: ResidencyDataUseCase,
    packageSelectionUseCase: PackageSelectionUseCase,
    factaConfirmationUseCase: FACTAConfirmationUseCase,
    professionalInfoUseCase: ProfessionalInformationUseCase,
    eligibilityUseCase: EligibilityCheckUseCase,
    personalDataUseCase: PersonalDataUseCase,
    loadDocumentsInformationUseCase: LoadDocumentInformationUseCase,
    documentsInformationUseCase: DocumentInformationUseCase,
    loadAccountOpeningDataset: AccountOpeningDataSetUseCase,
    accountPurposesUseCase: AccountPurposesUseCase,
    validateIdNumberUseCase: ValidateIdentificationDocumentUseCase,
    datasetResidentialAddressUseCase: DatasetResidentialAddressUseCase,
    residentialAddressUseCase: ResidentialAddressUseCase,
    onOtpFeature: (String, String?) -> Unit,
    localization: OnboardingLocalizer = OnboardingLocalizer()
) {
    // startDestination must match a route that is registered inside this block, or Navigation
    // rejects the graph when it is built.
    navigation(
        startDestination = ONBOARDING_HOME,
        route = FEATURE_ROUTE_ONBOARDING,
    ) {
        // The view model is created once, when the graph is built, rather than per back stack
        // entry, so the subgraph and the OTP lambda below see the same phoneNumber state.
        val viewModel =
            PersonalInformationViewModel(usecase, eligibilityUseCase)
        // The trailing lambda is run by the subgraph; it reads phoneNumber.value at that moment,
        // and that value may be null, which onOtpFeature's String? parameter allows.
        personalInformationGraph(navController, viewModel) {
            onOtpFeature(StringLookup.lookup(9871), viewModel.phoneNumber.value)
        }
        // Continuing from here goes to package selection, and back pops this entry.
        composable(StringLookup.lookup(9864)) {
            SummaryScreen(
                localizer = localization,
                onContinue = { navController.navigateToPackageSelection() },
                onBack = { navController.popBackStack() }
            )
        }
        // The value passed to onDone (s) is ignored, so every completion goes to the same fixed
        // route.
        packageSelectionGraph(
            navController = navController,
            useCase = packageSelectionUseCase,localizer = localization.packageSelectionScreen,
            onDone = { s -> navController.navigate(StringLookup.lookup(9878)) }
        )
        // Both localizer arguments come from the same localization object: the whole localizer and
        // its errorDialogScreen part.
        composable(StringLookup.lookup(9865)) {
            ConfirmationScreen(
                useCase = factaConfirmationUseCase,
                identifier = StringLookup.lookup(9884),
                localizer = localization,
                localization = localization.errorDialogScreen,
                onBack = { navController.popBackStack() },
                onContinue = { navController.navigate(PROFESSIONAL_INFO) })
        }
        // This destination is registered under PROFESSIONAL_INFO, the same getter
        // ConfirmationScreen's onContinue navigates to, so both resolve id 9917.
        composable(PROFESSIONAL_INFO) {
            ProfessionalInfoScreen(
                userId = StringLookup.lookup(9890),
                useCase = professionalInfoUseCase,
                personalDataUseCase = personalDataUseCase,
                onboardingLocalizer = localization,
                onConfirm = {
                    navController.navigate(StringLookup.lookup(9891))
                }
            )
        }
        // Each of the following screens moves forward with a plain navigate and no popUpTo, so
        // earlier screens stay on the back stack.
        composable(StringLookup.lookup(9866)) {
            ResidencyInformationScreen(
                localizer = localization,
                residencyLoadUseCase = useCaseResidency,
                residencyDataUseCase = birthAndResidencyUseCase,
                onContinue = {
                    navController.navigate(StringLookup.lookup(9897))
                },
            )
        }
        composable(StringLookup.lookup(9867)) {
            PersonalDocumentsScreen(
                localizer = localization,
                loadDocumentsUseCase = loadDocumentsInformationUseCase,
                personalDocumentsUseCase = documentsInformationUseCase,
                validateIdNumberUseCase = validateIdNumberUseCase,
                onSave = {
                    navController.navigate(StringLookup.lookup(9903))
                },
            )
        }
        composable(StringLookup.lookup(9868)) {
            ResidentialAddressScreen(
                localizer = localization,
                datasetResidentialAddressUseCase = datasetResidentialAddressUseCase,
                residentialAddressUseCase = residentialAddressUseCase,
                onContinue = {
                    navController.navigate(StringLookup.lookup(9909))
                },
            )
        }
        composable(StringLookup.lookup(9869)) {
            AccountOpeningScreen(
                datasetUseCase = loadAccountOpeningDataset,
                accountPurposesUseCase = accountPurposesUseCase,
            ) {
                // This trailing lambda fills AccountOpeningScreen's last function parameter, and
                // it navigates onward when the screen calls it.
                navController.navigate(StringLookup.lookup(9915))
            }
        }
        composable(StringLookup.lookup(9870)){
        }
    }
}
