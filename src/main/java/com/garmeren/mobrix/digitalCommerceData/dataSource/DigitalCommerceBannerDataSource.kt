/*
 * Contract for suspending lookup of a single banner template by its ID.
 */
package com.garmeren.mobrix.digitalCommerceData.dataSource

import com.garmeren.mobrix.digitalCommerceData.domain.Template

interface DigitalCommerceBannerDataSource {

	suspend fun getBannerTemplate(templateID: String): Template

}
