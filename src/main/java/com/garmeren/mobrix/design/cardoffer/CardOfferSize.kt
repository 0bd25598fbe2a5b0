/*
 * Two card offer sizes, Small and Large; no dimensions are attached here.
 */
package com.garmeren.mobrix.design.cardoffer

enum class CardOfferSize {
    Small, Large
}
