/*
 * Carries a list of DatasetItem values, with equals, hashCode and toString all based on that list.
 */
package rs.seldedex.mBanking.mobrix.onboarding.network.ResidencyLoad.model

import com.garmeren.mobrix.onboardingData.domain.DatasetItem
import protection.StringLookup

data class DatasetItemModified(
                               val items: List<DatasetItem>
) {
    
    
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DatasetItemModified
        // Two instances whose lists hold equal elements in the same order are equal, even if the
        // list objects differ.
        return items == other.items
    }
    
    public override fun hashCode(): Int {
        return items.hashCode()
    }
    
    public override fun toString(): String {
        return StringLookup.get(4198) + items + StringLookup.get(4199)
    }
    
    companion object {
        init {
            // Runs once, when the class is initialized, and registers it with StringLookup under
            // its own id.
            StringLookup.register(DatasetItemModified::class.java, 1449)
        }
    }
}
