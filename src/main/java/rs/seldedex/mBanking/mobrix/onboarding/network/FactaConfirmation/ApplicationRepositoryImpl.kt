/*
 * Implements ApplicationRepository for onboarding applications by forwarding patch calls to the
 * injected NetworkApplicationDataSourceImpl. Each forwarding method passes the application id and
 * payload unchanged and returns the data source's PatchApplicationResponse as is. Nothing is
 * caught here, so exceptions from the data source reach the caller.
 */
package rs.seldedex.mBanking.mobrix.onboarding.network.FactaConfirmation

import com.garmeren.mobrix.onboardingData.domain.AccountPurposesData
import com.garmeren.mobrix.onboardingData.domain.FACTAConfirmationData
import com.garmeren.mobrix.onboardingData.domain.OriginOfFundsData
import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.PersonalData
import com.garmeren.mobrix.onboardingData.domain.PersonalDocumentsData
import com.garmeren.mobrix.onboardingData.domain.ResidencyBodyRequestData
import com.garmeren.mobrix.onboardingData.domain.ResidentialAddressData
import com.garmeren.mobrix.onboardingData.repos.ApplicationRepository

import kotlin.NotImplementedError

import ypncmcas.t

class ApplicationRepositoryImpl(
    private val dataSource: NetworkApplicationDataSourceImpl
) : ApplicationRepository {

    /**
     * Uses named arguments because the data source calls the payload parameter request rather than
     * data, so the mapping stays explicit if the parameter order changes.
     */
    override suspend fun patchPersonalData(
        applicationId: String,
        data: PersonalData
    ): PatchApplicationResponse = dataSource.patchPersonalData(
        applicationId = applicationId,
        request = data
    )

    /**
     * Forwards to patchResidencyData, whose name differs from this override, with the arguments in
     * positional order and the application id first.
     */
    override suspend fun patchResidency(
        applicationId: String,
        data: ResidencyBodyRequestData
    ): PatchApplicationResponse {
        return dataSource.patchResidencyData(applicationId,data)
    }

    /**
     * Forwards the same way, by position, to patchFACTAConfirmationData.
     */
    override suspend fun patchFACTAConfirmation(
        applicationId: String,
        data: FACTAConfirmationData
    ): PatchApplicationResponse {
        return dataSource.patchFACTAConfirmationData(applicationId,data)
    }

    override suspend fun patchDocuments(
        applicationId: String,
        data: PersonalDocumentsData
    ): PatchApplicationResponse {
        throw NotImplementedError(t.a(74286))
    }

    override suspend fun patchResidentialAddress(
        applicationId: String,
        data: ResidentialAddressData
    ): PatchApplicationResponse {
        throw NotImplementedError(t.a(74288))
    }

    override suspend fun patchAccountPurposes(
        applicationId: String,
        data: AccountPurposesData
    ): PatchApplicationResponse {
        throw NotImplementedError(t.a(74285))
    }

    override suspend fun patchOriginOfFunds(
        applicationId: String,
        data: OriginOfFundsData
    ): PatchApplicationResponse {
        throw NotImplementedError(t.a(74287))
    }

}
