/*
 * Looks up a banner template by id in a list parsed from a bundled JSON string, with one demo
 * template built in code added last. Each call parses the JSON again and builds a fresh list.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardDigitalCommerce

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.digitalCommerceData.dataSource.DigitalCommerceBannerDataSource
import com.garmeren.mobrix.digitalCommerceData.domain.ActionDetail
import com.garmeren.mobrix.digitalCommerceData.domain.Element
import com.garmeren.mobrix.digitalCommerceData.domain.Template
import ypncmcas.t

// Serves banner templates from bundled JSON data plus a demo template
class DigitalCommerceMockedOfferListDataSource : DigitalCommerceBannerDataSource {

    override suspend fun getBannerTemplate(templateID: String): Template {
        // The anonymous TypeToken subclass keeps the generic List<Template> type at runtime, so
        // Gson builds Template objects instead of untyped maps.
        val listType = object : TypeToken<List<Template>>() {}.type
        val allTemplates =
            Gson().fromJson<List<Template>>(
                TEMPLATE_DATA,
                listType,
            ) + listOf(listBannerDemo)

        // first returns the earliest match, so a JSON template wins over the demo template if they
        // share an id; an unknown id throws NoSuchElementException out of this suspend call.
        return allTemplates.first { it.templateId == templateID }
    }
}

private val TEMPLATE_DATA: String = t.a(15900)

private val listBannerDemo = Template(
    t.a(39869),
    listOf(
        Element(
            t.a(39864),
            t.a(39865),
            listOf(t.a(39863))
        ),
        Element(
            t.a(39866),
            action = ActionDetail(t.a(39867), t.a(39868))
        )
    )
)
