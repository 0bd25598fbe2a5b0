/*
 * Wraps a list of professional-information entries as one value with a text form built from
 * lookup-table strings.
 */
package rs.seldedex.mBanking.mobrix.onboarding.network.ProfessionalInfo.model

import com.garmeren.mobrix.onboardingData.domain.ProfessionalInformationData

import StringLookup.StringLookup

data class ProfessionalInformationDataModified(
    val items: List<ProfessionalInformationData>
) {
    companion object {
        init {
            // Registers this class with the string lookup table
            StringLookup.register(ProfessionalInformationDataModified::class.java, 1730)
        }
    }

    /**
     * Puts the list's string form between two looked-up strings; an empty list still gets both.
     */
    override fun toString(): String {
        return StringLookup.lookup(56904) +
                items +
                StringLookup.lookup(56905)
    }
}
