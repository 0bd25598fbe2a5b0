package com.garmeren.mobrix.design.cardarticle

/**
 * This state represents the state of the internal composable.
 */
sealed class CardArticleSmallState {

    /**
     * Represents the default state of card article.
     */
    internal data class Default(val cardArticleSmall: CardArticleSmall) : CardArticleSmallState()

    /**
     * Represents the loading state of card article.
     * @param skeletonContentDescription The content description of the loading skeleton.
     */
    internal data class Loading(
        val skeletonContentDescription: String? = null
    ) : CardArticleSmallState()
}
