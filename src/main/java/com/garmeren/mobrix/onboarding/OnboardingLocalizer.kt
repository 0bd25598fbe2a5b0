/*
 * Bundles one localization object per onboarding screen, plus the error dialog, into a single
 * immutable value.
 */
package com.garmeren.mobrix.onboarding

/**
 * Every field defaults to a no-argument instance, so callers name only the screens they override,
 * and copy(summaryScreen = ...) swaps one screen while keeping the others.
 */
data class OnboardingLocalizer(
    val personalInformationScreen: PersonalInformationLocalization = PersonalInformationLocalization(),
    val summaryScreen: SummaryLocalization = SummaryLocalization(),
    val packageSelectionScreen: PackageSelectionLocalization = PackageSelectionLocalization(),
    val professionalInformationScreen: ProfessionalInformationLocalization = ProfessionalInformationLocalization(),
    val confirmationAndFactaScreen: ConfirmationFactaLocalization = ConfirmationFactaLocalization(),
    val residencyInformationScreen: ResidencyInformationLocalization = ResidencyInformationLocalization(),
    val residentialAddressScreen: ResidentialAddressLocalization = ResidentialAddressLocalization(),
    val documentInformationScreen: DocumentInformationLocalization = DocumentInformationLocalization(),
    val errorDialogScreen: ErrorDialogLocalization = ErrorDialogLocalization(),
)
