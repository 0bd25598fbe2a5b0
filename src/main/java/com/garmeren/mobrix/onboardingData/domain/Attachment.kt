/*
 * Bundles a file's name, type and content, all held as non-null strings.
 */
package com.garmeren.mobrix.onboardingData.domain

data class Attachment(val fileName: String, val fileType: String, val fileContent: String)
