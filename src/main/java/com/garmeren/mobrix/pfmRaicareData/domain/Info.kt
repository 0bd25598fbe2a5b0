/*
 * Serializable message record; every field defaults to null, so any may be missing.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

@Serializable

public data class Info (

    val key: String? = null,
    val message: String? = null,
    val description: String? = null,
    val params: List<Param>? = null
)
