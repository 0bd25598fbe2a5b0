/*
 * Wraps a list of DatasetItemLanguages values, comparing, hashing and printing instances purely by
 * that list.
 */
package rs.seldedex.mBanking.mobrix.onboarding.network.ResidencyLoad.model

import com.garmeren.mobrix.onboardingData.domain.DatasetItemLanguages
import protection.StringLookup

data class DatasetItemLanguagesModified(
                                        val items: List<DatasetItemLanguages>
) {
    
    
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DatasetItemLanguagesModified
        // List equality goes element by element in order, so [a, b] and [b, a] differ, while two
        // empty lists match.
        return items == other.items
    }
    
    public override fun hashCode(): Int {
        // Equal lists give equal hashes, which keeps this consistent with equals.
        return items.hashCode()
    }
    
    public override fun toString(): String {
        return StringLookup.get(69956) + items + StringLookup.get(69957)
    }
    
    companion object {
        init {
            StringLookup.register(DatasetItemLanguagesModified::class.java, 1901)
        }
    }
}
