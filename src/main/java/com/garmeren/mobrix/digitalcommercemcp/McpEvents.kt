/*
 * Turns analytics events into a fixed set of event kinds and reads from an event's custom
 * parameters the experience and element ids that the MCP handlers need.
 */
package com.garmeren.mobrix.digitalcommercemcp

import com.garmeren.mobrix.analytics.event.Event
import ypncmcas.t

enum class McpEvents {
   BANNER_APPEARED,
   BUTTON_SELECTION,
   BANNER_MISSED,
   BANNER_SELECTION,
   BANNER_SWIPE,
   BANNER_DISMISSED,
   BANNER_DISAPPEARED,
   OFFER_APPEARED,
   OFFER_DISAPPEARED;

   companion object {
      /**
       * Matches event.name against one key per constant; a name with no match throws
       * IllegalArgumentException with that name appended.
       */
      fun toMcpEvent(event: Event): McpEvents {
         return when (event.name) {
            t.a(15008) -> BANNER_APPEARED
            t.a(15014) -> BUTTON_SELECTION
            t.a(15012) -> BANNER_MISSED
            t.a(15007) -> BANNER_SELECTION
            t.a(15011) -> BANNER_SWIPE
            t.a(15009) -> BANNER_DISMISSED
            t.a(15015) -> BANNER_DISAPPEARED
            t.a(15013) -> OFFER_APPEARED
            t.a(15010) -> OFFER_DISAPPEARED
            else -> {
               throw IllegalArgumentException(t.a(15016) + event.name)
            }
         }
      }

      fun getExperienceID(event: Event): String {
         // Unchecked cast: throws if the key is absent or its value is not a String.
         return event.customParams[t.a(15004)] as String
      }

      fun getElementID(event: Event): String? {
         // Safe cast: returns null when the key is absent or holds a non-String.
         return event.customParams[t.a(15002)] as? String
      }
   }
}
