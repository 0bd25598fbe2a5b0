package com.garmeren.mobrix.design.util

/**
 * Marker annotation for previews meant to be shown in all themes; no parameters, Kotlin's default target and
 * retention.
 */
annotation class PreviewAll
