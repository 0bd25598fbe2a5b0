/*
 * Names the eight visual intents a pill can take, and the deprecated style types point callers
 * here.
 */
package com.garmeren.mobrix.design.pill

enum class PillIntent {
  Default,
  Outlined,
  Success,
  Info,
  Warning,
  Danger,
  Black,
  Accent
}
