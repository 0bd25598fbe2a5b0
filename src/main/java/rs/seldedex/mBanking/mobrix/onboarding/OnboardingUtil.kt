/*
 * Builds the onboarding use cases. Each one sits on its own repository, and that repository sits
 * on its own network data source. Every call creates a new chain of objects, so no returned use
 * case shares a repository with another. The object holds no state, so the functions can be called
 * in any order and any number of times. Six of the use cases write through
 * ApplicationRepositoryImpl. The dataset loaders read through one of two different dataset
 * repository types.
 */
package rs.seldedex.mBanking.mobrix.onboarding

import com.garmeren.mobrix.onboardingData.domain.IdentificationDocumentValidator
import com.garmeren.mobrix.onboardingDataimplementation.useCases.AccountPurposesUseCaseImpl
import com.garmeren.mobrix.onboardingDataimplementation.useCases.LoadDocumentInformationUseCaseImpl
import com.garmeren.mobrix.onboardingDataimplementation.useCases.LoadOpeningAccountUseCaseImpl
import com.garmeren.mobrix.onboardingDataimplementation.useCases.LoadResidentialAddressUseCaseImpl
import com.garmeren.mobrix.onboardingDataimplementation.useCases.PersonalDocumentsUseCaseImpl
import com.garmeren.mobrix.onboardingDataimplementation.useCases.ResidentialAddressUseCaseImpl
import com.garmeren.mobrix.onboardingDataimplementation.useCases.ValidateIdentificationDocumentUseCaseImpl

import rs.seldedex.mBanking.mobrix.onboarding.network.Eligibility.EligibilityCheckDataRepoImpl
import rs.seldedex.mBanking.mobrix.onboarding.network.Eligibility.EligibilityCheckUseCaseImpl
import rs.seldedex.mBanking.mobrix.onboarding.network.Eligibility.NetworkEligibilityCheckImpl
import rs.seldedex.mBanking.mobrix.onboarding.network.FactaConfirmation.ApplicationRepositoryImpl
import rs.seldedex.mBanking.mobrix.onboarding.network.FactaConfirmation.FACTAConfirmationUseCaseImpl
import rs.seldedex.mBanking.mobrix.onboarding.network.FactaConfirmation.NetworkApplicationDataSourceImpl
import rs.seldedex.mBanking.mobrix.onboarding.network.PackageSelection.NetworkPackageSelectionImpl
import rs.seldedex.mBanking.mobrix.onboarding.network.PackageSelection.PackageSelectionRepoImpl
import rs.seldedex.mBanking.mobrix.onboarding.network.PackageSelection.PackageSelectionUseCaseImpl
import rs.seldedex.mBanking.mobrix.onboarding.network.PersonalData.PersonalDataUseCaseImpl
import rs.seldedex.mBanking.mobrix.onboarding.network.PersonalInformation.PersonalInformationImpl
import rs.seldedex.mBanking.mobrix.onboarding.network.PersonalInformation.PersonalInformationRepoImpl
import rs.seldedex.mBanking.mobrix.onboarding.network.PersonalInformation.PersonalInformationUseCaseImpl
import rs.seldedex.mBanking.mobrix.onboarding.network.ProfessionalInfo.NetworkProfessionalInformationImpl
import rs.seldedex.mBanking.mobrix.onboarding.network.ProfessionalInfo.ProfessionalInformationRepoImpl
import rs.seldedex.mBanking.mobrix.onboarding.network.ProfessionalInfo.ProfessionalInformationUseCaseImpl
import rs.seldedex.mBanking.mobrix.onboarding.network.ResidencyData.ResidencyDataUseCaseImpl
import rs.seldedex.mBanking.mobrix.onboarding.network.ResidencyLoa.DatasetRepoImpl
import rs.seldedex.mBanking.mobrix.onboarding.network.ResidencyLoad.LoadResidencyDatasetsUseCaseImpl
import rs.seldedex.mBanking.mobrix.onboarding.network.ResidencyLoad.NetworkDatasetsImpl

/**
 * Callers own the returned use cases and decide how long they live.
 */
object OnboardingUtil {

    fun createPackageSelectionUseCase(): PackageSelectionUseCaseImpl = PackageSelectionUseCaseImpl(
        PackageSelectionRepoImpl(NetworkPackageSelectionImpl()),
    )


    /**
     * The FACTA confirmation use case gets a fresh ApplicationRepositoryImpl of its own, not one
     * shared with the personal-data or residency use cases below.
     */
    fun createFactaConfirmationUseCase(): FACTAConfirmationUseCaseImpl =
        FACTAConfirmationUseCaseImpl(
            ApplicationRepositoryImpl(NetworkApplicationDataSourceImpl()),
        )


