/*
 * Pairs each feature constant with the fixed string held in its key.
 */
package com.garmeren.mobrix.digitalCommerceDataImplementation.usecases

enum class FeatureKey(val key: String){
    CONTENT_ZONE("contentZone"),
    TEMPLATE_ID("templateID"),
    EXPERIENCE_ID("experienceId")
}
