/*
 * Pairs each of three constants with a fixed string key.
 */
package com.garmeren.mobrix.digitalCommerceDataImplementation.repositories

internal enum class FeatureKey(val key: String) {
    CONTENT_ZONE("contentZone"),
    TEMPLATE_ID("templateID"),
    EXPERIENCE_ID("experienceId")
}
