package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

/**
 * Whether a budget entry is a need, a want or a saving; encoded by constant name.
 */
@Serializable
enum class NeedWantSaveCategory {
    NEED,
    WANT,
    SAVE,
    NEED_UNKNOWN,
}
