@file:JvmName("ProgressBarLabelKt")

package com.garmeren.mobrix.design.progress

/**
 * Extension function to check if a nullable [ProgressBarLabel] is meaningfully set.
 * Returns true if the label is not null and its text content is not blank.
 */
public fun ProgressBarLabel?.isSet(): Boolean = this != null && !this.label.isNullOrBlank()
