/*
 * Sealed serializable root for scopes, and each subclass must supply its scope type.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

@Serializable
@Suppress("kotlin:S6218")
sealed class BaseScope {
    abstract val scopeType: ScopeType
}
