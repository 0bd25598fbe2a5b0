/*
 * Declares a marker annotation with no parameters or explicit retention.
 */
package com.garmeren.mobrix.design.util

annotation class DarkLightPreview
