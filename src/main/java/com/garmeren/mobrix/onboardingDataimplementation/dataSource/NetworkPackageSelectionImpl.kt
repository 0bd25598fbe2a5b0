/*
 * Supplies package choices. packagesData returns two fixed PackagesData built from looked-up
 * strings, and selectPackageData takes a code but does nothing with it. So a selection has no
 * effect on what packagesData returns later, and the two calls can come in any order.
 */
package com.garmeren.mobrix.onboardingDataimplementation.dataSource

import com.garmeren.mobrix.onboardingData.dataSource.PackageSelectionDataSource
import com.garmeren.mobrix.onboardingData.domain.Features
import com.garmeren.mobrix.onboardingData.domain.PackagesData

import StringLookup.StringLookup

class NetworkPackageSelectionImpl: PackageSelectionDataSource {

    /**
     * The body is empty, so the call returns Unit at once for any code.
     */
    override suspend fun selectPackageData(code: String) {
    }

    /**
     * Both packages set hasVisaCard to true and share an identical single Features entry whose
     * third and fourth arguments are both key 52644. Only version, title, price and cta differ,
     * taken from keys 52645 to 52648 and 52649 to 52652.
     */
    override suspend fun packagesData(): List<PackagesData> =

        listOf(
            PackagesData(
                version = StringLookup.lookup(52645),
                title = StringLookup.lookup(52646),
                price = StringLookup.lookup(52647),
                cta = StringLookup.lookup(52648),
                hasVisaCard = true,
                features = listOf(
                    Features(StringLookup.lookup(52642), StringLookup.lookup(52643), StringLookup.lookup(52644), StringLookup.lookup(52644))
                )
            ),
            PackagesData(
                version = StringLookup.lookup(52649),
                title = StringLookup.lookup(52650),
                price = StringLookup.lookup(52651),
                cta = StringLookup.lookup(52652),
                hasVisaCard = true,
                features = listOf(
                    Features(StringLookup.lookup(52642), StringLookup.lookup(52643), StringLookup.lookup(52644), StringLookup.lookup(52644))
                )
            )
        )
}
