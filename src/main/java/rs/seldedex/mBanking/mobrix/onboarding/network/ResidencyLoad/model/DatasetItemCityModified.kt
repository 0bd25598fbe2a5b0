/*
 * Holds a list of DatasetItemCity values; equality, hash and text form come from that list alone.
 */
package rs.seldedex.mBanking.mobrix.onboarding.network.ResidencyLoad.model

import com.garmeren.mobrix.onboardingData.domain.DatasetItemCity
import protection.StringLookup

data class DatasetItemCityModified(
                                   val items: List<DatasetItemCity>
) {
    
    
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so null or any other type is unequal before the lists are compared.
        if (javaClass != other?.javaClass) return false
        other as DatasetItemCityModified
        return items == other.items
    }
    
    public override fun hashCode(): Int {
        return items.hashCode()
    }
    
    public override fun toString(): String {
        // Places the list's own string form between two StringLookup entries.
        return StringLookup.get(26314) + items + StringLookup.get(26315)
    }
    
    companion object {
        init {
            StringLookup.register(DatasetItemCityModified::class.java, 1503)
        }
    }
}
