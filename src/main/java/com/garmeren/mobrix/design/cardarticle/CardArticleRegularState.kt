/*
 * Models the display states of a regular article card, from a skeleton-only loading state to a
 * fully populated card.
 */
package com.garmeren.mobrix.design.cardarticle

sealed class CardArticleRegularState {
    data class Loading(val skeletonContentDescription: String? = null) : CardArticleRegularState()
    data class Default(val cardArticleRegular: CardArticleRegular) : CardArticleRegularState()
    /**
     * Unlike Loading, this state already holds the card data, and its skeleton content description
     * is optional and defaults to null.
     */
    data class LoadingMedia(
        val cardArticleRegular: CardArticleRegular,
        val skeletonContentDescription: String? = null
    ) : CardArticleRegularState()
}
