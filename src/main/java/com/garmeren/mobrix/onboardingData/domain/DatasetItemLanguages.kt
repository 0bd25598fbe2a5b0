/*
 * Holds a language entry's two ids, its mnemonic and three description strings, all non-null.
 */
package com.garmeren.mobrix.onboardingData.domain

data class DatasetItemLanguages(
    val id: String,
    val coreId: String,
    val description: String,
    val descriptionEn: String,
    val descriptionSr: String,
    val mnemonic: String
)
