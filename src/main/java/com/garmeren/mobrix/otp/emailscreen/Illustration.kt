/*
 * Pairs a drawable resource id with an optional content description.
 */
package com.garmeren.mobrix.otp.emailscreen

import androidx.annotation.DrawableRes

data class Illustration(
    @DrawableRes val image: Int,
    val contentDescription: String? = null,
)
