/*
 * Builds fixed onboarding reference lists from StringLookup.lookup values keyed by integer
 * constants, not from any request data. datasetData picks one list per DatasetType through a when.
 * datasetDataCity and datasetLanguages ignore their type argument and return the same three
 * entries each time. No state is kept between calls, so the methods can be called in any order,
 * and each call builds new lists.
 */
package com.garmeren.mobrix.onboardingDataimplementation.dataSource

import com.garmeren.mobrix.onboardingData.dataSource.DataSetsDataSource
import com.garmeren.mobrix.onboardingData.domain.DatasetItem
import com.garmeren.mobrix.onboardingData.domain.DatasetItemCity
import com.garmeren.mobrix.onboardingData.domain.DatasetItemLanguages
import com.garmeren.mobrix.onboardingData.domain.DatasetType

import StringLookup.StringLookup

/**
 * Implements DataSetsDataSource and has no fields, so an instance carries no state between calls.
 */
class NetworkDatasetsImpl: DataSetsDataSource {

    /**
     * Every entry is a DatasetItem of two looked-up strings. In most branches the first key counts
     * down from 93669 with the entry's position, while the second keys belong to that branch
     * alone. So first values repeat across lists, and only the second value tells the lists apart.
     * Example: BRANCHES entry two uses 93668 and 93671, and LANGUAGE entry two uses 93668 and
     * 93740.
     */
    override suspend fun datasetData(type: DatasetType): List<DatasetItem> {
        // The when is the return value. A DatasetType constant without its own branch falls to
        // else and gets an empty list instead of a compile error.
        return when (type) {
            // Eight entries. Unlike the other lists, the first entry's first key is 93747, not
            // 93669; after it, 93668 down to 93662 follow the shared pattern, paired with 93748 to
            // 93755.
            DatasetType.COUNTRY -> listOf(
                DatasetItem(StringLookup.lookup(93747), StringLookup.lookup(93748)),
                DatasetItem(StringLookup.lookup(93668), StringLookup.lookup(93749)),
                DatasetItem(StringLookup.lookup(93667), StringLookup.lookup(93750)),
                DatasetItem(StringLookup.lookup(93666), StringLookup.lookup(93751)),
                DatasetItem(StringLookup.lookup(93665), StringLookup.lookup(93752)),
                DatasetItem(StringLookup.lookup(93664), StringLookup.lookup(93753)),
                DatasetItem(StringLookup.lookup(93663), StringLookup.lookup(93754)),
                DatasetItem(StringLookup.lookup(93662), StringLookup.lookup(93755)),
            )

            // Eight entries: 93669 down to 93662, paired with 93739 to 93746.
            DatasetType.LANGUAGE -> listOf(
                DatasetItem(StringLookup.lookup(93669), StringLookup.lookup(93739)),
                DatasetItem(StringLookup.lookup(93668), StringLookup.lookup(93740)),
                DatasetItem(StringLookup.lookup(93667), StringLookup.lookup(93741)),
                DatasetItem(StringLookup.lookup(93666), StringLookup.lookup(93742)),
                DatasetItem(StringLookup.lookup(93665), StringLookup.lookup(93743)),
                DatasetItem(StringLookup.lookup(93664), StringLookup.lookup(93744)),
                DatasetItem(StringLookup.lookup(93663), StringLookup.lookup(93745)),
                DatasetItem(StringLookup.lookup(93662), StringLookup.lookup(93746)),
            )

            // Eleven entries: ten follow the shared pattern (93669 down to 93660, with 93727 to
            // 93736), and the last pairs 93737 with 93738.
            DatasetType.NEIGHBORHOOD -> listOf(
                DatasetItem(StringLookup.lookup(93669), StringLookup.lookup(93727)),
                DatasetItem(StringLookup.lookup(93668), StringLookup.lookup(93728)),
                DatasetItem(StringLookup.lookup(93667), StringLookup.lookup(93729)),
                DatasetItem(StringLookup.lookup(93666), StringLookup.lookup(93730)),
                DatasetItem(StringLookup.lookup(93665), StringLookup.lookup(93731)),
                DatasetItem(StringLookup.lookup(93664), StringLookup.lookup(93732)),
                DatasetItem(StringLookup.lookup(93663), StringLookup.lookup(93733)),
                DatasetItem(StringLookup.lookup(93662), StringLookup.lookup(93734)),
                DatasetItem(StringLookup.lookup(93661), StringLookup.lookup(93735)),
                DatasetItem(StringLookup.lookup(93660), StringLookup.lookup(93736)),
                DatasetItem(StringLookup.lookup(93737), StringLookup.lookup(93738)),
            )

            // Same eleven-entry shape as NEIGHBORHOOD: 93669 down to 93660 with 93715 to 93724,
            // then a final pair of its own, 93725 and 93726.
            DatasetType.STREET -> listOf(
                DatasetItem(StringLookup.lookup(93669), StringLookup.lookup(93715)),
                DatasetItem(StringLookup.lookup(93668), StringLookup.lookup(93716)),
                DatasetItem(StringLookup.lookup(93667), StringLookup.lookup(93717)),
                DatasetItem(StringLookup.lookup(93666), StringLookup.lookup(93718)),
                DatasetItem(StringLookup.lookup(93665), StringLookup.lookup(93719)),
                DatasetItem(StringLookup.lookup(93664), StringLookup.lookup(93720)),
                DatasetItem(StringLookup.lookup(93663), StringLookup.lookup(93721)),
                DatasetItem(StringLookup.lookup(93662), StringLookup.lookup(93722)),
                DatasetItem(StringLookup.lookup(93661), StringLookup.lookup(93723)),
                DatasetItem(StringLookup.lookup(93660), StringLookup.lookup(93724)),
                DatasetItem(StringLookup.lookup(93725), StringLookup.lookup(93726)),
            )

            // Eight entries: 93669 down to 93662, with 93707 to 93714.
            DatasetType.REASONS -> listOf(
                DatasetItem(StringLookup.lookup(93669), StringLookup.lookup(93707)),
                DatasetItem(StringLookup.lookup(93668), StringLookup.lookup(93708)),
                DatasetItem(StringLookup.lookup(93667), StringLookup.lookup(93709)),
                DatasetItem(StringLookup.lookup(93666), StringLookup.lookup(93710)),
                DatasetItem(StringLookup.lookup(93665), StringLookup.lookup(93711)),
                DatasetItem(StringLookup.lookup(93664), StringLookup.lookup(93712)),
                DatasetItem(StringLookup.lookup(93663), StringLookup.lookup(93713)),
                DatasetItem(StringLookup.lookup(93662), StringLookup.lookup(93714)),
            )

            // Seven entries: 93669 down to 93663, with 93700 to 93706.
            DatasetType.PRODUCTS -> listOf(
                DatasetItem(StringLookup.lookup(93669), StringLookup.lookup(93700)),
                DatasetItem(StringLookup.lookup(93668), StringLookup.lookup(93701)),
                DatasetItem(StringLookup.lookup(93667), StringLookup.lookup(93702)),
                DatasetItem(StringLookup.lookup(93666), StringLookup.lookup(93703)),
                DatasetItem(StringLookup.lookup(93665), StringLookup.lookup(93704)),
                DatasetItem(StringLookup.lookup(93664), StringLookup.lookup(93705)),
                DatasetItem(StringLookup.lookup(93663), StringLookup.lookup(93706)),
            )

            // All three entries share first key 93669, so their first values are equal. Only the
            // second values (93697, 93698 and 93699) differ, so code that tells items apart by the
            // first value cannot separate these three.
            DatasetType.TRANSACTIONS_CODES -> listOf(
                DatasetItem(StringLookup.lookup(93669), StringLookup.lookup(93697)),
                DatasetItem(StringLookup.lookup(93669), StringLookup.lookup(93698)),
                DatasetItem(StringLookup.lookup(93669), StringLookup.lookup(93699)),
            )

            // Eleven entries in the NEIGHBORHOOD shape: 93669 down to 93660 with 93685 to 93694,
            // then its own pair, 93695 and 93696.
            DatasetType.COMMERCIAL_BANKS -> listOf(
                DatasetItem(StringLookup.lookup(93669), StringLookup.lookup(93685)),
                DatasetItem(StringLookup.lookup(93668), StringLookup.lookup(93686)),
                DatasetItem(StringLookup.lookup(93667), StringLookup.lookup(93687)),
                DatasetItem(StringLookup.lookup(93666), StringLookup.lookup(93688)),
                DatasetItem(StringLookup.lookup(93665), StringLookup.lookup(93689)),
                DatasetItem(StringLookup.lookup(93664), StringLookup.lookup(93690)),
                DatasetItem(StringLookup.lookup(93663), StringLookup.lookup(93691)),
                DatasetItem(StringLookup.lookup(93662), StringLookup.lookup(93692)),
                DatasetItem(StringLookup.lookup(93661), StringLookup.lookup(93693)),
                DatasetItem(StringLookup.lookup(93660), StringLookup.lookup(93694)),
                DatasetItem(StringLookup.lookup(93695), StringLookup.lookup(93696)),
            )

            // Six entries: 93669 down to 93664, with 93679 to 93684.
            DatasetType.FUND_SOURCES -> listOf(
                DatasetItem(StringLookup.lookup(93669), StringLookup.lookup(93679)),
                DatasetItem(StringLookup.lookup(93668), StringLookup.lookup(93680)),
                DatasetItem(StringLookup.lookup(93667), StringLookup.lookup(93681)),
                DatasetItem(StringLookup.lookup(93666), StringLookup.lookup(93682)),
                DatasetItem(StringLookup.lookup(93665), StringLookup.lookup(93683)),
                DatasetItem(StringLookup.lookup(93664), StringLookup.lookup(93684)),
            )

            // Two entries: 93669 and 93668, with 93677 and 93678.
            DatasetType.DOCUMENT_TYPE -> listOf(
                DatasetItem(StringLookup.lookup(93669), StringLookup.lookup(93677)),
                DatasetItem(StringLookup.lookup(93668), StringLookup.lookup(93678)),
            )
            // Seven entries: 93669 down to 93663, with 93670 to 93676. Across all branches, the
            // second keys, plus COUNTRY's 93747, fill one unbroken run from 93670 to 93755; the
            // city and language keys continue from 93756.
            DatasetType.BRANCHES -> listOf(
                DatasetItem(StringLookup.lookup(93669), StringLookup.lookup(93670)),
                DatasetItem(StringLookup.lookup(93668), StringLookup.lookup(93671)),
                DatasetItem(StringLookup.lookup(93667), StringLookup.lookup(93672)),
                DatasetItem(StringLookup.lookup(93666), StringLookup.lookup(93673)),
                DatasetItem(StringLookup.lookup(93665), StringLookup.lookup(93674)),
                DatasetItem(StringLookup.lookup(93664), StringLookup.lookup(93675)),
                DatasetItem(StringLookup.lookup(93663), StringLookup.lookup(93676)),
            )

            // BRANCH_OFFICERS has its own branch but returns the same empty list as else.
            DatasetType.BRANCH_OFFICERS -> emptyList()

           else -> emptyList()
        }
    }

