package com.garmeren.mobrix.design.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * An annotation to match given function or UI component with Figma component.
 *
 * @param description an array of figma component names.
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class AiFigmaComponentName(val description: Array<String>)
