/*
 * Shared Json configuration that skips unknown keys, accepts lenient input and writes default
 * values.
 */
package com.garmeren.mobrix.virtualassistant.utils

import kotlinx.serialization.json.Json

val json = Json {
  ignoreUnknownKeys = true
  isLenient = true
  encodeDefaults = true
}