    /**
     * The type argument is not read. The three DatasetItemCity entries take consecutive key pairs
     * from 93756 to 93761, one pair per entry.
     */
    override suspend fun datasetDataCity(type: DatasetType): List<DatasetItemCity> {
        return listOf(
            DatasetItemCity(StringLookup.lookup(93756), StringLookup.lookup(93757)),
            DatasetItemCity(StringLookup.lookup(93758), StringLookup.lookup(93759)),
            DatasetItemCity(StringLookup.lookup(93760), StringLookup.lookup(93761))
        )
    }

    /**
     * The type argument is not read. Each entry uses a block of six consecutive keys, but the
     * block's two lowest keys go to the fifth and sixth arguments. The first entry passes 93764,
     * 93765, 93766 and 93767, then 93762 and 93763. The later entries repeat this with blocks
     * starting at 93768 and 93774.
     */
    override suspend fun datasetLanguages(type: DatasetType): List<DatasetItemLanguages> {
        return listOf(
            DatasetItemLanguages(StringLookup.lookup(93764), StringLookup.lookup(93765), StringLookup.lookup(93766), StringLookup.lookup(93767), StringLookup.lookup(93762), StringLookup.lookup(93763)),
            DatasetItemLanguages(StringLookup.lookup(93770), StringLookup.lookup(93771), StringLookup.lookup(93772), StringLookup.lookup(93773), StringLookup.lookup(93768), StringLookup.lookup(93769)),
            DatasetItemLanguages(StringLookup.lookup(93776), StringLookup.lookup(93777), StringLookup.lookup(93778), StringLookup.lookup(93779), StringLookup.lookup(93774), StringLookup.lookup(93775)),
           )
    }


}
