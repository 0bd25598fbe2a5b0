/*
 * Serializable enum naming two widget selection kinds: account or card.
 */
package com.garmeren.mobrix.virtualassistant.remote.domain

import kotlinx.serialization.Serializable

@Serializable
enum class WidgetSelectionType{
    ACCOUNT_SELECTION, CARD_SELECTION
}