    fun createProfessionalInfoUseCase(): ProfessionalInformationUseCaseImpl =
        ProfessionalInformationUseCaseImpl(
            ProfessionalInformationRepoImpl(NetworkProfessionalInformationImpl()),
        )

    /**
     * The eligibility check uses the three-layer shape of use case, repository and network source,
     * which every factory here follows except the ID validator.
     */
    fun createEligibilityUseCase(): EligibilityCheckUseCaseImpl =
        EligibilityCheckUseCaseImpl(
            EligibilityCheckDataRepoImpl(NetworkEligibilityCheckImpl())
        )



    fun createPersonalDataUseCase(): PersonalDataUseCaseImpl =
        PersonalDataUseCaseImpl(
            ApplicationRepositoryImpl(NetworkApplicationDataSourceImpl()),
        )

    /**
     * Despite the function name, this returns the residency data use case. Like the personal-data
     * one above, it writes through a new application repository.
     */
    fun createBirthAndResidencyUseCase(): ResidencyDataUseCaseImpl =
        ResidencyDataUseCaseImpl(
            ApplicationRepositoryImpl(NetworkApplicationDataSourceImpl()),
        )


    /**
     * This is the only factory with no repository or network layer. Validation goes through an
     * IdentificationDocumentValidator instance alone.
     */
    fun createValidateIdNumberUseCase(): ValidateIdentificationDocumentUseCaseImpl =
        ValidateIdentificationDocumentUseCaseImpl(
            IdentificationDocumentValidator(),
        )




    /**
     * Personal information uses its own repository, separate from the application repository
     * behind the personal-data use case.
     */
    fun createPersonalInfoUseCase(): PersonalInformationUseCaseImpl =
        PersonalInformationUseCaseImpl(
            PersonalInformationRepoImpl(PersonalInformationImpl())
        )

    /**
     * The library's DatasetRepoImpl and NetworkDatasetsImpl are named in full, because the short
     * names are imported from this app's ResidencyLoa and ResidencyLoad packages.
     */
    fun createDatasetResidentialAddressUseCase(): LoadResidentialAddressUseCaseImpl =
        LoadResidentialAddressUseCaseImpl(
            com.garmeren.mobrix.onboardingDataimplementation.repos.DatasetRepoImpl(
                com.garmeren.mobrix.onboardingDataimplementation.dataSource.NetworkDatasetsImpl()
            )
        )

    /**
     * Here the short names resolve to the app's own imported DatasetRepoImpl and
     * NetworkDatasetsImpl, unlike in the address, document and account-opening loaders.
     */
    fun createResidencyLoadUseCase(): LoadResidencyDatasetsUseCaseImpl =
        LoadResidencyDatasetsUseCaseImpl(
            DatasetRepoImpl(
                NetworkDatasetsImpl()
            )
        )

    fun createResidentialAddressUseCase(): ResidentialAddressUseCaseImpl =
        ResidentialAddressUseCaseImpl(
            ApplicationRepositoryImpl(NetworkApplicationDataSourceImpl()),
        )

    /**
     * This uses the same library dataset chain as the address loader, but each call builds a new
     * repository and data source.
     */
    fun createLoadDocumentInformationUseCase(): LoadDocumentInformationUseCaseImpl {
        return LoadDocumentInformationUseCaseImpl(
            com.garmeren.mobrix.onboardingDataimplementation.repos.DatasetRepoImpl(
                com.garmeren.mobrix.onboardingDataimplementation.dataSource.NetworkDatasetsImpl(),
            ),
        )
    }

    /**
     * Personal documents are written through a new application repository, while
     * createLoadDocumentInformationUseCase reads the document datasets.
     */
    fun createDocumentInformationUseCase(): PersonalDocumentsUseCaseImpl =
        PersonalDocumentsUseCaseImpl(
            ApplicationRepositoryImpl(NetworkApplicationDataSourceImpl()),
        )

    fun createLoadAccountOpeningDatasetUseCase(): LoadOpeningAccountUseCaseImpl =
        LoadOpeningAccountUseCaseImpl(
            com.garmeren.mobrix.onboardingDataimplementation.repos.DatasetRepoImpl(
                com.garmeren.mobrix.onboardingDataimplementation.dataSource.NetworkDatasetsImpl(),
            ),
        )

    /**
     * Account purposes are written through a new application repository, the sixth factory here
     * that builds one.
     */
    fun createAccountPurposesUseCase(): AccountPurposesUseCaseImpl =
        AccountPurposesUseCaseImpl(
            ApplicationRepositoryImpl(NetworkApplicationDataSourceImpl()),
        )

}
