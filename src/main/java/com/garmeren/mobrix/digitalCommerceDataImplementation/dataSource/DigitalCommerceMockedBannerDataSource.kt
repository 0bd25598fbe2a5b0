/*
 * Serves banner templates without a network: getBannerTemplate waits, parses three JSON lists,
 * appends the in-code demo templates and returns the first entry whose templateId equals the
 * requested one.
 */
package com.garmeren.mobrix.digitalCommerceDataImplementation.dataSource

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.digitalCommerceData.dataSource.DigitalCommerceBannerDataSource
import com.garmeren.mobrix.digitalCommerceData.domain.Template
import kotlinx.coroutines.delay
import ypncmcas.t

class DigitalCommerceMockedBannerDataSource : DigitalCommerceBannerDataSource {

    override suspend fun getBannerTemplate(templateID: String): Template {
        // Simulated latency, then lookup in the bundled JSON templates followed by the in-code demo templates.
        delay(500)
        val gson = Gson()
        // The anonymous subclass keeps the generic List<Template> type at runtime, so Gson builds
        // Template objects rather than untyped maps.
        val type = object: TypeToken<List<Template>>() {}.type
        val allTemplates = gson.fromJson<List<Template>>(t.a(13786), type) +
            gson.fromJson<List<Template>>(t.a(13788), type) +
            gson.fromJson<List<Template>>(t.a(13789), type) +
            listOf(
                smallBannerDemo,
                smallAccentBannerDemo,
                smallInvertedBannerDemo,
                largeBannerDemo,
                listBannerDemo,
                offerDetailsDemo,
            )
        // The earliest match wins, so a JSON entry shadows a demo with the same id; no match
        // throws NoSuchElementException.
        return allTemplates.first { it.templateId == templateID }
    }
}
